/*
 * Carries an NFT id, target address and SMS code, all nullable; sms_code defaults to an empty
 * string.
 */
package com.velvavan.ysc.bean.http_request

import java.io.Serializable

data class RequestTransferNft(
        var nft_id: Long?,
        var target_address: String?,
        var sms_code: String? = ""
) : Serializable {
}
