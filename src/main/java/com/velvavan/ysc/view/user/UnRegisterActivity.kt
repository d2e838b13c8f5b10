/*
 * Shows a deregistration warning screen. The confirm button opens a two-button popup, and its
 * second callback calls deregister on SettingVm. The cancel button just closes the screen. When
 * logoutStatus emits, the activity finishes and posts both a logout and a deregister event over
 * LiveEventBus for other screens to react to.
 */
package com.velvavan.ysc.view.user

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.view.user.vm.SettingVm
import com.velvavan.ysc.widget.dialog.CommonButtonDialog
import com.hjq.shape.view.ShapeButton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

class UnRegisterActivity:BaseAty() {
    /**
     * Created on first access and scoped to this activity by ViewModelProvider, so the popup
     * callback and the observer share one instance.
     */
    private val mViewModel: SettingVm by lazyNoReadCheck { ViewModelProvider(this).get(SettingVm::class.java) }

    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.activity_un_register
    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }


    override fun initData() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = "确认注销重要提醒"
        findViewById<ShapeButton>(R.id.btnConfirm).setOnClickListener {
            // "放弃" keeps the account, "注销" deregisters it
            val commonButtonDialog = CommonButtonDialog(this, { }, {
                      mViewModel.deregister()

            }).setTitle("真的要注销吗?").setConfirmText("放弃").setCancelText("注销")

            val popupView = XPopup.Builder(this).asCustom(commonButtonDialog)
            popupView.show()
        }

        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            finish()
        }
    }

    override fun observer() {
        // Any emitted value is treated as success, because its content is never inspected.
        mViewModel.logoutStatus.observe(this, {
            finish()
            LiveEventBus.get<Boolean>(EventBusKey.LOGOUT_SUCCESS).post(true)
            LiveEventBus.get<Boolean>(EventBusKey.DEREGISTER).post(true)
        })

    }

}
