/*
 * Carries six non-null mutable strings; equality and copy() cover all six.
 */
package com.velvavan.ysc.bean.http_result

data class WxPayOrderInfo(
        var app_id: String,
        var partner_id: String,
        var prepay_id: String,
        var noncestr: String,
        var timestamp: String,
        var sign: String)
