/*
 * Verification-code screen for two flows, chosen by whether the intent carries a transfer request
 * under GIVE_AWAY_CODE. With that request, a four-character code completes an NFT transfer through
 * VerCodeVm. Without it, the code logs in the phone number from the intent. VerCodeVm also runs
 * the resend countdown, whose state sets the resend label and decides whether a new SMS may be
 * sent. One loginStatus observer handles success for both flows: it finishes the screen and posts
 * that flow's event.
 */
package com.velvavan.ysc.view.user

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.bean.http_request.RequestTransferNft
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.view.collection.give_away.CollectionGiveAwayActivity
import com.velvavan.ysc.view.user.vm.VerCodeVm
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText
import com.jeremyliao.liveeventbus.LiveEventBus

class VerCodeActivity:BaseAty() {
    private val mViewModel: VerCodeVm by lazyNoReadCheck { ViewModelProvider(this).get(VerCodeVm::class.java) }
    /**
     * Every read goes back to the intent extra, so the "" initializer is never returned.
     */
    var phone: String? = ""
        get() = intent.getStringExtra(LoginActivity.SMS_PHONE)
    var captcha: String? = ""
        get() = intent.getStringExtra(LoginActivity.CAPTCHA)
    var giveAwayBean: RequestTransferNft? = null
        get() = intent.getSerializableExtra(CollectionGiveAwayActivity.GIVE_AWAY_CODE) as RequestTransferNft?
    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.activity_ver_code
    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

    override fun initData() {
        mViewModel.initCountDown()
    }

    override fun initView() {
        // Mask the middle digits of the phone number
        val middle = phone?.substring(3,7)
        findViewById<TextView>(R.id.tvSend).text = "已发送到手机号" + middle?.let { phone?.replaceRange(3, 7, "****") }
        findViewById<VerifyEditText>(R.id.verEdit).setInputCompleteListener {_,text->
            LogUtils.d("输入的验证码=$text")
            // A code is submitted only when all four characters are entered and a phone extra
            // exists. The transfer flow stores the code in the request instead of logging in.
            if (text.length==4){
                ViewUtils.hideSoftKeyboard(this, findViewById<VerifyEditText>(R.id.verEdit))
                val smsPhone = phone
                if (smsPhone!=null){
                    if (giveAwayBean!=null){
                        giveAwayBean?.sms_code = text
                        mViewModel.giveNft(giveAwayBean)
                    }else{
                        mViewModel.login(smsPhone,text)
                    }

                }
            }
        }

        findViewById<TextView>(R.id.tvReSend).setOnClickListener {
            // While the countdown runs, isClick is not true, so a tap only toasts the current
            // label text. Otherwise an SMS is sent for the active flow and the countdown restarts.
            if (mViewModel.countDownValue.value?.isClick==true){
                    if(giveAwayBean!=null){
                        mViewModel.sendMineSms()
                    }else{
                        mViewModel.sendSms(this.phone?:"", captcha?:"")
                    }

                mViewModel.initCountDown()

            }else{
                ToastUtil.showShortToast(this, findViewById<TextView>(R.id.tvReSend).text.toString())
            }
        }
    }

    override fun observer() {
        mViewModel.countDownValue.observe(this, {
            findViewById<TextView>(R.id.tvReSend).text = it.text
            findViewById<TextView>(R.id.tvReSend).setTextColor(it.textColor)
        })

        mViewModel.loginStatus.observe(this, {
            finish()
            // The same giveAwayBean check as the submit path picks which success event to post.
            if (giveAwayBean!=null){
                LiveEventBus.get<Boolean>(EventBusKey.GIVE_AWAY_SUCCESS).post(true)
            }else{
                LiveEventBus.get<Boolean>(EventBusKey.LOGIN_SUCCESS).post(true)
            }
        })
        mViewModel.errorLiveData.observe(this) {
            ToastUtil.showShortToast(this, it.errorMessage)
        }

    }

}
