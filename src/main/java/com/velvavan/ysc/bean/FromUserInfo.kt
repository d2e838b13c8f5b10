/*
 * Holds a sender's blockchain address and id; id starts at -1 until it is set.
 */
package com.velvavan.ysc.bean

class FromUserInfo {
    var blockchain_address: String? = ""
    var id: Long = -1
}
