/*
 * Shows the user's cached blockchain address and copies it to the clipboard on demand, with a
 * short toast once the clip is set.
 */
package com.velvavan.ysc.view.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView

class SecretAddressActivity : BaseAty() {

    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.activity_secret_address
    }

    override fun initView() {
        // A missing user info or address leaves this text empty.
        findViewById<ShapeTextView>(R.id.tvAddress).text =
            MMKVConstant.getInstance().userInfo?.blockchain_address
        findViewById<TextView>(R.id.tvTitle).text = "区块链地址"
        findViewById<ShapeButton>(R.id.btnCopy).setOnClickListener {
            val clipboard: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                "Label",
                findViewById<ShapeTextView>(R.id.tvAddress).text
            )
            clipboard.setPrimaryClip(clip)
            ToastUtil.showShortToast(this, "已复制地址")
        }
    }

    override fun initData() {

    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }
}
