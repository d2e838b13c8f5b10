/*
 * Tests the order screens against the test backend: the order detail with its payment countdown,
 * cancellation and coupon choice, payment by WeChat or Alipay, finishing an order, and the order
 * list with its status tabs. Orders are made with createPreOrder. orderPage opens the detail and
 * waits for the coupon label, because the page's data arrives asynchronously. ShopPages adds
 * installWeChat, which registers a package that the WeChat opensdk accepts, so a pay request can
 * start it. A completed payment is simulated with server.paymentReceived followed by finishOrder.
 * WeChat's answer is delivered through MMessageActV2, and WXPayEntryActivity is then built from
 * the intent that send started.
 */
package com.velvavan.ysc

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import com.velvavan.ysc.bean.http_request.RequestCreatePreOrder
import com.velvavan.ysc.bean.http_request.RequestOrderDetail
import com.velvavan.ysc.bean.http_request.RequestPage
import com.velvavan.ysc.view.order.OrderDetailActivity
import com.velvavan.ysc.view.order.OrderDetailVm
import com.velvavan.ysc.view.order.list.OrderListActivity
import com.velvavan.ysc.widget.dialog.CommonButtonDialog
import com.velvavan.ysc.widget.dialog.pay.PayDialog
import com.velvavan.ysc.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the shop's pages need in their tests: popups, toasts and a WeChat to pay or share with. */
abstract class ShopPages : AppTest() {
    /** WeChat as the opensdk checks it: signed with WeChat's certificate (the SDK's own copy), naming its pay entry. */
    fun installWeChat() {
        // The certificate string is read by reflection from the opensdk class itself, so the
        // installed package carries exactly what the SDK compares against.
        val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        // Robolectric's package manager then reports com.tencent.mm as installed with that
        // signature and metadata.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(cert))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay") }
            }
        })
    }
}

class OrderTest : ShopPages() {
    /**
     * Creates a pre-order for one unit of [product] and returns its id. The order stays unpaid
     * until paymentReceived and finishOrder.
     */
    private fun order(product: Long): Long = call { createPreOrder(RequestCreatePreOrder(product, 1)) }.id

    /**
     * Opens the detail for order [id] and returns once the coupon name is filled, which marks the
     * order data as loaded.
     */
    private fun orderPage(id: Long): OrderDetailActivity = Robolectric.buildActivity(
        OrderDetailActivity::class.java, Intent(app, OrderDetailActivity::class.java).putExtra("COLLECTION_ORDER_ID", id)
    ).setup().get().also { a -> waitFor { a.findViewById<TextView>(R.id.tvCouponName).text.isNotEmpty() } }

    private fun status(a: Activity) = a.findViewById<TextView>(R.id.tvPayStatus).text.toString()

    /**
     * Clicks the first TextView under [root] whose text equals [text]. It throws if there is none.
     */
    private fun click(root: View, text: String) = root.find(TextView::class.java) { it.text.toString() == text }!!.performClick()

    @Test
    fun orderDetailCountsDownAndCancelsABlindBoxAfterAsking() {
        login()
        val o = orderPage(order(2))
        val shown = texts(o.window.decorView)
        assertTrue(shown.containsAll(listOf("待付款", "青铜纪元·盲盒", "云上藏品工作室", "订单编号", "创建时间", "交易数量")))
        // The countdown keeps changing, so only its mm:ss format is checked.
        assertTrue(shown.any { it.matches(Regex("支付剩余时间 \\d\\d:\\d\\d")) })
        // 17.91 and the 1.99 deduction add up to 19.90.
        assertTrue("the coupon's price and deduction", shown.containsAll(listOf("17.91", "1.99")))

        o.findViewById<View>(R.id.btnCancel).performClick()
        val ask = o.popup<CommonButtonDialog>()!!
        assertTrue("确定要取消订单吗？" in texts(ask))
        // Dismissing the question leaves the order unpaid. Only confirming it cancels the order
        // and hides both buttons.
        ask.findViewById<View>(R.id.btnCancel).performClick()
        idle(1000)
        assertEquals("待付款", status(o))
        o.findViewById<View>(R.id.btnCancel).performClick()
        o.popup<CommonButtonDialog>()!!.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { status(o) == "已取消" }
        assertTrue(listOf(R.id.btnCancel, R.id.btnConfirm).none { o.findViewById<View>(it).isShown })
    }

    @Test
    fun unpaidOrderIsFetchedAgainWhenItsTimeRunsOut() {
        login()
        val id = order(1)
        val o = orderPage(id)
        // The backend now has the order cancelled while the page still shows it unpaid.
        call { cancelOrder(RequestOrderDetail(id)) } // closed elsewhere
        // Fourteen minutes in, the countdown has not run out, so the page has not fetched the
        // order again.
        idle(14 * 60_000L)
        assertEquals("待付款", status(o))
        // Each poll advances the clock a minute, until the countdown's end triggers a fetch that
        // shows the cancellation.
        waitFor(30) { idle(60_000); status(o) == "已取消" }
    }

