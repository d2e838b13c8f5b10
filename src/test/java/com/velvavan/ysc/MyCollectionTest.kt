/*
 * Tests the owner's collectible screens against the test backend that Owning reaches: the detail
 * page with its use picture, the certificate with its chain history, and giving a collectible
 * away. A page is either opened with the collectible passed as the serializable MY_COLLECTION_DATA
 * extra, or reached by clicks from the mine page as a user would. The give-away flow runs from the
 * address field through the confirmation dialog and the SMS code page. It then checks that
 * ownership moved by switching sessions with become. A refused give-away must surface the
 * backend's message as a toast and start nothing further.
 */
package com.velvavan.ysc

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fendato.hx.base.vm.SingleLiveEvent
import androidx.recyclerview.widget.RecyclerView
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.view.collection.CollectionCertificateActivity
import com.velvavan.ysc.view.collection.give_away.CollectionGiveAwayActivity
import com.velvavan.ysc.view.collection.vm.CollectionVm
import com.velvavan.ysc.view.collection.my_collection.MyCollectionDetailActivity
import com.velvavan.ysc.view.user.VerCodeActivity
import com.velvavan.ysc.widget.dialog.GiveAwayCollectionDialog
import com.velvavan.ysc.widget.dialog.ShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

class MyCollectionTest : Owning() {

    /**
     * Builds and fully sets up [page] with [nft] in the MY_COLLECTION_DATA extra, the key these
     * screens read their collectible from.
     */
    private fun <T : Activity> open(page: Class<T>, nft: MyCollectionItemBean): T =
        Robolectric.buildActivity(page, Intent(app, page).putExtra("MY_COLLECTION_DATA", nft)).setup().get()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun myCollectibleShowsItsDetailUsePictureAndPages() {
        val phone = login()
        // own(3) buys one of product 3, so myNfts().single() is exactly that item.
        own(3)
        val nft = myNfts().single()
        val page = open(MyCollectionDetailActivity::class.java, nft)
        // The detail shows the fixed texts of product 3 and the owner label. It also shows the
        // identifier, chain address and creation time taken from the bean.
        assertTrue(texts(page.window.decorView).containsAll(listOf("瑞兽呈祥", "沈青", "藏家" + phone.substring(7),
            nft.identifier, nft.blockchain_address, nft.create_time)))

        // tvUse reveals the generated use picture, which carries the identifier. The image load is
        // awaited through loadUseImgCount reaching 1.
        page.click(R.id.tvUse)
        val material = page.findViewById<View>(R.id.iv_generate_material)
        assertTrue(material.isShown)
        assertEquals(nft.identifier, page.findViewById<TextView>(R.id.tvUseAddress).text.toString())
        waitFor { page.loadUseImgCount == 1 }
        // Robolectric's media store refuses the "image/*" that ImageUtils.save2Album gives; without it the
        // insert is only recorded.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null)
        // Tapping the picture saves it to the album, shows a toast and hides it. Exactly one
        // insert into the media store is left.
        material.performClick()
        assertEquals("保存图片成功", latestToast())
        assertFalse(material.isShown)
        assertEquals(MediaStore.AUTHORITY, shadowOf(app.contentResolver).insertStatements.single().uri.authority)

        // Share opens a ShareDialog. Give away passes the same collectible on, matched by nft_id.
        // Certificate opens its own page.
        page.click(R.id.tvShare)
        assertNotNull(page.popup<ShareDialog>())
        page.click(R.id.tvGiveAway)
        assertEquals(nft.nft_id, (nextStarted(page)!!.getSerializableExtra("MY_COLLECTION_DATA") as MyCollectionItemBean).nft_id)
        page.click(R.id.tvCertificate)
        assertEquals("CollectionCertificateActivity", startedName(page))
    }

    @Test
    fun aCollectibleWithoutItsPictureStillShowsTheUsePicture() {
        login()
        own(3)
        // With big_image cleared on the bean, the use picture must still appear after the tap.
        val page = open(MyCollectionDetailActivity::class.java, myNfts().single().apply { product_info!!.big_image = null })
        page.click(R.id.tvUse)
        idle()
        assertTrue(page.findViewById<View>(R.id.iv_generate_material).isShown)
    }

