/*
 * Holds a title and value pair; as a data class, equality compares both fields.
 */
package com.velvavan.ysc.bean

data class OrderDetailInfoItem(var title:String, var value:String) {

}
