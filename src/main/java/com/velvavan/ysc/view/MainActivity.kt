/*
 * Hosts the two main tabs in a ViewPager2 that only the bottom navigation view can move, because
 * swiping is disabled. initView builds the fragment list, attaches the adapter and maps menu ids
 * to pages 0 and 1. observer selects the first tab on each TOGGLE_MAIN event, which fires the
 * selection listener and moves the pager. Back presses go through a two-press exit check.
 */
package com.velvavan.ysc.view

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.velvavan.ysc.R
import com.velvavan.ysc.adapter.MainViewPage2Adapter
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.ImmersionBarUtils
import com.velvavan.ysc.view.main.MainListFragment
import com.velvavan.ysc.view.mine.MineFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jeremyliao.liveeventbus.LiveEventBus

class MainActivity : BaseAty() {

    private var mFragments: MutableList<Fragment> = mutableListOf()

    override fun isNeedLoadingView(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {

    }

    override fun initView() {
        ImmersionBarUtils.translucentBar(this,false, R.color.transparent)

        mFragments.add(MainListFragment())
        mFragments.add(MineFragment())
        findViewById<ViewPager2>(R.id.viewPage2).isUserInputEnabled = false
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs does not
        // rebuild them.
        findViewById<ViewPager2>(R.id.viewPage2).offscreenPageLimit = 2
        findViewById<ViewPager2>(R.id.viewPage2).adapter = MainViewPage2Adapter(this, mFragments)
        findViewById<ViewPager2>(R.id.viewPage2).currentItem = 0

        //底部导航栏点击监听
        findViewById<BottomNavigationView>(R.id.navView).setOnItemSelectedListener { item->
            when (item.itemId) {
                R.id.navigation_first -> findViewById<ViewPager2>(R.id.viewPage2).currentItem = 0
                R.id.navigation_mine -> findViewById<ViewPager2>(R.id.viewPage2).currentItem = 1
            }
            // Returning true marks the item as selected; an id not listed above leaves the pager
            // where it is.
            true
        }
    }
    override fun observer() {
        LiveEventBus.get<Boolean>("TOGGLE_MAIN").observe(this, Observer<Boolean>{
            findViewById<BottomNavigationView>(R.id.navView).selectedItemId = R.id.navigation_first
        })
    }

    private var firstClick: Long = 0
    fun onAppExit() {
        // The first press always shows the toast because firstClick starts at 0. For example,
        // after a press at 4000 ms, a press at 5000 ms ends the process, while a press at 7000 ms
        // only shows the toast again and resets the timer.
        if (System.currentTimeMillis() - firstClick > 2000) {//如果两次按键时间间隔大于2秒，则不退出
            ToastUtil.showShortToast(this, "再按一次返回键退出")
            firstClick = System.currentTimeMillis() //更新firstClick
        } else {//两次按键小于2秒时，退出应用
            System.exit(0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onAppExit()
            // Back is always consumed here, so the default finishing of the activity does not run.
            return true
        }
        return false
    }

}
