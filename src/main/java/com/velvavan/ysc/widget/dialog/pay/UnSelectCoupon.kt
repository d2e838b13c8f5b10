/*
 * Row type for paying without a coupon, with its own selection flag.
 */
package com.velvavan.ysc.widget.dialog.pay

class UnSelectCoupon : ProviderCouponMultiEntity() {

    var isSelect: Boolean = false
}
