/*
 * Submits a name and ID number for identity verification: authorize runs httpAuthorize inside
 * launch, returns recyclerViewState to SUCCESS whatever the outcome, and on code 0 flags the
 * cached user as authorized and emits true.
 */
package com.velvavan.ysc.view.ver_name

import androidx.lifecycle.MutableLiveData
import com.fendato.hx.base.vm.SingleLiveEvent
import com.velvavan.ysc.App
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.http_request.RequestAuthorize
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.http.ApiResponse
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant

class VerNameVm : BaseViewModel() {

    /**
     * Only ever set to true; a failure shows a toast instead.
     */
    var authorizeStatus = MutableLiveData<Boolean>()//认证状态

    fun authorize(name: String, id_number: String) {
        launch({
            recyclerViewState.value = SingleLiveEvent.LoadState.LOADING
            var data = httpAuthorize(name, id_number)
            if (data.code == 0) {
                // The property is reassigned after is_authorized is set; if no user is cached,
                // null is assigned.
                MMKVConstant.getInstance().userInfo = MMKVConstant.getInstance().userInfo?.apply {
                    is_authorized = 1
                }
                authorizeStatus.value = true
            } else ToastUtil.showShortToast(App.appContext, data.msg)
            recyclerViewState.value = SingleLiveEvent.LoadState.SUCCESS
        }, {
            // The error callback also ends the loading state before showing the error message.
            recyclerViewState.value = SingleLiveEvent.LoadState.SUCCESS
            ToastUtil.showShortToast(App.appContext, it.errorMessage)
        })
    }

    suspend fun httpAuthorize(name: String, id_number: String): ApiResponse<Any> = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.authorize(RequestAuthorize(name, id_number))
    }
}
