/*
 * Base lazy fragment that wraps the subclass layout in a shared frame, optionally topped with one
 * cached loading view. It hands out ViewModels scoped either to the host activity or to the
 * fragment itself. mActivity is set in onAttach, so the activity-scoped getter must not run before
 * attachment.
 */
package com.fendato.hx.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velvavan.ysc.R
import com.velvavan.ysc.base.fragment.LazyFragment

abstract class BaseLazyFragment : LazyFragment() {

    lateinit var mActivity: AppCompatActivity

    private var mRootView: ViewGroup? = null

    abstract fun getLayout(): Int

    abstract fun isNeedLoadingView(): Boolean

    private var loadingView: View? = null


    private var activityProvider: ViewModelProvider? = null //生命周期同Activity

    private var fragmentProvider: ViewModelProvider? = null //生命周期只限fragment

    /**
     * Models come from the activity's store, so every fragment in the same activity that asks for
     * one class gets one shared instance.
     */
    protected fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (activityProvider == null) {
            activityProvider = ViewModelProvider(mActivity)
        }

        return activityProvider!!.get(modelClass)
    }

    protected open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this)
        }

        return fragmentProvider!!.get(modelClass)
    }

    fun getLoadingLayout(): View? {
        // Inflated once and then cached for this fragment; a view made again takes it from the old one.
        if (loadingView == null) {
            loadingView =
                layoutInflater.inflate(R.layout.layout_common_loading, null)
        }
        (loadingView?.parent as? ViewGroup)?.removeView(loadingView)
        // The view is detached just above because addView throws if it still has a parent, as
        // happens when the fragment rebuilds its view.
        return loadingView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val baseView: View = inflater.inflate(R.layout.container_frame, container, false)
        val flRootContainer: FrameLayout = baseView.findViewById(R.id.fl_container)
        //当前布局获取
        val contentView: ViewGroup = inflater.inflate(getLayout(), null) as ViewGroup
        //需要时添加loading view
        if (isNeedLoadingView()) {
            // Added as the last child of the content root, filling it.
            contentView.addView(
                getLoadingLayout(),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        // The content root was inflated with no parent, so its XML width and height are dropped
        // and the frame's default params apply.
        flRootContainer.addView(contentView)

        // Keeps the inner frame, not the returned baseView.
        mRootView = flRootContainer

        return baseView
    }
}
