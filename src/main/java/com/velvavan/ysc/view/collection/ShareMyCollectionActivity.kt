/*
 * Shows a collection item passed in the launching intent, with its name and large image. Tapping
 * share sends a logged-out user to the login screen. For a logged-in user, it starts loading the
 * share image and QR code into the share layout and opens a share dialog. The dialog can send that
 * layout as a bitmap through WxShareHelper or save it to the album as a JPEG. Both actions run
 * only when the load counter shows at least two successful loads, and each resets the counter to 0
 * when it runs.
 */
package com.velvavan.ysc.view.collection

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velvavan.ysc.App
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.bean.CollectionItem
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.WxShareHelper
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.widget.RoundImageView
import com.velvavan.ysc.widget.dialog.ShareBean
import com.velvavan.ysc.widget.dialog.ShareDialog
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.XPopup

class ShareMyCollectionActivity : BaseAty() {
    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.activity_share_my_collection
    }

    /**
     * Reads the FULL_COLLECTION_BEAN extra on every call, so the mData field set by setMData is
     * not what this returns.
     */
    fun getMData() = intent.getSerializableExtra(FULL_COLLECTION_BEAN) as CollectionItem?

    fun setMData(mData: CollectionItem?) {
        this.mData = mData
    }

    private var mData: CollectionItem? = null
    override fun initData() {
    }

    /**
     * Counts successful loads of the share image and the QR code; share actions proceed only at
     * 2 or more, and failed loads never add to it.
     */
    var loadImgCount = 0
    /**
     * A null bean returns before any load starts, so the counter cannot reach 2 and both dialog
     * actions only show the waiting toast.
     */
    fun initShare(bean: ShareBean?) {
        bean ?: return
        findViewById<TextView>(R.id.tvShareTitle).text = bean.name

        Glide.with(this@ShareMyCollectionActivity).load(bean.collectionUrl).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide still place the drawable into ivShare; the count only
                // records that this load succeeded.
                loadImgCount++

                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // A failure leaves the counter unchanged. Example: the image loads but the QR code
                // fails, so the count stays at 1 and sharing is blocked.
                return false
            }

        }).into(findViewById<ImageView>(R.id.ivShare))
        // The QR load is independent of the first load and may finish in either order, so the
        // counter only tracks how many succeeded, not which ones.
        Glide.with(this@ShareMyCollectionActivity).load(bean.qrCode)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    loadImgCount++

                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }).into(findViewById<ImageView>(R.id.ivQrCode))
    }



    override fun initView() {
        getMData()?.let { mData ->
            findViewById<TextView>(R.id.tvName).text = mData.name
            Glide.with(this@ShareMyCollectionActivity).load(mData.big_image)
                .into(findViewById<RoundImageView>(R.id.ivDetail))
        }

      val tvShare =  findViewById<ShapeButton>(R.id.tvShare)
        // Each tap starts both loads again without resetting the counter, so successes from an
        // earlier tap still count toward the threshold.
        tvShare.setOnClickListener {
            if(!App.isLoggedIn()){
                startActivity(Intent(this,LoginActivity::class.java))
            }else{
                initShare(getMData()?.shareBean)

                val builder = XPopup.Builder(this@ShareMyCollectionActivity)
                val dialog =
                    ShareDialog(
                        this@ShareMyCollectionActivity,
                        mShareWx = {
                            // both images must be loaded before sharing
                            if (loadImgCount >= 2) {
                                loadImgCount = 0
                                // The bitmap is taken from the on-screen shareLayout, which is why
                                // both images must have been drawn into it first.
                                WxShareHelper.getInstnce().shareBitmapToWX(this@ShareMyCollectionActivity,
                                    WxShareHelper.WX_SCENE, findViewById<ConstraintLayout>(R.id.shareLayout))
                            } else {
                                ToastUtil.showShortToast(this@ShareMyCollectionActivity, "等待图片加载完成")
                            }
                        },
                        mSaveLocal = {
                            if (loadImgCount >= 2) {
                                loadImgCount = 0
                                ToastUtil.showShortToast(this@ShareMyCollectionActivity, "保存图片成功")
                                // Renders shareLayout to a bitmap and writes it to the album as a
                                // JPEG; the toast above is shown before this call runs.
                                ImageUtils.save2Album(
                                    WxShareHelper.loadBitmapFromView(findViewById<ConstraintLayout>(
                                    R.id.shareLayout)),
                                    Bitmap.CompressFormat.JPEG)
                            } else {
                                ToastUtil.showShortToast(this@ShareMyCollectionActivity, "等待图片加载完成")
                            }

                        })
                // The dialog receives the same shareBean that initShare used for the title and
                // images.
                builder
                    .asCustom(dialog.setShareBean(getMData()?.shareBean))
                    .show()
            }

        }

    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

    companion object{
        const val FULL_COLLECTION_BEAN = "FULL_COLLECTION_BEAN"
    }
}
