/*
 * Tests MainActivity's home screen against the test server. It covers the product list by sale
 * status and by page, the logged-out popup, banners and prompts, the invite link, and the
 * maintenance and update dialogs. openHomeList and homeRow are AppTest extensions shared with
 * other tests. homeRow scrolls before it reads a row, because the RecyclerView binds only rows
 * near the screen. Tests that change the server's data put it back afterwards: the products
 * through restoreCatalogue, and the update link at the end of its own test.
 */
package com.velvavan.ysc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.loadmore.SimpleLoadMoreView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.MainActivity
import com.velvavan.ysc.view.collection.CollectionDetailActivity
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.view.webview.CommWebActivity
import com.velvavan.ysc.widget.dialog.BoxActivitiesDialog
import com.velvavan.ysc.widget.dialog.MaintenanceDialog
import com.velvavan.ysc.widget.dialog.NameVerifiedDialog
import com.velvavan.ysc.widget.dialog.UpdateDialog
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens the app's main screen and waits for the home list's first page. */
fun AppTest.openHomeList(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitFor { activity.homeList()?.adapter?.itemCount ?: 0 > 0 }
    return activity
}

fun MainActivity.homeList(): RecyclerView? = findViewById(R.id.recycleView)

/** The list's row [position], scrolled into view. */
fun AppTest.homeRow(activity: MainActivity, position: Int): View {
    // Scrolls and idles so that the row's holder exists; the double bang fails when the position
    // was never bound.
    activity.homeList()!!.scrollToPosition(position)
    idle()
    return activity.homeList()!!.findViewHolderForAdapterPosition(position)!!.itemView
}

class HomeTest : AppTest() {

    /**
     * The catalogue as the server first serves it, read from the backend/data.json test resource.
     */
    private val products = JsonParser.parseString(
        javaClass.getResource("/backend/data.json")!!.readText()
    ).asJsonObject.getAsJsonArray("products")

    @After
    fun restoreCatalogue() = server.set("products", products)

    @Test
    fun listShowsProductsByStatusAndOpensDetail() {
        val activity = openHomeList()
        // data.json holds six products, all on the first page.
        assertEquals(6, activity.homeList()!!.adapter!!.itemCount)
        // Row 0's texts in view order, ending with an empty text.
        assertEquals(listOf("抢购中", "星河之门", "限量", "1000份", "云上藏品工作室", "￥", "9.90", ""),
            texts(homeRow(activity, 0)))
        val coming = texts(homeRow(activity, 3))
        // Row 3 goes on sale in under three hours, so its countdown hour reads 00 to 02.
        assertTrue(coming.toString(), coming[0].matches(Regex("即将开售 0[0-2]:\\d\\d:\\d\\d")))
        assertEquals("开售提醒", coming[1])
        // Row 4 is further ahead and shows month-day and time instead.
        assertTrue(texts(homeRow(activity, 4))[0].matches(Regex("即将开售 \\d\\d-\\d\\d \\d\\d:\\d\\d")))
        assertEquals("已售罄", texts(homeRow(activity, 5))[0])

        homeRow(activity, 2).performClick()
        val detail = nextStarted(activity)!!
        assertEquals(CollectionDetailActivity::class.java.name, detail.component?.className)
        // Row 2 opens the detail of product id 3.
        assertEquals(3L, detail.getLongExtra("COLLECTION_ID", 0))
    }

    @Test
    fun loggedOutUserSeesPopupAndBanners() {
        val activity = openHomeList()
        val decor = activity.window.decorView
        waitFor { decor.popup<BoxActivitiesDialog>() != null }
        decor.popup<BoxActivitiesDialog>()!!.findViewById<View>(R.id.openBox).performClick()
        val box = nextStarted(activity)!!
        assertEquals(CommWebActivity::class.java.name, box.component?.className)
        assertEquals(server.baseUrl() + "/h5/activity?id=3", box.getStringExtra("WEB_URL"))
        // The box popup opens the web page with ACTIVE_TYPE 2, while banners use 1.
        assertEquals(2, box.getIntExtra("ACTIVE_TYPE", 0))
        // Opening the box also closes the popup.
        assertNull(decor.popup<BoxActivitiesDialog>())

        val banner = activity.findViewById<Banner<*, *>>(R.id.banner)
        assertEquals(2, banner.realCount)
        (banner.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        val page = nextStarted(activity)!!
        val index = page.getIntExtra("ACTIVE_BANNER_INDEX", -1)
        // The page id is the banner index plus one, so index 0 opens id=1.
        assertEquals(server.baseUrl() + "/h5/activity?id=${index + 1}", page.getStringExtra("WEB_URL"))
        assertEquals(1, page.getIntExtra("ACTIVE_TYPE", 0))

        activity.findViewById<View>(R.id.tvGoLogin).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(activity)?.component?.className)
        activity.findViewById<View>(R.id.ivCloseLogin).performClick()
        // Closing the login prompt hides it; the verification prompt below behaves the same way.
        assertFalse(activity.findViewById<View>(R.id.loginView).isShown)

        activity.findViewById<View>(R.id.tvGoVerified).performClick()
        assertTrue(decor.popup<NameVerifiedDialog>() != null)
        decor.popup<NameVerifiedDialog>()!!.findViewById<View>(R.id.ivClose).performClick()
        activity.findViewById<View>(R.id.ivCloseVer).performClick()
        assertFalse(activity.findViewById<View>(R.id.verNameView).isShown)
    }

