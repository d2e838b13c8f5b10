/*
 * Holds global switches and settings. isOpenPicCode is true only when enable_verify_code is 1, so
 * any other value keeps the graphic verify code off.
 */
package com.velvavan.ysc.bean

class GlobalConfig {
    var share_act_config: ShareActConfig? = null
    /**
     * 是否开启图形验证码  0关闭 1打开
     */
    var enable_verify_code: Int = 0//默认是关闭，关闭就更新为默认
    var isOpenPicCode: Boolean = false
        get() = enable_verify_code == 1
    var share_act_bg_img: String? = ""
    var maintain_config: MaintainConfig? = null
    /**
     * 是否开启首页弹窗广告 默认是0 1:显示
     */
    var enable_index_pop_up:Int=0

}
