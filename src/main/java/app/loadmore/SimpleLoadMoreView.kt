package app.loadmore

import android.view.View
import android.view.ViewGroup

import app.view.getItemView

import com.velvavan.ysc.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Footer views come from layout R.layout.C, so every id used below must exist in that layout.
 */
class SimpleLoadMoreView : LoadMoreViewBase() {
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.M0)
    }

    override fun getRetryView(holder: BaseViewHolder): View {
        return holder.getView(R.id.N0)
    }

    override fun getLoadCompleteView(holder: BaseViewHolder): View {
        return holder.getView(R.id.O0)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.P0)
    }

    /**
     * Inflated unattached, so the list can attach the footer row itself.
     */
    override fun getItemView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.C)
    }

}
