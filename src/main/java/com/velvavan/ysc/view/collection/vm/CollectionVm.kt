/*
 * ViewModel for a collection item's detail screen. It loads the item, coupons, chain data and
 * address lookups, then drives order creation, the transfer check and Alipay payment. Each public
 * method starts a coroutine with launch and calls a suspend http helper, which sends an apiService
 * request inside withIO. The result is then posted into a MutableLiveData field that the screen
 * observes. createOrder uses the item stored in data, so getMainList must have filled it first.
 */
package com.velvavan.ysc.view.collection.vm

import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.velvavan.ysc.App
import com.velvavan.ysc.base.vm.BaseViewModel
import com.velvavan.ysc.bean.CollectionItem
import com.velvavan.ysc.bean.CollectionStatus
import com.velvavan.ysc.bean.CouponBean
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.bean.OrderDetailBean
import com.velvavan.ysc.bean.PayResult
import com.velvavan.ysc.bean.QueryAddressBean
import com.velvavan.ysc.bean.http_request.RequestCreateOrder
import com.velvavan.ysc.bean.http_request.RequestCreatePreOrder
import com.velvavan.ysc.bean.http_request.RequestGetCouPon
import com.velvavan.ysc.bean.http_request.RequestId
import com.velvavan.ysc.bean.http_request.RequestNftId
import com.velvavan.ysc.bean.http_request.RequestQueryAddress
import com.velvavan.ysc.bean.http_request.RequestTransferNft
import com.velvavan.ysc.bean.http_request.RequestUnpaidOrder
import com.velvavan.ysc.bean.http_result.ResultOrder
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.http.HttpMethods
import com.velvavan.ysc.utils.ExpandUtils.withIO
import com.velvavan.ysc.utils.mmkv.MMKVConstant

class CollectionVm: BaseViewModel() {
    // 藏品详情
    var data = MutableLiveData<CollectionItem>()
    /**
     * Set only by createOrder, either to an existing unpaid order or to a newly created pre-order.
     */
    var orderData = MutableLiveData<OrderDetailBean>()
    /**
     * Only changed here by countDownFinish, which sets it to ON_SALE.
     */
    var btnStatus = MutableLiveData<Int>()
    // 转增状态
    var giveAwayStatus = MutableLiveData<Int>()
    // 优惠卷列表
    var couponBean = MutableLiveData<List<CouponBean>>()
    /**
     * Keeps its previous value when a lookup returns null, because queryByAddress only posts
     * non-null results.
     */
    var addressQuery = MutableLiveData<QueryAddressBean>()

    //区块链返回的数据
    var cerDetailInfo = MutableLiveData<MyCollectionItemBean?>()

    /**
     * Posts the detail even when the request gives null. When logged in, qrCode is replaced by the
     * code cached in MMKV before posting.
     */
    fun getMainList(id: Long) {
        launch {
            val body = httpGetDetail(id)
            if (App.isLoggedIn()) {
                body?.qrCode = MMKVConstant.getInstance().downQrCode
            }

            data.value = body
        }
    }

    fun queryByAddress(address: String) {
        launch {
            val body = httpQueryByAddress(address)
            if (body != null) {
                addressQuery.value = body
            }
            body
        }
    }

    fun countDownFinish() {
        btnStatus.value = CollectionStatus.ON_SALE
    }

    fun createOrder() {
        launch {
            val bean = data.value ?: return@launch null
            // Asks for an unpaid order for the loaded item's id, so this returns early and does
            // nothing until getMainList has posted data.
            val unpaidBean = httpGetUnpaidOrder(bean.id)
            // -2001 时创建预订单，否则使用返回的订单
            if (unpaidBean?.code == -2001) {
                orderData.value = httpCreatePreOrder(bean.id)
            } else {
                // Any code other than -2001, success included, uses the order carried in the
                // unpaid-order response.
                orderData.value = unpaidBean.data()
            }
            bean
        }
    }

    fun getChain(id: Long?) {
        launch {
            // A null id posts null without sending a request.
            cerDetailInfo.value = id?.let { httpGetChain(it) }
        }
    }

