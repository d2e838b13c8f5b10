/*
 * Binds one give-away history record to a row. It shows the product image and name, the record's
 * time and address, the other party's address and a status label. The label combines direction
 * with progress and picks a colour for each outcome.
 */
package com.velvavan.ysc.view.collection.give_away

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.MyGiveAwayHistoryBean
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant

class GiveAwayRecordAdapter(layoutResId: Int) :
    BaseQuickAdapter<MyGiveAwayHistoryBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MyGiveAwayHistoryBean) {
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        val tvCouponName = holder.getView<TextView>(R.id.tvCouponName)
        val tvStatus = holder.getView<TextView>(R.id.tvStatus)
        val tvBlockAddress = holder.getView<TextView>(R.id.tvBlockAddress)
        val tvGiveUpValue = holder.getView<TextView>(R.id.tvGiveUpValue)
        val tvGiveUpTimeValue = holder.getView<TextView>(R.id.tvGiveUpTimeValue)

        // Rows are recycled, so the old image and name are cleared first. A record without
        // product_info then shows a blank row instead of a previous record's data.
        Glide.with(context).clear(ivImg)
        tvCouponName.text = ""
        item.product_info?.let {
            Glide.with(context).load(it.big_image).into(ivImg)
            tvCouponName.text = it.name
        }
        LogUtils.d(" item.blockchain_address=" + item.blockchain_address)
        tvGiveUpTimeValue.text = item.create_time
        tvBlockAddress.text = item.blockchain_address
        // When the sender's id equals the signed-in user's id, the recipient's address is shown;
        // otherwise the sender's is shown. If both ids are null, they compare equal, so the
        // recipient's address is used.
        tvGiveUpValue.text =
            if (item.from_user_info?.id == MMKVConstant.getInstance().userInfo?.id) item.to_user_info?.blockchain_address else item.from_user_info?.blockchain_address
        // A type of 1 gets the first direction word and any other value, including null, gets the
        // second.
        val type = if (item.type == 1) {
            "转出"
        } else
            "转入"
        // Status 0 means in progress (white), 1 means success (#FFD990), and any other value,
        // including null, means failure. For example, type 1 with status 1 yields the first
        // direction word followed by 成功.
        when (item.status) {
            0 -> {
                tvStatus.run {
                    text = "${type}中"
                    setTextColor(Color.WHITE)
                }
            }
            1 -> {
                tvStatus.run {
                    text = "${type}成功"
                    setTextColor(Color.parseColor("#FFD990"))
                }
            }
            else -> {
                tvStatus.run {
                    text = "${type}失败"
                    setTextColor(Color.parseColor("#80ffffff"))
                }
            }
        }
    }
}
