/*
 * Serializable entry for one owned collection item, with its product, its history, its identifiers
 * and its blockchain data.
 */
package com.velvavan.ysc.bean

import com.velvavan.ysc.utils.mmkv.MMKVConstant
import java.io.Serializable

class MyCollectionItemBean: Serializable {
    var id:Long = 0L
    var product_info:CollectionItem? = null
    var history:List<HistoryCollectionInfo>? = null
    var nft_id:Long = 0L
    var identifier:String? = ""
    var create_time:String? = ""
    var blockchain_address:String = ""
    var last_receive_time:String? = ""
    /**
     * The getter ignores the stored field and reads the current user from MMKVConstant on each
     * access. A value assigned here is never returned.
     */
    var myInfo:UserInfo? = null
        get() {
            return MMKVConstant.getInstance().userInfo
        }
}
