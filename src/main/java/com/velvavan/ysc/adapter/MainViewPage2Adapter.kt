/*
 * Supplies a ViewPager2 with prebuilt fragments, one page per list entry in list order.
 */
package com.velvavan.ysc.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainViewPage2Adapter(activity: FragmentActivity, private var fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment {
        // Returns the instance already in the list, so the page count and contents come straight
        // from the fragments list.
        return fragments[position]
    }
}
