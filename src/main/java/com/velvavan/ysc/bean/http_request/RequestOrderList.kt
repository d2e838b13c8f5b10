/*
 * Data class holding page and page_size plus an integer status.
 */
package com.velvavan.ysc.bean.http_request

data class RequestOrderList(
    var page: Int,
    var page_size: Int,
    var status: Int
)
