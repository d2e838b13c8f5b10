/*
 * Maintenance switch read from is_under_maintain, with a message in info.
 */
package com.velvavan.ysc.bean

class MaintainConfig {

   var is_under_maintain = 0

    var info:String = ""

    /**
     * The getter recomputes the value on every read, so only is_under_maintain equal to 1 gives
     * true. Assigning to isMaintain changes nothing that is read back.
     */
    var isMaintain:Boolean = false
        get() = is_under_maintain == 1
}
