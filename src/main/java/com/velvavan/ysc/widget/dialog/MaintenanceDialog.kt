/*
 * Centered popup that shows maintenance info text read from the cached global config in
 * MMKVConstant. Both the close icon and the confirm button only dismiss it.
 */
package com.velvavan.ysc.widget.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.velvavan.ysc.R
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.CenterPopupView
import me.jessyan.autosize.utils.ScreenUtils

class MaintenanceDialog constructor(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_maintenance
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * 获得最大宽度
     */
    override fun getMaxWidth(): Int {
        // Index 0 of the screen size is the width limit, allowing a full-width popup.
        return ScreenUtils.getScreenSize(context)[0]
    }

    override fun init() {
        super.init()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }

        // The safe-call chain yields null when config, global_config or maintain_config is
        // missing.
        findViewById<TextView>(R.id.tv_content).text =
            MMKVConstant.getInstance().config?.global_config?.maintain_config?.info

        findViewById<ShapeButton>(R.id.btnConfirm).setOnClickListener {
            dismiss()
        }
    }
}
