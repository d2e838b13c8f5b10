/*
 * Exposes the give-away QR code for the collection detail screen: getInviteQrCode publishes the
 * locally stored downQrCode value into qrCode, while httpGetInviteQrCode fetches a ResultUrl from
 * the API and returns it, possibly null.
 */
package com.velvavan.ysc.view.collection.my_collection

import androidx.lifecycle.MutableLiveData

import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.http_result.ResultUrl
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant

class MyCollectionDetailVm : BaseViewModel() {
    //转赠二维码
    var qrCode = MutableLiveData<String>()
    fun getInviteQrCode() {
        launch {
            qrCode.value = MMKVConstant.getInstance().downQrCode
        }
    }

    suspend fun httpGetInviteQrCode(): ResultUrl? {
        return ExpandUtils.withIO { HttpMethods.getInstance().getApiService().getInviteQrCode().data() }
    }
}
