/*
 * Phone-number login screen. The user types a number, ticks the agreement checkbox, then requests
 * an SMS code through GetVerCodeVm, passing an image captcha in a popup first when the config asks
 * for one. The view model's LiveData drives the screen: inputCodeStatus enables the get-code
 * button as the phone text changes, captchaUrl opens or refreshes the captcha dialog, and
 * getCodeStatus moves on to VerCodeActivity. A LOGIN_SUCCESS event on LiveEventBus closes the
 * screen, and the consent line carries two clickable spans that open the policy pages.
 */
package com.velvavan.ysc.view.user

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider

import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.user.vm.GetVerCodeVm
import com.velvavan.ysc.view.webview.CommWebActivity
import com.velvavan.ysc.widget.dialog.InputImageCodeDialog
import com.hjq.shape.view.ShapeButton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

class LoginActivity : BaseAty() {
    companion object {
        /**
         * Extra keys under which the phone number and the captcha text are put on the intent that
         * starts VerCodeActivity.
         */
        val SMS_PHONE = "SMS_PHONE"
        val CAPTCHA = "CAPTCHA"
    }

    /**
     * Consent flag, flipped only by the checkPri listener; while it is false the get-code button
     * just shows a toast.
     */
    private var isAgreeLoginPri: Boolean = false
    /**
     * Created on first use with ViewModelProvider(this), so it is scoped to this activity.
     */
    val mViewModel by lazyNoReadCheck { ViewModelProvider(this).get(GetVerCodeVm::class.java) }
    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.activity_login
    }

    override fun initView() {
        // The button starts disabled and grey; only an inputCodeStatus of true from the view model
        // enables it.
        modifyCodeViewStatus(false)
        findViewById<EditText>(R.id.etPhone).requestFocus()
        findViewById<ShapeButton>(R.id.btnGetCode).setOnClickListener(ViewUtils.throttle({
            // With consent given, a true isOpenPicCode asks for a captcha, whose reply arrives on
            // captchaUrl; otherwise the SMS is sent with an empty captcha. A null config or
            // global_config counts as false because of the == true test.
            if (isAgreeLoginPri) {
                val isOpenPicCode = MMKVConstant.getInstance().config?.global_config?.isOpenPicCode == true
                if (isOpenPicCode) {
                    mViewModel.getCaptcha(false)
                } else {
                    mViewModel.sendSms("")
                }

            } else ToastUtil.showShortToast(this, "请先勾选用户协议和隐私协议")
        }))
        ExpandUtils.expendTouchArea(findViewById<ImageView>(R.id.checkPri), 50, 50)
        // Each tap flips the flag and swaps the icon together, so the image always matches
        // isAgreeLoginPri.
        findViewById<ImageView>(R.id.checkPri).setOnClickListener {
            if (isAgreeLoginPri) {
                isAgreeLoginPri = false
                findViewById<ImageView>(R.id.checkPri).setImageResource(R.drawable.ic_login_un_check)
            } else {
                isAgreeLoginPri = true
                findViewById<ImageView>(R.id.checkPri).setImageResource(R.drawable.ic_login_check)
            }
        }

        val allString = "已阅读并同意《用户协议》和《隐私政策》"
        // Offsets are found in the string rather than hard-coded; if a title is removed from the
        // text, indexOf returns -1 and setSpan fails.
        val agreementStartIndex = allString.indexOf("《用户协议》")
        val privacyStartIndex = allString.indexOf("《隐私政策》")
        val builder = SpannableString(allString)

        val userProtocol = object : ClickableSpan() {
            override fun onClick(p0: View) {
                startActivity(
                    Intent(
                        this@LoginActivity,
                        CommWebActivity::class.java
                    ).putExtra("WEB_URL", "https://www.app-site.example/public/user_policy.html")
                        .putExtra(
                            "WEB_TITLE",
                            "用户服务协议"
                        )
                )
            }

            // Draws the link bold and white with no underline instead of the default link style.
            override fun updateDrawState(ds: TextPaint) {
                with(ds) {
                    isFakeBoldText = true
                    color = Color.WHITE
                    isFakeBoldText = true
                    isUnderlineText = false
                }
            }
        }
        // Each span covers its six-character bracketed title, brackets included: 《用户协议》 is 6..12
        // and 《隐私政策》 is 13..19.
        builder.setSpan(userProtocol, agreementStartIndex, agreementStartIndex + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                startActivity(
                    Intent(
                        this@LoginActivity,
                        CommWebActivity::class.java
                    ).putExtra("WEB_URL", "https://www.app-site.example/public/private_policy.html")
                        .putExtra(
                            "WEB_TITLE",
                            "隐私权政策"
                        )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                with(ds) {
                    isFakeBoldText = true
                    color = Color.WHITE
                    isFakeBoldText = true
                    isUnderlineText = false
                }
            }
        }, privacyStartIndex, privacyStartIndex + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        findViewById<TextView>(R.id.tvAgree).apply {
            // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent
            // highlight hides the tap background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            setText(builder)
        }
        findViewById<EditText>(R.id.etPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Every edit passes the whole current text to verPhone, whose verdict comes back
                // on inputCodeStatus and sets the button state.
                mViewModel.verPhone(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
    }

    override fun initData() {
    }

    override fun observer() {
        // Only updates the image of a dialog that already exists; before the first captchaUrl it
        // does nothing.
        mViewModel.refreshCaptchaUrl.observe(this) {
            imageCodeDialog?.refreshImage(it)
        }
        mViewModel.captchaUrl.observe(this) {
            // The first captchaUrl builds the dialog: confirm sends the SMS with the typed code,
            // and the refresh callback asks for a new captcha. Later emissions reuse it and
            // request a fresh image before showing the popup again.
            if (imageCodeDialog == null) {
                imageCodeDialog = InputImageCodeDialog(this, it, {
                    mViewModel.sendSms(it)
                }, {
                    mViewModel.getCaptcha(true)
                })
            } else {
                mViewModel.getCaptcha(true)
            }

            XPopup.Builder(this).asCustom(imageCodeDialog).show()
        }
        mViewModel.inputCodeStatus.observe(this) {
            modifyCodeViewStatus(it)
        }
        mViewModel.getCodeStatus.observe(this) {
            ToastUtil.showShortToast(this, "验证码已发送")
            // The phone is read from the field at this moment; the captcha extra is null when no
            // dialog was ever created, as when captchas are off.
            val intent = Intent(this, VerCodeActivity::class.java)
            intent.putExtra(SMS_PHONE, findViewById<EditText>(R.id.etPhone).text.toString())
            intent.putExtra(CAPTCHA, imageCodeDialog?.findViewById<EditText>(R.id.etInput)?.text?.toString())
            startActivity(intent)
        }
        LiveEventBus.get<Boolean>(EventBusKey.LOGIN_SUCCESS).observe(this) {
            //登录成功，关闭页面
            finish()
        }
        mViewModel.errorLiveData.observe(this) {
            ToastUtil.showShortToast(this, it.errorMessage)
        }
    }

    /**
     * True enables the button with a gradient fill, and false disables it with a flat grey.
     * intoBackground must follow the colour change to rebuild the background from the updated
     * builder.
     */
    private fun modifyCodeViewStatus(it: Boolean) {
        if (!it) {
            findViewById<ShapeButton>(R.id.btnGetCode).isEnabled = it
            findViewById<ShapeButton>(R.id.btnGetCode).setTextColor(Color.parseColor("#8B8D8C"))
            findViewById<ShapeButton>(R.id.btnGetCode).shapeDrawableBuilder.setSolidColor(Color.parseColor("#303232"))
            findViewById<ShapeButton>(R.id.btnGetCode).shapeDrawableBuilder.intoBackground()
        } else {
            findViewById<ShapeButton>(R.id.btnGetCode).isEnabled = it
            findViewById<ShapeButton>(R.id.btnGetCode).setTextColor(Color.parseColor("#45351F"))
            findViewById<ShapeButton>(R.id.btnGetCode).shapeDrawableBuilder.setSolidGradientColors(
                intArrayOf(
                    Color.parseColor("#FDD19A"),
                    Color.parseColor("#FFE5C5")
                )
            )
            findViewById<ShapeButton>(R.id.btnGetCode).shapeDrawableBuilder.intoBackground()
        }
    }

    /**
     * Kept across requests so the same dialog is reused and its typed code can be read at 232;
     * null until the first captchaUrl.
     */
    private var imageCodeDialog: InputImageCodeDialog? = null

    override fun isNeedLoadingView(): Boolean {
        return false
    }
}
