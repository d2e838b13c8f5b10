/*
 * Screen that takes its layout from the base activity hook and turns off the base loading view;
 * initView reads the title extra from the launching intent.
 */
package com.velvavan.ysc.view

import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty

class WebViewActivity : BaseAty() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_web_view
    }

    override fun initData() {

    }

    override fun initView() {
        val title = intent.getStringExtra(TITLE)
    }


    companion object {
        const val WEB_VIEW_URL = "WEB_VIEW_URL"
        const val TITLE = "TITLE"
        const val H5_VER = "H5_VER"
    }



    override fun isNeedLoadingView(): Boolean {
        return false
    }
}
