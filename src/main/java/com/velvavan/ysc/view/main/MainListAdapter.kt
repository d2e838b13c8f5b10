/*
 * Binds CollectionItem rows for a list that can load more pages. Each row shows an image, a status
 * tag with a small icon, the name, a limit count, the company avatar and name, a formatted price
 * and a calendar marker. The full convert builds the shared icon list on first use and then binds
 * every view. The payload convert only rebinds the calendar marker and the tag's text and color,
 * so the tag icon stays as the last full bind set it. Both paths read the calendar marker's
 * visibility from the MMKV-backed list of locally cleared ids.
 */
package com.velvavan.ysc.view.main

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.CollectionItem
import com.velvavan.ysc.bean.CollectionStatus
import com.velvavan.ysc.utils.DateUtils
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.hjq.shape.view.ShapeTextView

class MainListAdapter(layoutResId: Int) : BaseQuickAdapter<CollectionItem, BaseViewHolder>(layoutResId), LoadMoreModule {
    /**
     * Shared by all rows. initDrawables fills it once, in the order not-listed, on-sale, sold-out,
     * and convert reads it by status index.
     */
    var drawables = mutableListOf<Drawable>()

    /**
     * Needs the adapter's context, so it runs from convert rather than at construction. Each icon
     * gets 10dp square bounds because setCompoundDrawables draws a drawable using the bounds it
     * already has.
     */
    fun initDrawables() {
        // The !! throws if the resource cannot be loaded, and convert's catch then ends binding
        // for that row.
        val onSaleDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_snapping)!!
        onSaleDrawable.setBounds(
            0,
            0,
            ViewUtils.dip2px(context, 10f),
            ViewUtils.dip2px(context, 10f)
        ) // 设置Drawable的边界

