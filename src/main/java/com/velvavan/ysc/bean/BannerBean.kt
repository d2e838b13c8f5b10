/*
 * Holds one home banner; isH5 is true only when jump_type contains "html".
 */
package com.velvavan.ysc.bean

class BannerBean {
    var jump_type: String? = ""
    var isH5: Boolean = false
        get() = jump_type?.contains("html") == true
    var image: String? = ""
    var jump_action: String? = ""
}
