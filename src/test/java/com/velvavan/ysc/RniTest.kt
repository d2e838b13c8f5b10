/*
 * Checks the rights list screen against the backend: a user sees only the collectibles whose
 * product carries rights, loaded page by page until the list ends, and a user with none sees the
 * empty-list text.
 */
package com.velvavan.ysc

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.view.order.rni.MyRniListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class RniTest : Owning() {

    @Test
    fun rightsListTheCollectiblesWithRightsPageByPage() {
        login()
        own(1)
        // Twenty-one of product 3; product 1 is owned too, yet only these are expected in the
        // list.
        own(3, 21)
        val page = Robolectric.buildActivity(MyRniListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("瑞兽呈祥", "持有者可兑换实体周边一份，并优先参与后续发售")))
        // Scrolling to the end makes the list load further pages, as a user's scroll does.
        val adapter = scrollUntil(list, 21)
        assertEquals(21, adapter.data.size)
        assertTrue(adapter.data.all { (it as MyCollectionItemBean).product_info!!.id == 3L })
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun noRightsSaysSo() {
        login()
        own(1)
        val page = Robolectric.buildActivity(MyRniListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Owning only product 1 leaves the list empty.
        waitFor { texts(list).contains("暂未获得任何权益") }
    }
}
