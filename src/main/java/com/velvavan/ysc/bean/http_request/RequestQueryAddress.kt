/*
 * Data class wrapping a single user_text string.
 */
package com.velvavan.ysc.bean.http_request

data class RequestQueryAddress(
    var user_text: String
)
