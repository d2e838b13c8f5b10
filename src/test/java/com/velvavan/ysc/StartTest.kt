/*
 * Follows the start page through the privacy agreement. On a first start its dialog must be
 * answered. Agreeing stores the choice and moves on to the main screen, while declining closes the
 * page and stores nothing. A later start skips the dialog, and the policy links in the dialog's
 * text open the web page.
 */
package com.velvavan.ysc

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.MainActivity
import com.velvavan.ysc.view.StartPageActivity
import com.velvavan.ysc.view.webview.CommWebActivity
import com.velvavan.ysc.widget.dialog.PrivacyAgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class StartTest : AppTest() {

    @Test
    fun firstStartAsksForAgreementAndOpensMainWhenAgreed() {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        idle()
        val dialog = activity.popup<PrivacyAgreementDialog>()!!
        // Back is pressed while the dialog shows, and the dialog must survive it.
        activity.onBackPressed()
        idle()
        assertNotNull("Back does not close it", activity.popup<PrivacyAgreementDialog>())

        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        assertEquals(true, MMKVConstant.getInstance().agreePrivacy)
        // Agreeing is expected to also create App.wxApi.
        assertNotNull(App.wxApi)
        assertEquals(MainActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningClosesAndStoresNothing() {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        idle()
        activity.popup<PrivacyAgreementDialog>()!!.findViewById<View>(R.id.btnCancel).performClick()
        idle()
        assertTrue(activity.isFinishing)
        // The value must be null, not false: declining leaves the choice unstored, so the next
        // start behaves like a first one.
        assertNull(MMKVConstant.getInstance().agreePrivacy)
        assertNull(nextStarted(activity))
    }

    @Test
    fun laterStartGoesStraightToMain() {
        MMKVConstant.getInstance().setAgreePrivacy(true)
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        assertNull(activity.popup<PrivacyAgreementDialog>())
        assertEquals(MainActivity::class.java.name, nextStarted(activity)?.component?.className)
    }

    @Test
    fun policyLinksOpenTheirPages() {
        val activity = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        idle()
        val text = activity.popup<PrivacyAgreementDialog>()!!.findViewById<TextView>(R.id.tvContent1)
        val content = text.text as Spanned
        for ((title, page) in listOf("用户服务协议" to "user_policy", "隐私权政策" to "private_policy")) {
            val at = content.indexOf("《$title》")
            // Takes the one clickable span covering the first character of the bracketed title.
            // single() fails if that link is missing or doubled. onClick is called directly, as a
            // tap on the link would do.
            content.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(text)
            val web = nextStarted(activity)!!
            assertEquals(CommWebActivity::class.java.name, web.component?.className)
            assertTrue(web.getStringExtra("WEB_URL")!!.endsWith("/$page.html"))
            // The title is passed on without its brackets.
            assertEquals(title, web.getStringExtra("WEB_TITLE"))
        }
    }
}
