/*
 * Pairs a phone string with an address string as one value object.
 */
package com.velvavan.ysc.bean

data class QueryAddressBean(
    var phone: String,
    var address: String
)
