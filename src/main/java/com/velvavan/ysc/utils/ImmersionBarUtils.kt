package com.velvavan.ysc.utils

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.velvavan.ysc.R
import com.gyf.immersionbar.ImmersionBar

object ImmersionBarUtils {
    //默认状态栏字体颜色为黑色
    private fun isStatusBarDarkFontByColor(@ColorRes statusbarColor: Int? = R.color.colorPrimary): Boolean {
        return if (null == statusbarColor) {
            true
        } else when (statusbarColor) {
            android.R.color.black -> false
            else -> true
        }
    }

    /*
     * 全屏
     */
    fun fullScreen(activity: Activity) {
        // Navigation bar colour is read from the activity's own window, so the current value is
        // passed back in unchanged.
        ImmersionBar.with(activity)
            .b0(true)
            .w1(
                activity.window.navigationBarColor
            )
            .m(true)
            .m1(true)
            .W0()
    }

    fun fullScreen(fragment: Fragment) {
        ImmersionBar.with(fragment)
            .b0(true)
            .w1(
                fragment.activity?.window?.navigationBarColor ?: Color.WHITE
            )
            .m(true)
            .m1(true)
            .W0()
    }

    fun normalImmersionBar(activity: Activity) {
        ImmersionBar.with(activity)
            .h3()
            .O(true)
            .C2(android.R.color.white)
            .Q2(true, 0.3f)
            .E1(true)
            .w1(Color.WHITE)
            .D1(true, 0.3f)
            .W0()
    }

    /**
     * Defaults fits to true.
     */
    fun normalImmersionBar(activity: Fragment) {
        normalImmersionBar(activity, true)
    }

    fun normalImmersionBar(activity: Fragment, fits: Boolean) {
        ImmersionBar.with(activity)
            .h3()
            .O(fits)
            .C2(android.R.color.white)
            .Q2(true, 0.3f)
            .E1(true)
            .w1(Color.WHITE)
            .D1(true, 0.3f)
            .W0()
    }

    /**
     * statusbarColor defaults to R.color.color_2b6289, and an explicit null falls back to the same
     * colour. The fragment overload defaults to colorPrimary instead. The float passed with
     * statusBarDarkFont is 0.3 when it is true and 1.0 otherwise.
     */
    fun translucentBar(activity: Activity, statusBarDarkFont: Boolean, @ColorRes statusbarColor: Int? = R.color.color_2b6289, fits: Boolean = true) {
        ImmersionBar.with(activity)
            .O(fits)
            .Q2(statusBarDarkFont, if (statusBarDarkFont) 0.3f else 1.0f)
            .C2(statusbarColor ?: R.color.color_2b6289)
            .w1(activity.window.navigationBarColor)
            .m(true)
            .m1(true)
            .W0()
    }

    fun translucentBar(fragment: Fragment, statusBarDarkFont: Boolean, @ColorRes statusbarColor: Int? = R.color.colorPrimary, fits: Boolean = true) {
        ImmersionBar.with(fragment)
            .O(fits)
            .Q2(statusBarDarkFont, if (statusBarDarkFont) 0.3f else 1.0f)
            .C2(statusbarColor ?: R.color.colorPrimary)
            .w1(fragment.activity?.window?.navigationBarColor ?: Color.WHITE)
            .m(true)
            .m1(true)
            .W0()
    }
}
