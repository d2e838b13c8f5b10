package com.velvavan.ysc.widget.dialog

import android.app.Activity
import android.app.Dialog

import com.velvavan.ysc.R

/**
 * The loading indicator BaseUI shows over a screen.
 */
class LoadingDialog(activity: Activity) : Dialog(activity, R.style.baseui_dialog) {
    init {
        setContentView(R.layout.layout_common_loading)
    }
}
