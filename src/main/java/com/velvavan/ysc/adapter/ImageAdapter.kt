/*
 * Shows each BannerBean as a banner page: a full-size, center-cropped ImageView whose picture
 * Glide loads from the bean's image field. replaceData swaps the list contents in place and
 * redraws every page.
 */
package com.velvavan.ysc.adapter

import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.velvavan.ysc.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter(mDatas: List<BannerBean>) : BannerAdapter<BannerBean, ImageHolder>(mDatas) {
    //更新数据
    fun replaceData(data: List<BannerBean>) {
        // Clears before adding, so the old items are dropped and not appended to.
        mDatas.clear()
        mDatas.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    /**
     * If the holder, its view or its context is null, nothing is loaded; a null bean passes a null
     * model to Glide.
     */
    override fun onBindView(holder: ImageHolder?, data: BannerBean?, position: Int, size: Int) {
        //图片加载 Glide加载
        holder?.let {
            it.imageView?.run {
                context?.let { it1 ->
                    Glide.with(it1).load(data?.image).into(this)
                }
            }
        }
    }

}
