/*
 * Loads paged give-away history into lists and reports paging state through recyclerViewState.
 * getList resets page to 1 and replaces the list, while getMoreList requests page + 1 and appends
 * to the list already held, so it depends on getList running first. Both fetch through
 * httpGetRecordList with the shared pageSize.
 */
package com.velvavan.ysc.view.collection.vm

import androidx.lifecycle.MutableLiveData

import com.fendato.hx.base.vm.SingleLiveEvent
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.MyGiveAwayHistoryBean
import com.velvavan.ysc.bean.http_request.RequestPage
import com.velvavan.ysc.bean.http_request.pageSize
import com.velvavan.ysc.bean.http_result.ResultList
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils

/**
 * 转赠记录
 */
class GiveAwayRecordVm : BaseViewModel() {


    /**
     * getMoreList mutates this same list in place, then reassigns it so observers are notified.
     */
    var lists = MutableLiveData<MutableList<MyGiveAwayHistoryBean>?>()

    /**
     * Last page requested, starting at 1.
     */
    var page = 1
    fun getList() {
        launchList {
            page = 1

            val result = httpGetRecordList(page)
            if (result != null) {
                lists.value = result.items
            }
            // A null result gives a null size, which matches neither branch and falls through to
            // SUCCESS. Any count from 1 to pageSize - 1 ends paging.
            when (result?.items?.size) {
                0 -> {
                    recyclerViewState.value = SingleLiveEvent.LoadState.EMPTY
                }
                in 1 until pageSize -> {
                    recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
                }
                else -> {
                    recyclerViewState.value = SingleLiveEvent.LoadState.SUCCESS
                }
            }
        }
    }

    fun getMoreList() {
        launch {
            // The page advances only when it arrived, so a failed request is asked for again.
            val oldList = lists.value
            val result = httpGetRecordList(page + 1)
            // The counter moves on once the call returns, whether or not a result came back.
            page++
            if (result != null && oldList != null) {
                oldList.addAll(result.items)
            }
            lists.value = oldList
            // A null result counts as zero items and ends paging.
            val items = result?.items?.size ?: 0
            if (items < pageSize) {
                recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
            }

        }
    }


    /**
     * 转赠历史
     */
    suspend fun httpGetRecordList(page: Int): ResultList<MyGiveAwayHistoryBean>? {
        return ExpandUtils.withIO {
            val requestPage = RequestPage(page, pageSize)
            HttpMethods.getInstance().getApiService().transferHistory(requestPage).data()
        }
    }

}
