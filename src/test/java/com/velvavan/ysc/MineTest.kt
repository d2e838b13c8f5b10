/*
 * Drives the mine page under Robolectric, taken from minePage() as the main activity and the
 * page's view. Logged out, every user entry must lead to LoginActivity. Logged in, the page shows
 * the user, copies the chain address and pages through collectibles bought with own(). Each click
 * is checked with startedName(main), which reads the next activity started from the main activity.
 * The third test leaves the page built and follows it through user events: a nickname update, a
 * logout through SettingActivity and a LOGIN_SUCCESS post must each refresh it in place.
 */
package com.velvavan.ysc

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.velvavan.ysc.view.mine.MyCollectionAdapter
import com.velvavan.ysc.view.user.vm.MyInfoVm
import com.velvavan.ysc.common.EventBusKey
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MineTest : Owning() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun loggedOutShowsLoginAndEveryUserEntryOpensLogin() {
        val (main, mine) = minePage()
        assertEquals("未登录", mine.text(R.id.tvName))
        assertEquals("登录后可查看你的数字藏品", mine.text(R.id.tvAddress))
        assertTrue(mine.findViewById<View>(R.id.btnLogin).isShown)
        // Logged out, neither the collectible count nor the tvMyRni entry may be visible. isShown
        // also requires every ancestor to be visible.
        assertFalse(mine.findViewById<View>(R.id.tvCollectCount).isShown || mine.findViewById<View>(R.id.tvMyRni).isShown)
        // Every one of these entries needs a login first, so each click must start LoginActivity
        // instead of its own page.
        for (entry in listOf(R.id.btnLogin, R.id.tvOrder, R.id.tvGiveUp, R.id.tvMsg)) {
            mine.findViewById<View>(entry).performClick()
            assertEquals("LoginActivity", startedName(main))
        }
    }

    @Test
    fun loggedInShowsUserAndCollectiblesPageByPage() {
        val phone = login()
        // own(1, 11) buys 11 of product 1. That is one more than the first page of 10 holds, so
        // the list has to load a second page.
        own(1, 11)
        val (main, mine) = minePage()
        // The count arrives asynchronously, so the test polls until the label reads 11 before it
        // checks the name.
        waitFor { mine.text(R.id.tvCollectCount) == "我的藏品 11" }
        // The name shows the label followed by the phone from its eighth character on.
        assertEquals("藏家" + phone.substring(7), mine.text(R.id.tvName))
        // A tap copies the address to the clipboard and confirms with a toast. The label keeps
        // showing the full address afterwards.
        mine.findViewById<View>(R.id.tvAddress).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(address(), clip.getItemAt(0).text.toString())
        assertEquals(address(), mine.text(R.id.tvAddress))
        assertEquals("已复制地址", latestToast())
        // The message indicator turns visible only after a later asynchronous update, hence the
        // wait.
        waitFor { mine.findViewById<View>(R.id.hasMsgView).isShown }

        val list = mine.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        val adapter = list.adapter as MyCollectionAdapter
        // Only the first page of 10 is loaded before any scrolling.
        assertEquals(10, adapter.data.size)
        // scrollUntil keeps scrolling to the end until the adapter holds 11. The second page
        // brings the one remaining item, so the load-more module ends at End.
        scrollUntil(list, 11)
        assertEquals(11, adapter.data.size)
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        // Once logged in, each entry opens its own page. Every click is checked against the next
        // started activity.
        val entries = mapOf(R.id.tvSetting to "SettingActivity", R.id.ivRight to "MyInfoActivity",
            R.id.tvOrder to "OrderListActivity", R.id.tvGiveUp to "GiveAwayRecordActivity",
            R.id.tvMsg to "MsgCenterActivity", R.id.tvMyRni to "MyRniListActivity")
        for ((entry, page) in entries) {
            mine.findViewById<View>(entry).performClick()
            assertEquals(page, startedName(main))
        }
    }

    @Test
    fun emptyListLeadsHomeAndUserEventsRefreshThePage() {
        login()
        val (main, mine) = minePage()
        val list = mine.findViewById<RecyclerView>(R.id.recycleView)
        // With nothing owned, the first page comes back empty and the adapter shows its empty view
        // with a button. The view and its text are awaited together.
        waitFor { (list.adapter as MyCollectionAdapter).hasEmptyView() && texts(list).contains("还没有藏品，去看看吧") }
        list.findViewById<View>(R.id.btnGoBuyMyCollection).performClick()
        idle()
        // The empty view's button switches the main pager to item 0.
        assertEquals(0, main.findViewById<ViewPager2>(R.id.viewPage2).currentItem)

        // A separate MyInfoVm updates the nickname. The mine page is not touched, so the new name
        // has to reach it on its own.
        MyInfoVm().updateInfo("新名字")
        waitFor { mine.text(R.id.tvName) == "新名字" }

        mine.findViewById<View>(R.id.tvSetting).performClick()
        val settings = started<com.velvavan.ysc.view.user.SettingActivity>(main)
        settings.findViewById<View>(R.id.btnLogOut).performClick()
        // The confirm button is looked up from the settings activity's decor view after btnLogOut
        // brings it up.
        settings.window.decorView.findViewById<View>(R.id.btnConfirm).performClick()
        // After logout, the already-built mine page falls back to the logged-out layout.
        waitFor { mine.text(R.id.tvName) == "未登录" }
        assertTrue(mine.findViewById<View>(R.id.layoutNoLogin).isShown)

        // login() alone does not refresh the page. The LOGIN_SUCCESS post does, and the count of 0
        // shows it reloaded for a user who owns nothing.
        login()
        LiveEventBus.get<Boolean>(EventBusKey.LOGIN_SUCCESS).post(true)
        waitFor { mine.text(R.id.tvCollectCount) == "我的藏品 0" }
        assertFalse(mine.findViewById<View>(R.id.layoutNoLogin).isShown)
    }
}
