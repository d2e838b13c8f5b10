/*
 * Mutable data holder pairing a nullable nft_id with name, address and phone strings.
 */
package com.velvavan.ysc.widget.dialog

data class GiveAwayDialogBean(
    var nft_id: Long?,
    var name: String,
    var address: String,
    var phone: String
)
