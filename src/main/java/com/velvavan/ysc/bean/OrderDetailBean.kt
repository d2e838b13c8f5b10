/*
 * Order details for display. Getters derive the id, whether a coupon was used, the yuan strings
 * and the status labels. The status labels come from the OrderStatus lists.
 */
package com.velvavan.ysc.bean

import com.velvavan.ysc.bean.http_result.WxPayOrderInfo

class OrderDetailBean {

    /**
     * Falls back to order_id while id is 0; for example, id 0 with order_id 42 reads as 42.
     */
    var id: Long = 0L
        get() {
            return if (field == 0L) {
                order_id
            } else {
                field
            }
        }

    var couponBeanList: List<CouponBean>? = null

    /**
     * True whenever the two prices differ; for example, an original_amount of 5000 and an amount
     * of 4500 give true.
     */
    var isUseCoupon: Boolean = false
        get() = original_amount != amount

    var order_no: String = "" //订单号

    var product_id: Long = 0 //商品ID

    var product_info: CollectionItem? = null //商品信息

    var quantity = 0 //购买数量

    var status = 0

    var wx_prepay_info: WxPayOrderInfo? = null //微信订单信息

    var amount: Long = 0   // 支付价格 优惠后的价格

    /**
     * Divides by 100 and keeps two decimals; for example, an amount of 1999 becomes "19.99".
     */
    var amountStr:String = ""
        get() = String.format("%.2f", amount / 100.0)


    var original_amount: Long = 0  // 商品价格 优惠前价格


    /**
     * The difference of the two prices, in the same format; for example, 5000 minus 4500 gives
     * "5.00".
     */
    var discountStr:String = ""
        get() = String.format("%.2f", (original_amount - amount) / 100.0)


    var order_id: Long = 0

    var create_time: String = ""  //订单创建时间
    var pay_deadline_time = ""   //支付截止时间

    /**
     * Status 11 shares index 1 with status 1, and other values index the list directly. So only 0
     * to 3 and 11 fall inside the four entries.
     */
    var statusStr = ""//订单状态
        get() {
            return if (status == 11) {
                OrderStatus.statusArray[1]
            } else {
                OrderStatus.statusArray[status]
            }
        }
    var statusDescStr: String = ""
        get() {
            return OrderStatus.statusDescArray[if (status == 11) 1 else status]
        }

    var alipay_str: String? = ""
}
