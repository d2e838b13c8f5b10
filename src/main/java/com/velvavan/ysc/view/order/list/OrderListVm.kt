package com.velvavan.ysc.view.order.list

import androidx.lifecycle.MutableLiveData

import com.fendato.hx.base.vm.SingleLiveEvent
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.OrderDetailBean
import com.velvavan.ysc.bean.http_request.RequestOrderList
import com.velvavan.ysc.bean.http_request.pageSize
import com.velvavan.ysc.bean.http_result.ResultList
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils

class OrderListVm : BaseViewModel() {
    var items = MutableLiveData<List<OrderDetailBean>>()
    var page = 1
    var mStatus = -1
    /**
     * Stores status so getMoreList requests later pages with the same filter; each call restarts
     * at page 1 and replaces the whole list.
     */
    fun getData(status: Int) {
        mStatus = status
        launchList {
            page = 1
            val list = httpOrderList(page, status)
            items.value = list.items
            val size = list.items?.size
            // A null item list gives a null size, which is neither 0 nor in the range, so it ends
            // in SUCCESS.
            if (size == 0) {
                recyclerViewState.value = SingleLiveEvent.LoadState.EMPTY
            } else if (size in 1 until pageSize) {
                // fewer items than a full page: nothing more to load
                recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
            } else {
                recyclerViewState.value = SingleLiveEvent.LoadState.SUCCESS
            }

        }
    }

    fun getMoreList() {
        launch {
            // The page advances only when it arrived, so a failed request is asked for again.
            val listAll = items.value
            val listMore = httpOrderList(page + 1, mStatus)
            page++
            // The new page is appended to the list already shown, then reassigned so observers are
            // notified. A null item list adds nothing and ends load-more.
            if (listMore != null && listAll != null) {
                listMore.items?.let { (listAll as MutableList<OrderDetailBean>).addAll(it) }
            }
            items.value = listAll
            val size = listMore?.items?.size ?: 0
            if (size < pageSize) {
                recyclerViewState.value = SingleLiveEvent.LoadState.LOAD_MORE_END
            }
        }
    }

    suspend fun httpOrderList(page: Int, status: Int): ResultList<OrderDetailBean> {
        return ExpandUtils.withIO {
            HttpMethods.getInstance().getApiService()
                .getOrderList(RequestOrderList(page, pageSize, status)).data()
        }
    }
}
