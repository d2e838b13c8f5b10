package com.velvavan.ysc

import android.view.View
import android.view.ViewGroup
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.MainActivity
import com.velvavan.ysc.view.StartPageActivity
import com.velvavan.ysc.widget.dialog.PrivacyAgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class StartTest : AppTest() {

    private fun find(view: View): PrivacyAgreementDialog? = when (view) {
        is PrivacyAgreementDialog -> view.takeIf { it.isAttachedToWindow }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun firstStartAsksForAgreementAndOpensMainWhenAgreed() {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        idle()
        val dialog = find(activity.window.decorView)!!
        activity.onBackPressed()
        idle()
        assertNotNull("Back does not close it", find(activity.window.decorView))

        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        assertEquals(true, MMKVConstant.getInstance().agreePrivacy)
        assertNotNull(App.wxApi)
        assertEquals(MainActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningClosesAndStoresNothing() {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        idle()
        find(activity.window.decorView)!!.findViewById<View>(R.id.btnCancel).performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertNull(MMKVConstant.getInstance().agreePrivacy)
        assertNull(nextStarted(activity))
    }

    @Test
    fun laterStartGoesStraightToMain() {
        MMKVConstant.getInstance().setAgreePrivacy(true)
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        assertNull(find(activity.window.decorView))
        assertEquals(MainActivity::class.java.name, nextStarted(activity)?.component?.className)
    }
}