        val notListedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_item_collection_coming)!!
        notListedDrawable.setBounds(
            0,
            0,
            ViewUtils.dip2px(context, 10f),
            ViewUtils.dip2px(context, 10f)
        ) // 设置Drawable的边界
        val soldOutDrawable = ContextCompat.getDrawable(context, R.drawable.ic_item_collection_sold_out)!!
        soldOutDrawable.setBounds(
            0,
            0,
            ViewUtils.dip2px(context, 10f),
            ViewUtils.dip2px(context, 10f)
        ) // 设置Drawable的边界
        // A second call would append three more icons. convert only calls this while the list is
        // empty, so the order here is what the status index sees.
        drawables.add(notListedDrawable)
        drawables.add(onSaleDrawable)
        drawables.add(soldOutDrawable)
    }

    override fun convert(holder: BaseViewHolder, item: CollectionItem) {
        // Any exception is printed and swallowed, so the views after the failing step keep what
        // this recycled holder last showed.
        try {
            if (drawables.size == 0) {
                initDrawables()
            }
            val tvCalendar = holder.getView<View>(R.id.tvCalendar)
            val image = holder.getView<ImageView>(R.id.image)
            val topLeftTag = holder.getView<ShapeTextView>(R.id.topLeftTag)
            val tvName = holder.getView<TextView>(R.id.tvName)
            val tvLimited = holder.getView<TextView>(R.id.tvLimited)
            val tvLimitedCount = holder.getView<TextView>(R.id.tvLimitedCount)
            val ivHead = holder.getView<ImageView>(R.id.ivHead)
            val tvCompanyName = holder.getView<TextView>(R.id.tvCompanyName)
            val tvPrice = holder.getView<TextView>(R.id.tvPrice)
            val unit = holder.getView<TextView>(R.id.unit)
            val price_prefix = holder.getView<TextView>(R.id.price_prefix)
            //是否清空提示日历
            val clearCalendar = MMKVConstant.getInstance().collectionLocalCalendar
            // Hidden with no reminders, or when this id is in the locally cleared calendar list.
            var hide = (item.remind_list == null || item.remind_list!!.isEmpty()
                    || clearCalendar.find {
                        it == item.id
                    } != null)
            tvCalendar.visibility = if (hide) View.GONE else View.VISIBLE

            // The image is only loaded when big_image is not null.
            item.big_image?.let {
                Glide.with(context).load(it).into(image)
            }
            // The list index is item.status, so the add order below must follow the status values;
            // a status outside 0..2 gets the on-sale icon, as the else branch below gives its text.
            topLeftTag.setCompoundDrawables(drawables.getOrElse(item.status) { drawables[CollectionStatus.ON_SALE] }, null, null, null)
            //准备发行
            when (item.status) {
                CollectionStatus.NOT_LISTED -> {
                    //准备发行则显示多久后发行
                    topLeftTag.text = DateUtils.isInOneDay(item.start_time)
                    topLeftTag.setTextColor(Color.parseColor("#FFCF95"))
                }

                CollectionStatus.ON_SALE -> {
                    topLeftTag.text = "抢购中"
                    topLeftTag.setTextColor(Color.parseColor("#FFCF95"))

                }

                // Sold out uses a gray text color, while the other statuses share the same warm
                // color.
                CollectionStatus.SOLD_OUT -> {
                    topLeftTag.text = "已售罄"
                    topLeftTag.setTextColor(Color.parseColor("#999A99"))
                }

                else -> {
                    topLeftTag.text = "抢购中"
                    topLeftTag.setTextColor(Color.parseColor("#FFCF95"))
                }
            }
            tvName.text = item.name
            // Example: a total_limit of 500 is shown as 500份.
            tvLimitedCount.text = item.total_limit.toString() + "份"

            //企业信息
            item.company_info?.let { company ->
                //加载企业头像
                company.logo.let { logo ->
                    if (!logo.isNullOrEmpty()) Glide.with(context).load(company.logo)
                        .into(ivHead)
                    else {
                        // A null or empty logo falls back to the launcher icon. When company_info
                        // is null, the avatar and company name are left unchanged.
                        Glide.with(context).load(R.mipmap.ic_launcher).into(ivHead)
                    }
                }

                //加载企业名称
                tvCompanyName.text = company.name

            }
            //加载价格
            val format = ("%.2f").format(item.price?.div(100.0))
            // price is divided by 100.0 and shown with two decimals, so 1990 becomes 19.90 and 5
            // becomes 0.05.
            tvPrice.text = format
            //加载价格后缀
            unit.text = item.price_postfix
            //价格前缀
            price_prefix.text = item.price_prefix + "￥"
            ViewUtils.setMoneyFont(tvPrice)
            //如果是最后一个用65dp 底部布局
            if (holder.layoutPosition == itemCount - 1) {
                // Both branches set the bottom margin because holders are recycled. A view that
                // was last keeps 65dp unless it is reset to 21dp when bound at another position.
                // With 10 items, only position 9 gets 65dp.
                val itemView = holder.itemView
                val layoutParams =
                    itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.setMargins(
                    0,
                    0,
                    0,
                    ViewUtils.dip2px(context, 65f)
                ) // 设置底边距为 65dp转成px
                // Setting layoutParams again makes the view request a new layout, so the changed
                // margin takes effect.
                itemView.layoutParams = layoutParams
            } else {
                val itemView = holder.itemView
                val layoutParams =
                    itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.setMargins(
                    0,
                    0,
                    0,
                    ViewUtils.dip2px(context, 21f)
                ) // 设置底边距为 21dp转成px
                itemView.layoutParams = layoutParams
            }
        } catch ( e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Partial rebind for notify calls that carry a payload. It refreshes only the calendar marker
     * and the tag's text and color. It leaves the image, price, margins and tag icon untouched,
     * and it has no try/catch like the full bind.
     */
    override fun convert(holder: BaseViewHolder, item: CollectionItem, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val tvCalendar = holder.getView<View>(R.id.tvCalendar)
        val topLeftTag = holder.getView<ShapeTextView>(R.id.topLeftTag)
        //是否清空提示日历
        val clearCalendar = MMKVConstant.getInstance().collectionLocalCalendar
        // show is the inverse of the full bind's hide test, so both paths agree on when the marker
        // is visible.
        var show = !(item.remind_list == null || item.remind_list!!.isEmpty()
                || clearCalendar.find {
            it == item.id
        } != null)
        tvCalendar.visibility = if (show) View.VISIBLE else View.GONE
        //准备发行
        when (item.status) {
            // The status texts and colors here repeat those in the full bind. A change to one when
            // block must be mirrored in the other, or a payload rebind will show a different tag
            // than a full bind.
            CollectionStatus.NOT_LISTED -> {
                //准备发行则显示多久后发行
                topLeftTag.text = DateUtils.isInOneDay(item.start_time)
                topLeftTag.setTextColor(Color.parseColor("#FFCF95"))
            }

            CollectionStatus.ON_SALE -> {
                topLeftTag.text = "抢购中"
                topLeftTag.setTextColor(Color.parseColor("#FFCF95"))

            }

            CollectionStatus.SOLD_OUT -> {
                topLeftTag.text = "已售罄"
                topLeftTag.setTextColor(Color.parseColor("#999A99"))
            }

            else -> {
                topLeftTag.text = "抢购中"
                topLeftTag.setTextColor(Color.parseColor("#FFCF95"))
            }
        }


    }
}
