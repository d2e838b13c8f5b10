/*
 * Shows the signed-in user's profile from the user info cached in MMKVConstant, and lets the user
 * edit the nickname, start name verification or open the address page. initView binds the avatar,
 * nickname, masked phone and click handlers once. It then calls updateVerName, which switches the
 * verification row and the address row between a verified and an unverified look based on
 * App.isAuthorized(). observer keeps the screen current: a true VER_NAME_SUCCESS event reruns
 * updateVerName, and each updateStatus emission rereads the nickname from the cache.
 */
package com.velvavan.ysc.view.user

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.App
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.user.vm.MyInfoVm
import com.velvavan.ysc.widget.dialog.CommonEditDialog
import com.velvavan.ysc.widget.dialog.NameVerifiedDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import de.hdodenhof.circleimageview.CircleImageView

class MyInfoActivity : BaseAty() {
    /**
     * Obtained through ViewModelProvider, so the instance is scoped to this activity and survives
     * configuration changes.
     */
    private val mViewModel: MyInfoVm by lazyNoReadCheck { ViewModelProvider(this).get(MyInfoVm::class.java) }
    override fun getLayoutResId(): Int {
        // setTransparentForWindow runs as a side effect each time the layout id is requested.
        setTransparentForWindow()
        return R.layout.activity_my_info
    }

    override fun initView() {
        // A missing user info or avatar leaves url null, and Glide is handed that null as its
        // source.
        val url = MMKVConstant.getInstance().userInfo?.avatar
        Glide.with(this)
            .load(url)
            .into(findViewById<CircleImageView>(R.id.ivHead))
        findViewById<TextView>(R.id.tvNickNameTitle).text =
            MMKVConstant.getInstance().userInfo?.nickname
        findViewById<ImageView>(R.id.ivMyInfoClick).visibility = View.GONE
        findViewById<TextView>(R.id.tvTitle).text = "个人信息"
        findViewById<ConstraintLayout>(R.id.layoutSecret).setOnClickListener {
            // The address page opens only for a verified user while tvSecretTitle has text.
            // updateVerName fills it with either the address or a prompt.
            if (App.isAuthorized() && !findViewById<TextView>(R.id.tvSecretTitle).text.isNullOrEmpty())
            startActivity(Intent(this, SecretAddressActivity::class.java))
        }
        findViewById<ConstraintLayout>(R.id.layoutVerName).setOnClickListener {
            // App.isAuthorized() is the verified flag here and in updateVerName, so the
            // dialog is offered only when unverified.
            if (!App.isAuthorized()) {
                XPopup.Builder(this)
                        .asCustom(NameVerifiedDialog(this)).show()
            }
        }
        findViewById<ConstraintLayout>(R.id.layoutNickName).setOnClickListener {
            // The dialog's first callback passes its value to mViewModel.updateInfo and the second
            // callback is empty; the nickname label only changes once updateStatus emits in
            // observer.
            XPopup.Builder(this).asCustom(
                CommonEditDialog(this ,{
                    mViewModel.updateInfo(it) },{}).setTitle(
                    "修改昵称?"
                ).setConfirmText(
                    "确定"
                ).setCancelText("取消")
            ).show()
        }
        // Sets the starting state here; later changes arrive through the VER_NAME_SUCCESS
        // observer.
        updateVerName()
        // mask the middle digits of the phone number
        val middle = MMKVConstant.getInstance().userInfo?.phone?.substring(3, 7)
        findViewById<TextView>(R.id.tvPhoneTitle).text = middle?.let {
            // replaceRange swaps indexes 3 to 6 for four asterisks, so 13812345678 becomes
            // 138****5678.
            MMKVConstant.getInstance().userInfo?.phone?.replaceRange(3, 7, "****")
        }
    }

    override fun initData() {

    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

    override fun observer() {
        // Only a true value triggers a refresh; false is ignored.
        LiveEventBus.get<Boolean>(EventBusKey.VER_NAME_SUCCESS).observe(this) {
            if (it) {
                updateVerName()
            }
        }
        mViewModel.updateStatus.observe(this) {
            // Reads the nickname back from the cache rather than the emitted value, so the label
            // shows whatever the cache holds when updateStatus fires.
            findViewById<TextView>(R.id.tvNickNameTitle).text =
                MMKVConstant.getInstance().userInfo?.nickname
        }
    }

    /**
     * Both branches set the same views, so each state fully overwrites the other and the method
     * can run any number of times. In the verified branch a null address leaves tvSecretTitle
     * empty, and the layoutSecret click then does nothing.
     */
    fun updateVerName() {
        if (App.isAuthorized()) {
            findViewById<TextView>(R.id.tvVerNameStatus).text = "已认证"
            findViewById<ImageView>(R.id.ivVerNameClick).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvVerNameStatus)
                .setTextColor(
                    Color.parseColor("#8BCF7E"))
            findViewById<ImageView>(R.id.ivSecretClick).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSecretTitle).text =
                MMKVConstant.getInstance().userInfo?.blockchain_address
        } else {
            // Cleared and then set to the prompt below, so the prompt is what remains.
            findViewById<TextView>(R.id.tvSecretTitle).text = ""
            findViewById<TextView>(R.id.tvVerNameStatus).text =
                "未认证"
            findViewById<ImageView>(R.id.ivVerNameClick).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivSecretClick).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvSecretTitle).text =
                "请先进行实名认证"
            findViewById<TextView>(R.id.tvVerNameStatus)
                .setTextColor(
                    Color.parseColor(
                        "#80ffffff"
                    )
                )

        }
    }
}
