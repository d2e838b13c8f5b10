package com.velvavan.ysc.base

import com.fendato.hx.base.BaseUI

import style.ActivityStyler

/**
 * Base of the screens that set their layout by id. doTransaction runs initData, then observer.
 */
abstract class BaseAty : BaseUI() {

    abstract fun initData()

    /**
     * True shows the loading dialog from the start until the screen hides it.
     */
    abstract fun isNeedLoadingView(): Boolean

    open fun observer() {}

    /**
     * Lays the screen out behind a transparent status bar; screens call it from getLayoutResId,
     * before setContentView.
     */
    fun setTransparentForWindow() {
        ActivityStyler.prepare(this)
    }

    override fun doTransaction() {
        ActivityStyler.apply(this)
        if (isNeedLoadingView()) {
            showLoading()
        }
        initData()
        observer()
    }
}
