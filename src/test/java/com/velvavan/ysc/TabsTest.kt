/*
 * Checks the main screen's bottom navigation. The Mine tab moves the pager to its second page, and
 * an event on the TOGGLE_MAIN key brings it back to the first. The back key is taken by the
 * activity, which shows a press-again toast instead of closing.
 */
package com.velvavan.ysc

import android.view.KeyEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.velvavan.ysc.view.MainActivity
import com.velvavan.ysc.view.main.MainListFragment
import com.velvavan.ysc.view.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class TabsTest : AppTest() {

    @Test
    fun bottomNavigationSwitchesTabsAndBackAsksToPressAgain() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPage2)
        // single() also fails when more than one tab fragment is resumed with a view, so each
        // check proves exactly one tab is shown.
        fun shown() = activity.supportFragmentManager.fragments.single { it.isResumed && it.view != null }
        assertTrue(shown() is MainListFragment)

        activity.findViewById<View>(R.id.navigation_mine).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertTrue(shown() is MineFragment)

        LiveEventBus.get<Boolean>("TOGGLE_MAIN").post(true)
        idle()
        assertEquals(0, pager.currentItem)
        assertTrue(shown() is MainListFragment)

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals("再按一次返回键退出", latestToast())
        assertFalse(activity.isFinishing)
    }
}
