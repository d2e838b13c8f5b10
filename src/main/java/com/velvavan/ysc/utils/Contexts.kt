/*
 * Extension helpers that resolve a Context to its Activity, test whether that Activity is alive,
 * and reset the screen orientation of translucent or floating activities. fixOrientation relies on
 * isTranslucentOrFloating, which first checks isActivityAlive. Both reflective helpers catch every
 * Exception and log it through LogUtils; fixOrientation then leaves the orientation unchanged and
 * isTranslucentOrFloating returns false.
 */
package com.velvavan.ysc.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils

//获取 Context 所对应的 activity，获取不到时返回 null
inline fun Context.convertActivity(): Activity? {
    return ActivityUtils.getActivityByContext(this)
}

//在 Android 8.0 上，透明或浮动主题的 activity 将屏幕方向重置为未指定
fun Activity.fixOrientation() {
    // The check matches API 26 exactly, so other versions skip it; the private mActivityInfo field
    // is reached by reflection and its orientation is overwritten in place.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && this.isTranslucentOrFloating()) {
        try {
            val aClass = Activity::class.java
            val field = aClass.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
        } catch (e: Exception) {
            LogUtils.e("fixOrientation", e)
        }
    }
}

//通过反射判断 activity 是否为透明或浮动主题
@SuppressLint("PrivateApi")
fun Activity.isTranslucentOrFloating(): Boolean {
    if (!isActivityAlive()) {
        return false
    }

    try {
        // Loads the internal Window styleable array by reflection; if the field holds anything but
        // an IntArray, the block is skipped and false is returned.
        val styleableClass = Class.forName("com.android.internal.R\$styleable")
        val windowStyleable = styleableClass.getField("Window").get(null)

        if (windowStyleable is IntArray) {
            val typedArray = this.obtainStyledAttributes(windowStyleable)
            val aClass = ActivityInfo::class.java
            val method = aClass.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            method.isAccessible = true
            val result = method.invoke(null, typedArray)
            typedArray.recycle()
            val isTranslucentOrFloating = if (result is Boolean) {
                result
            } else {
                false
            }
            method.isAccessible = false
            return isTranslucentOrFloating
        }
    } catch (e: Exception) {
        LogUtils.e("isTranslucentOrFloating", e)
    }
    return false
}

inline fun Activity.isActivityAlive(): Boolean {
    return ActivityUtils.isActivityAlive(this)
}

/**
 * Yields false when no Activity can be resolved from this Context.
 */
inline fun Context.isActivityAlive(): Boolean {
    return convertActivity()?.isActivityAlive() ?: false
}