    @Test
    fun payDialogTakesOrDropsTheCouponAndAlipayLeavesTheOrderUnpaid() {
        login()
        val o = orderPage(order(1))
        o.findViewById<View>(R.id.btnConfirm).performClick()
        val pay = o.popup<PayDialog>()!!
        // For product 1 at 9.9, the chosen coupon charges 80%: 9.9 × 0.8 = 7.92, a deduction of
        // 1.98.
        assertTrue("the best coupon is taken", texts(pay).containsAll(listOf("7.92", "1.98")))
        // Opens the coupon list, taps [row] and confirms the choice. Row 0 is the no-coupon entry
        // and row 1 the coupon.
        fun pick(row: Int) {
            pay.findViewById<View>(R.id.couponLayout).performClick()
            idle()
            pay.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            pay.findViewById<View>(R.id.btnSelectCoupon).performClick()
        }
        pick(0) // no coupon
        assertTrue(texts(pay).containsAll(listOf("9.9", "不使用优惠券")))
        pick(1) // 星河之门八折券
        assertTrue(texts(pay).containsAll(listOf("7.92", "1.98")))

        // Payment switches to zfbLayout before confirming.
        pay.findViewById<View>(R.id.zfbLayout).performClick()
        pay.findViewById<View>(R.id.btnConfirm).performClick()
        // order/pay took the coupon; Alipay answered unpaid and the page was fetched again.
        waitFor { "7.92元" in texts(o.window.decorView) }
        assertEquals("待付款", status(o))
    }

    @Test
    fun weChatPaymentShowsTheOrderDoneAndReloadsTheLists() {
        login()
        val id = order(3)
        val list = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        // Before any payment, the list shows the new order as awaiting payment.
        waitFor { "待支付" in texts(list.window.decorView) }
        val o = orderPage(id)
        o.findViewById<View>(R.id.btnConfirm).performClick()
        o.popup<PayDialog>()!!.findViewById<View>(R.id.btnConfirm).performClick() // WeChat is the default
        waitFor { latestToast() == "支付失败！" } // no WeChat here
        waitFor { "22.43元" in texts(o.window.decorView) } // fetched again, with the coupon the request took
        // Once WeChat is installed, the same pay request starts an activity in com.tencent.mm.
        installWeChat()
        idle(3000)
        o.findViewById<View>(R.id.btnConfirm).performClick() // the same WeChat request again
        assertEquals("com.tencent.mm", startedIntent(o).component?.packageName)

        server.paymentReceived(id) // WeChat Pay tells the backend
        call { finishOrder(RequestOrderDetail(id)) }
        // and WeChat answers the app through WXPayEntryActivity.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp?appid=" + App.wxAppId
            // The bundle holds a PayResp with its default fields plus a token key.
            bundle = Bundle().apply { PayResp().toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        // send starts an activity that Robolectric only records. That intent is used to build and
        // set up WXPayEntryActivity.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitFor { status(o) == "交易成功" }
        assertEquals("支付成功", latestToast())
        // The list has not reloaded yet. It shows the new status only after a further delay.
        assertTrue("待支付" in texts(list.window.decorView))
        idle(3000)
        waitFor { "交易成功" in texts(list.window.decorView) }
    }

    @Test
    fun finishingAnUnpaidOrderIsRefusedAndMintsNothing() {
        login()
        val o = orderPage(order(1))
        // Finishing an unpaid order is refused. The error reaches the view model's errorLiveData,
        // the status stays unpaid and no collectible is minted.
        o.findViewById<View>(R.id.finishOrder).performClick()
        val vm = ViewModelProvider(o)[OrderDetailVm::class.java]
        waitFor { vm.errorLiveData.value != null }
        assertEquals("订单未支付", vm.errorLiveData.value!!.errorMessage)
        assertEquals("待付款", status(o))
        assertTrue(call { myNft(RequestPage(1, 100)) }.items.isEmpty())
    }

    @Test
    fun orderListShowsEachStatusPageByPageAndOpensAnOrder() {
        login()
        // 23 cancelled orders, plus one finished and one unpaid, make 25. The all tab loads 10,
        // then 20, then 25, and itemCount also counts the load-more row.
        cancelledOrders(23)
        val done = orderPage(order(3).also { server.paymentReceived(it) })
        done.findViewById<View>(R.id.finishOrder).performClick()
        waitFor { status(done) == "交易成功" }
        assertTrue("29.90元" in texts(done.window.decorView))
        val unpaid = order(1)

        val a = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        // ViewPager2's FragmentStateAdapter tags each fragment "f" followed by its item id, here
        // the tab index.
        fun rows(tab: Int) = a.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val all = rows(0)
        waitFor { all.adapter!!.itemCount > 10 }
        idle()
        fun row(i: Int) = texts(all.findViewHolderForAdapterPosition(i)!!.itemView)
        // The unpaid order comes first, then the finished one, then the cancellations.
        assertTrue(row(0).containsAll(listOf("星河之门", "待支付", "云上藏品工作室", "¥ 9.90", "去支付")))
        assertTrue(row(1).containsAll(listOf("瑞兽呈祥", "交易成功", "¥ 29.90")))
        assertTrue("已取消" in row(2))
        for (shown in listOf(20, 25)) {
            all.scrollToPosition(all.adapter!!.itemCount - 1)
            waitFor { all.adapter!!.itemCount == shown + 1 } // and the load-more row
        }

        // The unpaid tab holds only the one unpaid order. Opening it passes that order's id as
        // COLLECTION_ORDER_ID.
        click(a.findViewById(R.id.slidingTab), "待付款")
        waitFor { rows(1).adapter?.itemCount == 1 }
        idle()
        rows(1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = nextStarted(a)!!
        assertEquals(OrderDetailActivity::class.java.name, opened.component?.className)
        assertEquals(unpaid, opened.getLongExtra("COLLECTION_ORDER_ID", 0))
    }
}
