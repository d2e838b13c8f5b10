/*
 * Adds a coupon's fields to ProviderCouponMultiEntity. Amounts are Long values in hundredths,
 * which the string getters divide by 100 and format to two decimals. originalPrice is rebuilt as
 * final_price divided by discount/100, with a null discount taken as 1. deductibleAmount subtracts
 * final_price from originalPrice.
 */
package com.velvavan.ysc.bean

import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.widget.dialog.pay.ProviderCouponMultiEntity

class CouponBean : ProviderCouponMultiEntity() {

    var id: Long? = 0//优惠券ID
    var order_id: Long? = 0//	订单ID（空代表该优惠券暂未锁定）
    var name: String? = ""//	优惠券全名
    var small_image: String? = ""//：优惠券图片
    var final_price: Long = 0//优惠后最终价格
    var description: String? = ""
    /**
     * 最终选择默认余额抵用金
     */
    var isSelect: Boolean = false

    var discount: Long? = 0//	优惠百分比
    var create_time: String? = ""//	创建时间
    var product_id: Long? = 0//	可适用商品ID（0表明适合全部商品）

    /**
     * 拓展 商品原始价格 默认选择优惠券情况下计算
     * 不确定是否会默认使用该价格 因为要看当前商品可用优惠券的具体情况
     */
    var originalPrice: Long = 0
        get() = (final_price / ((discount ?: 1) / 100.0)).toLong()

    /**
     * 优惠后最终价格 单位元
     */
    var finalPriceStr: String = ""
        get() = String.format("%.2f", final_price / 100.0)

    /**
     * 按照指定价格使用
     */
    fun defaultUsePrice(price: Long): String {
        // The result is price minus final_price, in yuan: price 1500 and final_price 800 give
        // "7.00".
        return String.format("%.2f", (price - final_price) / 100.0)
    }

    /**
     * 抵扣金额
     */
    var deductibleAmount: String = ""
        get() {
            LogUtils.d("originalPrice=$originalPrice+final_price=$final_price}")
            // With final_price 800 and discount 80, originalPrice is 1000 and this returns "2.00".
            return String.format("%.2f", (originalPrice - final_price) / 100.0)
        }


}
