/*
 * Holds a user's profile fields as a data class; id defaults to 0, and every other field must be
 * passed.
 */
package com.velvavan.ysc.bean

data class UserInfo(
    var id: Long = 0,
    var avatar: String,
    var nickname: String,
    var identifier: String,
    var phone: String,
    var is_authorized: Int,
    var blockchain_address: String,
    var is_auditing_avatar: String,
    var is_auditing_nickname: String
)
