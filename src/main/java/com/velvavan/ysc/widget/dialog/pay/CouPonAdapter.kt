package com.velvavan.ysc.widget.dialog.pay

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.CouponBean

/**
 * Binds CouponBean rows in a single-type list. A full bind sets the name, the description, the
 * small_image fetched by Glide and a tick icon chosen by isSelect. The payload bind redraws only
 * the tick. A notifyItemChanged call that carries a payload therefore flips the selection without
 * reloading text or image. LoadMoreModule adds load-more support to the list.
 */
class CouPonAdapter(layoutResId: Int) :
    BaseQuickAdapter<CouponBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        holder.apply {
            val ivSelect = getView<ImageView>(R.id.ivSelect)
            val ivGoods =
                getView<ImageView>(R.id.ivGoods)
            val tvTitle =
                getView<TextView>(R.id.tvTitle)
            val tvDesc =
                getView<TextView>(R.id.tvDesc)
            tvTitle.text =item.name
            tvDesc.text =item.description
            // isSelect true picks ic_dialog_select_pay and false picks ic_dialog_un_select_pay.
            // The same pair is used everywhere in this package.
            ivSelect.setImageResource(
                if (item.isSelect) {
                    R.drawable.ic_dialog_select_pay
                } else {
                    R.drawable.ic_dialog_un_select_pay
                }
            )
            // The image loads asynchronously, so the row may appear before its picture does.
            Glide.with(context).load(item.small_image).into(ivGoods)
        }

    }

    /**
     * This overload runs for partial updates with a non-empty payload. super runs first, then only
     * the tick is refreshed.
     */
    override fun convert(holder: BaseViewHolder, item: CouponBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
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
