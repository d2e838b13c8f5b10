/*
 * Bundles a display text, text colour and clickable flag into one mutable value.
 */
package com.velvavan.ysc.view.user.vm

data class SmsCodeShow(var text: String, var textColor: Int, var isClick: Boolean)
