/*
 * Binds one order record to a list row. Each bind first clears the image and text fields, then
 * fills them from the record's product and nested company info and formats the amount. It then
 * picks the status label, its colour, the pay button's visibility and an optional icon from the
 * status value. The icon drawable is built on the first bind and shared by every later row.
 */
package com.velvavan.ysc.view.order.list

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.OrderDetailBean
import com.velvavan.ysc.utils.ViewUtils

class OrderItemAdapter(layoutResId: Int) :
    BaseQuickAdapter<OrderDetailBean, BaseViewHolder>(layoutResId), LoadMoreModule {

    /**
     * Null until the first convert call; after that every status-0 row is given this same
     * instance.
     */
    var drawable: Drawable? = null

    fun initDrawables(){

        // Force-unwrapped, so a missing resource throws here rather than leaving the icon null.
        drawable=ContextCompat.getDrawable(context, R.drawable.ic_order_no_pay)!!

        // setCompoundDrawables draws nothing without bounds, so a 10dp square is set once here.
        drawable?.setBounds(0, 0, ViewUtils.dip2px(context, 10f), ViewUtils.dip2px(context, 10f));
    }

    /**
     * Runs for every bind, including recycled row views, so each status branch sets text, colour,
     * button visibility and icon all together.
     */
    override fun convert(holder: BaseViewHolder, item: OrderDetailBean) {
        if (drawable==null){
            initDrawables()
        }
        val ivAvatarBackground = holder.getView<ImageView>(R.id.ivAvatarBackground)
        val tvCollectionName = holder.getView<TextView>(R.id.tvCollectionName)
        val tvCompanyName = holder.getView<TextView>(R.id.tvCompanyName)
        val tvCollectMoney = holder.getView<TextView>(R.id.tvCollectMoney)
        val tvOrderStatus = holder.getView<TextView>(R.id.tvOrderStatus)
        val btnPay= holder.getView<View>(R.id.btnPay)
        // Cleared first, so a row whose product_info or company_info is null does not keep what a
        // previously bound row set.
        Glide.with(context).clear(ivAvatarBackground)
        tvCollectionName.text = ""
        tvCompanyName.text = ""
        item.product_info?.let {
            Glide.with(context).load(it.big_image)
                .transform(
                    CenterCrop(),
                    RoundedCorners
                        (ViewUtils.dip2px(context, 15f))
                )
                .into(ivAvatarBackground)
            tvCollectionName.text=it.name
            it.company_info?.let { co->
                tvCompanyName.text=co.name
            }
        }
        // amount is in cents. For example, 12345 / 100.0 gives 123.45, shown as "¥ 123.45".
        // String.format uses the default locale, so the decimal separator follows it.
        val format = String.format("%.2f", item.amount / 100.0)
        tvCollectMoney.text="¥ $format"
        ViewUtils.setMoneyFont(tvCollectMoney)

        // Any status other than 0, 1 or 2, such as -1 or 5, falls into the else branch. Only
        // status 0 shows the pay button; the others use INVISIBLE, so the row keeps its layout
        // space.
        when(item.status){
            0 -> {//待支付
                tvOrderStatus.text="待支付"
                btnPay.visibility=View.VISIBLE
                tvOrderStatus.setTextColor(Color.parseColor("#F5C560"))
                tvOrderStatus.setCompoundDrawables(drawable, null,null,null)
            }
            1->{//已付款
                tvOrderStatus.text="已付款"
                btnPay.visibility=View.INVISIBLE
                tvOrderStatus.setTextColor(Color.parseColor("#F5C560"))
                // Clearing the icon here and in the later branches stops a recycled row from
                // keeping the icon a status-0 row set.
                tvOrderStatus.setCompoundDrawables(null, null,null,null)
            }
            2-> {//交易成功
                tvOrderStatus.text="交易成功"
                btnPay.visibility=View.INVISIBLE
                tvOrderStatus.setTextColor(Color.parseColor("#8BCF7E"))
                tvOrderStatus.setCompoundDrawables(null, null,null,null)
            }
            else -> {
                tvOrderStatus.text="已取消"
                btnPay.visibility=View.INVISIBLE
                tvOrderStatus.setTextColor(Color.parseColor("#80FFFFFF"))
                tvOrderStatus.setCompoundDrawables(null, null,null,null)
            }
        }
    }
}
