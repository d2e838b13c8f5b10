/*
 * Shows one collection item's detail screen and drives the buy button from a view model. initData
 * asks CollectionVm to load the item; the data observer fills the views and sets the button state.
 * A not-yet-listed item within 24 hours starts a countdown that calls countDownFinish when it
 * ends, while btnStatus switches the button to its selling look. Buying asks the view model to
 * create an order, and an emitted order opens OrderDetailActivity. The Alipay and WeChat pay paths
 * also finish on that screen, and the share dialog renders shareLayout to WeChat or the photo
 * album once both share images have loaded.
 */
package com.velvavan.ysc.view.collection

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.fendato.hx.base.vm.SingleLiveEvent
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.App
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.bean.CollectionStatus
import com.velvavan.ysc.bean.PayResult
import com.velvavan.ysc.bean.http_result.ResultOrder
import com.velvavan.ysc.common.Const
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.DateUtils
import com.velvavan.ysc.utils.PayHelper
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.utils.ViewUtils.throttle
import com.velvavan.ysc.utils.WxShareHelper
import com.velvavan.ysc.view.collection.vm.CollectionVm
import com.velvavan.ysc.view.order.OrderDetailActivity
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.widget.dialog.ShareBean
import com.velvavan.ysc.widget.dialog.ShareDialog
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_collection_detail.*

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class CollectionDetailActivity : BaseAty() {
    var alipay: PayTask? = null
    /**
     * Set in initData; zfbPay posts to it, so initData must have run before a payment.
     */
    lateinit var commonHandler: CommonHandler

    /**
     * Reads the COLLECTION_ID extra on every access and yields 0 when the extra is missing;
     * assignments never change what is returned.
     */
    var id: Long = 0
        get() = intent.getLongExtra("COLLECTION_ID", 0)


    /**
     * Created at most once by initCountDown and cancelled in onDestroy.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Counts successful loads of the two share images (artwork and QR code); sharing or saving is
     * allowed only at 2 or more.
     */
    var loadImgCount = 0

    /**
     * Applies the transparent window setting as a side effect before handing back the layout.
     */
    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.activity_collection_detail
    }

    /**
     * Obtained from ViewModelProvider with this activity as owner, so the instance outlives
     * configuration changes.
     */
    private val mViewModel by lazyNoReadCheck {
        ViewModelProvider(this).get(CollectionVm::class.java)
    }


    /**
     * Holds the activity only weakly, so a payment result that arrives after the screen is gone is
     * dropped rather than keeping the activity alive.
     */
    class CommonHandler(activity: CollectionDetailActivity) : Handler() {
        private val mTarget: WeakReference<CollectionDetailActivity> =
            WeakReference<CollectionDetailActivity>(
                activity
            )

        override fun handleMessage(msg: Message) {
            // Returns quietly when the activity has already been collected.
            val activity: CollectionDetailActivity = mTarget.get() ?: return
            if (msg.what == 1) {
                // zfbPay posts the map returned by payV2 as msg.obj with what = 1.
                @Suppress("UNCHECKED_CAST") val payResult =
                    PayResult(msg.obj as Map<String?, String?>)

                val resultInfo: String = payResult.getResult()

                val resultStatus: String = payResult.getResultStatus()

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    LogUtils.d("订单支付成功")
                    activity.goOrderDetail()
                } else {
                    LogUtils.d("订单支付失败")
                    // A status other than 9000 still opens the order detail, so success and
                    // failure lead to the same screen and differ only in the log line.
                    activity.goOrderDetail()
                }
            }
        }
    }

    override fun isNeedLoadingView(): Boolean {
        return true
    }

    override fun initData() {
        // Built here on the UI thread, so results posted from the payment thread are handled on
        // that thread.
        commonHandler = CommonHandler(this)
        alipay = PayTask(this)

        // The result is not returned here; it arrives through the data observer registered in
        // observer().
        mViewModel.getMainList(id)

    }


    /**
     * Fills the share card and loads the artwork and QR code images, each successful load adding
     * one to loadImgCount. A null bean does nothing, so the count stays below 2 and the dialog
     * keeps showing the wait message.
     */
    fun initShare(bean: ShareBean?) {
        if (bean != null) {

            tvShareTitle.text = bean.name

            Glide.with(this).load(bean.collectionUrl).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {

                    // Returning false lets Glide carry on with its normal handling; a failed load
                    // leaves loadImgCount unchanged.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {

                    // Counted only when the resource is ready, so a cached image that loads at
                    // once still counts.
                    loadImgCount++
                    return false
                }
            }).into(ivShare)
            Glide.with(this).load(bean.qrCode).listener(object : RequestListener<Drawable> {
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
                    loadImgCount++

                    return false
                }

            }).into(ivQrCode)
        }

    }

    override fun initView() {
        // Passes whatever data.value holds at click time, which is null before the first load
        // completes.
        ivDetail.setOnClickListener {
            startActivity(
                Intent(
                    this@CollectionDetailActivity,
                    ShareMyCollectionActivity::class.java
                ).putExtra(
                    "FULL_COLLECTION_BEAN",
                    mViewModel.data.value
                )
            )
        }

        ivSend.setOnClickListener {
            // Logged-out users go to LoginActivity and no dialog opens.
            if (!App.isLoggedIn()) {
                startActivity(
                    Intent(
                        this@CollectionDetailActivity,
                        LoginActivity::class.java
                    )

                )
            } else {
                // Reloads both share images on every open so the counter can reach 2 before the
                // user picks share or save.
                initShare(mViewModel.data.value?.shareBean)
                XPopup.Builder(this@CollectionDetailActivity)
                    .asCustom(ShareDialog(this@CollectionDetailActivity, {

                        // Both images must have loaded; with only the artwork ready (count 1) the
                        // toast asks the user to wait.
                        if (loadImgCount >= 2) {
                            // Reset after use, so the next share needs a fresh pair of image
                            // loads.
                            loadImgCount = 0
                            WxShareHelper.getInstnce()
                                .shareBitmapToWX(
                                    this@CollectionDetailActivity, WxShareHelper.WX_SCENE,
                                    shareLayout
                                )
                        } else {
                            ToastUtil.showShortToast(
                                this@CollectionDetailActivity,
                                "等待图片加载完成"
                            )
                        }

                    }, {

                        if (loadImgCount >= 2) {
                            loadImgCount = 0
                            ToastUtil.showShortToast(
                                this@CollectionDetailActivity,
                                "保存图片成功"
                            )
                            // Renders shareLayout to a bitmap and saves it as JPEG; the success
                            // toast is shown before the save call runs.
                            ImageUtils.save2Album(
                                WxShareHelper.loadBitmapFromView(shareLayout),
                                Bitmap.CompressFormat.JPEG
                            )
                        } else {
                            ToastUtil.showShortToast(
                                this@CollectionDetailActivity,
                                "等待图片加载完成"
                            )
                        }
                    }).setShareBean(mViewModel.data.value?.shareBean)
                    ).show()
            }
        }

        // Logged out opens login; otherwise createOrder runs, and its result comes back through
        // the orderData observer, which opens the order detail.
        tvGoBuy.setOnClickListener(View.OnClickListener {
            if (!App.isLoggedIn()) {
                startActivity(
                    Intent(
                        this@CollectionDetailActivity,
                        LoginActivity::class.java
                    )

                )
            } else {
                mViewModel.createOrder()
            }
        }.throttle(3000))
    }


    /**
     * Builds the "coming on sale" label from a start time in yyyy-MM-dd HH:mm:ss. Within 24 hours
     * it shows the remaining time and also starts the countdown as a side effect; otherwise it
     * shows characters 5 to 15 of the string, the month-day and hour-minute part.
     */
    fun isInOneDay(time: String?): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // time must match the pattern; a null or differently shaped string makes parse throw.
        val timeStamp = format.parse(time).time
        val now = Date().time
        var prompt = ""
