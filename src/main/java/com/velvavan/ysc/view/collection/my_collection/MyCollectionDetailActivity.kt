/*
 * Shows the details of one owned collection item passed in the launching intent, and lets the user
 * share or save a poster image of it, give it away, or view its certificate. initView fills the
 * text and image views and wires the click handlers. initData asks the view model for a QR code,
 * and observer stores that code on the item's product info. Before a poster can be shared or
 * saved, Glide must finish loading its images into a layout; loadImgCount (share poster) and
 * loadUseImgCount (usage image) count those loads. Storage permission is requested first on
 * Android versions below Q.
 */
package com.velvavan.ysc.view.collection.my_collection

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.GsonUtils
import com.velvavan.ysc.utils.WxShareHelper
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.collection.CollectionCertificateActivity
import com.velvavan.ysc.view.collection.ShareMyCollectionActivity
import com.velvavan.ysc.view.collection.give_away.CollectionGiveAwayActivity
import com.velvavan.ysc.widget.dialog.SaveBean
import com.velvavan.ysc.widget.dialog.ShareBean
import com.velvavan.ysc.widget.dialog.ShareDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_my_collection_detail.*

class MyCollectionDetailActivity : BaseAty() {
    // Each read goes back to the intent's "MY_COLLECTION_DATA" serializable extra, so the value
    // returned never comes from the property's own backing field.
    var mData: MyCollectionItemBean? = null
        get() = intent.getSerializableExtra("MY_COLLECTION_DATA") as MyCollectionItemBean?
    private val mViewModel by lazyNoReadCheck {
        // Created lazily with this activity as the ViewModelProvider owner, so the view model
        // lasts as long as this screen.
        ViewModelProvider(this).get(MyCollectionDetailVm::class.java)
    }
    // Counts successful Glide loads for the share layout. initShare starts two loads (collection
    // image and QR code), so a value of 2 or more means both images are shown.
    var loadImgCount = 0
    // Counts successful loads into ivUseSave. initUserSave starts only one load, so the gate
    // checks for at least 1.
    var loadUseImgCount = 0


    override fun getLayoutResId(): Int {
        // Set up here so the transparent window setting is in place by the time the base class
        // inflates the returned layout.
        setTransparentForWindow();
        return R.layout.activity_my_collection_detail;
    }

