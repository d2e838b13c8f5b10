/*
 * Shows a web page in a DWebView, with the URL and title read from the starting Intent. When the
 * share flag is set, it also builds an on-screen share card from a configured background image and
 * a QR code loaded through the view model. A JavaScript object on the web view lets the page save
 * that card to the album, share it, or open login. Save and share run only after loadImgCount
 * shows that both images have loaded. A login-success event reloads the page, choosing the URL
 * from stored config for banner and pop sources, and fetches the share code again.
 */
package com.velvavan.ysc.view.webview

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.bean.KtJsApi
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.WxShareHelper
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.user.LoginActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus

import wendu.dsbridge.DWebView

class CommWebActivity : BaseAty() {

    /**
     * Counts finished image loads for the share card. It goes up once when the background preload
     * is handled, and once for each QR code image that loads. Nothing resets it, so a second QR
     * load after login can push it past 2.
     */
    var loadImgCount = 0

    /**跳转url*/
    var url: String = ""
        get() = intent.getStringExtra(WEB_URL) ?: ""
        set(value) {
            field = value
        }


    /**需要分享码*/
    var isNeedShare: Boolean = false
        get() = intent.getBooleanExtra(IS_NEED_SHARE_CODE, false)
        set(value) {
            field = value
        }

    /**
     * Read from the WEB_TITLE extra on every access; a missing extra gives an empty string.
     */
    var title: String = ""
        get() = intent.getStringExtra(WEB_TITLE) ?: ""
        set(value) {
            field = value
        }


    /**
     * 登录成功后按来源类型刷新该页
     *
     * 1.banner 传入 ACTIVE_BANNER
     * 2.pop 传入 ACTIVE_POP
     *
     * */
    var activeType: Int = 0
        get() = intent.getIntExtra(ACTIVE_TYPE, 0)
        set(value) {
            field = value
        }

    /**
     * Position in the config's index_banner list, used only when activeType is ACTIVE_BANNER. A
     * missing extra gives 0, and the value must fall inside that list.
     */
    var bannerIndex: Int = 0
        get() = intent.getIntExtra(ACTIVE_BANNER_INDEX, 0)
        set(value) {
            field = value
        }

    /**
     * Built on first use from an activity-scoped ViewModelProvider, so loadShareCode calls and the
     * shareCode observer share one instance.
     */
    private val mViewModel by lazyNoReadCheck { ViewModelProvider(this).get(CommWebViewVm::class.java) }


