/*
 * Data class wrapping a single generic id Long.
 */
package com.velvavan.ysc.bean.http_request

data class RequestId(
    var id:Long
)
