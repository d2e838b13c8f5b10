/*
 * Shows a bottom payment sheet with an amount, a coupon picker and two payment options, then
 * reports the chosen option and confirmed coupon through mPayClick. The caller fills couponList
 * and calls setMoney before the popup is created, because onCreate reads both only once. Tapping a
 * row in the picker only moves selectCouponBean. btnSelectCoupon copies it into sureCouponBean and
 * redraws the price, and btnConfirm sends sureCouponBean's id. payType changes only through the
 * two option rows.
 */
package com.velvavan.ysc.widget.dialog.pay

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.CouponBean
import com.velvavan.ysc.common.Const
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.utils.ViewUtils
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.BottomPopupView
import java.math.BigDecimal

/**
 * payClick receives payType (WX_PAY after wxPayLayout, ZFB_PAY after zfbLayout) and the
 * confirmed coupon's id, or null when no coupon is confirmed.
 */
class PayDialog(context: Context, payClick: ((payType: Int, couponId: Long?) -> Unit)) :
    BottomPopupView(context) {

    /**
     * Holds CouponBean rows and no-coupon rows. onCreate inserts an UnSelectCoupon at index 0 when
     * none is present and edits isSelect flags in place, so the caller's own list changes.
     */
    var couponList: MutableList<ProviderCouponMultiEntity>? = null
    var mCouPonAdapter: ProviderPayCouponMultiEntity? = null
    /**
     * Tracks the row last tapped in the picker, and is null for the UnSelectCoupon row. It does
     * not affect payment until btnSelectCoupon copies it.
     */
    var selectCouponBean: CouponBean? = null //选中的优惠券

    /**
     * Only this value reaches mPayClick, so a coupon that was tapped but not confirmed with
     * btnSelectCoupon is not applied.
     */
    var sureCouponBean: CouponBean? = null //最终确定的优惠券

    var mMoney: String? = ""
    /**
     * Starts at WX_PAY, matching wxPayLayout as the default option.
     */
    var payType = Const.WX_PAY

    var mPayClick: ((payType: Int, couponId: Long?) -> Unit) = payClick

    /**
     * Returns this so it can be chained before the popup is shown. A call after onCreate only
     * changes the field, not tvMoney.
     */
    fun setMoney(text: String): PayDialog {
        mMoney = text
        return this
    }

    override fun onCreate() {
        super.onCreate()
        // Any exception during setup is caught below and printed, and every step after the
        // throwing one is skipped, including the listener registrations.
        try {
            findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                dismiss()
            }
            mMoney?.let { itm ->
                findViewById<TextView>(R.id.tvMoney).text = itm
                ViewUtils.setMoneyFont(findViewById<TextView>(R.id.tvMoney))
            }
            // A null or empty list hides the selector arrow and shows the no-coupon text. The
            // couponLayout listener is still attached below.
            if (couponList.isNullOrEmpty()) {
                //无可用优惠券
                findViewById<TextView>(R.id.tvCouponAmount).text = "无可用抵用券"
                findViewById<ImageView>(R.id.iv_right_bottom_select).visibility = GONE
            } else {
                //有优惠券
                val unSelectCoupon = couponList?.firstOrNull { it is UnSelectCoupon }
                // Both lookups run before the loop, so selectCoupon reflects the caller's flags,
                // not the default picked below.
                val selectCoupon = couponList?.firstOrNull { it is CouponBean && it.isSelect }
                // Stops at the first CouponBean. If no coupon was flagged, that first one becomes
                // the default choice; otherwise the already flagged coupon is kept, even when it
                // is not the first.
                for (itm in couponList!!) {
                    if (itm is CouponBean) {
                        //没有已选中的优惠券时默认选中第一张
                        if (selectCoupon == null) {
                            itm.isSelect = true
                            selectCouponBean = itm
                        } else {
                            selectCouponBean = selectCoupon as CouponBean?
                        }
                        break
                    }
                }
                //没有不使用优惠券
                if (unSelectCoupon == null) {
                    // The no-coupon row goes to the top and starts unselected.
                    couponList?.add(0, UnSelectCoupon().apply {
                        isSelect = false
                    })
                } else {
                    //有不使用优惠券选项
                    if (couponList?.get(0) is UnSelectCoupon) {
                        // This is evaluated after the loop, so it is true only when no CouponBean
                        // in the list is flagged. The row's flag is left alone when it is not at
                        // index 0.
                        val unSelect =
                            couponList?.firstOrNull { it is CouponBean && it.isSelect } == null
                        (couponList?.get(0) as UnSelectCoupon).isSelect = unSelect
                    }
                }
                // The default choice counts as confirmed at once, so confirming without opening
                // the picker still sends its id.
                sureCouponBean = selectCouponBean
                findViewById<View>(R.id.couponSelectLayout).visibility = GONE
                sureCouponBean?.let { couponBean ->
                    findViewById<Group>(R.id.deductGroup).visibility = VISIBLE
                    findViewById<TextView>(R.id.tvMoney).text =
                        (couponBean.final_price.toFloat() / 100).toString()
                    // final_price is in hundredths. Example: mMoney "99.9" and final_price 8990
                    // give tvMoney "89.9" and a deduction of 99.9 - 89.9 = 10.0. Both values pass
                    // through strings into BigDecimal, so the subtraction is decimal.
                    val originMoney = BigDecimal(
                        mMoney?.toDouble().toString()
                    )
                    val finalPrice = BigDecimal((couponBean.final_price / 100.0).toString())
                    LogUtils.d("originMoney" + originMoney.toString() + "finalPrice=" + finalPrice.toString() + "xx=" + originMoney.subtract(
                        finalPrice
                    ))
                    findViewById<TextView>(R.id.tvCouponAmount).text =
                        originMoney.subtract(finalPrice).toString()
                    findViewById<TextView>(R.id.tvCouponAmount).textSize = 20f
                    ViewUtils.setMoneyFont(findViewById<TextView>(R.id.tvCouponAmount))
                    findViewById<TextView>(R.id.tvCouponAmount).setTextColor(Color.parseColor("#FCD09D"))
                }
                // The arrow shows whenever the list is non-empty, even when no coupon ends up
                // confirmed.
                findViewById<ImageView>(R.id.iv_right_bottom_select).visibility = VISIBLE
            }
            // Each option row returns early when it is already chosen. Otherwise it updates
            // payType and swaps the two radio icons.
            findViewById<ConstraintLayout>(R.id.wxPayLayout).setOnClickListener {
                if (payType == Const.WX_PAY) return@setOnClickListener
                payType = Const.WX_PAY
                findViewById<ImageView>(R.id.wxRadio).setImageResource(R.drawable.ic_dialog_select_pay)
                findViewById<ImageView>(R.id.zfbRadio).setImageResource(R.drawable.ic_dialog_un_select_pay)
            }
            findViewById<ConstraintLayout>(R.id.zfbLayout).setOnClickListener {
                if (payType == Const.ZFB_PAY) return@setOnClickListener
                payType = Const.ZFB_PAY
                findViewById<ImageView>(R.id.zfbRadio).setImageResource(R.drawable.ic_dialog_select_pay)
                findViewById<ImageView>(R.id.wxRadio).setImageResource(R.drawable.ic_dialog_un_select_pay)
            }
            // Sends payType and the confirmed coupon id (null for none), then dismisses the
            // dialog.
            findViewById<ShapeButton>(R.id.btnConfirm).setOnClickListener {
                if (payType == Const.WX_PAY) {
                    mPayClick.invoke(payType, sureCouponBean?.id)
                } else {
                    mPayClick.invoke(payType, sureCouponBean?.id)
                }
                dismiss()
            }
            // Opening the picker only shows the overlay; the rows keep the flags from earlier
            // taps.
            findViewById<ConstraintLayout>(R.id.couponLayout).setOnClickListener {
                findViewById<View>(R.id.couponSelectLayout).visibility = VISIBLE
            }
            // Closing with the back icon leaves selectCouponBean as tapped but does not touch
            // sureCouponBean, so the shown price stays unchanged.
            findViewById<ImageView>(R.id.ivBackCouPon).setOnClickListener {
                findViewById<View>(R.id.couponSelectLayout).visibility = GONE
            }
            findViewById<ShapeButton>(R.id.btnSelectCoupon).setOnClickListener {
                // Confirms the tapped row. A CouponBean redraws the discounted price and
                // deduction, while null restores the original amount and the no-coupon text.
                sureCouponBean = selectCouponBean
                findViewById<View>(R.id.couponSelectLayout).visibility = GONE
                try {
                    // Parsed as a Double, so on the no-coupon path tvMoney shows the Double form:
                    // "100" becomes "100.0". A non-numeric amount throws into the inner catch,
                    // leaving the picker closed with the old texts.
                    val originMoney = mMoney?.toDouble()
                    sureCouponBean?.let { couponBean ->
                        findViewById<Group>(R.id.deductGroup).visibility = VISIBLE
                        findViewById<TextView>(R.id.tvMoney).text =
                            (couponBean.final_price.toFloat() / 100).toString()
                        val finalPrice = (couponBean.final_price / 100.0)
                        LogUtils.d("originMoney" + originMoney.toString() + "finalPrice=" + finalPrice.toString() + "xx=" + originMoney?.minus(
                            finalPrice
                        ))
                        findViewById<TextView>(R.id.tvCouponAmount).text =
                            BigDecimal(originMoney.toString()).subtract(BigDecimal(finalPrice.toString())).toString()
                        findViewById<TextView>(R.id.tvCouponAmount).textSize = 20f
                        ViewUtils.setMoneyFont(findViewById<TextView>(R.id.tvCouponAmount))
                        findViewById<TextView>(R.id.tvCouponAmount).setTextColor(Color.parseColor("#FCD09D"))
                    }
                    if (sureCouponBean == null) {
                        findViewById<Group>(R.id.deductGroup).visibility = GONE
                        findViewById<TextView>(R.id.tvMoney).text = originMoney.toString()
                        findViewById<TextView>(R.id.tvCouponAmount).text = "不使用优惠券"
                        // A null typeface returns the text to the default typeface, together with
                        // the smaller size and grey color below.
                        findViewById<TextView>(R.id.tvCouponAmount).typeface = null
                        findViewById<TextView>(R.id.tvCouponAmount).textSize = 16f
                        findViewById<TextView>(R.id.tvCouponAmount).setTextColor(Color.parseColor("#5E6060"))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The adapter is set up only for a non-null list. The local val gives the click
            // handler a non-null reference to the same list.
            val list = couponList
            if (list != null) {
                mCouPonAdapter = ProviderPayCouponMultiEntity()
                val manager = LinearLayoutManager(context)
                findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
                findViewById<RecyclerView>(R.id.recyclerView).adapter = mCouPonAdapter
                mCouPonAdapter?.apply {
                    val normalCoupon = couponList?.firstOrNull { it is CouponBean || (it is UnSelectCoupon && it.isSelect) }
                    setList(couponList)
                    // Clears every row's flag and refreshes each index with payload true, then
                    // flags the tapped row. Indexes of list are passed as adapter positions.
                    setOnItemClickListener { adapter, view, position ->
                        list.forEachIndexed { index, i ->
                            when (i) {
                                is CouponBean -> {
                                    i.isSelect = false
                                }
                                is UnSelectCoupon -> {
                                    i.isSelect = false
                                }
                            }
                            notifyItemChanged(index, true)
                        }
                        when (val itm = getItem(position)) {
                            is CouponBean -> {
                                itm.isSelect = true
                                selectCouponBean = itm
                            }
                            is UnSelectCoupon -> {
                                itm.isSelect = true
                                // The no-coupon row maps to null, which btnSelectCoupon treats as
                                // paying without a coupon.
                                selectCouponBean = null
                            }
                        }
                        notifyItemChanged(position, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This layout has to contain every view id looked up in onCreate.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_pay
    }
}
