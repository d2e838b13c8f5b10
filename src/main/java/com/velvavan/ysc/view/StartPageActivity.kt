/*
 * Entry screen that gates the app on privacy consent. If the stored consent flag is true, it sets
 * up crash reporting and the WeChat API, opens MainActivity and finishes. Otherwise it shows a
 * consent dialog that back presses and outside taps cannot dismiss. The dialog's first callback
 * stores consent and follows the same route, and its other callback just finishes. So initAgree
 * runs only after consent has been given.
 */
package com.velvavan.ysc.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.App
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.widget.dialog.PrivacyAgreementDialog
import com.lxj.xpopup.XPopup
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class StartPageActivity : BaseAty() {

    private val mViewModel: StartPageVm by lazyNoReadCheck {
        ViewModelProvider(this).get(StartPageVm::class.java)
    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        // This runs as a side effect of supplying the layout id, so the window is made transparent
        // whenever the base class asks for the layout.
        setTransparentForWindow()
        return R.layout.activity_start_page
    }

    override fun initData() {

    }

    private fun initAgree(){
        initBugly()
        regToWx()
    }

    private fun initBugly(){
        CrashReport.initCrashReport(App.appContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun regToWx() { // 通过WXAPIFactory工厂, 获取IWXAPI的实例
        // 将该app注册到微信
        App.wxApi = WXAPIFactory.createWXAPI(this, App.wxAppId, true)
        App.wxApi?.registerApp(App.wxAppId) //注册广播接收器
        // Registered on the application context, so the receiver outlives this activity and
        // registers the app id again each time the refresh broadcast arrives.
        App.appContext?.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                App.wxApi?.registerApp(App.wxAppId)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    override fun initView() {
        XPopup.setNavigationBarColor(Color.parseColor("#0f0f0f"))
        if(MMKVConstant.getInstance().agreePrivacy == true){
            initAgree()
            startActivity(Intent(this,MainActivity::class.java))
            finish()
        }else{
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(PrivacyAgreementDialog(this, {
                    MMKVConstant.getInstance().setAgreePrivacy(true)
                    initAgree()
                    startActivity(Intent(this,MainActivity::class.java))
                    finish()
                }){
                    finish()
                })
                .show()
        }
    }

}
