package com.velvavan.ysc

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.velvavan.ysc.http.ApiException
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.user.AboutUsActivity
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.view.user.MyInfoActivity
import com.velvavan.ysc.view.user.SettingActivity
import com.velvavan.ysc.view.user.UnRegisterActivity
import com.velvavan.ysc.view.webview.CommWebActivity
import com.velvavan.ysc.widget.dialog.CommonButtonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SettingTest : UserScreenTest() {

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Clicks the row and takes the intent it started off Robolectric's queue. The !! fails the
     * test when the click started nothing.
     */
    private fun opened(activity: Activity, row: Int) =
        activity.findViewById<View>(row).performClick().let { nextStarted(activity)!! }

    /** What the backend answers the stored token for user/getInfo: null when it is still good. */
    private fun backendRefusal(token: String): String? {
        MMKVConstant.getInstance().setToken(token)
        return try {
            call { getUserInfo() }
            null
        } catch (e: ApiException) {
            e.errorMessage
        } finally {
            // This runs whether the call passed or threw, so the probe token never stays stored
            // for the steps after it.
            MMKVConstant.getInstance().setToken("")
        }
    }

    @Test
    fun rowsOpenTheirPages() {
        login()
        val settings = settings()
        assertEquals(MyInfoActivity::class.java.name, opened(settings, R.id.mInfoView).component?.className)
        assertEquals("https://www.app-policy.example/public/user_policy.html",
            opened(settings, R.id.mUserAgreement).getStringExtra("WEB_URL"))
        assertEquals("https://www.app-policy.example/public/private_policy.html",
            opened(settings, R.id.mPrivacyAgreement).getStringExtra("WEB_URL"))
        settings.findViewById<View>(R.id.mShareView).performClick() // no WeChat here: its SDK refuses, the page stays
        // nextStarted takes intents off the queue as it reads them, so null here means the share
        // click itself started nothing.
        assertNull(nextStarted(settings))

        val about = Robolectric.buildActivity(AboutUsActivity::class.java, opened(settings, R.id.mUsView)).setup().get()
        assertEquals("V1.0.7", about.findViewById<TextView>(R.id.tvAppVersion).text)
        for ((link, page) in listOf(R.id.tvProtocol to "user_policy", R.id.tvPrivacy to "private_policy")) {
            val web = opened(about, link)
            assertEquals(CommWebActivity::class.java.name, web.component?.className)
            assertTrue(web.getStringExtra("WEB_URL")!!.endsWith("/$page.html"))
        }
    }

    @Test
    fun logoutAsksFirstThenEndsTheLogin() {
        login()
        val token = MMKVConstant.getInstance().token!!
        val settings = settings()
        settings.findViewById<View>(R.id.btnLogOut).performClick()
        val ask = settings.popup<CommonButtonDialog>()!!
        assertEquals("确定要退出登陆吗?", ask.findViewById<TextView>(R.id.tvTop).text)
        ask.findViewById<View>(R.id.btnCancel).performClick()
        idle(500)
        assertTrue(App.isLoggedIn() && !settings.isFinishing)

        settings.findViewById<View>(R.id.btnLogOut).performClick()
        settings.popup<CommonButtonDialog>()!!.findViewById<View>(R.id.btnConfirm).performClick()
        // Logout finishes only after the network answer comes back on the main looper, so this
        // polls rather than idling once.
        waitFor { settings.isFinishing }
        assertFalse(App.isLoggedIn())
        assertNull(MMKVConstant.getInstance().userInfo)
        assertEquals("登录已失效，请重新登录", backendRefusal(token))

        val loggedOut = settings()
        // When logged out, the button is hidden but keeps its place (INVISIBLE, not GONE), and the
        // info row leads to the login page instead of the info page.
        assertEquals(View.INVISIBLE, loggedOut.findViewById<View>(R.id.btnLogOut).visibility)
        assertEquals(LoginActivity::class.java.name, opened(loggedOut, R.id.mInfoView).component?.className)
    }

    @Test
    fun deregisterRemovesTheUserAndClosesSettings() {
        login()
        val token = MMKVConstant.getInstance().token!!
        val settings = settings()
        val page = Robolectric.buildActivity(UnRegisterActivity::class.java, opened(settings, R.id.mLogOffAgreement)).setup().get()
        page.findViewById<View>(R.id.btnConfirm).performClick()
        val ask = page.popup<CommonButtonDialog>()!!
        // In this dialog the button with the cancel id carries the deregister label, so clicking
        // it confirms the deregistration.
        assertEquals("注销", ask.findViewById<TextView>(R.id.btnCancel).text)
        ask.findViewById<View>(R.id.btnCancel).performClick()
        waitFor { page.isFinishing }
        idle()
        // Finishing the deregister page is expected to close the settings screen under it as well,
        // once the looper has run.
        assertTrue(settings.isFinishing)
        assertNull(MMKVConstant.getInstance().userInfo)
        assertFalse(App.isLoggedIn())
        assertEquals("登录已失效，请重新登录", backendRefusal(token))
    }
}
