/*
 * Wraps one non-null token string, with data-class equality and copy.
 */
package com.velvavan.ysc.bean.http_result

data class ResultToken(
        var token: String
) {
}
