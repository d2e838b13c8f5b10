/*
 * Holds one non-null nickname string that can be reassigned after construction.
 */
package com.velvavan.ysc.bean.http_request

data class RequestUserInfo(
        var nickname: String
) {
}
