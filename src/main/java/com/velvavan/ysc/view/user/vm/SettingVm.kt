/*
 * Runs the deregister and logout requests through ExpandUtils.withIO inside launch. Afterwards it
 * clears the stored token and user info in MMKVConstant and sets logoutStatus to true for
 * observers. The two paths differ only in which results lead to that clearing.
 */
package com.velvavan.ysc.view.user.vm

import androidx.lifecycle.MutableLiveData
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant

class SettingVm : BaseViewModel() {

    var logoutStatus = MutableLiveData<Boolean>()

    suspend fun httpDeregister() = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.deregister().data()
    }

    fun deregister() {
        launch {
            // The ?.let clears the session only when data() returns non-null; a null result leaves
            // token, user info and logoutStatus untouched.
            httpDeregister()?.let { response ->
                MMKVConstant.getInstance().setToken("")
                MMKVConstant.getInstance().userInfo = null
                logoutStatus.value = true
            }
        }
    }

    suspend fun httpLogout() = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.logout()
    }

    fun logout() {
        launch {
            // A plain let runs the clearing for any returned value, null included, so the session
            // ends whenever the call returns without throwing.
            httpLogout().let { response ->
                //清除token&用户信息
                MMKVConstant.getInstance().setToken("")
                MMKVConstant.getInstance().userInfo = null
                logoutStatus.value = true
            }
        }
    }

}
