/*
 * Data class wrapping a single nft_id Long.
 */
package com.velvavan.ysc.bean.http_request

data class RequestNftId(
    var nft_id:Long
)
