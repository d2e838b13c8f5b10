/*
 * Bottom popup with three buttons. btnCancel only dismisses it. ivWxShare runs mShareWx and
 * ivSaveShare runs mSaveLocal, and each then dismisses. setShareBean stores a ShareBean and
 * returns the dialog, so a caller can chain it.
 */
package com.velvavan.ysc.widget.dialog

import android.content.Context
import com.velvavan.ysc.R
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.BottomPopupView
import android.widget.ImageView

class ShareDialog(
    context: Context,
    var mShareWx:()->Unit,
    var  mSaveLocal:()->Unit
) : BottomPopupView(context) {
    var loadImgCount = 0
    var mShareBean:ShareBean?=null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_share
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ShapeButton>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShare).setOnClickListener {
            // The callback runs before dismiss, so it starts while the popup is still showing.
            mShareWx.invoke()
            dismiss()
        }
        findViewById<ImageView>(R.id.ivSaveShare).setOnClickListener {
            mSaveLocal.invoke()
            dismiss()
        }
    }

    /**
     * Returns this, so a caller can write ShareDialog(ctx, wx, save).setShareBean(bean) in one
     * expression.
     */
    fun setShareBean(
        shareBean: ShareBean?
    ):ShareDialog{
        mShareBean =shareBean
        return this
    }

}
