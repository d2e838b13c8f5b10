/*
 * Binds each rights item to a row with an image, a title and a remark, and sets the row's card
 * margins. LoadMoreModule gives the adapter the load-more footer that the list activity drives.
 */
package com.velvavan.ysc.view.order.rni

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.utils.ViewUtils

class RniAdapter(layoutResId: Int) :
    BaseQuickAdapter<MyCollectionItemBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: MyCollectionItemBean) {
        try {
            val image = holder.getView<ImageView>(R.id.image)
            val title = holder.getView<TextView>(R.id.title)
            val content = holder.getView<TextView>(R.id.tvContent)
            // Clearing first stops a recycled row from keeping the previous item's picture when
            // this item has no product_info or no big_image.
            Glide.with(context).clear(image)
            item.product_info?.let {
                it.big_image?.let { url ->
                    Glide.with(context).load(url).into(image)
                }
            }
            // Both texts become null, so they show empty, when product_info is missing.
            title.text = item.product_info?.name
            content.text = item.product_info?.super_remark
            // The last item gets a larger bottom margin
            if (holder.layoutPosition == itemCount - 1) {
                val itemView = holder.itemView
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.setMargins(
                    ViewUtils.dip2px(context, 15f),
                    ViewUtils.dip2px(context, 15f),
                    ViewUtils.dip2px(context, 15f),
                    ViewUtils.dip2px(context, 65f)
                )
                itemView.layoutParams = params
            } else {
                val itemView = holder.itemView
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.setMargins(
                    ViewUtils.dip2px(context, 15f),
                    ViewUtils.dip2px(context, 15f),
                    ViewUtils.dip2px(context, 15f),
                    ViewUtils.dip2px(context, 21f)
                )
                itemView.layoutParams = params
            }
        } catch (e: Exception){
            e.printStackTrace()
        }

    }
}
