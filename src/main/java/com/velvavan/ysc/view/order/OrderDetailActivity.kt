/*
 * Shows one order, loaded by the id in the launching intent, and lets the user cancel, finish or
 * pay it. The view model's LiveData drive the screen: getDetailInfo asks for the order, and the
 * orderDetail observer redraws prices, status, buttons and product, starting a pay-deadline
 * countdown while the order is pending. Paying takes one of three routes. A ready Alipay string
 * runs PayTask on a worker thread and returns through CommonHandler; ready WeChat prepay info goes
 * to PayHelper; otherwise a PayDialog collects pay type and coupon and asks the view model, whose
 * payInfoDetail observer then picks one of the first two routes. Each payment outcome fetches the
 * order again. itemViews and commonHandler are lateinit and set in initData, so the item observer
 * and the Alipay result depend on initData having run.
 */
package com.velvavan.ysc.view.order

import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fendato.hx.base.vm.SingleLiveEvent
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.widget.dialog.pay.ProviderCouponMultiEntity
import com.velvavan.ysc.bean.OrderDetailInfoItem
import com.velvavan.ysc.bean.PayResult
import com.velvavan.ysc.bean.http_result.WxPayOrderInfo
import com.velvavan.ysc.common.Const
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.utils.DateUtils
import com.velvavan.ysc.utils.PayHelper
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.widget.dialog.CommonButtonDialog
import com.velvavan.ysc.widget.dialog.pay.PayDialog
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class OrderDetailActivity : BaseAty() {

    /**
     * Created lazily through ViewModelProvider, so the instance is scoped to this activity and
     * kept across configuration changes.
     */
    private val mViewModel:OrderDetailVm by lazyNoReadCheck{
        ViewModelProvider(this)[OrderDetailVm::class.java]
    }
    var alipay: PayTask? = null


    /**
     * Holds at most one timer: initCountDown builds it only while this is null, and the status
     * observer and onDestroy cancel it.
     */
    var countDownTimer: CountDownTimer? = null

    // Always read from the launching intent; the setter only stores the backing field
    var orderId: Long? = 0L
        get() = intent.getLongExtra("COLLECTION_ORDER_ID", 0L)


    /**
     * Writes into tvPayTime, the same view the orderDetail observer fills with statusDescStr, so
     * whichever runs last wins.
     */
    fun countDownText(time:String){
        findViewById<TextView>(R.id.tvPayTime)?.text = time
    }

    /**
     * No value is returned; the loaded order arrives through the orderDetail and orderItemList
     * observers. The getter never yields null, so a missing extra loads order 0.
     */
    fun getDetailInfo(){
        orderId?.let {
            mViewModel.getOrderDetail(it)
        }
    }

    override fun getLayoutResId(): Int {
        // The base class asks this hook for the layout id, and the window is made transparent as a
        // side effect before the id is returned.
        setTransparentForWindow()
        return R.layout.activity_order_detail
    }

    /**
     * endTime is in seconds and is turned into milliseconds, ticking once a second. With endTime
     * 5400 the timer runs 5,400,000 ms and each tick formats the remaining whole seconds. A later
     * call with a different time does nothing while a timer already exists.
     */
    fun initCountDown(endTime: Long) {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(endTime * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val timeText = "支付剩余时间 "+ (DateUtils.getCollectionTime(millisUntilFinished / 1000) ?: "")
                    countDownText(timeText)
                }

                // When the deadline passes, the order is loaded again so the status the server now
                // reports replaces the pending view.
                override fun onFinish() {
                    orderId?.let {
                        mViewModel.getOrderDetail(it)
                    }
                }
            }
            countDownTimer?.start()
        }
    }
    /**
     * Fixed rows, filled by position from orderItemList; index 0 matches orderItem0.
     */
    lateinit var itemViews:MutableList<View>

    /**
     * Carries Alipay results from the worker thread back to the thread that created it in
     * initData.
     */
    lateinit var commonHandler: CommonHandler



    override fun initData() {
        commonHandler =   CommonHandler(this)
        itemViews = mutableListOf()
        itemViews.add(findViewById(R.id.orderItem0))
        itemViews.add(findViewById(R.id.orderItem1))
        itemViews.add(findViewById(R.id.orderItem2))
        itemViews.add(findViewById(R.id.orderItem3))
        itemViews.add(findViewById(R.id.orderItem4))
        itemViews.add(findViewById(R.id.orderItem5))


        // Loads only after itemViews is filled, because the item observer indexes into it.
        getDetailInfo()
    }


    override fun initView() {
        findViewById<TextView>(R.id.tvTitle)?.text = "订单详情"
        ViewUtils.setMoneyFont(findViewById<TextView>(R.id.tvOrderMoney))
        ViewUtils.setMoneyFont(findViewById<TextView>(R.id.tvCouponMoney))
        findViewById<ShapeButton>(R.id.btnCancel)?.setOnClickListener {
            val detail = mViewModel.orderDetail.value
            val flag = detail?.product_info?.isBlindBox == true
            // Blind-box orders need a confirmation dialog before cancelling; other orders cancel
            // at once.
            if (flag) {
                XPopup.Builder(this).run {
                    // Only the first callback cancels the order; the second is empty.
                    CommonButtonDialog(this@OrderDetailActivity,  {
                        orderId?.let{
                            mViewModel.cancelOrder(it)
                        }
                    },  {
                    }).apply {
                        setTitle("确定要取消订单吗？")
                        setDesc("盲盒系列仅支持取消1次订单可能影响您后续的购买操作")
                        setCancelText("取消")
                        setConfirmText("确定")
                    }.let {
                        asCustom(it).show()
                    }
                }
            }else{
                orderId?.let{
                    mViewModel.cancelOrder(it)
                }
            }

        }
        findViewById<TextView>(R.id.finishOrder)?.setOnClickListener {
            orderId?.let{
                mViewModel.finishOrder(it)
            }
        }
        // One listener, passed to ViewUtils.throttle with 3000, serves both the coupon row and the
        // confirm button; the tapped view is told apart by comparing it with the coupon row.
        ViewUtils.setOnClickListener(
            listOf(
                findViewById<LinearLayoutCompat>(R.id.clickSelectCoupon),
                findViewById<ShapeButton>(R.id.btnConfirm)
            ),
            ViewUtils.throttle(View.OnClickListener { it ->
                val selectCoupon =
                    (it == findViewById<LinearLayoutCompat>(R.id.clickSelectCoupon))
                // A coupon tap continues only when coupons exist and none is applied yet; it then
                // follows the same pay path as the confirm button.
                if (selectCoupon) {
                    val couponBeanList = mViewModel.orderDetail.value?.couponBeanList
                    if(couponBeanList.isNullOrEmpty())return@OnClickListener
                    if (mViewModel.orderDetail.value?.isUseCoupon == true) return@OnClickListener
                }
                // Preference order: a ready Alipay string, then ready WeChat prepay info, then the
                // pay dialog.
                val payInfo = mViewModel.orderDetail.value?.alipay_str
                if (!payInfo.isNullOrEmpty()) {
                    zfbPay(payInfo)
                }else{
                    if(mViewModel.orderDetail.value?.wx_prepay_info != null){
                        mViewModel.orderDetail.value?.wx_prepay_info?.let { wxPay(it) }
                        return@OnClickListener
                    }

                    try {
                        // The dialog's choice goes to orderPay, with 0 standing in for a null
                        // orderId or couponId; the answer comes back through the payInfoDetail
                        // observer.
                        XPopup.Builder(this).asCustom(
                            PayDialog(this@OrderDetailActivity) { payType, couponId ->
                                mViewModel.orderPay(orderId ?: 0L, payType, couponId ?: 0L)
                            }.setMoney("${mViewModel.orderDetail.value?.amountStr}").apply {
                                // The coupon list is cast to the dialog's entity type; the catch
                                // below absorbs a failure while building or showing the dialog.
                                couponList = mViewModel.orderDetail.value?.couponBeanList as MutableList<ProviderCouponMultiEntity>?
                            }
                        ).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, 3000)
        ) 
    }


    /**
     * Compares the deadline with now in seconds and in hours. A deadline 2 hours away gives time
     * 7200 and interval 2.0, so the countdown starts with 7200. Past deadlines write 00:00;
     * deadlines over 24 hours away start no timer and leave statusDescStr in place. An unparsable
     * date throws, and the orderDetail observer's catch absorbs it.
     */
    @Throws(ParseException::class)
    fun isInOneDay(endDate: String?) {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val endTimestamp = format.parse(endDate)!!.time
        val currentTimestamp = Date().time
        val time = (endTimestamp - currentTimestamp) / 1000
        val interval = (endTimestamp - currentTimestamp) / 3600000f
        LogUtils.d("差值=$interval")
        if (interval <= 0) {
            val timeText = "支付剩余时间 00:00"
            countDownText(timeText)
            return
        }

        val showText = if (interval > 24) {
            "\n"+ endDate?.substring(5,16)
        } else {
            // Only this branch starts the timer, so only deadlines within 24 hours get a live
            // countdown.
            initCountDown(time)
            "\n"+ DateUtils.getCollectionTime(time)
        }
    }

    override fun observer() {
        // Server-built pay info takes the same route as the confirm button: an Alipay string wins,
        // else WeChat prepay info.
        mViewModel.payInfoDetail.observe(this) {
            val payInfo = it.alipay_str
            if (!payInfo.isNullOrEmpty()) {
                zfbPay(payInfo)
            } else {
                it.wx_prepay_info?.let { it1 -> wxPay(it1) }
            }
        }
        // Redraws the whole screen on each load; a failure partway is caught, leaving the views
        // set so far.
        mViewModel.orderDetail.observe(this) { bean ->
            try {
                findViewById<LinearLayoutCompat>(R.id.clickSelectCoupon)?.visibility =
                    if (bean.isUseCoupon) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // The applied-coupon price is amount divided by 100 with two decimals: 1999 shows
                // as 19.99元.
                if(bean.isUseCoupon){
                    findViewById<TextView>(R.id.tvOrderMoney)?.text= "${"%.2f".format(bean.amount / 100.0)}元"
                }else{
                    // A null coupon list leaves both money texts as they were.
                    bean.couponBeanList?.let {
                        if (it.isNotEmpty()) {
                            if(bean.isUseCoupon){
                                findViewById<TextView>(R.id.tvOrderMoney)?.text= bean.amountStr
                                findViewById<TextView>(R.id.tvCouponMoney)?.text=bean.discountStr
                            }else {
                                // Without an applied coupon the first coupon is previewed: its
                                // final price and the saving worked out from original_amount.
                                findViewById<TextView>(R.id.tvOrderMoney)?.text =
                                    it[0].finalPriceStr
                                findViewById<TextView>(R.id.tvCouponMoney)?.text =
                                    it[0].defaultUsePrice(bean.original_amount)
                            }
                        } else {
                            // An empty coupon list shows the plain amounts and hides the coupon
                            // row.
                            findViewById<TextView>(R.id.tvOrderMoney)?.text=bean.amountStr
                            findViewById<TextView>(R.id.tvCouponMoney)?.text= bean.discountStr
                            findViewById<LinearLayoutCompat>(R.id.clickSelectCoupon)?.visibility =
                                GONE
                        }
                    }
                }
                findViewById<ImageView>(R.id.ivSelectCoupon)?.visibility = if(bean.isUseCoupon) GONE else VISIBLE

                findViewById<TextView>(R.id.tvPayStatus)?.text = bean.statusStr
                // Set before the status branch, so for a pending order isInOneDay may overwrite it
                // with countdown text.
                findViewById<TextView>(R.id.tvPayTime)?.text =
                    bean.statusDescStr
                when (bean.status) {
                    0 -> {
                        // 待支付状态
                        findViewById<ConstraintLayout>(R.id.payInfoLayout).visibility = VISIBLE
                        // Starts or refreshes the deadline display only while the order is
                        // pending.
                        isInOneDay(bean.pay_deadline_time)
                        findViewById<ShapeButton>(R.id.btnCancel).visibility = VISIBLE
                        findViewById<ShapeButton>(R.id.btnConfirm).visibility = VISIBLE
                        findViewById<ImageView>(R.id.ivPayStatus).setImageResource(R.drawable.ic_order_detail_pending)
                    }

                    1 -> {
                        // 待提货状态
                        findViewById<ConstraintLayout>(R.id.payInfoLayout).visibility = GONE
                        findViewById<ShapeButton>(R.id.btnCancel).visibility = GONE
                        findViewById<ShapeButton>(R.id.btnConfirm).visibility = GONE
                        findViewById<TextView>(R.id.tvPayTime).visibility = View.INVISIBLE
                        // Cancelling stops ticks from overwriting tvPayTime; the field stays set,
                        // so initCountDown will not build a new timer later.
                        countDownTimer?.cancel()
                        findViewById<ImageView>(R.id.ivPayStatus).setImageResource(R.drawable.ic_order_detail_issuing)
                    }

                    2 -> {
                        // 已提货状态
                        findViewById<ConstraintLayout>(R.id.payInfoLayout).visibility = GONE
                        findViewById<ShapeButton>(R.id.btnCancel).visibility = GONE
                        findViewById<ShapeButton>(R.id.btnConfirm).visibility = GONE
                        // Once picked up, the product identifier is shown in this view, filled
                        // further below.
                        findViewById<ShapeTextView>(R.id.tvCollectAddress).visibility = VISIBLE
                        findViewById<ImageView>(R.id.ivPayStatus).setImageResource(R.drawable.ic_order_detail_success)
                        findViewById<TextView>(R.id.tvPayTime).visibility = View.INVISIBLE
                        countDownTimer?.cancel()
                    }
                    else -> {
                        // 取消了提货
                        findViewById<ConstraintLayout>(R.id.payInfoLayout).visibility = GONE
                        findViewById<ShapeButton>(R.id.btnCancel).visibility = GONE
                        findViewById<ShapeButton>(R.id.btnConfirm).visibility = GONE
                        findViewById<ImageView>(R.id.ivPayStatus).setImageResource(R.drawable.ic_order_detail_cancel)
                        findViewById<TextView>(R.id.tvPayTime).visibility = View.INVISIBLE
                        countDownTimer?.cancel()
                    }
                }
                // Product fields are filled for every status; the image is center-cropped with
                // corners of 15dp converted to pixels.
                bean.product_info?.let { productInfo ->
                    productInfo.big_image?.let { bigImage ->
                        Glide.with(this@OrderDetailActivity)
                            .load(bigImage)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(ViewUtils.dip2px(this@OrderDetailActivity, 15f))

                            )
                            .into(findViewById(R.id.ivNft))
                    }
                    findViewById<TextView>(R.id.tvCouponName).text =
                        productInfo.name
                    findViewById<ShapeTextView>(R.id.tvCollectAddress).text =
                        productInfo.identifier
                    productInfo.company_info?.let {
                        findViewById<TextView>(R.id.tvCouponDesc).text = it.name
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Rows are filled by position; a list longer than itemViews throws on the extra index, and
        // the catch keeps the rows already filled.
        mViewModel.orderItemList.observe(this){
            try {
                it.forEachIndexed { index, bean ->
                    setItemUi(bean,itemViews[index])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Every state other than LOADING hides the loading view.
        mViewModel.viewState.observe(this){
            if (it == SingleLiveEvent.LoadState.LOADING) {
                showLoading()
            } else {
                hideLoading()
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks and the reload in onFinish once the activity is gone.
        countDownTimer?.cancel()
    }

    
    /**
     * Returns the same view it was given, now visible and showing the item's title and value.
     */
    fun setItemUi(item: OrderDetailInfoItem, view: View): View {
        view.visibility = View.VISIBLE
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvValue = view.findViewById<TextView>(R.id.tvValue)
        tvTitle.text = item.title
        tvValue.text = item.value
        return view
    }


    private fun wxPay(wxPayOrderInfo: WxPayOrderInfo){
        // WX_PAY selects the payment channel inside PayHelper, and the order info is passed to it
        // as JSON.
        PayHelper.payOrder(this, Const.WX_PAY, GsonUtils.toJson(wxPayOrderInfo), object : PayHelper.PayCallback {

            override fun onStart() {
                LogUtils.d("微信支付onStart")
            }

            override fun onError(message: String?) {
                // A failed or abandoned payment still reloads, so the screen shows the order's
                // current state.
                getDetailInfo()
                LogUtils.d("微信支付onError")
            }

            override fun onSuccess() {
                LogUtils.d("微信支付onSuccess")
                getDetailInfo()
                // Success is broadcast after a 3000 delay here, while the Alipay path posts it at
                // once.
                LiveEventBus.get<Boolean>(EventBusKey.PAY_SUCCESS).postDelay(true,3000)
            }

        })
    }

    /**
     * A nested, not inner, class holding only a weak reference, so a queued message does not keep
     * the activity alive; once it is collected, messages are ignored.
     */
    class CommonHandler(activity: OrderDetailActivity) :
            Handler() {
            private val mTarget: WeakReference<OrderDetailActivity?>

            init {
                mTarget = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                val activity: OrderDetailActivity? = mTarget.get()
                if (activity != null) {
                    when (msg.what) {
                        1 -> {
                            val result = msg.obj
                            // msg.obj is the map that PayTask.payV2 returned, wrapped to read
                            // resultStatus.
                            val payResult = PayResult(result as Map<String?, String?>)
                            payResult.result
                            val resultStatus = payResult.resultStatus
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                LogUtils.d("订单支付成功")
                                // Both outcomes reload the order; only success is broadcast on the
                                // event bus.
                                activity.getDetailInfo()
                                LiveEventBus.get<Boolean>(EventBusKey.PAY_SUCCESS).post(true)
                            } else {
                                LogUtils.d("订单支付失败")
                                activity.getDetailInfo()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }


        /**
         * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
         * reaches commonHandler with what = 1, the only code handleMessage acts on.
         */
        fun zfbPay(alipay_str: String){
            val payRunnable = Runnable {
                // 构造PayTask 对象
                val alipay = PayTask(this@OrderDetailActivity)
                // 调用支付接口，获取支付结果
                val result = alipay.payV2(alipay_str, true)
                result.toString()
                val msg = Message()
                msg.what = 1
                msg.obj = result
                commonHandler.sendMessage(msg)
            }
            Thread(payRunnable).start()
        }

    /**
     * Lets the base class provide the loading view that the viewState observer shows and hides.
     */
    override fun isNeedLoadingView(): Boolean {
        return true
    }

}
