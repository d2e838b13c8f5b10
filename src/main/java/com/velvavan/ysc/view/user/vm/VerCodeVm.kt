/*
 * ViewModel behind the SMS verification screens: it requests SMS codes, logs in by phone,
 * transfers an NFT with a code, and runs a 60-second resend countdown. Each http method wraps one
 * API call in ExpandUtils.withIO and returns its data(). The logic methods launch those calls and
 * publish results through LiveData. loginStatus is shared by login and giveNft, and countDownValue
 * carries the resend button's text, color and enabled flag.
 */
package com.velvavan.ysc.view.user.vm

import android.graphics.Color
import android.os.CountDownTimer

import androidx.lifecycle.MutableLiveData

import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.http_request.RequestLogin
import com.velvavan.ysc.bean.http_request.RequestSmsCode
import com.velvavan.ysc.bean.http_request.RequestTransferNft
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant

class VerCodeVm : BaseViewModel() {


    /**
     * Timer length is 60 * 1000 = 60000 ms, ticking every 1000 ms, so about 60 updates.
     */
    val countDownSeconds = 60L

    /**
     * Created on the first initCountDown call and reused after that; cancelled in onCleared.
     */
    var countDownTimer: CountDownTimer? = null
    var countDownValue = MutableLiveData<SmsCodeShow>()

    /**
     * Only ever set to true, by either a successful login or a successful transfer, so observers
     * cannot tell the two apart from the value.
     */
    var loginStatus = MutableLiveData<Boolean>()



    /************************************data************************************/

    suspend fun httpSendSms(phoneStr: String, captcha: String) = ExpandUtils.withIO {
        val code = RequestSmsCode(phoneStr, captcha)
        HttpMethods.getInstance().apiService.sendSmsCode(code).data()
    }

    suspend fun httpSendMineSms() = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.sendMineSmsCode().data()
    }

    suspend fun httpLogin(phone: String, code: String) = ExpandUtils.withIO {
        val data = RequestLogin(phone, code)
        HttpMethods.getInstance().apiService.loginByPhone(data).data()
    }

    suspend fun httpGetUserInfo() = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.getUserInfo().data()
    }

    suspend fun httpGetConfig() = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.getConfig().data()
    }

    suspend fun httpGiveNft(id: Long?, address: String?, code: String?) = ExpandUtils.withIO {
        val data = RequestTransferNft(id, address, code)
        HttpMethods.getInstance().apiService.transferNft(data).data()
    }



    /************************************logic************************************/
    fun giveNft(nft: RequestTransferNft?) {
        launch {
            // A null nft passes null for all three fields.
            val httpGiveNft = httpGiveNft(nft?.nft_id, nft?.target_address, nft?.sms_code)
            // Only a non-null response counts as success; on null nothing is published.
            if (httpGiveNft != null) {
                // 转增成功
                loginStatus.value = true
            }
        }
    }

    fun sendSms(phoneStr: String, captcha: String) {
        // The result is discarded, and the countdown is not started here; initCountDown is
        // separate.
        launch {
            httpSendSms(phoneStr, captcha)
        }
    }

    fun sendMineSms() {
        launch {
            httpSendMineSms()
        }
    }


    fun login(phone: String, code: String) {
        launch {
            val httpLogin = httpLogin(phone, code)
            // Without a token the login failed: nothing is stored and loginStatus stays unset.
            if (httpLogin?.token.isNullOrEmpty()) return@launch
            // The token is stored first, then user info and then config are fetched one after
            // another and saved as returned, possibly null.
            httpLogin?.token.let {
                MMKVConstant.getInstance().setToken(httpLogin?.token ?: "")
                MMKVConstant.getInstance().userInfo = httpGetUserInfo()

                MMKVConstant.getInstance().config = httpGetConfig()
            }
            // Set true after every login that returned a token.
            loginStatus.value = true
        }

    }

    fun initCountDown() {
        // Starting an existing timer resets its end to a full 60 s from now.
        when (countDownTimer) {
            null -> {
                countDownTimer =
                    object : CountDownTimer(countDownSeconds * 1000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            // For example, millisUntilFinished 59400 gives 59, which shows
                            // "59s后重新获取" with the resend flag false.
                            countDownValue.value = SmsCodeShow(
                                "${millisUntilFinished / 1000}s后重新获取",
                                Color.parseColor("#4Df5c560"),
                                false
                            )
                        }

                        override fun onFinish() {
                            countDownValue.value = SmsCodeShow(
                                "重新获取",
                                Color.parseColor("#45351F"),
                                true
                            )
                        }
                    }
                countDownTimer?.start()

            }
            else -> {
                countDownTimer?.start()
            }
        }
    }

    override fun onCleared() {
        // Stops further ticks from writing to countDownValue after the ViewModel is cleared.
        countDownTimer?.cancel()
        super.onCleared()
    }
}
