/*
 * Item provider for the no-coupon row in a multi-type coupon list. Entities reporting view type
 * NO_SELECT are bound here with item_no_select_coupon. Both the full bind and the payload bind
 * only set the tick icon from UnSelectCoupon.isSelect. When a selection change notifies this row
 * with a payload, the same icon logic runs without rebinding anything else.
 */
package com.velvavan.ysc.widget.dialog.pay

import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvavan.ysc.R

/**
 * Row for the no-coupon option. View type NO_SELECT must stay distinct from NormalCouPonProvider's
 * NORMAL.
 */
class NoSelectCouponProvider:BaseItemProvider<ProviderCouponMultiEntity>() {
    override val itemViewType: Int get() {
        // The constant comes from ProviderPayCouponMultiEntity, while the item type is
        // ProviderCouponMultiEntity. The two must stay in agreement for the adapter to route rows
        // here.
        return ProviderPayCouponMultiEntity.NO_SELECT
    }

    override val layoutId: Int get() {
        return R.layout.item_no_select_coupon
    }

    override fun convert(holder: BaseViewHolder, item: ProviderCouponMultiEntity) {
        // Throws ClassCastException if any entity other than UnSelectCoupon reports view type
        // NO_SELECT.
        item as UnSelectCoupon
        holder.apply {
            val ivSelect = getView<ImageView>(R.id.ivSelect)
            // Chooses the selected drawable when isSelect is true and the unselected one
            // otherwise.
            ivSelect.setImageResource(
                if (item.isSelect) {
                    R.drawable.ic_dialog_select_pay
                } else {
                    R.drawable.ic_dialog_un_select_pay
                }
            )
        }
    }

    /**
     * Called by notifyItemChanged with a payload, for example
     * NormalCouPonProvider.refreshSelectStatus passing true. super runs before the tick redraw.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: ProviderCouponMultiEntity,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // Same cast rule as the full bind: a non-UnSelectCoupon item here throws.
        item as UnSelectCoupon
        holder.apply {
            ///用于更新列表的不同布局的数据
            // UI需要根据多布局来作区分处理
            val ivSelect = getView<ImageView>(R.id.ivSelect)
            ivSelect.setImageResource(
                if (item.isSelect) {
                    R.drawable.ic_dialog_select_pay
                } else {
                    R.drawable.ic_dialog_un_select_pay
                }
            )
        }

    }
}
