/*
 * Loads a paged message list from the server into a LiveData list and reports its load state to
 * the view. getList starts again at page 1 and replaces the list, while getMoreList fetches the
 * next page and appends it. readMsg marks one loaded message as read once the server accepts it.
 * All of them share the page counter and resList.
 */
package com.velvavan.ysc.view.user.msg_center

import androidx.lifecycle.MutableLiveData

import com.fendato.hx.base.vm.SingleLiveEvent
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.http_request.RequestId
import com.velvavan.ysc.bean.http_request.RequestPage
import com.velvavan.ysc.bean.http_request.pageSize
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.view.user.bean.MsgCenterBean

class MsgVm : BaseViewModel() {

    //请求页数
    var page = 1

    //存储列表数据
    var resList = MutableLiveData<MutableList<MsgCenterBean>>()

    //首页初始化
    fun getList() {
        launchList {
            //重置页数
            page = 1
            val list = httpGetMessageList(page)
            // A size of 0 shows the empty state; a null list or null items falls through to the
            // else branch.
            when (list?.items?.size) {
                0 -> recyclerViewState.value = SingleLiveEvent.LoadState.EMPTY
                else -> {
                    //不足一页说明没有更多数据
                    if (list?.items?.size in 1 until pageSize){
                        recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
                    }else{
                        recyclerViewState.value = SingleLiveEvent.LoadState.SUCCESS
                    }
                }
            }
            resList.value = list.items
        }
    }

    //加载更多
    fun getMoreList() {
        launch {
            // The page advances only when it arrived, so a failed request is asked for again.
            val soureList = resList.value
            val list = httpGetMessageList(page + 1)
            page += 1
            list?.apply {
                // Appends into the list already held by resList, in place.
                soureList?.addAll(items)
            }
            // Setting the value again, even to the same list, makes observers redraw.
            resList.value = soureList
            // A null result counts as 0 items, so it also ends paging.
            if (list?.items?.size?:0 < pageSize) recyclerViewState.value =
                SingleLiveEvent.LoadState.LOAD_MORE_END
        }
    }

    //网络请求区-------------------------------------------------------------
    //获取列表
    suspend fun httpGetMessageList(page: Int) = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.getMessageList(
            RequestPage(
                page,
                pageSize
            )
        ).data()
    }

    //阅读消息
    suspend fun httpReadMessage(id:Long) = ExpandUtils.withIO {
        HttpMethods.getInstance().apiService.messageRead(RequestId(id))
    }

    /**
     * 阅读消息
     * @param id Long id
     */
    fun readMsg(id:Long){
        launch {
            // Any nonzero code leaves the list unchanged.
            if (httpReadMessage(id).code != 0) return@launch
            resList.value = resList.value?.apply {
                // Only the first item with this id is changed; if none matches, the list is set
                // again unchanged.
                firstOrNull { it.id == id }?.is_read = 1
            }
        }
    }

}
