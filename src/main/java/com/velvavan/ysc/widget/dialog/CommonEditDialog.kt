/*
 * Shows a centered popup with a title, one text input and two buttons, up to the full screen
 * width. Confirm dismisses the dialog and then passes the input's current text, possibly empty, to
 * the confirm callback. Cancel dismisses and runs a callback that takes no value. The title and
 * button texts must be set through the setters before init runs, since init reads them only at
 * that point.
 */
package com.velvavan.ysc.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.velvavan.ysc.R
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeEditText
import com.lxj.xpopup.core.CenterPopupView
import me.jessyan.autosize.utils.ScreenUtils

/**
 * The lint check is suppressed because this view has only the code-side constructor and can't be
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CommonEditDialog(
    context: Context,
    confirm: (String) -> Unit, cancel: () -> Unit
) : CenterPopupView(context) {
    var mCancelClick: () -> Unit = cancel
    var mConfirmClick: (String) -> Unit = confirm
    var mTitle: String = ""
    var mConfirmText: String = ""
    var mCancelText: String = ""
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_edit
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenSize(context)[0]
    }

    override fun init() {
        super.init()
        findViewById<TextView>(R.id.tvTop).text = mTitle
        findViewById<ShapeButton>(R.id.btnConfirm).text = mConfirmText
        findViewById<ShapeButton>(R.id.btnCancel).text = mCancelText
        findViewById<ShapeButton>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            mConfirmClick.invoke(findViewById<ShapeEditText>(R.id.etInput).text.toString())
        }
        // Selection 0 places the cursor at the start of the input when the dialog opens.
        findViewById<ShapeEditText>(R.id.etInput).setSelection(0)
        findViewById<ShapeButton>(R.id.btnCancel).setOnClickListener {
            dismiss()
            mCancelClick.invoke()
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    fun setTitle(title: String): CommonEditDialog {
        mTitle = title
        return this
    }

    fun setConfirmText(text: String): CommonEditDialog {
        mConfirmText = text
        return this
    }

    fun setCancelText(text: String): CommonEditDialog {
        mCancelText = text
        return this
    }
}
