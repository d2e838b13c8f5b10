/*
 * Wraps one non-null Long product id in a mutable data class.
 */
package com.velvavan.ysc.bean.http_request

data class RequestUnpaidOrder(
        var product_id:Long
)
