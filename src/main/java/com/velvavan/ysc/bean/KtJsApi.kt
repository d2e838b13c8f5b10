/*
 * Exposes methods that a web page calls through the dsbridge JavaScript bridge. Each method
 * carries @JavascriptInterface so the bridge can reach it. Synchronous calls log the message and
 * echo it back with a suffix. Login and invite requests are handed to Kotlin lambdas, which the
 * hosting screen supplies. getToken returns the token stored in MMKVConstant.
 */
package com.velvavan.ysc.bean

import android.webkit.JavascriptInterface
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import wendu.dsbridge.CompletionHandler

class KtJsApi(var mInviteFriendsLocal: (msg: String) -> Unit,
              var mInviteFriendsToWx: (msg: String) -> Unit) {

    @JavascriptInterface
    fun getToken(msg: Any): String? {
        LogUtils.d("getToken=$msg［syn call］")
        return MMKVConstant.getInstance().token
    }

    /**
     * This must be assigned after construction; goLogin checks isInitialized, so a call made
     * before then does nothing.
     */
    lateinit var mGoLogin: () -> Unit

    @JavascriptInterface
    fun goLogin(msg: Any): String? {
        LogUtils.d("goLogin=$msg［syn call］")
        if(::mGoLogin.isInitialized){
            mGoLogin.invoke()
        }
        return "$msg［syn call］"
    }

    @JavascriptInterface
    fun inviteFriends(msg: Any): String? {
        LogUtils.d("inviteFriends=$msg［syn call］")
        mInviteFriendsToWx.invoke(msg.toString())
        return "$msg［syn call］"
    }

    @JavascriptInterface
    fun inviteFriendsToLocal(msg: Any): String? {
        LogUtils.d("inviteFriends=$msg［syn call］")
        mInviteFriendsLocal.invoke(msg.toString())
        return "$msg［syn call］"
    }

    @JavascriptInterface
    fun testAsyn(msg: Any, handler: CompletionHandler<String>) {
        handler.complete("$msg [ asyn call]")
    }

}
