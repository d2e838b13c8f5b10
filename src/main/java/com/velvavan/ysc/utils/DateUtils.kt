/*
 * Formats durations and sale times into display strings. getCollectionTime turns a second count
 * into clock-style text with each field zero-padded to two digits. isInOneDay parses a sale
 * timestamp, compares it with the current system time, and shows either a countdown built by
 * getCollectionTime or the month-day and time slice of its input. getCountDownDate builds its
 * hours:minutes:seconds text on its own, without padding.
 */
package com.velvavan.ysc.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    fun getCollectionTime(second: Long) : String?{
        var collectionTime: String? = null
        when {
            second < 10 -> {
                collectionTime = "00:0$second"
            }
            second < 60 -> {
                collectionTime = "00:$second"
            }
            // Under an hour only minutes and seconds are shown: 75 gives minute 1 and second1 15,
            // hence "01:15".
            second < 3600 -> {
                val minute = second/60
                val second1 = second - 60 * minute
                collectionTime = if (minute < 10) {
                    if (second1 < 10) {
                        "0$minute:0$second1"
                    } else {
                        "0$minute:$second1"
                    }
                } else {
                    if (second1 < 10) {
                        "$minute:0$second1"
                    } else {
                        "$minute:$second1"
                    }
                }
            }
            else -> {
                // An hour or more adds an hour field that is padded but not capped, so 3725 yields
                // "01:02:05" and 360000 yields "100:00:00".
                val hour = second/3600
                val minute = (second - 3600*hour)/60
                val second1 = second - 3600*hour - 60*minute
                collectionTime = if(hour < 10){
                    if(minute < 10){
                        if(second1 < 10){
                            "0$hour:0$minute:0$second1"
                        }else{
                            "0$hour:0$minute:$second1"
                        }
                    }else{
                        if(second1 < 10){
                            "0$hour:$minute:0$second1"
                        }else{
                            "0$hour:$minute:$second1"
                        }
                    }
                }else{
                    if(minute < 10){
                        if(second1 < 10){
                            "$hour:0$minute:0$second1"
                        }else{
                            "$hour:0$minute:$second1"
                        }
                    }else{
                        if(second1 < 10){
                            "$hour:$minute:0$second1"
                        }else{
                            "$hour:$minute:$second1"
                        }
                    }
                }

            }
        }
        return collectionTime
    }

    /**
     * No field is zero-padded: 3725 gives "即将开售 1:2:5".
     */
    fun getCountDownDate(date: Long):String{
        val hours = date / 3600
        var remainder = date % 3600
        val minute = remainder / 60
        val second = remainder % 60
        return "即将开售 $hours:$minute:$second"
    }

    fun isInOneDay(time: String?):String{
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = df.parse(time)
        val timeStamp = date.time //解析出的时间戳
        val date1 = Date()
        val now = date1.time  //系统当前时间戳
        // Whole seconds until sale, truncated toward zero; a sale time already passed counts as 0.
        val leftTime : Long = maxOf((timeStamp-now)/1000, 0)   //还有多少时间开售

        // The difference in hours is computed as a float, and anything at most 24 hours ahead,
        // including times already passed, shows the countdown. For 90 minutes ahead, 5,400,000 ms
        // / 3.6E6 = 1.5, and leftTime 5400 formats as "01:30:00". Further out, substring(5, 16)
        // keeps the MM-dd HH:mm portion of the input.
        return if ((timeStamp - now) / 3.6E6f <= 24) {
            "即将开售 ${getCollectionTime(leftTime) ?: ""}"
        } else {
            "即将开售 ${time?.substring(5, 16)}"
        }

    }
}
