/*
 * Adapter that draws each coupon row with one of two registered providers, picked by the row's
 * runtime type.
 */
package com.velvavan.ysc.widget.dialog.pay

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.velvavan.ysc.bean.CouponBean

class ProviderPayCouponMultiEntity : BaseProviderMultiAdapter<ProviderCouponMultiEntity>() {

    companion object {
        const val NORMAL = 1 //普通优惠券
        const val NO_SELECT = 2 //不使用优惠券
    }

    init {
        addItemProvider(NormalCouPonProvider())
        addItemProvider(NoSelectCouponProvider())
    }

    /**
     * CouponBean maps to NORMAL and UnSelectCoupon to NO_SELECT. Any other row gets 0, which
     * neither constant uses.
     */
    override fun getItemType(data: List<ProviderCouponMultiEntity>, position: Int): Int {
        val itm = data[position]
        return when {
            itm is CouponBean -> {
                NORMAL
            }
            itm is UnSelectCoupon -> {
                NO_SELECT
            }
            else -> 0
        }
    }
}
