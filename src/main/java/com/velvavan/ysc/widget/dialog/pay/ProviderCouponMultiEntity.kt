/*
 * Base type for the coupon rows held by PayDialog and its adapter.
 */
package com.velvavan.ysc.widget.dialog.pay

open class ProviderCouponMultiEntity {}
