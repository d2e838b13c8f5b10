/*
 * Handles the phone-verification-code screen: verPhone checks the entered number and stores it in
 * phoneStr, which getCaptcha and sendSms put into their requests, so it must be called before
 * them. getCaptcha loads a captcha image URL off the main thread and publishes it to one of two
 * LiveData. sendSms submits the captcha answer. On success it sets getCodeStatus, and on failure
 * it reloads the captcha and reports the error.
 */
package com.velvavan.ysc.view.user.vm

import androidx.lifecycle.MutableLiveData

import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.http_request.RequestCaptchaCode
import com.velvavan.ysc.bean.http_request.RequestSmsCode
import com.velvavan.ysc.bean.http_result.ResultUrl
import com.velvavan.ysc.http.ApiException
import com.velvavan.ysc.http.ApiResponse
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils

class GetVerCodeVm : BaseViewModel() {

    var inputCodeStatus = MutableLiveData<Boolean>()
    var getCodeStatus = MutableLiveData<Boolean>()
    var phoneStr: String = ""
    var captchaUrl = MutableLiveData<String>()
    var refreshCaptchaUrl = MutableLiveData<String>()
    /**
     * With refresh true the URL goes to refreshCaptchaUrl, otherwise to captchaUrl, so observers
     * can tell a first load from a reload.
     */
    fun getCaptcha(refresh: Boolean) {
        launch {
            httpGetCaptcha()?.let {
                if (refresh)
                    refreshCaptchaUrl.value = it.url
                else
                    captchaUrl.value = it.url
            }
        }
    }

    suspend fun httpGetCaptcha(): ResultUrl? {
        return ExpandUtils.withIO {
            HttpMethods.getInstance().apiService.getCaptcha(
                RequestCaptchaCode(phoneStr)
            ).data()
        }
    }

    suspend fun httpSendSms(captcha: String): ApiResponse<Any>? {
        return ExpandUtils.withIO {
            HttpMethods.getInstance().apiService.sendSmsCode(
                RequestSmsCode(phoneStr, captcha)
            )
        }
    }

    fun sendSms(captcha: String) {
        launch {
            // A null response changes no LiveData.
            httpSendSms(captcha)?.let {
                // A nonzero code means the captcha was rejected, so a new one is fetched before
                // the error is shown.
                if (it.code != 0) {
                    getCaptcha(true)
                    errorLiveData.value = ApiException(it.msg, it.code)
                } else
                    getCodeStatus.value = true
            }
        }
    }

    fun verPhone(phone: String?) {
        // Only a string of exactly 11 characters enables input, and null yields false while
        // leaving phoneStr unchanged.
        inputCodeStatus.value = phone?.length == 11
        phone?.let {
            phoneStr = it
        }
    }
}
