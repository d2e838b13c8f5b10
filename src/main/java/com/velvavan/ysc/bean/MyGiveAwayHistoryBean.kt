/*
 * Holds one giveaway history record: the sender and receiver info, the transferred product, its
 * identifier and its chain address.
 */
package com.velvavan.ysc.bean

class MyGiveAwayHistoryBean {

    var status = 0

    var from_user_info: FromUserInfo? = null
    var identifier:String? = ""
    var product_info: CollectionItem? = null

    var to_user_info: FromUserInfo? = null
    var create_time:String? = ""
    var blockchain_address:String? = ""
    var type = 0
}
