/*
 * Application entry point that saves the application context in a companion field, initializes
 * MMKV and sets app-wide defaults for popups and load-more views in onCreate. The companion holds
 * process-wide flags and the WeChat API handle, which live as long as the process. Its login and
 * user checks read from MMKVConstant on every call, so nothing is cached here. Nothing that relies
 * on MMKV should run before onCreate has initialized it.
 */
package com.velvavan.ysc

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color

import androidx.multidex.MultiDexApplication

import app.loadmore.SimpleLoadMoreView

import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.lxj.xpopup.XPopup
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set first so that getContext and appContext are non-null for anything that runs later;
        // before onCreate they are null.
        appContext = applicationContext

        //腾讯
        MMKV.initialize(this)

        //全局设置
        XPopup.setShadowBgColor(Color.parseColor("#CC000000"))
        // Every load-more module created after this line uses SimpleLoadMoreView unless it sets
        // its own view.
        LoadMoreModuleConfig.defLoadMoreView = SimpleLoadMoreView()
    }

    private fun initBugly() {
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun registerWx() {
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true)
        // 将应用的appId注册到微信
        wxApi?.registerApp(wxAppId)

        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 将该app注册到微信
                wxApi?.registerApp(wxAppId)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    /**
     * Reads the companion field, so it gives the same context from any App instance and null
     * before onCreate.
     */
    fun getContext(): Context? {
        return appContext
    }

    companion object {
        val wxAppId = "YOUR_WX_APP_ID"

        /**
         * The lint is suppressed because the field holds the application context, not an Activity.
         */
        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null
        var loginViewClosed: Boolean = false
        var debugMode: Boolean = false
        var wxApi: IWXAPI? = null
        var crashReported: Boolean = false
        var verNameViewClosed: Boolean = false

        /**
         * Login stores the token; logout and deregister store "" in its place.
         */
        fun isLoggedIn(): Boolean {
            // Any non-empty token counts as logged in; both null and "" count as logged out.
            return !MMKVConstant.getInstance().token.isNullOrEmpty()
        }

        fun hasUserInfo(): Boolean {
            val userInfo = MMKVConstant.getInstance().userInfo
            return userInfo != null
        }

        fun isAuthorized(): Boolean {
            val userInfo = MMKVConstant.getInstance().userInfo
            // Only an is_authorized value of exactly 1 passes; missing user info or any other
            // value returns false.
            return userInfo != null && userInfo.is_authorized == 1
        }
    }
}
