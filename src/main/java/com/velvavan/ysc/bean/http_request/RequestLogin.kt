/*
 * Data class pairing a phone string with an sms_code string.
 */
package com.velvavan.ysc.bean.http_request

data class RequestLogin(
    var phone:String,
    var sms_code:String
)
