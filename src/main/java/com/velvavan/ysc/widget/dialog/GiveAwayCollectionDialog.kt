/*
 * Asks the user to confirm a giveaway collection by showing the bean's name, address and masked
 * phone. The confirm callback runs only after a checkbox-like icon has been ticked. isAgree holds
 * the tick state, and each tap on checkPri flips it and swaps the checked and unchecked icons. The
 * phone mask turns 13812345678 into 138****5678 and throws if the phone is shorter than seven
 * characters. The confirm button is wrapped in ViewUtils.throttle with 3000 ms.
 */
package com.velvavan.ysc.widget.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velvavan.ysc.R
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.ViewUtils
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.CenterPopupView

class GiveAwayCollectionDialog(
    context: Context,
    dataBean: GiveAwayDialogBean,
    confirm: () -> Unit,
) : CenterPopupView(context) {
    var mDataBean: GiveAwayDialogBean = dataBean
    var mConfirm: () -> Unit = confirm
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_give_up_sure
    }

    /**
     * Starts false for every new dialog, so the user must tick again each time it is shown.
     */
    private var isAgree: Boolean = false
    override fun getMaxWidth(): Int {
        // Width is capped at 325 dp converted to pixels.
        return ViewUtils.dip2px(context, 325f)
    }

    override fun init() {
        super.init()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvAddress).text = mDataBean.address
        findViewById<TextView>(R.id.tvTitle).text = mDataBean.name
        // mask the middle four digits of the phone number
        findViewById<TextView>(R.id.tvPhone).text = mDataBean.phone.replaceRange(
            3, 7, "****"
        )

        ExpandUtils.expendTouchArea(findViewById<ImageView>(R.id.checkPri), 50, 50)
        findViewById<ImageView>(R.id.checkPri).setOnClickListener {
            if (isAgree) {
                isAgree = false
                findViewById<ImageView>(R.id.checkPri).setImageResource(R.drawable.ic_login_un_check)
            } else {
                isAgree = true
                findViewById<ImageView>(R.id.checkPri).setImageResource(R.drawable.ic_login_check)
            }
        }
        findViewById<ShapeButton>(R.id.btnSure).setOnClickListener(ViewUtils.throttle(View.OnClickListener {
            // Without the tick, the dialog stays open and shows a toast. With it, the callback
            // runs before the dialog is dismissed, the reverse of the order used in the other
            // dialogs.
            if (isAgree) {
                mConfirm.invoke()
                dismiss()
            } else {
                ToastUtil.showShortToast(context, "请先勾选说明")
            }
        }, 3000L, false))
    }
}
