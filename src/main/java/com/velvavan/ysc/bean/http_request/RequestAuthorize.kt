/*
 * Mutable data class pairing a name string with an id_number string.
 */
package com.velvavan.ysc.bean.http_request

data class RequestAuthorize(
    var name:String,
    var id_number:String
)
