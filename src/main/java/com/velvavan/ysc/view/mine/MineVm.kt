package com.velvavan.ysc.view.mine

import androidx.lifecycle.MutableLiveData

import com.fendato.hx.base.vm.SingleLiveEvent
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.bean.UserInfo
import com.velvavan.ysc.bean.http_request.RequestPage
import com.velvavan.ysc.bean.http_request.pageSize
import com.velvavan.ysc.bean.http_result.ResultList
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant

/**
 * 我的：藏品列表、消息提醒、用户信息
 */
class MineVm : BaseViewModel() {

    var page = 1
    var lists = MutableLiveData<MutableList<MyCollectionItemBean>>()

    /**
     * All the user's collectibles, from the list's total.
     */
    var totalCollectionSize = MutableLiveData<Int>()

    /**
     * True when there are unread messages.
     */
    var hasMsg = MutableLiveData<Boolean>()
    var updateUserInfo = MutableLiveData<UserInfo?>()

    /**
     * First page of the collection, and the user record for the header.
     */
    fun getNftList() {
        launchList {
            page = 1
            val list = httpMyNft(page)
            lists.value = list.items.toMutableList()
            totalCollectionSize.value = list.pager.total
            recyclerViewState.value = when (list.items.size) {
                0 -> SingleLiveEvent.LoadState.EMPTY
                in 1 until pageSize -> SingleLiveEvent.LoadState.LOAD_MORE_END
                else -> SingleLiveEvent.LoadState.SUCCESS
            }
        }
        launch {
            val userInfo = httpGetUserInfo()
            MMKVConstant.getInstance().userInfo = userInfo
            updateUserInfo.value = userInfo
        }
    }

    fun getMoreNftList() {
        launch {
            // The page advances only when it arrived, so a failed request is asked for again.
            val list = httpMyNft(page + 1)
            page++
            lists.value = (lists.value ?: mutableListOf()).apply { addAll(list.items) }
            // SUCCESS ends this load-more so that the next one can start.
            recyclerViewState.value = if (list.items.size < pageSize) {
                SingleLiveEvent.LoadState.LOAD_MORE_END
            } else {
                SingleLiveEvent.LoadState.SUCCESS
            }
        }
    }

    fun getUserStat() {
        launch {
            hasMsg.value = httpGetUserStat().unread_message_count > 0
        }
    }

    //网络请求区-------------------------------------------------------------
    suspend fun httpMyNft(page: Int): ResultList<MyCollectionItemBean> = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.myNft(RequestPage(page, pageSize)).data()
    }

    suspend fun httpGetUserStat() = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.getUserStat().data()
    }

    suspend fun httpGetUserInfo() = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.getUserInfo().data()
    }
}