//计算时间差值，单位为秒
        val leftTime = (timeStamp - now) / 1000
        // Same difference in hours, e.g. a start 90 minutes ahead gives leftTime 5400 and hours
        // 1.5.
        val hours = (timeStamp - now) / (60 * 60 * 1000 * 1f)
        LogUtils.d("差值=$hours")
        // The test also holds for a start time already in the past, where hours and leftTime are
        // negative and that negative value goes to initCountDown.
        prompt = if (hours <= 24) {
            initCountDown(leftTime)
            "即将开售\n${DateUtils.getCollectionTime(leftTime)}"
        } else {
            "即将开售\n${time?.substring(5, 16)}"
        }
        return prompt
    }

    /**
     * Restyles the countdown text on each tick with the same two font sizes as the not-listed
     * label.
     */
    fun countDownText(time: String) {
        LogUtils.d("倒计时=$time")
        var spannablestr: Spannable = SpannableStringBuilder(time)
        // "售" is the fourth character of the first line, so indexOf gives 3 and +2 gives 5. The
        // 18dp span covers indexes 0 to 4, the first line plus its newline, and the 13dp span
        // covers the time text after it.
        spannablestr.setSpan(
            AbsoluteSizeSpan(ViewUtils.dip2px(this, 18f)), 0,
            spannablestr.indexOf("售") + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannablestr.setSpan(
            AbsoluteSizeSpan(ViewUtils.dip2px(this, 13f)),
            spannablestr.indexOf("售") + 2,
            spannablestr.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        tvGoBuy.text = spannablestr

    }


    /**
     * Only the first call creates and starts a timer; later calls, such as a second data emission,
     * leave the running timer as it is.
     */
    fun initCountDown(leftTime: Long) {
        if (countDownTimer == null) {
            // Converts the remaining seconds to milliseconds and ticks once a second, e.g.
            // leftTime 5400 runs for 5,400,000 ms.
            countDownTimer = object : CountDownTimer(leftTime * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                    // millisUntilFinished is turned back into whole seconds for the same formatter
                    // isInOneDay uses.
                    countDownText("即将开售\n${DateUtils.getCollectionTime(millisUntilFinished / 1000) ?: ""}")
                }

                override fun onFinish() {
                    // Hands the end of the countdown to the view model instead of changing the
                    // button here.
                    mViewModel.countDownFinish()
                }
            }
            countDownTimer?.start()
        }

    }


    override fun observer() {
        // Any emitted order opens the order detail directly, and goOrderDetail reads the id from
        // this same LiveData.
        mViewModel.orderData.observe(this, {
            goOrderDetail()

        })
        mViewModel.viewState.observe(this, {
            // Hides the loading view on every state except LOADING.
            if (it != SingleLiveEvent.LoadState.LOADING) hideLoading()
        })
        // Ignores the emitted value and always enables the button in its selling style.
        mViewModel.btnStatus.observe(this, {
            tvGoBuy.isEnabled = true
            tvGoBuy.text = "抢购中"
            tvGoBuy.setTextColor(Color.parseColor("#ff45351f"))
            tvGoBuy.shapeDrawableBuilder.setSolidGradientColors(
                intArrayOf(
                    Color.parseColor("#FDD19A"),
                    Color.parseColor("#FFE5C5")
                )
            )
            tvGoBuy.shapeDrawableBuilder.intoBackground()

        })
        // Runs on every emission and rewrites all fields, so a reload fully replaces the previous
        // content.
        mViewModel.data.observe(this, { data ->

            hideLoading()
            tvName.text = data.name
            tvLimitedNum.text = "${data.total_limit}份"
            Glide.with(this).load(data.big_image).into(ivDetail)




            //商品大图
            val imgList =
                listOf(
                    ivDetail1,
                    ivDetail2,
                    ivDetail3
                )

            // Iterates the three detail views; the images themselves are loaded by the img_list
            // step further down.
            for (view in imgList) {
            }

            tvBoxHint.visibility = if (data.isBlindBox) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The price text is split across three views: prefix plus currency sign, the number
            // and a postfix.
            tvMoneyPostfix.text = data.price_postfix

            tvTypeMoney.text = "${data.price_prefix}￥"
            //商品大图
            data.img_list?.take(imgList.size)?.forEachIndexed { index, imageItem ->
                Glide.with(this).load(imageItem.url).into(imgList[index])
            }
            //发行方
            data.company_info?.let {
                tvIssuedName.text = it.name
            }
            //原创身份
            data.creator_info?.let {
                tvIdentityName.text = it.name
            }

            // price is divided by 100 and shown with two decimals, e.g. 1999 gives "19.99".
            tvMoney.text = "${String.format("%.2f", data.price?.let { it / 100.0 })}"
            ViewUtils.setMoneyFont(tvMoney)

            // Sets the buy button text, colours and enabled flag for each listed status; other
            // values leave the button as it was.
            when (data.status) {
                CollectionStatus.NOT_LISTED -> {
                    // isInOneDay may start the countdown here, and its ticks later replace this
                    // text through countDownText.
                    val spannable: Spannable = SpannableStringBuilder(isInOneDay(data.start_time))
                    spannable.setSpan(
                        AbsoluteSizeSpan(ViewUtils.dip2px(this, 18f)), 0,
                        spannable.indexOf("售") + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        AbsoluteSizeSpan(ViewUtils.dip2px(this, 13f)),
                        spannable.indexOf("售") + 2,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvGoBuy.text = spannable

                    tvGoBuy.setTextColor(Color.parseColor("#ACACAC"))
                    tvGoBuy.shapeDrawableBuilder.setSolidColor(Color.parseColor("#333333"))
                    tvGoBuy.shapeDrawableBuilder.intoBackground()
                    tvGoBuy.isEnabled = false
                }
                CollectionStatus.ON_SALE -> {
                    tvGoBuy.text = "购买"
                    tvGoBuy.setTextColor(Color.parseColor("#ff45351f"))
                    tvGoBuy.shapeDrawableBuilder.setStrokeColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_ccfdd19a
                        )
                    )
                    tvGoBuy.shapeDrawableBuilder.setSolidGradientColors(
                        intArrayOf(
                            Color.parseColor("#FDD19A"),
                            Color.parseColor("#FFE5C5")
                        )
                    )
                    tvGoBuy.shapeDrawableBuilder.intoBackground()
                    tvGoBuy.isEnabled = true
                }

                CollectionStatus.SOLD_OUT -> {
                    tvGoBuy.text = "已售罄"
                    tvGoBuy.setTextColor(Color.parseColor("#ACACAC"))
                    tvGoBuy.shapeDrawableBuilder.setSolidColor(Color.parseColor("#333333"))
                    tvGoBuy.shapeDrawableBuilder.intoBackground()
                    tvGoBuy.isEnabled = false
                }
            }

        })
    }

    /**
     * Passes orderData's current id, which is null until an order has been emitted.
     */
    fun goOrderDetail() {
        startActivity(
            Intent(
                this@CollectionDetailActivity,
                OrderDetailActivity::class.java
            ).putExtra(
                "COLLECTION_ORDER_ID",
                mViewModel.orderData?.value?.id
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so onTick no longer touches views and onFinish no longer calls the view
        // model after the screen is destroyed.
        countDownTimer?.cancel()
    }

    /**
     * Runs payV2 on a new thread and posts its result map to commonHandler as message 1, where
     * CommonHandler opens the order detail.
     */
    fun zfbPay(it: ResultOrder) {
        Thread {
            // Uses a fresh PayTask for each payment.
            val result = PayTask(this).payV2(it.alipay_str, true)
            result.toString()
            val msg = Message()
            msg.what = 1
            msg.obj = result
            commonHandler.sendMessage(msg)
        }.start()


    }

    /**
     * Sends the order's WeChat prepay info, serialised to JSON, through PayHelper; both the error
     * and the success callback end on the order detail screen.
     */
    private fun wxPay(order: ResultOrder) {
        PayHelper.payOrder(
            this, Const.WX_PAY, GsonUtils.toJson(order.wx_prepay_info),
            object : PayHelper.PayCallback {
                override fun onStart() {
                    LogUtils.d("微信支付onStart")
                }

                override fun onError(errorMsg: String?) {
                    goOrderDetail()
                    LogUtils.d("微信支付onError")
                }

                override fun onSuccess() {
                    LogUtils.d("微信支付onSuccess")
                    goOrderDetail()
                }
            })
    }


}