    override fun initView() {
        LogUtils.d("我的藏品详情=" + GsonUtils.toJson(mData))

        // Tapping anywhere on the root dismisses the generated usage image overlay.
        rootConstraintLayout.setOnClickListener {
            iv_generate_material.visibility = View.GONE
        }
        // Starts loading the big image and sets the identifier text into the save layout, then
        // shows the overlay. The save gate waits for that load to finish.
        tvUse.setOnClickListener {
            initUserSave(SaveBean(mData?.product_info?.big_image, mData?.identifier))
            iv_generate_material.visibility = View.VISIBLE
        }
        // Tapping the overlay hides it and saves savaUseLayout as a JPEG, but only after at least
        // one image load has completed.
        iv_generate_material.setOnClickListener {
            iv_generate_material.visibility = View.GONE
            if (loadUseImgCount >= 1) {
                // Below Q (API 29), writing to the album needs WRITE_EXTERNAL_STORAGE. From Q on,
                // the save runs without asking.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>,
                                allGranted: Boolean
                            ) {
                                // Saves only when every requested permission was granted, not just
                                // some of them.
                                if (allGranted) {
                                    saveUsePic()
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean
                            ) {
                                // When the user chose not to be asked again, the request dialog
                                // cannot appear any more, so the app's permission settings page is
                                // opened instead.
                                if (doNotAskAgain) {
                                    ToastUtil.showShortToast(
                                        this@MyCollectionDetailActivity,
                                        "被永久拒绝授权，请手动授予储存权限"
                                    )
                                    XXPermissions.startPermissionActivity(
                                        this@MyCollectionDetailActivity,
                                        permissions
                                    )
                                } else {
                                    ToastUtil.showShortToast(
                                        this@MyCollectionDetailActivity,
                                        "获取保存图片权限失败"
                                    )
                                }
                            }
                        })
                } else {
                    saveUsePic()
                }
            } else {
                ToastUtil.showShortToast(this, "等待图片加载完成")
            }
        }
        tvGiveAway.let {
            // Widens the tap area of the share and give-away buttons by 50 on each side. The let
            // receiver itself is not used.
            ExpandUtils.expendTouchArea(tvShare, 50, 50)
            ExpandUtils.expendTouchArea(tvGiveAway, 50, 50)
        }
        tvGiveAway.setOnClickListener {
            // Passes the whole item on under the same extra key this screen reads, so the
            // give-away screen gets the same data.
            startActivity(
                Intent(this, CollectionGiveAwayActivity::class.java).putExtra(
                    "MY_COLLECTION_DATA", mData
                )
            )
        }
        ivDetail.setOnClickListener {
            startActivity(
                Intent(this, ShareMyCollectionActivity::class.java).putExtra(
                    "FULL_COLLECTION_BEAN", mData?.product_info
                )
            )
        }
        // ivSend and tvShare run the same handler. Each tap calls initShare to load the poster
        // images again and then opens the share dialog.
        ExpandUtils.setOnClickListener(listOf(ivSend, tvShare)) {
            val shareData = mData?.product_info?.shareBean
            initShare(shareData)
            // The first lambda shares a bitmap of shareLayout to WeChat, and the second saves it.
            // Both require loadImgCount >= 2. For example, if the QR code failed to load, the
            // count stays at 1 and only the wait toast appears.
            val shareDialog = ShareDialog(this, {
                if (loadImgCount >= 2) {
                    // Reset before sharing, so another share or save needs fresh loads from the
                    // next initShare.
                    loadImgCount = 0
                    WxShareHelper.getInstnce()
                        .shareBitmapToWX(this, WxShareHelper.WX_SCENE, shareLayout)
                } else {
                    ToastUtil.showShortToast(this, "等待图片加载完成")
                }
            }, {
                if (loadImgCount >= 2) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    allGranted: Boolean
                                ) {
                                    if (allGranted) {
                                        saveSharePic()
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    doNotAskAgain: Boolean
                                ) {
                                    if (doNotAskAgain) {
                                        ToastUtil.showShortToast(
                                            this@MyCollectionDetailActivity,
                                            "被永久拒绝授权，请手动授予储存权限"
                                        )
                                        XXPermissions.startPermissionActivity(
                                            this@MyCollectionDetailActivity,
                                            permissions
                                        )
                                    } else {
                                        ToastUtil.showShortToast(
                                            this@MyCollectionDetailActivity,
                                            "获取保存图片权限失败"
                                        )
                                    }
                                }
                            })
                    } else {
                        saveSharePic()
                    }

                } else {
                    ToastUtil.showShortToast(this, "等待图片加载完成")
                }
            }).setShareBean(shareData)
            XPopup.Builder(this).asCustom(shareDialog)
                .show()
        }
        tvCertificate.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    CollectionCertificateActivity::class.java
                ).putExtra("MY_COLLECTION_DATA", mData)
            )
        }
        // Views are filled only when the intent carried an item. Otherwise the fields keep their
        // layout defaults.
        mData?.let { mData ->
            tvHashValue.setText(mData.blockchain_address)
            tvCollectAddress.setText(mData.identifier)
            tvCreateTimeValue.setText(mData.create_time)
            // The merchant field shows the logged-in user's nickname from MMKV, not a value taken
            // from the item.
            tvMerchant.setText(MMKVConstant.getInstance().userInfo?.nickname)
            // Inside apply, big_image, name and creator_info belong to product_info, so Glide
            // needs the activity named explicitly as its context.
            mData.product_info?.apply {
                Glide.with(this@MyCollectionDetailActivity).load(big_image).into(ivDetail)
                tvName.setText(name)
                tvAuthorValue.setText(creator_info?.name)
            }
        }
    }

    override fun initData() {
        // The result arrives through mViewModel.qrCode, which is watched in observer.
        mViewModel.getInviteQrCode()
    }

    override fun observer() {
        // Closes this screen once a give-away success event is posted, because the item is no
        // longer the user's to show.
        LiveEventBus.get<Boolean>(EventBusKey.GIVE_AWAY_SUCCESS).observe(this) {
            finish()
        }
        LiveEventBus.get<Boolean>(
            com.velvavan.ysc.common.EventBusKey.GIVE_AWAY_SUCCESS
        ).observe(this) {
            finish()
        }
        mViewModel.qrCode.observe(this) {
            // Stores the fetched QR code on the product info carried by the item.
            mData?.product_info?.qrCode = it
        }
    }

    //保存分享截图
    internal fun saveSharePic() {
        // Clearing the counter means the next share or save must wait for initShare's loads again.
        loadImgCount = 0
        // The toast is shown before save2Album runs, and the save's result is not checked.
        ToastUtil.showShortToast(this, "保存图片成功")
        // Renders the current share layout to a bitmap and writes it to the album as a JPEG.
        ImageUtils.save2Album(
            WxShareHelper.loadBitmapFromView(shareLayout),
            Bitmap.CompressFormat.JPEG
        )
    }

    //保存用户截图
    internal fun saveUsePic() {
        // Clearing the counter means the next save must wait for a new load started by tapping
        // tvUse.
        loadUseImgCount = 0
        ToastUtil.showShortToast(this, "保存图片成功")
        ImageUtils.save2Album(
            WxShareHelper.loadBitmapFromView(savaUseLayout),
            Bitmap.CompressFormat.JPEG
        )
    }

    // Returns false so this screen shows no loading view.
    override fun isNeedLoadingView(): Boolean {
        return false
    }

    // Does nothing when the share data is null, so the share gate stays closed unless earlier
    // loads already raised loadImgCount.
    fun initShare(it: ShareBean?) {
        it?.let {
            tvShareTitle.setText(it.name)
            Glide.with(this).load(it.collectionUrl).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure in its usual way. The counter
                    // is not increased, so share and save stay blocked.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false after counting lets Glide still place the drawable into
                    // ivShare, so the captured layout contains the image.
                    loadImgCount++
                    return false
                }

            }).into(ivShare)
            Glide.with(this).load(it.qrCode).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // This is the second of the two loads the share gate waits for. Finishing in
                    // either order brings the count to 2.
                    loadImgCount++
                    return false
                }

            }).into(ivQrCode)
        }
    }

    fun initUserSave(it: SaveBean?) {
        it?.let {
            Glide.with(this).load(it.collectionUrl).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Enough on its own to open the save gate, since that gate checks
                    // loadUseImgCount >= 1.
                    loadUseImgCount++
                    return false
                }

            }).into(ivUseSave)
        }
        // Runs even when the bean is null, in which case the address view gets null text.
        tvUseAddress.setText(it?.address)
    }

}
