/*
 * Hosts the order screen. It sets the title, attaches OrderTabAdapter pages to a ViewPager2 and
 * links the sliding tab bar to that pager, then styles the indicator and the tab text. initData is
 * empty, so nothing is fetched at this level.
 */
package com.velvavan.ysc.view.order.list

import android.graphics.Color
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.widget.tablayout.SlidingTabLayout2

class OrderListActivity : BaseAty() {
    override fun getLayoutResId(): Int {
        // Runs each time the base class asks for the layout.
        setTransparentForWindow()
        return R.layout.activity_order_list
    }

    override fun initData() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text="我的订单"

        findViewById<ViewPager2>(R.id.viewPage2).adapter= OrderTabAdapter(this)

        // ViewPager2 keeps up to four pages on each side of the current one alive, so moving
        // between nearby tabs keeps those pages.
        findViewById<ViewPager2>(R.id.viewPage2).offscreenPageLimit=4

        // The pager already has its adapter when it is linked to the tab bar here.
        findViewById<SlidingTabLayout2>(R.id.slidingTab).setViewPager(findViewById<ViewPager2>(R.id.viewPage2))

        findViewById<SlidingTabLayout2>(R.id.slidingTab).setIndicatorWidth(25f)

        findViewById<SlidingTabLayout2>(R.id.slidingTab).setIndicatorHeight(3f)

        findViewById<SlidingTabLayout2>(R.id.slidingTab).setTabPadding(16f)

        findViewById<SlidingTabLayout2>(R.id.slidingTab).setIndicatorCornerRadius(4f)

        findViewById<SlidingTabLayout2>(R.id.slidingTab).setIndicatorColor(Color.parseColor("#F5C560"))

        findViewById<SlidingTabLayout2>(R.id.slidingTab).setTextSelectColor(Color.parseColor("#ffffff"))

        // Alpha 153 of 255 is 60% opacity, so unselected tab titles are a dimmed white.
        findViewById<SlidingTabLayout2>(R.id.slidingTab).setTextUnselectColor(Color.argb(153,255,255,255))

        findViewById<SlidingTabLayout2>(R.id.slidingTab).setTextsize(15f,18f)

    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }
}
