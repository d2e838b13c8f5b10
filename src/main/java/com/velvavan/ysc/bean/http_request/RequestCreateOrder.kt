/*
 * Data class with product, quantity and pay type; coupon_id is nullable, so an order may carry no
 * coupon.
 */
package com.velvavan.ysc.bean.http_request

data class RequestCreateOrder(
    var product_id:Long,
    var quantity:Int,
    var pay_type:Int,
    var coupon_id: Long?
)
