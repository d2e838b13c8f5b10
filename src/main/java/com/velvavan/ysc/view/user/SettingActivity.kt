/*
 * Builds the settings screen from a fixed list of titles and icons, bound by position to the
 * layout's row views, and wires each row to a target screen, a share or a web page. setItemUi
 * fills a row's icon and title and returns the row so a listener or tweak can be chained. Logging
 * out goes through a confirm dialog, then the view model's logout, then a LOGOUT_SUCCESS broadcast
 * that this activity, and any other observer, reacts to.
 */
package com.velvavan.ysc.view.user

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.App
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.utils.WxShareHelper
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.user.bean.SettingLayoutInfo
import com.velvavan.ysc.view.user.vm.SettingVm
import com.velvavan.ysc.view.webview.CommWebActivity
import com.velvavan.ysc.widget.dialog.CommonButtonDialog
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeButton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

class SettingActivity : BaseAty() {
    private val mViewModel: SettingVm by lazyNoReadCheck { ViewModelProvider(this).get(SettingVm::class.java) }

    /**
     * Entries are read by index 0 to 6 in initView, each paired with one specific row view, so
     * reordering or removing entries changes which row gets which title and icon.
     */
    private val settingList =
        mutableListOf(
            SettingLayoutInfo("个人信息", R.drawable.ic_setting_info),
            SettingLayoutInfo("关于我们", R.drawable.ic_setting_about_us),
            SettingLayoutInfo("分享易数藏", R.drawable.ic_setting_share),
            SettingLayoutInfo("用户协议", R.drawable.ic_setting_user_agreement),
            SettingLayoutInfo("隐私协议", R.drawable.ic_setting_privacy_agreement),
            SettingLayoutInfo("客服QQ：10000001", R.drawable.ic_service_qq),
            SettingLayoutInfo("注销账号", R.drawable.ic_setting_log_off),
        )

    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.avtivity_setting
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = "设置"
        val info = settingList[0]
        val view = findViewById<View>(R.id.mInfoView)
        setItemUi(info, view).setOnClickListener {
            // Logged out, the info row sends the user to LoginActivity instead.
            if (App.isLoggedIn())
                startActivity(Intent(this, MyInfoActivity::class.java))
            else
                startActivity(Intent(this, LoginActivity::class.java))
        }
        val info2 = settingList[1]
        val view2 = findViewById<View>(R.id.mUsView)
        setItemUi(info2, view2).setOnClickListener {
            startActivity(Intent(this, AboutUsActivity::class.java))
        }
        val info3 = settingList[2]
        val view3 = findViewById<View>(R.id.mShareView)
        setItemUi(info3, view3).setOnClickListener {
            // url is null when config or h5_configs is missing, and it is passed to shareWebToWX
            // as is.
            val url = MMKVConstant.getInstance().config?.h5_configs?.app_download
            WxShareHelper.getInstnce().shareWebToWX(this@SettingActivity,WxShareHelper.WX_SCENE,url)
        }
        val info4 = settingList[3]
        val view4 = findViewById<View>(R.id.mUserAgreement)
        setItemUi(info4, view4).setOnClickListener {
            startActivity(
                Intent(this, CommWebActivity::class.java)
                    .putExtra("WEB_URL", "https://www.app-policy.example/public/user_policy.html")
                    .putExtra("WEB_TITLE", "用户协议")
            )
        }
        val info5 = settingList[4]
        val view5 = findViewById<View>(R.id.mPrivacyAgreement)
        setItemUi(info5, view5).setOnClickListener {
            startActivity(
                Intent(this, CommWebActivity::class.java)
                    .putExtra("WEB_URL", "https://www.app-policy.example/public/private_policy.html")
                    .putExtra("WEB_TITLE", "隐私协议")
            )
        }
        val info6 = settingList[5]
        val view6 = findViewById<View>(R.id.mPrivacyService)
        // The customer service row gets no click listener; only its divider is hidden.
        setItemUi(info6, view6).findViewById<View>(R.id.divider).visibility = View.GONE
        val info7 = settingList[6]
        val view7 = findViewById<View>(R.id.mLogOffAgreement)
        setItemUi(info7, view7).setOnClickListener {
            startActivity(Intent(this, UnRegisterActivity::class.java))
        }

        // INVISIBLE rather than GONE keeps the space these views take, so the layout does not
        // shift when the user is logged out.
        if (!App.isLoggedIn()) {
            findViewById<ShapeConstraintLayout>(R.id.endLayout).visibility = View.INVISIBLE
            findViewById<ShapeButton>(R.id.btnLogOut).visibility = View.INVISIBLE
        }
        findViewById<ShapeButton>(R.id.btnLogOut).setOnClickListener {
            XPopup.Builder(this)
                .asCustom(
                    CommonButtonDialog(this,{mViewModel.logout()},{})
                        .setTitle("确定要退出登陆吗?")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                )
                .show()
        }
    }

    override fun observer() {
        mViewModel.logoutStatus.observe(this){
            // Posts true whatever logoutStatus emitted, turning the view model's result into an
            // app-wide event.
            LiveEventBus.get<Boolean>(EventBusKey.LOGOUT_SUCCESS).post(true)
        }
        LiveEventBus.get<Boolean>(EventBusKey.LOGOUT_SUCCESS).observe(this){
            // Finishes on any value, including this activity's own post above, so a completed
            // logout closes the screen.
            finish()
        }
        LiveEventBus.get<Boolean>(EventBusKey.DEREGISTER).observe(this){
            // A DEREGISTER event of any value also closes the screen.
            finish()
        }
    }
    override fun initData() {
    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

    /**
     * Lookups are scoped to the row view, so each included row's ivLeft and tvTitle are found
     * inside that row rather than elsewhere in the activity, such as the title bar's tvTitle set
     * in initView.
     */
    fun setItemUi(item: SettingLayoutInfo, view: View): View {
        view.findViewById<ImageView>(R.id.ivLeft)
            .setImageDrawable(ContextCompat.getDrawable(this, item.res))
        view.findViewById<TextView>(R.id.tvTitle).text = item.title
        return view
    }
}
