/*
 * Drives the collectible detail screen against the test server. It covers loading, the buy
 * button's text for each sale status, the login gate and the reuse of an unpaid order, and sharing
 * to WeChat or to the album. page builds the screen for a COLLECTION_ID without running its
 * lifecycle, and detail runs it through setup. loaded waits until the name text is filled, which
 * shows that the detail data has arrived. The helpers login, started, startedIntent, popup and
 * installWeChat are inherited.
 */
package com.velvavan.ysc

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.collection.CollectionDetailActivity
import com.velvavan.ysc.view.collection.ShareMyCollectionActivity
import com.velvavan.ysc.view.collection.vm.CollectionVm
import com.velvavan.ysc.view.main.vm.MainListVm
import com.velvavan.ysc.view.order.OrderDetailActivity
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.widget.dialog.ShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CollectionDetailTest : ShopPages() {

    private fun page(id: Long) = Robolectric.buildActivity(
        CollectionDetailActivity::class.java, Intent(app, CollectionDetailActivity::class.java).putExtra("COLLECTION_ID", id)
    )

    private fun detail(id: Long): CollectionDetailActivity = page(id).setup().get()

    /**
     * Returns the same activity, so loaded(detail(id)) can be chained.
     */
    private fun loaded(a: CollectionDetailActivity) = a.also { waitFor { a.findViewById<TextView>(R.id.tvName).text.isNotEmpty() } }

    private fun buy(a: CollectionDetailActivity): TextView = a.findViewById(R.id.tvGoBuy)

    @Test
    fun detailShowsTheCollectibleAndOpensItsBigPicture() {
        // Observers wait for the start, so the loader shows whenever the answer comes.
        val page = page(1).create()
        assertTrue("loading shows until the detail comes", ShadowDialog.getLatestDialog().isShowing)
        // Runs the remaining lifecycle steps by hand, after the loading dialog has been checked.
        val a = loaded(page.start().postCreate(null).resume().visible().get())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // texts gathers the shown texts, and every listed value of collectible 1 must be among
        // them.
        assertTrue(texts(a.window.decorView).containsAll(listOf("星河之门", "1000份", "9.90", "云上藏品工作室", "林一", "购买")))
        waitFor { a.findViewById<ImageView>(R.id.ivDetail2).drawable != null }
        // More pictures than the three views: the first three are shown.
        val vm = ViewModelProvider(a)[CollectionVm::class.java]
        // Setting the LiveData again with the picture list repeated makes the screen bind once
        // more, now with at least as many pictures as views.
        vm.data.value = vm.data.value!!.apply { img_list = img_list!! + img_list!! }
        waitFor { a.findViewById<ImageView>(R.id.ivDetail3).drawable != null }

        a.findViewById<View>(R.id.ivDetail).performClick()
        val big = started<ShareMyCollectionActivity>(a)
        assertTrue("星河之门" in texts(big.window.decorView))
    }

    @Test
    fun buyButtonFollowsTheSaleStatus() {
        val soon = loaded(detail(4)) // on sale in three hours: a countdown
        // Under a day before the sale, the button shows a newline followed by an HH:MM:SS
        // countdown.
        assertTrue(buy(soon).text.toString().matches(Regex("即将开售\n\\d\\d:\\d\\d:\\d\\d")))
        assertFalse(buy(soon).isEnabled)
        // Advancing the clock three hours reaches the sale start, so the countdown gives way to
        // the buyable state.
        idle(3 * 3600 * 1000L)
        assertEquals("抢购中", buy(soon).text.toString())
        assertTrue(buy(soon).isEnabled)

        val later = loaded(detail(5)) // in three days: the month, day and time
        // Days ahead, the button shows the month-day and time instead of a countdown.
        assertTrue(buy(later).text.toString().matches(Regex("即将开售\n\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        val soldOut = loaded(detail(6))
        assertEquals("已售罄", buy(soldOut).text.toString())
        assertFalse(buy(soldOut).isEnabled)
    }

    @Test
    fun buyingAsksToLogInThenReusesTheUnpaidOrder() {
        val out = loaded(detail(1))
        // A logged-out buyer is sent to LoginActivity instead of an order.
        buy(out).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(out)?.component?.className)

        login()
        // Opens a fresh detail screen each time and returns the order id passed to
        // OrderDetailActivity, which is 0 when the extra is absent.
        fun buyOnce(): Long {
            val a = loaded(detail(1))
            buy(a).performClick()
            val order = startedIntent(a)
            assertEquals(OrderDetailActivity::class.java.name, order.component?.className)
            return order.getLongExtra("COLLECTION_ORDER_ID", 0)
        }
        val made = buyOnce()
        assertTrue("an order is made when none is unpaid", made > 0)
        // A second purchase of the same collectible returns the same unpaid order rather than a
        // new one.
        assertEquals(made, buyOnce())
    }

    @Test
    fun shareWaitsForBothPicturesThenGoesToWeChatOrTheAlbum() {
        // Robolectric's media store refuses the type "image/*" that ImageUtils gives (a device's takes it).
        shadowOf(MimeTypeMap.getSingleton()).apply { clearMappings(); addExtensionMimeTypeMapping("JPG", "image/*") }
        // Lets the share intent resolve to WeChat's package.
        installWeChat()
        val out = loaded(detail(1))
        out.findViewById<View>(R.id.ivSend).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(out)?.component?.className)

        login()
        MainListVm().getUserInfo() // as the home page does: keeps the download QR code for the share picture
        waitFor { MMKVConstant.getInstance().downQrCode != null }
        val a = loaded(detail(1))
        // Taps the share icon and returns the dialog it shows.
        fun share(): ShareDialog = a.findViewById<View>(R.id.ivSend).performClick().let { a.popup()!! }
        share().findViewById<View>(R.id.ivWxShare).performClick()
        // The first tap comes before the dialog's two pictures have loaded, so only a toast
        // appears.
        assertEquals("等待图片加载完成", latestToast())
        // Each opening of the dialog loads two pictures, so the count goes 2 and then 4.
        waitFor { a.loadImgCount >= 2 }
        val again = share() // loads both pictures once more
        waitFor { a.loadImgCount >= 4 }
        again.findViewById<View>(R.id.ivWxShare).performClick()
        // Once both pictures are loaded, the tap starts WeChat.
        assertEquals("com.tencent.mm", nextStarted(a)?.component?.packageName)

        a.findViewById<View>(R.id.ivDetail).performClick()
        val big = started<ShareMyCollectionActivity>(a)
        fun shareBig(): ShareDialog = big.findViewById<View>(R.id.tvShare).performClick().let { big.popup()!! }
        // The first dialog is cancelled only to let its two pictures load.
        shareBig().findViewById<View>(R.id.btnCancel).performClick()
        waitFor { big.loadImgCount >= 2 }
        val save = shareBig()
        waitFor { big.loadImgCount >= 4 }
        save.findViewById<View>(R.id.ivSaveShare).performClick()
        assertEquals("保存图片成功", latestToast())
        // Saving must leave exactly one image in the media store.
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            .use { assertEquals(1, it.count) }
    }
}
