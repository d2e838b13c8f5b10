/*
 * Centered popup that loads an image from a URL with Glide, lets the user type into etInput, and
 * hands the typed text to the confirm callback before dismissing itself. Tapping the image runs
 * the refresh callback, and the caller can then pass a new URL to refreshImage, which reloads the
 * same ImageView. Both the confirm button and the image tap are wrapped by ViewUtils.throttle with
 * a 3000 ms argument. The title and button-text setters store strings and return the dialog so
 * calls can be chained.
 */
package com.velvavan.ysc.widget.dialog

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velvavan.ysc.R
import com.velvavan.ysc.utils.ViewUtils
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.CenterPopupView
import me.jessyan.autosize.utils.ScreenUtils

/**
 * 图形验证码输入对话框
 */
class InputImageCodeDialog(
    context: Context,
    imageUrl: String,
    confirm: (String) -> Unit,
    refreshImage: () -> Unit,
) : CenterPopupView(context) {

    /**
     * Starts as the constructor URL and is replaced by each refreshImage call, so it always holds
     * the URL most recently requested.
     */
    var mImageUrl = imageUrl
    var mConfirmClick: (String) -> Unit = confirm
    var mRefreshImage: () -> Unit = refreshImage

    var mTitle = ""
    var mConfirmText = ""
    var mCancelText = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_input_image_code
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * 获得最大宽度
     */
    override fun getMaxWidth(): Int {
        // Index 0 of the screen size is used as the popup's width limit, so the popup may span the
        // full screen width.
        return ScreenUtils.getScreenSize(context)[0]
    }

    override fun init() {
        super.init()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }

        findViewById<ShapeButton>(R.id.btnConfirm).setOnClickListener(
            ViewUtils.throttle({
                // The input is read at click time, so the confirm callback gets whatever text is
                // in the field at that moment, which may be empty.
                mConfirmClick(findViewById<EditText>(R.id.etInput).text.toString())
                dismiss()
            }, 3000L, false)
        )

        // This only invokes the caller's callback; the shown image changes only if the caller
        // later passes a new URL to refreshImage.
        findViewById<ImageView>(R.id.ivCode).setOnClickListener(ViewUtils.throttle({
            mRefreshImage()
        }, 3000L, false))


        findViewById<EditText>(R.id.etInput).setSelection(0)

        Glide.with(context)
            .load(mImageUrl)
            .into(findViewById<ImageView>(R.id.ivCode))
    }

    /**
     * 替换图片
     */
    fun refreshImage(url: String) {
        // This looks up ivCode through findViewById, so call it only after the popup's layout has
        // been inflated.
        mImageUrl = url
        Glide.with(context)
            .load(mImageUrl)
            .into(findViewById<ImageView>(R.id.ivCode))
    }


    fun setTitle(title: String): InputImageCodeDialog {
        mTitle = title
        return this
    }

    fun setConfirmText(text: String): InputImageCodeDialog {
        mConfirmText = text
        return this
    }

    fun setCancelText(text: String): InputImageCodeDialog {
        mCancelText = text
        return this
    }

}
