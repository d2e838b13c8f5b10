/*
 * Data class holding only product_id and quantity, without the pay_type or coupon_id fields.
 */
package com.velvavan.ysc.bean.http_request

data class RequestCreatePreOrder(
    var product_id:Long,
    var quantity:Int
)
