/*
 * A Serializable record of one transfer, with its type, time, address and info text.
 */
package com.velvavan.ysc.bean

import java.io.Serializable

class HistoryCollectionInfo : Serializable {
    var transfer_type: Int = 0//后端要用的数据但不展示

    var transfer_time: String? = ""
    var address: String? = ""
    var info: String? = ""
}
