/*
 * Holds an order id, an Alipay string and a WxPayOrderInfo object, all non-null.
 */
package com.velvavan.ysc.bean.http_result

data class ResultOrder(
        var id: Long,
        var alipay_str: String,
        var wx_prepay_info: WxPayOrderInfo//支付信息
) {
}
