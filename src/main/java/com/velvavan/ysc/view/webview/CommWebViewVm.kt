/*
 * Fetches the invite QR code URL through the shared API service and exposes it as shareCode
 * LiveData; loadShareCode launches the request and publishes only the result's url to observers.
 */
package com.velvavan.ysc.view.webview

import androidx.lifecycle.MutableLiveData
import com.velvavan.ysc.App
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.http_result.ResultUrl
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils

class CommWebViewVm : BaseViewModel() {
    /**
     * 获取邀请二维码
     */
    suspend fun httpGetInviteQrCode(): ResultUrl = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.getInviteQrCode().data()
    }

    var shareCode: MutableLiveData<String> = MutableLiveData()
    fun loadShareCode() {
        launch {
            // No request is made until login, so shareCode keeps no value
            // until then.
            if (App.isLoggedIn())
                // Setting LiveData.value must happen on the main thread, so this relies on launch
                // resuming there.
                shareCode.value = httpGetInviteQrCode().url
        }
    }

}
