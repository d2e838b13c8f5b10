/*
 * Order status codes from 0 to 3, with matching label and description lists.
 */
package com.velvavan.ysc.bean

object OrderStatus {
    const val ORDER_PENDING = 0 // 待付款
    const val ORDER_PAY_SUCCESS = 1 // 支付成功
    const val ORDER_SUCCESS = 2 // 交易成功
    const val ORDER_CANCEL = 3 // 订单已取消

    /**
     * OrderDetailBean uses the status code as the position in both lists.
     */
    val statusArray = arrayListOf("待付款", "发放中", "交易成功", "已取消")
    val statusDescArray: ArrayList<String> = arrayListOf("支付剩余时间 15:00",
        "数字藏品正在发放中，请耐心等待","","")
}