    @Test
    fun certificateShowsTheCollectibleAndOneRowPerChainEvent() {
        val phone = login()
        own(3)
        val page = open(CollectionCertificateActivity::class.java, myNfts().single())
        val history = page.findViewById<ViewGroup>(R.id.historyLayout)
        // The view model is fetched from the activity's own ViewModelProvider, so it is the
        // instance the page uses. Its viewState marks when the certificate data has loaded.
        val vm = ViewModelProvider(page)[CollectionVm::class.java]
        waitFor { vm.viewState.value == SingleLiveEvent.LoadState.SUCCESS }
        assertTrue(texts(page.window.decorView).containsAll(listOf("瑞兽呈祥", "沈青", "长安文创", "藏家" + phone.substring(7),
            "附带持有者权益的限量藏品。")))
        // A bought collectible has two chain events, so there are two rows: mint first, then
        // purchase. The last row hides its bottom line.
        assertEquals(2, history.childCount)
        assertEquals("铸造：长安文创 发行", history.getChildAt(0).findViewById<TextView>(R.id.tvEvent).text)
        assertTrue(history.getChildAt(1).findViewById<TextView>(R.id.tvEvent).text.startsWith("购买：订单"))
        assertFalse(history.getChildAt(1).findViewById<View>(R.id.bottomLine).isShown)
    }

    @Test
    fun givingAwayFromTheMinePageMovesTheCollectibleToTheFriend() {
        // friend is created first and its address read while its session is current. Then me
        // becomes the logged-in user who owns and gives.
        val friend = user()
        val friendAddress = address()
        val me = user()
        own(1)
        val (main, mine) = minePage()
        val list = mine.findViewById<RecyclerView>(R.id.recycleView)
        // The first row is bound only after the collection page has loaded.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = started<MyCollectionDetailActivity>(main)
        detail.click(R.id.tvGiveAway)
        val give = started<CollectionGiveAwayActivity>(detail)

        // An empty address is refused with a toast.
        give.click(R.id.btnGive)
        assertEquals("请输入好友的区块链地址", latestToast())
        give.findViewById<EditText>(R.id.etPhone).setText(friendAddress)
        idle(3000)
        give.click(R.id.btnGive)
        waitFor { give.popup<GiveAwayCollectionDialog>() != null }
        val dialog = give.popup<GiveAwayCollectionDialog>()!!
        // The dialog shows the address and the friend's phone with characters 3 to 6 masked. For
        // example, abcdefghijk shows as abc****hijk.
        assertTrue(texts(dialog).containsAll(listOf(friendAddress, friend.replaceRange(3, 7, "****"))))
        dialog.findViewById<View>(R.id.btnSure).performClick()
        // Confirming without ticking checkPri is refused with a toast.
        assertEquals("请先勾选说明", latestToast())
        dialog.findViewById<View>(R.id.checkPri).performClick()
        idle(3000)
        dialog.findViewById<View>(R.id.btnSure).performClick()

        val code = started<VerCodeActivity>(give)
        (code.findViewById<ViewGroup>(R.id.verEdit).getChildAt(0) as EditText).setText(server.lastSmsCode(me))
        waitFor { code.isFinishing }
        idle()
        // Success also finishes the give-away and detail pages. The toast only appears after a
        // further delay.
        assertTrue(give.isFinishing && detail.isFinishing)
        idle(2000)
        assertEquals("转赠成功", latestToast())
        // The mine page refreshes to 0 owned. As the friend, the collectible is now listed.
        waitFor { mine.findViewById<TextView>(R.id.tvCollectCount).text == "我的藏品 0" }
        become(friend)
        assertEquals(1, myNfts().size)
    }

    @Test
    fun refusedGiveAwayShowsTheBackendsMessage() {
        login()
        own(1)
        val give = open(CollectionGiveAwayActivity::class.java, myNfts().single())
        // An address that matches no user is refused by the backend.
        give.findViewById<EditText>(R.id.etPhone).setText("0x0000")
        give.click(R.id.btnGive)
        waitFor { latestToast() == "未找到该区块链地址对应的用户" }

        give.findViewById<EditText>(R.id.etPhone).setText(address())
        idle(3000)
        give.click(R.id.btnGive)
        waitFor { give.popup<GiveAwayCollectionDialog>() != null }
        val dialog = give.popup<GiveAwayCollectionDialog>()!!
        dialog.findViewById<View>(R.id.checkPri).performClick()
        dialog.findViewById<View>(R.id.btnSure).performClick()
        // The user's own address gets through the dialog but is refused by the backend, and no SMS
        // code page is started.
        waitFor { latestToast() == "不能转赠给自己" }
        assertNull(nextStarted(give))
    }
}
