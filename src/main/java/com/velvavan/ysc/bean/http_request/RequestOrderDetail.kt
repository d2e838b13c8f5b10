/*
 * Data class wrapping one order_id Long, the same shape as RequestGetCouPon.
 */
package com.velvavan.ysc.bean.http_request

data class RequestOrderDetail(
    var order_id:Long
)
