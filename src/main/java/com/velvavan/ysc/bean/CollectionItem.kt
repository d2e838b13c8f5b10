/*
 * Carries one Serializable collection item. Its status is computed on each read: a stored
 * NOT_LISTED becomes ON_SALE once isTimeOut finds start_time has passed, so reading status can
 * parse the date. isBlindBox and shareBean are also derived on each read.
 */
package com.velvavan.ysc.bean

import com.velvavan.ysc.widget.dialog.ShareBean
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class CollectionItem : Serializable {
    var identifier: String? = ""
    var total_limit: Long = 0

    var name: String? = ""
    var company_info: CompanyInfo? = null
    var big_image: String? = ""
    var price: Long? = 0
    var slogan: String? = ""
    var creator_info: CompanyInfo? = null
    var description: String? = ""
    var open_sale_date: String? = ""
    var nft_type: Int = 0
    var isBlindBox: Boolean = false
        get() = nft_type == 1

    /**
     * 暂定通过时间判断状态
     */
    var status = 0
        get() = if (field == CollectionStatus.NOT_LISTED && isTimeOut) CollectionStatus.ON_SALE else field
    var id: Long = 0//跳转对应id
    var start_time: String? = ""
    var end_time: String? = ""
    var qrCode: String? = ""//分享
    var super_remark: String = ""
    var price_prefix = ""
    var price_postfix = ""
    var remind_list: List<RemindList>? = ArrayList()
    /**
     * Parses start_time with the pattern yyyy-MM-dd HH:mm:ss, and a value that does not match
     * makes the parse throw.
     */
    val isTimeOut: Boolean
        get() {
            //未开售
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start_time)
            // Compares both times in hours, so a start one hour ago gives -1.0 and counts as
            // started.
            return (time.time / 3600000.toFloat()) - (Date().time / 3600000.toFloat()) < 0.0f
        }
    var img_list: List<ImageItem>? = null

    /**
     * Each read builds a new ShareBean from name, big_image and qrCode.
     */
    var shareBean: ShareBean? = null
        get() = ShareBean(name, big_image, qrCode)
}
