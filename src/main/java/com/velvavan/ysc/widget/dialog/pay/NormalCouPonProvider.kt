/*
 * Item provider for ordinary coupon rows in a multi-type list. It binds CouponBean items with
 * item_coupon. The full bind sets name, description, a Glide-loaded small_image and a tick from
 * isSelect, while the payload bind touches only the tick. refreshSelectStatus notifies every
 * adapter position with a payload. Every row, including the one drawn by NoSelectCouponProvider,
 * then repaints its tick after callers change isSelect flags.
 */
package com.velvavan.ysc.widget.dialog.pay

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.CouponBean

class NormalCouPonProvider : BaseItemProvider<ProviderCouponMultiEntity>() {
    /**
     * View type NORMAL; NoSelectCouponProvider uses NO_SELECT.
     */
    override val itemViewType: Int get() {
        return ProviderPayCouponMultiEntity.NORMAL
    }

    override val layoutId: Int get() {
        return R.layout.item_coupon
    }

    /**
     * Iterates 0 until size, so a list of 3 items notifies positions 0, 1 and 2, and an empty list
     * notifies none. The !! throws if the provider has no adapter or the adapter has no data.
     */
    fun refreshSelectStatus() {
        for (index in 0 until getAdapter()?.data?.size!!) {
            // Passing true as payload routes each row to its payload convert, so text and images
            // are not rebound.
            getAdapter()?.notifyItemChanged(index, true)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ProviderCouponMultiEntity) {
        holder.apply {
            // Entities reporting type NORMAL must be CouponBean, or the cast throws.
            item as CouponBean
            val ivSelect = getView<ImageView>(R.id.ivSelect)
            val ivGoods =
                getView<ImageView>(R.id.ivGoods)
            val tvTitle =
                getView<TextView>(R.id.tvTitle)
            val tvDesc =
                getView<TextView>(R.id.tvDesc)
            tvTitle.text =item.name
            tvDesc.text =item.description
            ivSelect.setImageResource(
                if (item.isSelect) {
                    R.drawable.ic_dialog_select_pay
                } else {
                    R.drawable.ic_dialog_un_select_pay
                }
            )
            // Glide ties the load to the context and fills ivGoods asynchronously.
            Glide.with(context).load(item.small_image).into(ivGoods)
        }

    }

    override fun convert(holder: BaseViewHolder, item: ProviderCouponMultiEntity, payloads: List<Any>) {
        // super runs first, then the entity is cast. It must be a CouponBean, exactly as in the
        // full bind.
        super.convert(holder, item, payloads)
        holder.apply {
            item as CouponBean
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