    /**
     * Returns before any coroutine when id is null, so nothing is posted.
     */
    fun giveNftCheck(id: Long?,address:String,phone:String) {
        if (id == null) {
            return
        }
        launch {
            val bean = httpGiveNftCheck(id, address)?: return@launch null
            // The check passes only when code is 0 and the data value converts to 1. Any other
            // response shows the server message as a toast instead.
            if (bean.code == 0 && bean.data().toInt() == 1 ) {
                val smCode = httpSendMineSms()
                // giveAwayStatus is set only after the SMS request returns non-null, so a failed
                // SMS send leaves the status unchanged.
                if (smCode != null) {
                    giveAwayStatus.value = bean.data()
                }
            }else {
                ToastUtil.showShortToast(App.appContext, bean.msg)
            }
            bean
        }
    }

    fun getCouPonList(id: Long) {
        launch {
            val list = httpGetCouPonList(id)
            // Posts null as well when the request fails, which clears any earlier list.
            couponBean.value = list
        }
    }

    /**
     * The outcome is only logged; no LiveData is updated, so observers learn nothing from the
     * payment result.
     */
    fun paying(alipay: PayTask, orderInfo: String) {
        launch {
            /**
             * 需要在子线程中调用
             */
            val result: Map<String, String> = alipay.payV2(orderInfo, true)
            val payResult = PayResult(result)
            var resultInfo = payResult.result// 同步返回需要验证的信息
            val resultStatus = payResult.resultStatus
          when (resultStatus) {
                "9000"-> {
                    LogUtils.d("支付成功")
                }
                else-> {
                    LogUtils.d("支付失败")
                }
            }

        }
    }

    suspend fun httpGetCouPonList(id: Long): List<CouponBean>? {
        return withIO {
            // Returns the response's data, or null if the helper yields none.
            HttpMethods.getInstance().apiService.getCouponList(
                RequestGetCouPon(id)
            )
                .data()
        }
    }

    suspend fun httpCreatePreOrder(id: Long) = withIO {
        // Sends the item id with a fixed second value of 1, the same value httpCreateOrder sends.
        HttpMethods.getInstance().apiService.createPreOrder(
            RequestCreatePreOrder(
                id,
                1,
            )
        ).data()
    }

    suspend fun httpCreateOrder(
        id: Long,
        type: Int,
        couponId: Long?
    ): ResultOrder? {
        return withIO {
            // couponId may be null and is passed through unchanged with the order type.
            HttpMethods.getInstance().apiService.createOrder(
                RequestCreateOrder(
                    id,
                    1,
                    type,
                    couponId
                )
            ).data()
        }
    }

    suspend fun httpGetChain(id: Long) = withIO {
        HttpMethods.getInstance().apiService.getChain(
            RequestNftId(
                id
            )
        ).data()
    }

    suspend fun httpQueryByAddress(address: String) = withIO {
        HttpMethods.getInstance().apiService.queryByAddress(
            RequestQueryAddress(address)
        ).data()
    }

    suspend fun httpGetInviteQrCode() = withIO {
        HttpMethods.getInstance().apiService.getInviteQrCode().data()
    }

    suspend fun httpGetDetail(id: Long) = withIO {
        HttpMethods.getInstance().apiService.getDetail(RequestId(id)).data()
    }

    //是否可以转增
    suspend fun httpGiveNftCheck(id: Long, address: String) = withIO {
        // Returns the whole response rather than its data, so giveNftCheck can read code and msg.
        HttpMethods.getInstance().apiService.checkTransferNft(
            RequestTransferNft(id, address)
        )
    }

    //转增获取短信
    suspend fun httpSendMineSms() = withIO {
        // The result is only checked for null by giveNftCheck.
        HttpMethods.getInstance().apiService.sendMineSmsCode().data()
    }

    suspend fun httpGetUnpaidOrder(id: Long) = withIO {
        // Returns the raw response so createOrder can compare its code against -2001 before
        // choosing an order.
        HttpMethods.getInstance().apiService.getUnpaidOrder(
            RequestUnpaidOrder(
                id
            )
        )
    }


}
