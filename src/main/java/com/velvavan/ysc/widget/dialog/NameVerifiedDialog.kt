/*
 * Centered popup that offers to start name verification. The close icon only dismisses it. The
 * confirm button dismisses it and then starts VerNameActivity with the popup's context, so opening
 * that screen is the only path out of the dialog that does more than close.
 */
package com.velvavan.ysc.widget.dialog

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.velvavan.ysc.R
import com.velvavan.ysc.view.ver_name.VerNameActivity
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.CenterPopupView
import me.jessyan.autosize.utils.ScreenUtils

class NameVerifiedDialog : CenterPopupView {

    constructor(context: Context) : super(context)

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_verified
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * 获得最大宽度
     */
    override fun getMaxWidth(): Int {
        // Index 0 of the screen size is used as the width limit.
        return ScreenUtils.getScreenSize(context)[0]
    }

    override fun init() {
        super.init()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        findViewById<ShapeButton>(R.id.btnConfirm).setOnClickListener {
            // The popup is dismissed first, and the activity is launched afterwards with an Intent
            // that carries no extras.
            dismiss()
            context.startActivity(Intent(context, VerNameActivity::class.java))
        }
    }

}
