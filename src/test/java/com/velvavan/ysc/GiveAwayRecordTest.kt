/*
 * Checks the transfer record list: records in both directions with their status text and colour,
 * paging to the end, the empty state, and pending or failed statuses. user, address, own, myNfts,
 * give and become are inherited helpers, and become switches the logged-in user.
 */
package com.velvavan.ysc

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.velvavan.ysc.bean.MyGiveAwayHistoryBean
import com.velvavan.ysc.view.collection.give_away.GiveAwayRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class GiveAwayRecordTest : Owning() {

    private fun status(list: RecyclerView, row: Int): TextView =
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.tvStatus)

    @Test
    fun recordsListTransfersOutAndInPageByPage() {
        val friend = user()
        val friendAddress = address()
        val me = user()
        val myAddress = address()
        own(1, 20)
        // Each of my collectibles goes to the friend, giving one outgoing record per item.
        myNfts().forEach { give(it.nft_id, friendAddress) }
        become(friend)
        // The friend's single transfer back becomes the newest record.
        give(myNfts().first().nft_id, myAddress)
        become(me)

        val page = Robolectric.buildActivity(GiveAwayRecordActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        // Records are listed newest first, so the incoming one leads.
        assertEquals("转入成功", status(list, 0).text)
        assertEquals("转出成功", status(list, 1).text)
        assertEquals(Color.parseColor("#FFD990"), status(list, 1).currentTextColor)
        // The incoming row shows the friend's address.
        assertTrue(texts(list.getChildAt(0)).contains(friendAddress))
        // scrollUntil loads page after page until 21 rows exist, after which loading more reports
        // End.
        val adapter = scrollUntil(list, 21)
        assertEquals(21, adapter.data.size)
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun noRecordsSaysSoAndPendingOrFailedTransfersSayTheirStatus() {
        login()
        val page = Robolectric.buildActivity(GiveAwayRecordActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // A freshly logged-in user has no records, so the adapter shows its empty view with that
        // text.
        waitFor { page.mAdapter.hasEmptyView() && texts(list).contains("没有任何转赠记录") }

        // These rows skip the server. Type 1 renders as outgoing and type 2 as incoming, while
        // status 0 shows as in progress and status 2 as failed, each with its own colour.
        page.mAdapter.setList(listOf(MyGiveAwayHistoryBean().apply { type = 1; status = 0 },
            MyGiveAwayHistoryBean().apply { type = 2; status = 2 }))
        // Gives the list 100 ms to bind the new rows.
        idle(100)
        assertEquals("转出中", status(list, 0).text)
        assertEquals(Color.WHITE, status(list, 0).currentTextColor)
        assertEquals("转入失败", status(list, 1).text)
        assertEquals(Color.parseColor("#80ffffff"), status(list, 1).currentTextColor)
    }
}
