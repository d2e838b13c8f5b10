/*
 * Shows a centered popup with a title, an optional description and two buttons, up to the full
 * screen width. Each button dismisses the dialog and then runs its callback. The constructor takes
 * rightClick first and binds it to the confirm button, and takes leftClick second for cancel.
 * Callers must use the chainable setters before init runs, because init copies the fields into the
 * views and the setters never touch the views afterwards.
 */
package com.velvavan.ysc.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.velvavan.ysc.R
import com.velvavan.ysc.widget.AlignTextView
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.CenterPopupView
import me.jessyan.autosize.utils.ScreenUtils

class CommonButtonDialog(
    context: Context, rightClick: () -> Unit, leftClick: () -> Unit
) : CenterPopupView(context) {
    var mCancelClick: () -> Unit = leftClick
    var mConfirmClick: () -> Unit = rightClick
    var mTitle: String = ""
    var mDesc: String = ""
    var mConfirmText: String = ""
    var mCancelText: String = ""
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_button
    }

    override fun getMaxWidth(): Int {
        // The first element of ScreenUtils.getScreenSize is the screen width, so the popup may
        // stretch edge to edge.
        return ScreenUtils.getScreenSize(context)[0]
    }

    override fun init() {
        super.init()
        findViewById<TextView>(R.id.tvTop).text = mTitle
        findViewById<ShapeButton>(R.id.btnConfirm).text = mConfirmText
        findViewById<ShapeButton>(R.id.btnCancel).text = mCancelText
        // An empty description leaves tv_desc at whatever visibility the layout gives it; it is
        // shown and filled only when mDesc has text.
        if (mDesc.isNotEmpty()) {
            findViewById<AlignTextView>(R.id.tv_desc).visibility = View.VISIBLE
            findViewById<AlignTextView>(R.id.tv_desc).text = mDesc
        }
        findViewById<ShapeButton>(R.id.btnConfirm).setOnClickListener {
            // Dismissal comes before the callback in both button handlers.
            dismiss()
            mConfirmClick.invoke()
        }
        findViewById<ShapeButton>(R.id.btnCancel).setOnClickListener {
            dismiss()
            mCancelClick.invoke()
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    fun setDesc(desc: String): CommonButtonDialog {
        mDesc = desc
        return this
    }

    fun setTitle(title: String): CommonButtonDialog {
        mTitle = title
        return this
    }

    fun setConfirmText(text: String): CommonButtonDialog {
        mConfirmText = text
        return this
    }

    fun setCancelText(text: String): CommonButtonDialog {
        mCancelText = text
        return this
    }
}