    @Test
    fun inviteEntryOpensTheUsersInvitePage() {
        login()
        val activity = openHomeList()
        // The invite URL needs the user's identifier, so the test waits for the user info to be
        // stored.
        waitFor { MMKVConstant.getInstance().userInfo != null }
        activity.findViewById<View>(R.id.tvInviteFriends).performClick()
        val invite = nextStarted(activity)!!
        assertEquals(CommWebActivity::class.java.name, invite.component?.className)
        assertEquals(server.baseUrl() + "/h5/invite?identifier=" + MMKVConstant.getInstance().userInfo!!.identifier,
            invite.getStringExtra("WEB_URL"))
        assertTrue(invite.getBooleanExtra("IS_NEED_SHARE_CODE", false))
    }

    /** The maintenance check reads the config the app cached, so a first start leaves it there. */
    private fun startAgain(): View {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { MMKVConstant.getInstance().config != null }
        // Destroying the first screen leaves the cached config behind for the next start to read.
        first.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
    }

    @Test
    fun maintenanceShowsAtOnceOrAfterTheUpdateDialog() {
        server.setMaintenance(true, "今晚维护")
        var decor = startAgain()
        waitFor { decor.popup<MaintenanceDialog>() != null }
        assertEquals("今晚维护", decor.popup<MaintenanceDialog>()!!.findViewById<TextView>(R.id.tv_content).text.toString())
        // With no newer version, the maintenance dialog shows alone.
        assertNull(decor.popup<UpdateDialog>())

        // With a newer version, the update dialog comes first and maintenance waits until that
        // dialog is closed.
        server.setLatestVersion("1.0.8")
        decor = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        waitFor { decor.popup<UpdateDialog>() != null }
        val update = decor.popup<UpdateDialog>()!!
        assertEquals("v1.0.8", update.findViewById<TextView>(R.id.tvDesc).text.toString())
        assertNull(decor.popup<MaintenanceDialog>())
        update.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(decor.popup<MaintenanceDialog>() != null)
    }

    @Test
    fun anUpdateLinkThatNothingOpensClosesTheDialog() {
        server.set("app_version.android.jump_action", "")
        server.setLatestVersion("1.0.8")
        shadowOf(app).checkActivities(true) // as a device: a link no app handles opens nothing
        val decor = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        waitFor { decor.popup<UpdateDialog>() != null }
        // Confirming a link that no app can open still closes the dialog.
        decor.popup<UpdateDialog>()!!.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        assertNull(decor.popup<UpdateDialog>())
        // Puts back the link the other tests expect.
        server.set("app_version.android.jump_action", "/h5/app_download")
    }

    @Test
    fun emptyCatalogueShowsEmptyState() {
        server.set("products", JsonArray())
        val activity = openHomeList()
        // An empty catalogue makes row 0 the empty-state text.
        assertTrue(texts(homeRow(activity, 0)).contains("暂无数据"))
    }

    @Test
    fun loadMoreFetchesEveryPageUntilTheLast() {
        val many = JsonArray()
        // 21 products cycled from the six, so there is one full page of 20 plus one more.
        repeat(21) { many.add(products[it % products.size()]) }
        server.set("products", many)
        val activity = openHomeList()
        val adapter = activity.homeList()!!.adapter!!
        for (rows in listOf(20, 21)) {
            // Scrolling to the last row triggers loading more; the second pass reaches the end.
            homeRow(activity, adapter.itemCount - 1)
            waitFor { adapter.itemCount > rows }
        }
        // Row 21, after the 21 products, is the load-more footer showing its end text.
        assertEquals(activity.getString(com.chad.library.R.string.brvah_load_end), texts(homeRow(activity, 21)).first())
        assertTrue((adapter as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreView is SimpleLoadMoreView) // the app's footer
    }
}
