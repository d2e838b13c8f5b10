/*
 * Supplies one order-list tab page per title, each a fragment built for a fixed order status code
 * chosen from the tab position.
 */
package com.velvavan.ysc.view.order.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.velvavan.ysc.widget.tablayout.SlidingAdapter

class OrderTabAdapter(fragment: FragmentActivity) : SlidingAdapter(fragment) {
    val titles: List<String> = listOf("全部", "待付款", "已付款", "已取消")
    override fun getItemCount(): Int {
        return titles.size
    }

    override fun createFragment(position: Int): Fragment {
        // The position picks the status: 0 gives -1, 1 gives 0, 2 gives 1, and any other position,
        // here only 3, gives 3.
        val status = when (position) {
            0 -> {
                -1
            }
            1 -> {
                0
            }
            2 -> {
                1
            }
            else -> {
                3
            }
        }
        return OrderListFragment.newInstance(status)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    companion object {
        var type = 0
    }


}
