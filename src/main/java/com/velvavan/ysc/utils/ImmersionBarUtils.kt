/*
 * Applies window bar styling through the ImmersionBar builder, with an Activity and a Fragment
 * overload of each style: full screen, a white bar with dark icons, and a coloured bar whose font
 * tint the caller chooses. Each method builds a fresh chain from ImmersionBar.with and ends with
 * init(), so nothing takes effect until init runs and this object keeps no state. Fragment
 * variants read the navigation bar colour from the host activity and fall back to white when the
 * fragment has no activity.
 */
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
        // Keeps the window's current navigation bar colour instead of replacing it, and lets the
        // library choose dark or light navigation icons.
        ImmersionBar.with(activity)
            .fullScreen(true)
            .navigationBarColorInt(
                activity.window.navigationBarColor
            )
            .autoNavigationBarDarkModeEnable(true)
            .keyboardEnable(true)
            .init()
    }

    fun fullScreen(fragment: Fragment) {
        ImmersionBar.with(fragment)
            .fullScreen(true)
            .navigationBarColorInt(
                fragment.activity?.window?.navigationBarColor ?: Color.WHITE
            )
            .autoNavigationBarDarkModeEnable(true)
            .keyboardEnable(true)
            .init()
    }

    fun normalImmersionBar(activity: Activity) {
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.3f)
            .navigationBarEnable(true)
            .navigationBarColorInt(Color.WHITE)
            .navigationBarDarkIcon(true, 0.3f)
            .init()
    }

    fun normalImmersionBar(fragment: Fragment) {
        // Delegates with fits = true, so it matches the Activity overload.
        normalImmersionBar(fragment, true)
    }

    fun normalImmersionBar(fragment: Fragment, fits: Boolean) {
        ImmersionBar.with(fragment)
            .transparentStatusBar()
            .fitsSystemWindows(fits)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.3f)
            .navigationBarEnable(true)
            .navigationBarColorInt(Color.WHITE)
            .navigationBarDarkIcon(true, 0.3f)
            .init()
    }

    /**
     * Dark font passes 0.3f as the library's alpha argument and light font passes 1.0f; a null
     * colour falls back to the same default, so passing null is the same as leaving the argument
     * out.
     */
    fun translucentBar(activity: Activity, statusBarDarkFont: Boolean, @ColorRes statusbarColor: Int? = R.color.color_2b6289, fits: Boolean = true) {
        ImmersionBar.with(activity)
            .fitsSystemWindows(fits)
            .statusBarDarkFont(statusBarDarkFont, if (statusBarDarkFont) 0.3f else 1.0f)
            .statusBarColor(statusbarColor ?: R.color.color_2b6289)
            .navigationBarColorInt(activity.window.navigationBarColor)
            .autoNavigationBarDarkModeEnable(true)
            .keyboardEnable(true)
            .init()
    }

    /**
     * The default colour here is colorPrimary rather than the Activity overload's color_2b6289, so
     * the two overloads differ when the colour is left out.
     */
    fun translucentBar(fragment: Fragment, statusBarDarkFont: Boolean, @ColorRes statusbarColor: Int? = R.color.colorPrimary, fits: Boolean = true) {
        ImmersionBar.with(fragment)
            .fitsSystemWindows(fits)
            .statusBarDarkFont(statusBarDarkFont, if (statusBarDarkFont) 0.3f else 1.0f)
            .statusBarColor(statusbarColor ?: R.color.colorPrimary)
            .navigationBarColorInt(fragment.activity?.window?.navigationBarColor ?: Color.WHITE)
            .autoNavigationBarDarkModeEnable(true)
            .keyboardEnable(true)
            .init()
    }
}
