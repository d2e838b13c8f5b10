/*
 * Binds each collection row from the item's product_info: Glide loads big_image into the image
 * view, and the name and the issuer's company name go into the two text views. A null product_info
 * or company_info passes null to each of these calls rather than throwing.
 */
package com.velvavan.ysc.view.mine

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.MyCollectionItemBean

/**
 * 我的藏品：图片、名称、发行方
 */
class MyCollectionAdapter(layoutResId: Int) :
    BaseQuickAdapter<MyCollectionItemBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MyCollectionItemBean) {
        val info = item.product_info
        // Every field is set on every bind, because rows are reused.
        Glide.with(context).load(info?.big_image).into(holder.getView<ImageView>(R.id.image))
        holder.setText(R.id.tvName, info?.name)
        holder.setText(R.id.tvCompanyName, info?.company_info?.name)
    }
}
