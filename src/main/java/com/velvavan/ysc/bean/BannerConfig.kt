/*
 * Holds the strings for the about, privacy policy, user agreement, app download and invite_index
 * entries, each defaulting to empty.
 */
package com.velvavan.ysc.bean

class BannerConfig {
    /**
     * 关于我们
     */
    var about_us: String? = ""
    /**
     * 隐私政策
     */
    var private_policy: String? = ""
    /**
     * 用户协议
     */
    var user_policy: String? = ""
    /**
     * 下载地址
     */
    var app_download: String? = ""
    var invite_index:String?=""
}
