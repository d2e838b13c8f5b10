/*
 * Loads one order through suspend HTTP helpers run inside ExpandUtils.withIO, then publishes the
 * results to LiveData fields that views observe. Cancel and finish each call the server and, on a
 * non-null result, re-run getOrderDetail so the screen refreshes from the server. getOrderDetail
 * builds a status-dependent list of label/value rows, and for status 0 it fetches coupons before
 * publishing, so orderDetail and orderItemList are set last. Payment publishes its response
 * separately through payInfoDetail.
 */
package com.velvavan.ysc.view.order

import androidx.lifecycle.MutableLiveData
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.CouponBean
import com.velvavan.ysc.bean.OrderDetailBean
import com.velvavan.ysc.bean.OrderDetailInfoItem
import com.velvavan.ysc.bean.http_request.RequestGetCouPon
import com.velvavan.ysc.bean.http_request.RequestOrderDetail
import com.velvavan.ysc.bean.http_request.RequestPayOrder
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils
import kotlinx.coroutines.delay

class OrderDetailVm : BaseViewModel() {

    /**
     * Set only after the row list is built and, for status 0, after coupons are stored on the
     * bean.
     */
    var orderDetail = MutableLiveData<OrderDetailBean>()
    /**
     * Filled only by orderPay and unrelated to orderDetail.
     */
    var payInfoDetail = MutableLiveData<OrderDetailBean>()
    var orderItemList = MutableLiveData<List<OrderDetailInfoItem>>()
    /**
     * Written both by getCouPonList and by getOrderDetail when the status is 0.
     */
    var couponBean = MutableLiveData<List<CouponBean>>()


    /**
     * The detail reload runs only when the cancel call returns a non-null result. Otherwise
     * nothing is republished.
     */
    fun cancelOrder(orderId: Long) {
        launch {
            httpCancelOrder(orderId)?.run {
                getOrderDetail(orderId)
            }
        }
    }

    fun finishOrder(orderId: Long) {
        launch {
            httpFinishDetail(orderId)?.run {
                getOrderDetail(orderId)
            }
        }
    }

    /**
     * The id goes into RequestGetCouPon. getOrderDetail passes the order's order_id here.
     */
    fun getCouPonList(id: Long) {
        launch {
            couponBean.value = httpGetCouPonList(id)
        }
    }

    suspend fun httpCancelOrder(orderId: Long) = ExpandUtils.withIO {
        val requestOrderDetail = RequestOrderDetail(orderId)
        HttpMethods.getInstance().apiService.cancelOrder(requestOrderDetail).data()
    }

    suspend fun httpFinishDetail(orderId: Long) = ExpandUtils.withIO {
        val requestOrderDetail = RequestOrderDetail(orderId)
        HttpMethods.getInstance().apiService.finishOrder(requestOrderDetail).data()
    }

    suspend fun httpGetCouPonList(id: Long) = ExpandUtils.withIO {
        val requestGetCouPon = RequestGetCouPon(id)
        HttpMethods.getInstance().apiService.getCouponList(requestGetCouPon)
            .data()
    }

    suspend fun httpOrderDetail(orderId: Long): OrderDetailBean? = ExpandUtils.withIO {
        val requestOrderDetail = RequestOrderDetail(orderId)
        HttpMethods.getInstance().apiService.getOrderDetail(requestOrderDetail)
            .data()
    }

    /**
     * Callers may omit couponId, and it is then sent as 0 in RequestPayOrder.
     */
    suspend fun httpOrderPay(orderId: Long, payType: Int, couponId: Long = 0): OrderDetailBean? =
        ExpandUtils.withIO {
            val requestPayOrder = RequestPayOrder(orderId, payType, couponId)
            HttpMethods.getInstance().apiService.orderPay(requestPayOrder)
                .data()
        }

    fun orderPay(orderId: Long, payType: Int, couponId: Long = 0) {
        launch {
            payInfoDetail.value = httpOrderPay(orderId, payType, couponId)
        }
    }

    fun getOrderDetail(orderId: Long) {
        launch {
            // This is a var so the delayed second fetch can replace it. If that second fetch
            // returns null, nothing below runs and no LiveData changes.
            var orderDetailBean = httpOrderDetail(orderId)
            orderDetailBean?.run {
                // status 11: wait briefly and fetch the order once more
                if (status == 11) {
                    delay(2000L)
                    orderDetailBean = httpOrderDetail(orderId)
                }
            }
            orderDetailBean?.run {
                val listInfo = mutableListOf<OrderDetailInfoItem>()
                // Status 0 gets three rows. Statuses 1 and 2 get six rows, including the amount
                // and the pay deadline. Every other status, including 11 after the retry, gets
                // three rows with the amount.
                when (status) {
                    0 -> {
                        listInfo.add(OrderDetailInfoItem("订单编号", order_no))
                        listInfo.add(OrderDetailInfoItem("创建时间", create_time))
                        listInfo.add(OrderDetailInfoItem("交易数量", quantity.toString()))
                    }
                    1, 2 -> {
                        // The amount is divided by 100 and shown with two decimals. For example,
                        // 1234 becomes "12.34" before the suffix.
                        listInfo.add(OrderDetailInfoItem("订单金额", String.format("%.2f", amount / 100.0) + "元"))
                        listInfo.add(OrderDetailInfoItem("交易数量", quantity.toString()))
                        listInfo.add(OrderDetailInfoItem("创建时间", create_time))
                        listInfo.add(OrderDetailInfoItem("付款时间", pay_deadline_time))
                        listInfo.add(OrderDetailInfoItem("订单编号", order_no))
                        listInfo.add(OrderDetailInfoItem("支付方式", "微信"))
                    }
                    else -> {
                        listInfo.add(OrderDetailInfoItem("订单金额", String.format("%.2f", amount / 100.0) + "元"))
                        listInfo.add(OrderDetailInfoItem("交易数量", quantity.toString()))
                        listInfo.add(OrderDetailInfoItem("创建时间", create_time))
                    }
                }
                // Coupons are fetched before publishing, so observers of orderDetail find
                // couponBeanList already filled.
                if (status == 0) {
                    val list = httpGetCouPonList(order_id)
                    couponBeanList = list
                    couponBean.value = list
                }

                // Both fields are set one after the other in the same coroutine, with the detail
                // first.
                orderDetail.value = this
                orderItemList.value = listInfo
                this
            }
        }
    }

}
