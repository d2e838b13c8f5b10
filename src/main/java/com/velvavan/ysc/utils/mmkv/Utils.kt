/*
 * Decides whether the device shows a software navigation bar, starting from the framework resource
 * config_showNavigationBar and letting the qemu.hw.mainkeys system property override it.
 */
package com.velvavan.ysc.utils.mmkv

import android.content.Context

object Utils {
    fun checkDeviceHasNavigationBar(context:Context):Boolean{
        //通过判断资源判断是否有导航栏
        var hasNavigationBar = false
        val rs = context.resources
        val id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
        if(id>0){
            hasNavigationBar = rs.getBoolean(id)
        }
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val method = systemPropertiesClass.getMethod("get",String::class.java)
            val navBarOverride = method.invoke(systemPropertiesClass,"qemu.hw.mainkeys") as String
            // "1" forces false and "0" forces true; any other value, or any reflection failure,
            // keeps the resource result.
            when(navBarOverride){
                "1" ->return false
                "0" ->return true
            }
        }catch (e:Exception){ }
        return hasNavigationBar
    }
}
