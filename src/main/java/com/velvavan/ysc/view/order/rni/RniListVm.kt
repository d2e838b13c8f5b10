/*
 * Loads the user's rights page by page for the list screen, keeping the merged list in items and
 * the last loaded page number in page. getData restarts from page one and picks a load state from
 * the size of the first page. getMoreList fetches page + 1, appends it to the same list and ends
 * paging on a short page.
 */
package com.velvavan.ysc.view.order.rni

import androidx.lifecycle.MutableLiveData
import com.fendato.hx.base.vm.SingleLiveEvent
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.bean.http_request.RequestPage
import com.velvavan.ysc.bean.http_request.pageSize
import com.velvavan.ysc.bean.http_result.ResultList
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils

/**
 * @Description 我的权益vm
 */
class RniListVm : BaseViewModel() {

    var items = MutableLiveData<MutableList<MyCollectionItemBean>>()
    var page = 1

    /**
     * If pageSize were 10, 0 items give EMPTY, 1 to 9 give LOAD_MORE_END and 10 give SUCCESS; a
     * null items list matches neither size test and also gives SUCCESS.
     */
    fun getData(){
        launchList {
            page = 1
            val list = httpMyRights(page)
            items.value = list.items
            if (list.items?.size == 0){
                recyclerViewState.value = SingleLiveEvent.LoadState.EMPTY
            }else if (list.items?.size in 1 until pageSize) {
                recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
            }else{
                recyclerViewState.value = SingleLiveEvent.LoadState.SUCCESS
            }
        }
    }

    fun getMoreList(){
        launch {
            // The page advances only when it arrived, so a failed request is asked for again.
            val listAll = items.value
            val listMore = httpMyRights(page + 1)
            page += 1
            if (listMore != null && listAll != null){
                // Appends in place to the list already held by items, so reassigning items.value
                // below is what notifies observers.
                listMore.items?.let { listAll.addAll(it) }
            }
            items.value = listAll
            // A page shorter than pageSize, or a null item list, ends load-more.
            if ((listMore?.items?.size ?: 0) < pageSize) {
                recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
            }
        }
    }

    /**
     * 我的权益
     * */
    suspend fun httpMyRights(page: Int): ResultList<MyCollectionItemBean> {
        return ExpandUtils.withIO {
            val pages = RequestPage(page, pageSize)
            HttpMethods.getInstance().apiService.myRights(pages).data()
        }
    }

}
