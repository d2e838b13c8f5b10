/*
 * Collects a name and ID-card number, showing the logged-in phone number masked. Both fields are
 * watched so the submit button's opacity follows canSubmit. A throttled click sends both values to
 * VerNameVm.authorize. When authorizeStatus emits, two LiveEventBus events are posted and the
 * screen closes, while recyclerViewState shows or hides the loading view.
 */
package com.velvavan.ysc.view.ver_name

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fendato.hx.base.vm.SingleLiveEvent
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_ver_name.*

class VerNameActivity : BaseAty() {

    private val mViewModel by lazyNoReadCheck {
        ViewModelProvider(this).get(VerNameVm::class.java)
    }
    var canSubmit: Boolean = false
        get() {
            // Recomputed on every read from the current field text: the name needs at least one
            // character and the ID length must be 15 to 18 inclusive, so 17 characters passes and
            // 19 fails.
            return etName.text.isNotEmpty() && etIdCard.text.length in 15..18
        }

    override fun finish() {
        // The soft keyboard is hidden before the activity finishes, using btnSubmit as the view.
        ViewUtils.hideSoftKeyboard(this, btnSubmit)
        super.finish()
    }

    override fun isNeedLoadingView(): Boolean = false

    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.activity_ver_name
    }

    override fun initView() {
        val phone = MMKVConstant.getInstance().userInfo?.phone
        val builder = StringBuilder()
        // A non-null phone needs at least 11 characters or substring throws; "13812345678" becomes
        // "138******78", and a null phone gives just "******".
        builder.append(phone?.substring(0, 3).orEmpty())
        builder.append("******")
        builder.append(phone?.substring(9, 11).orEmpty())

        tvInputNameDesc.text = "填写的实名信息必须与登录手机号持有人相符 当前登录手机号：${builder}"
        //默认禁用
        btnSubmit.alpha = 0.3f
        //提示语
        val strInputName = SpannableString("输入姓名")
        // The true flag makes 16 a dip size, so the hint is 16dp whatever the field's own text
        // size; wrapping in SpannedString keeps the span on the hint.
        val spanName = AbsoluteSizeSpan(16, true)
        strInputName.setSpan(spanName, 0, strInputName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etName.hint = SpannedString(strInputName)
        tvInputNameDesc.text = "填写的实名信息必须与登录手机号持有人相符 当前登录手机号：${builder}"
        //默认禁用
        btnSubmit.alpha = 0.3f
        //提示语
        val strInputIdCard = SpannableString("输入身份证号")
        val spanCardNo = AbsoluteSizeSpan(16, true)
        strInputIdCard.setSpan(spanCardNo, 0, strInputIdCard.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etIdCard.hint = SpannedString(strInputIdCard)
        // Each edit in either field calls verInput, so the button opacity tracks canSubmit live.
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                verInput()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        etIdCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                verInput()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        //提示图标
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_text_ver_name)
        // setCompoundDrawables does not size the drawable itself, so a 15dp square is converted to
        // pixels here first.
        drawable?.setBounds(0, 0, ViewUtils.dip2px(this, 15f), ViewUtils.dip2px(this, 15f))
        tvBottomInfo.setCompoundDrawables(drawable, null, null, null)
        btnSubmit.setOnClickListener(ViewUtils.throttle(View.OnClickListener {
            // Alpha only dims the button and it stays clickable, so canSubmit is checked again
            // before authorize is called.
            if (canSubmit) {
                mViewModel.authorize(etName.text.toString(), etIdCard.text.toString())
            }
        }))
    }

    override fun initData() {
    }

    override fun observer() {
        // Any emission, whatever its value, posts both events and closes the screen.
        mViewModel.authorizeStatus.observe(this, { response ->
            LiveEventBus.get<Any>(EventBusKey.VER_NAME_SUCCESS).post(true)
            LiveEventBus.get<Any>(EventBusKey.UPDATE_USER_INFO).post(true)
            finish()
        })
        mViewModel.recyclerViewState.observe(this) {
            // States other than LOADING and SUCCESS fall through with no change to the loading
            // view.
            when (it) {
                SingleLiveEvent.LoadState.LOADING -> showLoading()
                SingleLiveEvent.LoadState.SUCCESS -> hideLoading()
            }
        }
    }

    fun verInput() {
        // Full opacity marks a submittable form; 0.3 matches the dimmed default set in initView.
        if (canSubmit) {
            btnSubmit.alpha = 1f
        } else {
            btnSubmit.alpha = 0.3f
        }
    }
}
