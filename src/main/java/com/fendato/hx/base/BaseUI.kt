/*
 * Base activity that sets its context and orientation before creation finishes, then loads the
 * layout and runs the subclass hooks initView and doTransaction in that order. It also owns a
 * lazily built loading dialog, which is dismissed when the activity is destroyed.
 */
package com.fendato.hx.base

import android.app.Activity
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.velvavan.ysc.utils.fixOrientation
import com.velvavan.ysc.utils.isActivityAlive
import com.velvavan.ysc.utils.isTranslucentOrFloating
import com.velvavan.ysc.widget.dialog.LoadingDialog

abstract class BaseUI : AppCompatActivity() {

    protected lateinit var mContext: Activity

    /**
     * 页面布局资源id
     */
    abstract fun getLayoutResId(): Int

    abstract fun doTransaction()

    /**
     * Built on first use, which needs mContext, so it must not be touched before onCreate.
     */
    private val mLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(mContext).also {
            it.setCanceledOnTouchOutside(false)
        }
    }

    protected open fun initView() {}

    fun showLoading() {
        if (isActivityAlive()) {
            mLoadingDialog.show()
        }
    }

    fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mContext = this
        fixOrientation()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initView()
        doTransaction()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On Android 8.0 the request is dropped for translucent or floating activities, which that
        // release rejects.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }
}
