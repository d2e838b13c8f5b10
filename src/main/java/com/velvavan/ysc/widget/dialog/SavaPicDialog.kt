/*
 * Centered popup that inflates dialog_sava_pic. setShareBean stores an optional SaveBean and
 * returns the dialog, so calls can be chained.
 */
package com.velvavan.ysc.widget.dialog

import android.content.Context
import com.velvavan.ysc.R
import com.lxj.xpopup.core.CenterPopupView

class SavaPicDialog(context: Context) : CenterPopupView(context) {

    var mSaveBean: SaveBean? = null

    var loadImgCount = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sava_pic

    }

    override fun onCreate() {
        super.onCreate()


    }

    fun setShareBean(shareBean: SaveBean?): SavaPicDialog {
        mSaveBean = shareBean
        return this
    }

}
