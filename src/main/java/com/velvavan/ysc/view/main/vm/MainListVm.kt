/*
 * Backs a paged home list screen. getMainList and resumeMainList fetch config once, caching it in
 * configData and MMKV, then load page 1 into lists and set recyclerViewState. getMoreMainList
 * appends the next page to that same list. The remaining calls store config, QR code and user info
 * in MMKV, or publish an update check through isNeedUpdateInfo. The page counter is shared, so
 * getMoreMainList depends on an earlier first-page load having set lists and page.
 */
package com.velvavan.ysc.view.main.vm

import androidx.lifecycle.MutableLiveData
import com.fendato.hx.base.vm.SingleLiveEvent
import com.velvavan.ysc.App
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.CollectionItem
import com.velvavan.ysc.bean.ConfigBean
import com.velvavan.ysc.bean.ResultMainList
import com.velvavan.ysc.bean.UserInfo
import com.velvavan.ysc.bean.http_request.RequestPage
import com.velvavan.ysc.bean.http_request.RequestUpdate
import com.velvavan.ysc.bean.http_request.pageSize
import com.velvavan.ysc.bean.http_result.ResultUpdate
import com.velvavan.ysc.bean.http_result.ResultUrl
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils.withIO
import com.velvavan.ysc.utils.mmkv.MMKVConstant

class MainListVm : BaseViewModel() {
    var lists = MutableLiveData<List<CollectionItem>>()
    /**
     * Last page number loaded. getMainList and resumeMainList reset it to 1, and getMoreMainList
     * requests page + 1 and then increments it.
     */
    var page: Int = 1
    var configData: MutableLiveData<ConfigBean?> = MutableLiveData()

    /**
     * 切换Fragment间隔不要连泡两次重复加载接口
     */
    var curResumeTime = 0L
    /**
     * 2 * 60 * 1000 gives 120000 ms, the minimum gap between two accepted resumeMainList loads.
     */
    private val resumeIntervalTime = 2 * 60 * 1000L

    /**
     * 首次加载。更新配置。获取图标列表
     */
    fun getMainList() {
        launchList {
            page = 1
            // Config is requested only while configData holds no value. After one non-null
            // response, later loads skip this call; a null response leaves it empty, so it is
            // requested again next time.
            if (configData.value == null) {
                val config = httpGetConfig()
                configData.value = config
                MMKVConstant.getInstance().config = config
            }
            val result = httpGetMainList(page)
            result?.let {
                lists.value = it.items
            }
            // With a pageSize of 20: 0 items gives EMPTY, 7 gives LOAD_MORE_END, and 20 gives
            // SUCCESS. A null result makes the subject null, which matches neither branch and
            // lands on SUCCESS.
            when (result?.items?.size) {
                0 -> recyclerViewState.value = SingleLiveEvent.LoadState.EMPTY
                in 1 until pageSize -> recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
                else -> recyclerViewState.value = SingleLiveEvent.LoadState.SUCCESS
            }
        }
    }

    /**
     * 退出登录重新获取配置
     */
    fun logoutUpdate() {
        launch {
            // This writes only to MMKV, so configData keeps whatever value it already holds.
            val config = httpGetConfig()
            MMKVConstant.getInstance().config = config
            val qr = httpGetDownloadQrCode()
            MMKVConstant.getInstance().downQrCode = qr?.url
        }
    }

    /**
     * 检测升级
     */
    fun checkUpdate(version: String) {
        launch {
            // The value is whatever httpCheckUpdate returns, including null.
            isNeedUpdateInfo.value = httpCheckUpdate(version)
        }
    }

    /**
     * 加载更多
     */
    fun getMoreMainList() {
        launch {
            // The page advances only when it arrived, so a failed request is asked for again.
            val list = lists.value as MutableList<CollectionItem>?
            val result = httpGetMainList(page + 1)
            page++
            result?.items?.let {
                // Items are appended in place to the list object already held by lists.
                // Reassigning it on the next line is what notifies observers.
                list?.addAll(it)
            }
            lists.value = list
            // A missing result counts as 0 items. Any page shorter than pageSize marks the end,
            // while a full page leaves the state alone so loading more stays possible.
            if ((result?.items?.size ?: 0) < pageSize) {
                recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
            }
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launch {
            // Until login, neither user info nor the QR code is requested.
            if (!App.isLoggedIn()) return@launch
            val result = httpGetUserInfo()
            MMKVConstant.getInstance().userInfo = result

            val qr = httpGetDownloadQrCode()
            MMKVConstant.getInstance().downQrCode = qr?.url
        }
    }

    var isNeedUpdateInfo: MutableLiveData<ResultUpdate?> = MutableLiveData()

    /**
     * 获取图标列表
     */
    suspend fun httpGetMainList(page: Int) = withIO {
        // The same pageSize sets the request size here and drives the end-of-list checks in all
        // three list loaders.
        HttpMethods.getInstance().apiService.getMainList(RequestPage(page, pageSize)).data()
    }

    suspend fun httpCheckUpdate(version: String) = withIO {
        HttpMethods.getInstance().apiService.checkUpdate(RequestUpdate(1, version)).data()
    }

    /**
     * 获取字典列表
     */
    suspend fun httpGetDict() = withIO {
        HttpMethods.getInstance().apiService.getDict().data()
    }

    /**
     * 获取配置信息
     */
    suspend fun httpGetConfig() = withIO {
        HttpMethods.getInstance().apiService.getConfig().data()
    }

    /**
     * 获取下载二维码
     */
    suspend fun httpGetDownloadQrCode() = withIO {
        HttpMethods.getInstance().apiService.getDownloadQrCode().data()
    }

    /**
     * 获取用户信息
     */
    suspend fun httpGetUserInfo() = withIO {
        HttpMethods.getInstance().apiService.getUserInfo().data()
    }

    /**
     * 重新进入。刷新列表
     */
    fun resumeMainList() {
        // A curResumeTime of 0 means no accepted resume yet, so the first call always loads. For
        // example, a call 90000 ms after the last accepted one returns early, while one 130000 ms
        // after it loads.
        if (curResumeTime != 0L) {
            if (System.currentTimeMillis() - curResumeTime < resumeIntervalTime) return
        }
        // The timestamp is recorded before the request starts, so the two-minute gap counts from
        // this attempt whatever its outcome.
        curResumeTime = System.currentTimeMillis()
        // The body matches getMainList: page reset, one-time config fetch, then the first page and
        // its state.
        launchList {
            page = 1
            if (configData.value == null) {
                val config = httpGetConfig()
                configData.value = config
                MMKVConstant.getInstance().config = config
            }
            val result = httpGetMainList(page)
            result?.let {
                lists.value = it.items
            }
            when (result?.items?.size) {
                0 -> recyclerViewState.value = SingleLiveEvent.LoadState.EMPTY
                in 1 until pageSize -> recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
                else -> recyclerViewState.value = SingleLiveEvent.LoadState.SUCCESS
            }
        }
    }

}
