/*
 * Plain class, not a data class, holding one mutable phone string, so equality is by identity.
 */
package com.velvavan.ysc.bean.http_request

class RequestCaptchaCode(
    var phone:String
)
