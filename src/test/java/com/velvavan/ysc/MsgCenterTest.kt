/*
 * Checks the message center under Robolectric. Each test builds MsgCenterActivity directly and
 * reads its MsgCenterAdapter, waiting for asynchronous loads with waitFor. Messages come from
 * orders cancelled by cancelledOrders and load ten per page. A tap marks one message read, a
 * refresh returns to the first page, and the read flag survives it. With notifications switched
 * off, a header row offers the system's notification settings.
 */
package com.velvavan.ysc

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.view.user.msg_center.MsgCenterActivity
import com.velvavan.ysc.view.user.msg_center.MsgCenterAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

class MsgCenterTest : AppTest() {

    /**
     * True when the row at [position] has its unread marker visible. The holder must already be
     * laid out, or the !! throws.
     */
    private fun unreadShown(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.unReadView).visibility == View.VISIBLE

    @Test
    fun messagesPageByPageAndATapMarksOneRead() {
        login()
        // 22 cancelled orders give 22 messages plus one more, 23 in all. That takes three loads:
        // 10, then 20, then 23.
        cancelledOrders(22)
        val page = Robolectric.buildActivity(MsgCenterActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as MsgCenterAdapter
        waitFor { adapter.data.size == 10 }
        // A cancelled-order message heads the list, still unread.
        assertEquals("订单已取消", adapter.data[0].title)
        assertTrue(unreadShown(list, 0))

        // Each scroll to the last row triggers the next page load, which is awaited before
        // scrolling again.
        for (size in listOf(20, 23)) {
            list.scrollToPosition(adapter.itemCount - 1)
            waitFor { adapter.data.size == size }
        }
        // The one message that does not come from an order ends the list.
        assertEquals("欢迎加入", adapter.data.last().title)

        list.scrollToPosition(0)
        idle()
        // Tapping row 0 marks only that message read. Row 1 keeps its marker.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { adapter.data[0].is_read == 1 }
        idle()
        assertTrue(!unreadShown(list, 0) && unreadShown(list, 1))

        // A pull ends in the spinner's listener, reached here directly: Robolectric draws no spinner animation.
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        // The refresh goes back to a first page of 10. The read flag set by the tap comes back
        // from the server.
        waitFor { adapter.data.size == 10 && !refresh.isRefreshing }
        assertEquals(1, adapter.data[0].is_read)
    }

    @Test
    fun withNotificationsOffAHeaderOffersTheirSettings() {
        login()
        cancelledOrders(2)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With notifications off, the adapter adds one header before the messages, so message rows
        // start at adapter position 1.
        shadowOf(manager).setNotificationsEnabled(false)
        val page = Robolectric.buildActivity(MsgCenterActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as MsgCenterAdapter
        assertEquals(1, adapter.headerLayoutCount)
        // Two cancelled orders plus the extra message give 3 rows.
        waitFor { adapter.data.size == 3 }
        idle()
        fun bottomMargin(row: Int) = (list.findViewHolderForAdapterPosition(row)!!.itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin
        // Rows 1 to 3 are the messages. Only the last gets a bottom margin, 155dp converted with
        // dip2px for this page's density.
        assertEquals(listOf(0, 0, ViewUtils.dip2px(page, 155f)), (1..3).map(::bottomMargin)) // the last message, below the header

        adapter.headerLayout!!.findViewById<View>(R.id.btnOpenNotify).performClick()
        // The header's button opens the app notification settings intent.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(page)!!.action)
    }
}
