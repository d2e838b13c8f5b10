/*
 * Data class wrapping a single order_id Long.
 */
package com.velvavan.ysc.bean.http_request

data class RequestGetCouPon(
    var order_id:Long
)
