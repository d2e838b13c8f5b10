package com.velvavan.ysc.widget.tablayout

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2 with the titles SlidingTabLayout2 shows for them.
 */
abstract class SlidingAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    open fun getPageTitle(position: Int): CharSequence = ""
}
