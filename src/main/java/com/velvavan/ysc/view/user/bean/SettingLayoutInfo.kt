/*
 * A data class pairing a title string with an integer res.
 */
package com.velvavan.ysc.view.user.bean

data class SettingLayoutInfo(
    var title:String,
    var res:Int
)
