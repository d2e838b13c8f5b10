/*
 * Exercises the in-app web page opened for inviting friends: its title and URL, and the bridge
 * handlers a page script would call for the token, sharing and login. Sharing waits until both the
 * share picture and the QR code have loaded. The second test opens the page logged out and expects
 * the QR code only after a login and its event.
 */
package com.velvavan.ysc

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.view.webview.CommWebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wendu.dsbridge.DWebView

class WebTest : AppTest() {
    private val inviteUrl get() = server.baseUrl() + "/h5/invite?identifier="

    /** Opened from the home screen, which has cached the config (share picture and QR code place). */
    private fun open(url: String): CommWebActivity = openHomeList().let { Robolectric.buildActivity(CommWebActivity::class.java,
        Intent(app, CommWebActivity::class.java).putExtra("WEB_URL", url).putExtra("WEB_TITLE", "邀请好友")
            .putExtra("IS_NEED_SHARE_CODE", true)).setup().get() }

    /**
     * Calls the named native handler as the page's script would, with a fixed argument, and parses
     * the JSON text it returns.
     */
    private fun CommWebActivity.bridge(method: String): JSONObject =
        JSONObject(findViewById<DWebView>(R.id.webView).call(method, """{"data":"x"}"""))

    private fun CommWebActivity.loaded(id: Int) = findViewById<ImageView>(id).drawable != null

    @Test
    fun pageShowsTitleAndUrlAndItsBridgeReachesTheApp() {
        login()
        val activity = open(inviteUrl + "abc")
        assertEquals("邀请好友", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(inviteUrl + "abc", shadowOf(activity.findViewById<DWebView>(R.id.webView)).lastLoadedUrl)
        activity.bridge("inviteFriends")
        // Before the two pictures have loaded, sharing is refused with a toast asking the user to
        // wait.
        assertEquals("等待分享图片加载完成", latestToast())

        assertEquals(MMKVConstant.getInstance().token, activity.bridge("getToken").getString("data"))
        waitFor { activity.loaded(R.id.ivShare) && activity.loaded(R.id.ivQrCode) }
        val toasts = ShadowToast.shownToastCount()
        assertEquals(0, activity.bridge("inviteFriends").getInt("code"))
        // With both pictures loaded, sharing answers code 0 and shows no new toast.
        assertEquals(toasts, ShadowToast.shownToastCount())
        LiveEventBus.get<Boolean>(EventBusKey.LOGIN_SUCCESS).post(true) // the QR code loads again
        // A count above the first two picture loads means the reload set off by the event has run.
        waitFor { activity.loadImgCount > 2 }
        activity.bridge("inviteFriends")
        assertEquals(toasts, ShadowToast.shownToastCount())

        activity.bridge("goLogin")
        assertEquals(LoginActivity::class.java.name, nextStarted(activity)?.component?.className)
    }

    @Test
    fun afterLoginThePageReloadsItselfAndCanBeShared() {
        val activity = open(inviteUrl)
        waitFor { activity.loaded(R.id.ivShare) }
        login()
        LiveEventBus.get<Boolean>(EventBusKey.LOGIN_SUCCESS).post(true)
        waitFor { activity.loaded(R.id.ivQrCode) }
        idle(500)
        // After the login event, the web view's last loaded URL is still the invite URL itself.
        assertEquals(inviteUrl, shadowOf(activity.findViewById<DWebView>(R.id.webView)).lastLoadedUrl)
        val toasts = ShadowToast.shownToastCount()
        activity.bridge("inviteFriends")
        assertEquals(toasts, ShadowToast.shownToastCount())
    }
}
