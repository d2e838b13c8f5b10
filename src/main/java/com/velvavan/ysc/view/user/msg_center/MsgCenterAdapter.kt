/*
 * Binds each MsgCenterBean to an item_msg_center row with its title, message and time. Read rows
 * get grey text on a #222222 background and a hidden unread marker. Unread rows get white text on
 * #282828 with the marker shown. Implementing LoadMoreModule gives the adapter the loadMoreModule
 * the activity drives. Every row gets 15 dp margins on three sides, and only the last data row
 * gets a 155 dp bottom margin.
 */
package com.velvavan.ysc.view.user.msg_center

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvavan.ysc.R
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.view.user.bean.MsgCenterBean
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeView

class MsgCenterAdapter (layoutResId:Int):BaseQuickAdapter<MsgCenterBean,BaseViewHolder>(layoutResId),LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: MsgCenterBean) {
        val rootMsgView = holder.getView<ShapeConstraintLayout>(R.id.rootMsgView)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val unReadView = holder.getView<ShapeView>(R.id.unReadView)
        tvTitle.text=item.title
        tvContent.text=item.message
        tvTime.text=item.create_time
        // Only is_read == 1 counts as read; 0 and any other value take the unread branch. Each
        // branch sets every property it touches, because a recycled holder keeps the previous
        // row's look.
        if (item.is_read==1){
            unReadView.visibility=View.INVISIBLE
            tvTitle.setTextColor(Color.parseColor("#898989"))
            tvContent.setTextColor(Color.parseColor("#898989"))
            rootMsgView.shapeDrawableBuilder.setSolidColor(Color.parseColor("#222222"))
            rootMsgView.shapeDrawableBuilder.intoBackground()
        }else{
            unReadView.visibility=View.VISIBLE
            tvTitle.setTextColor(Color.WHITE)
            tvContent.setTextColor(Color.WHITE)
            rootMsgView.shapeDrawableBuilder.setSolidColor(Color.parseColor("#282828"))
            rootMsgView.shapeDrawableBuilder.intoBackground()
        }
        LogUtils.d("holder.layoutPosition=" + holder.layoutPosition+"itemCount-1"+itemCount)
        val itemView = holder.itemView
        var layoutParams = itemView.layoutParams
        // params is the same object as layoutParams, so setMargins changes it in place.
        val params = layoutParams as RecyclerView.LayoutParams
        // The last data item gets a 155 dp bottom margin and the others get 0. Both branches are
        // needed for the same recycling reason. The layout position counts the header views too.
        if(holder.layoutPosition-headerLayoutCount==(data.size-1)){
            // Example: with one header and five messages, the last message has layoutPosition 5,
            // and 5 - 1 equals data.size - 1 = 4, so it gets the 155 dp bottom.
            params.setMargins(ViewUtils.dip2px(context!!, 15f),ViewUtils.dip2px(context!!,15f),ViewUtils.dip2px(context!!,15f),ViewUtils.dip2px(context!!,155f))
        }else{
            params.setMargins(ViewUtils.dip2px(context!!, 15f),ViewUtils.dip2px(context!!,15f),ViewUtils.dip2px(context!!,15f),0)
        }
        // Assigning the params back makes the view request a new layout, so the changed margins
        // take effect.
        itemView.layoutParams=layoutParams
    }
}
