/*
 * Sends each debug message through Log.d under one tag.
 */
package com.velvavan.ysc.common

import android.util.Log

object LogUtils {
    private const val TAG = "ysc"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
