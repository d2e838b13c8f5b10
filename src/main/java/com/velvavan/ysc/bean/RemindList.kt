package com.velvavan.ysc.bean

import java.io.Serializable
import java.text.SimpleDateFormat

class RemindList : Serializable {

    var product_id: Long = 0

    // Always derived from remind_time; the stored value is never read back
    var useTime: Long = 0
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(remind_time).time

    var remind_text = ""
    /**
     * Must match yyyy-MM-dd HH:mm:ss in the default time zone, or reading useTime throws
     * ParseException.
     */
    var remind_time = ""
}
