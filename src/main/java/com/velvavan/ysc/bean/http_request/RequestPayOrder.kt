/*
 * Data class with the same pay_type and nullable coupon_id as RequestCreateOrder, keyed by
 * order_id.
 */
package com.velvavan.ysc.bean.http_request

data class RequestPayOrder(
    var order_id:Long,
    var pay_type:Int,
    var coupon_id: Long?
)
