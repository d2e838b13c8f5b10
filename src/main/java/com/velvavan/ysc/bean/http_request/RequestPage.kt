/*
 * Data class holding page and page_size; the pageSize constant in RequestBean.kt is 10.
 */
package com.velvavan.ysc.bean.http_request

data class RequestPage(
    var page: Int,
    var page_size: Int
)
