/*
 * Holds a phone number and captcha string together; both are non-null and mutable.
 */
package com.velvavan.ysc.bean.http_request

data class RequestSmsCode(
        var phone: String,//电话号码
        var captcha: String
) {
}
