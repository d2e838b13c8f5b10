/*
 * Holds the text fields shown for one order list row.
 */
package com.velvavan.ysc.view.order.list.bean

data class OrderListItemBean(
    var url: String,
    var name: String,
    var company: String,
    var money: String,
    var payStatus: String
)
