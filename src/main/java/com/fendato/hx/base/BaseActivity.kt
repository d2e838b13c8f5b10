/*
 * Wraps each screen's data-bound layout in a shared shell that also holds a network-error layout.
 * BaseUI.onCreate calls the overridden setContentView, which builds both bindings, so mBinding is
 * usable only after that call. Tapping the error layout hides it and calls errorRefresh, which
 * subclasses override to reload.
 */
package com.fendato.hx.base

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.velvavan.ysc.R
import com.velvavan.ysc.databinding.BaseuiActivityBaseBinding
import com.velvavan.ysc.utils.ExpandUtils

abstract class BaseActivity<T : ViewDataBinding> : BaseUI() {

    lateinit var mBinding: T

    //公共布局，包含内容容器和网络错误布局
    private lateinit var mBaseBinding: BaseuiActivityBaseBinding

    override fun setContentView(layoutResID: Int) {
        //加载公共layout
        mBaseBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.baseui_activity_base,
            null,
            false
        )

        // Inflated with no parent, so its root gets layout params from addView into flContent.
        mBinding = DataBindingUtil.inflate(layoutInflater, layoutResID, null, false)
        // Lets LiveData in the binding expressions update with this activity's lifecycle.
        mBinding.lifecycleOwner = this
        //添加实际业务加载的布局
        mBaseBinding.flContent.addView(mBinding.root, 0)
        //error 布局绑定点击事件 重新加载
        mBaseBinding.netErrorEmpty.rootLayout.setOnClickListener {
            hideErrorView()
            errorRefresh()
        }
        //初始不显示error布局
        hideErrorView()

        // This is the View overload, so it does not recurse into this method.
        setContentView(mBaseBinding.root)
    }

    fun hideErrorView() {
        ExpandUtils.resetVisibility(mBaseBinding.netErrorEmpty.rootLayout, false)
    }

    fun showErrorView() {
        ExpandUtils.resetVisibility(mBaseBinding.netErrorEmpty.rootLayout, true)
    }

    open fun errorRefresh() {

    }
}