    /**
     * Opens the hard-coded launcher component of another app in a new task. If that component is
     * absent, the ActivityNotFoundException is caught and nothing happens.
     */
    private fun getWechatApi() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {

        }
    }

    /**
     * Observed with this activity as lifecycle owner, so events stop at destruction. Each
     * login-success event reloads the page and, for share pages, fetches a new share code. That
     * code is delivered through the shareCode observer set up in initShare.
     */
    private fun initObserver() {
        LiveEventBus.get<Boolean>(EventBusKey.LOGIN_SUCCESS).observe(this, {
            val configBean = MMKVConstant.getInstance().config
            // Starts from the Intent URL. A missing config or jump_action for banner and pop
            // sources gives an empty string, which is still passed to loadUrl.
            var url = this.url
            if (this.activeType == ACTIVE_BANNER) {
                // Banner and pop sources take their URL from the config again. Any other
                // activeType reloads the URL the page was opened with.
                url = configBean?.index_banner?.get(bannerIndex)?.jump_action ?: ""
            } else if (this.activeType == ACTIVE_POP) {
                url = configBean?.popup_config?.index_pop_up?.jump_action ?: ""
            }
            LogUtils.d("刷新的url=${url}")
            findViewById<DWebView>(R.id.webView).loadUrl(url)
            if (isNeedShare) mViewModel.loadShareCode()
        })
    }

    /**
     * 加载分享背景图和分享码
     * */
    private fun initShare() {
        // For ordinary pages all share setup is skipped, so loadImgCount stays 0 and both JS
        // callbacks only show the wait toast.
        if (isNeedShare) {
            mViewModel.loadShareCode()
            val configBean = MMKVConstant.getInstance().config


            // This request only preloads the background to learn its size. Its listener sizes
            // ivShare to match, then starts a second request for the same URL, forced to that
            // size, into the view. On failure nothing is counted.
            Glide.with(this).load(configBean?.global_config?.share_act_bg_img).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide carry on with its normal failure handling.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    try {
                        // A drawable that is not a BitmapDrawable, such as an animated image, gives its
                        // intrinsic size. A null resource gives 0 x 0.
                        val width = (resource as? BitmapDrawable)?.bitmap?.width ?: resource?.intrinsicWidth ?: 0
                        val height = (resource as? BitmapDrawable)?.bitmap?.height ?: resource?.intrinsicHeight ?: 0

                        // Example: a 750 x 1334 bitmap sets ivShare's layout size to 750 by 1334
                        // pixels. The second request is overridden to 750 x 1334, so it decodes at
                        // exactly the view's size.
                        var layoutParams = findViewById<ImageView>(R.id.ivShare).layoutParams
                        layoutParams.width = width
                        layoutParams.height = height

                        findViewById<ImageView>(R.id.ivShare).layoutParams = layoutParams

                        Glide.with(this@CommWebActivity)
                            .load(configBean?.global_config?.share_act_bg_img)
                            .override(width, height)
                            .into(findViewById<ImageView>(R.id.ivShare))
                        // Counted once sizing and the second request have started without
                        // throwing; it does not wait for that second request to finish.
                        loadImgCount++
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return false
                }
            }).preload()

            // The cast requires ivQrCode's parent to be a ConstraintLayout. Example: a
            // share_act_config of width 200, x 120, y 300 gives a 200-pixel-wide code offset 120
            // from the left and 300 from the top. Missing config gives 0 for each value.
            val layoutParams =
                this.findViewById<ImageView>(R.id.ivQrCode).layoutParams as ConstraintLayout.LayoutParams

            layoutParams.width = configBean?.global_config?.share_act_config?.width ?: 0
            layoutParams.setMargins(
                configBean?.global_config?.share_act_config?.x ?: 0,
                configBean?.global_config?.share_act_config?.y ?: 0,
                0,
                0
            )
            this.findViewById<ImageView>(R.id.ivQrCode).layoutParams = layoutParams
            // Each emitted share code is loaded into ivQrCode and adds one to loadImgCount. This
            // observer stays registered for the whole activity, so emissions after login are
            // counted too.
            mViewModel.shareCode.observe(this, {
                LogUtils.d("itxx=$it")
                Glide.with(this)
                    .load(it)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            loadImgCount++
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .into(this.findViewById<ImageView>(R.id.ivQrCode))
            })
        }
    }


    /**图片保存到本地*/
    fun savaPic() {
        // Renders the current shareLayout into a bitmap, which is why the JS save callback waits
        // for loadImgCount to reach 2 first.
        val loadBitmapFromView =
            WxShareHelper.loadBitmapFromView(this.findViewById<ConstraintLayout>(R.id.shareLayout))
        // Saved as JPEG to the system album; a toast and the external app launch follow.
        ImageUtils.save2Album(loadBitmapFromView, Bitmap.CompressFormat.JPEG)
        ToastUtil.showShortToast(this, "图片已保存，去微信分享给好友吧")
        getWechatApi()
    }


    /**
     * Hands the shareLayout view itself to WxShareHelper with its WX_SCENE constant.
     */
    private fun wxSharePic() {
        WxShareHelper.getInstnce().shareBitmapToWX(this, WxShareHelper.WX_SCENE, this.findViewById<ConstraintLayout>(R.id.shareLayout))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_web_view
    }

    override fun initData() {

    }

    override fun isNeedLoadingView(): Boolean = false

    /**
     * initShare runs first so that the shareCode observer exists before initObserver can trigger
     * another loadShareCode.
     */
    override fun initView() {
        initShare()
        this.findViewById<TextView>(R.id.tvTitle).text = title
        LogUtils.d("webUrl=$url")
        this.findViewById<DWebView>(R.id.webView).loadUrl(url)

        findViewById<DWebView>(R.id.webView).addJavascriptObject(
            KtJsApi({
                // Both JS callbacks act only once loadImgCount reaches 2, counted by the background
                // preload and the QR code load (again after a login); a lower count just shows a
                // wait toast.
                if (loadImgCount >= 2) {
                    // Below Android 10 the storage write permission is requested before saving;
                    // from Android 10 on, savaPic runs directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        XXPermissions.with(this)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    allGranted: Boolean
                                ) {
                                    // Saves only when every requested permission was granted; a
                                    // partial grant does nothing.
                                    if (allGranted) {
                                        savaPic()
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    doNotAskAgain: Boolean
                                ) {
                                    // A permanent denial opens the app's permission settings page;
                                    // an ordinary denial just shows a failure toast.
                                    if (doNotAskAgain) {
                                        ToastUtil.showShortToast(
                                            this@CommWebActivity,
                                            "被永久拒绝授权，请手动授予储存权限"
                                        )
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(
                                            this@CommWebActivity,
                                            permissions
                                        )
                                    } else {
                                        ToastUtil.showShortToast(this@CommWebActivity, "获取保存图片权限失败")
                                    }
                                }
                            })
                    } else {
                        savaPic()
                    }
                } else {
                    ToastUtil.showShortToast(this@CommWebActivity, "等待分享图片加载完成")
                }
            }, {
                // Share follows the same rule as save: it needs at least two finished image loads.
                if (loadImgCount >= 2) {
                    wxSharePic()
                } else {
                    ToastUtil.showShortToast(this@CommWebActivity, "等待分享图片加载完成")
                }
            }).apply {
                // Attached to the bridge object after it is built. A page request opens
                // LoginActivity, and any later LOGIN_SUCCESS event is handled by initObserver.
                mGoLogin = {
                    startActivity(
                        Intent(
                            this@CommWebActivity,
                            LoginActivity::class.java
                        )
                    )
                }
            }
            , null
        )
        // Registered only after the first loadUrl and the bridge object are set up.
        initObserver()
    }

    override fun onDestroy() {
        // The web view is destroyed before the superclass teardown runs.
        findViewById<DWebView>(R.id.webView)?.destroy()
        super.onDestroy()
    }

    /**
     * Intent extra keys read by the property getters. ACTIVE_BANNER and ACTIVE_POP are the values
     * compared against activeType.
     */
    companion object {
        const val WEB_URL = "WEB_URL"
        const val WEB_TITLE = "WEB_TITLE"
        const val IS_NEED_SHARE_CODE = "IS_NEED_SHARE_CODE"

        /**type类型，0默认，1banner,2pop*/
        const val ACTIVE_TYPE = "ACTIVE_TYPE"
        const val ACTIVE_BANNER = 1
        const val ACTIVE_POP = 2

        /**如果是1， 需要传个index*/
        const val ACTIVE_BANNER_INDEX = "ACTIVE_BANNER_INDEX"
    }
}
