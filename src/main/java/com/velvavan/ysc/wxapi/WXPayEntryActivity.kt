/*
 * Receives WeChat's payment callback, passes it on as an in-app broadcast and closes. onCreate and
 * onNewIntent both hand the intent to handle, which gives it to the WeChat API built for
 * App.wxAppId. That API then calls back onReq or onResp on this activity, and each of those
 * callbacks ends in finish.
 */
package com.velvavan.ysc.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.velvavan.ysc.App
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat opens <package>.wxapi.WXPayEntryActivity to report a payment. The result goes on to
 * PayHelper as the WXPAY_ACTION broadcast: status "0" paid, "-2" cancelled, other codes failed.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that getIntent returns this newest callback and not the
        // one the activity was launched with.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // An intent that is not WeChat's calls neither onReq nor onResp.
        if (!WXAPIFactory.createWXAPI(this, App.wxAppId).handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Responses of other types send no broadcast, but the activity still finishes below.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val msg = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> "支付成功"
                BaseResp.ErrCode.ERR_USER_CANCEL -> "支付取消！"
                else -> "支付失败！"
            }
            // setPackage limits delivery to receivers in this app. The status extra is the raw
            // error code as text, so ERR_OK, which is 0, arrives as "0".
            sendBroadcast(
                Intent(WXPAY_ACTION)
                    .setPackage(packageName)
                    .putExtra("status", resp.errCode.toString())
                    .putExtra("msg", msg)
            )
        }
        finish()
    }

    companion object {
        const val WXPAY_ACTION = "com.velvavan.ysc.intent.WXPAY_ACTION"
    }
}
