/*
 * Saves a new nickname: httpUpdateInfo sends it off the main thread and returns the response data.
 * If that data is not null, updateInfo updates the cached user info, posts UPDATE_USER_INFO on the
 * event bus and sets updateStatus.
 */
package com.velvavan.ysc.view.user.vm

import androidx.lifecycle.MutableLiveData

import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.http_request.RequestUserInfo
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.jeremyliao.liveeventbus.LiveEventBus

class MyInfoVm : BaseViewModel() {
    var updateStatus = MutableLiveData<Boolean>()

    suspend fun httpUpdateInfo(name: String): Any? {
        return ExpandUtils.withIO {
            HttpMethods.getInstance().apiService
                .updateInfo(
                    RequestUserInfo(name)
                ).data()
        }
    }

    fun updateInfo(name: String) {
        launch {
            // A null result leaves the cache, the event bus and updateStatus untouched.
            httpUpdateInfo(name)?.let {
                // The property is reassigned, not just mutated, so its setter receives the edited
                // object, and when no user info is cached, null is written back.
                MMKVConstant.getInstance().userInfo =
                    MMKVConstant.getInstance().userInfo?.apply {
                        nickname = name
                    }
                LiveEventBus.get<Boolean>(EventBusKey.UPDATE_USER_INFO).post(true)
                updateStatus.value = true
            }
        }
    }
}
