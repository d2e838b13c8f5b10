package app.loadmore

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A BRVAH load-more footer built from one row view and one child view per LoadStatus
 * (getLoadingView and getLoadEndView are BaseLoadMoreView's own). BaseLoadMoreView.convert shows
 * the child of the current status and hides the other three.
 */
abstract class LoadMoreViewBase : BaseLoadMoreView() {

    abstract fun getItemView(parent: ViewGroup): View

    abstract fun getRetryView(holder: BaseViewHolder): View

    abstract fun getLoadCompleteView(holder: BaseViewHolder): View

    override fun getRootView(parent: ViewGroup): View = getItemView(parent)

    override fun getLoadFailView(holder: BaseViewHolder): View = getRetryView(holder)

    override fun getLoadComplete(holder: BaseViewHolder): View = getLoadCompleteView(holder)
}
