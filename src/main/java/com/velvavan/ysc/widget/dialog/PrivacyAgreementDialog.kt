/*
 * Centered popup that shows the privacy notice text, with the two agreement titles turned into
 * tappable links. Each link opens CommWebActivity with a fixed URL and title passed as extras. The
 * confirm and cancel buttons both dismiss the popup and then run their callback. init wires the
 * buttons, and onCreate builds the styled text and puts it into tvContent1.
 */
package com.velvavan.ysc.widget.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.velvavan.ysc.R
import com.velvavan.ysc.view.webview.CommWebActivity
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.CenterPopupView
import me.jessyan.autosize.utils.ScreenUtils

class PrivacyAgreementDialog constructor(
    context: Context,
    confirm: () -> Unit,
    cancel: () -> Unit,
) : CenterPopupView(context) {

    /**
     * Callbacks supplied by the caller; each runs once per button tap, after the dismiss.
     */
    var mCancelClick: () -> Unit = cancel
    var mConfirmClick: () -> Unit = confirm

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy_agreement
    }

    /**
     * 获得最大宽度
     */
    override fun getMaxWidth(): Int {
        // Index 0 of the screen size is the width limit.
        return ScreenUtils.getScreenSize(context)[0]
    }

    override fun init() {
        super.init()
        findViewById<ShapeButton>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            mConfirmClick()
        }

        findViewById<ShapeButton>(R.id.btnCancel).setOnClickListener {
            dismiss()
            mCancelClick()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val content =
            "欢迎来到易数藏APP！我们深知个人信息对你的重要性，为了更好的保护你的权益，同时遵守相关法律法规和/或监管要求，我们将通过《用户服务协议》与《隐私权政策》 向你说明我们如何收集、存储、使用、保护及对外提供你的信息，要点如下："
        // The start indices come from indexOf on the fixed text, and the end indices are computed
        // as start plus the title length. 《用户服务协议》 is 8 characters, so its span covers start to
        // start+8. 《隐私权政策》 is 7 characters, so its span covers start to start+7. If either title
        // is edited out of content, indexOf returns -1 and setSpan gets an invalid range, so keep
        // each title string in sync with the text.
        val agreementStartIndex = content.indexOf("《用户服务协议》")
        val agreementEndIndex = agreementStartIndex + "《用户服务协议》".length
        val privacyStartIndex = content.indexOf("《隐私权政策》")
        val privacyEndIndex = privacyStartIndex + "《隐私权政策》".length
        val ssb =
            SpannableString(content)
        // Gives the agreement title range a blue foreground colour.
        ssb.setSpan(
            ForegroundColorSpan(Color.BLUE),
            agreementStartIndex,
            agreementEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(Color.BLUE),
            agreementStartIndex,
            agreementEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The ClickableSpan over the agreement title opens the web screen. The WEB_URL and
        // WEB_TITLE extra keys must match what CommWebActivity reads.
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context.startActivity(
                        Intent(
                            context,
                            CommWebActivity::class.java
                        ).putExtra(
                            "WEB_URL",
                            "https://www.policy.example/public/user_policy.html"
                        )
                            .putExtra(
                                "WEB_TITLE",
                                "用户服务协议"
                            )
                    )
                }

                // Sets the link's paint to bold, white and without underline each time the span is
                // drawn.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isFakeBoldText = true
                    ds.color = Color.WHITE
                    ds.isUnderlineText = false
                }
            },
            agreementStartIndex,
            agreementEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The same kind of ClickableSpan covers the privacy title range and opens the private
        // policy page with its own title.
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context.startActivity(
                        Intent(
                            context,
                            CommWebActivity::class.java
                        ).putExtra(
                            "WEB_URL",
                            "https://www.policy.example/public/private_policy.html"
                        )
                            .putExtra(
                                "WEB_TITLE",
                                "隐私权政策"
                            )
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isFakeBoldText = true
                    ds.color = Color.WHITE
                    ds.isUnderlineText = false
                }
            },
            privacyStartIndex,
            privacyEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, so
        // the links would do nothing.
        findViewById<TextView>(R.id.tvContent1).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the tapped link from being painted with the default
        // selection colour.
        findViewById<TextView>(R.id.tvContent1).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.tvContent1).text = ssb
    }

}
