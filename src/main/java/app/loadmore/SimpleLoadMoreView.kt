/*
 * Supplies the footer a BRVAH adapter shows while more items load. getRootView inflates the footer
 * layout without attaching it. The four getters each pick out the child view for one load state
 * from the holder built on that root.
 */
package app.loadmore

import android.view.View
import android.view.ViewGroup

import app.view.getItemView

import com.chad.library.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Footer views come from BRVAH's R.layout.brvah_quick_view_load_more, which holds every id below.
 */
class SimpleLoadMoreView : BaseLoadMoreView() {
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    /**
     * The parent only supplies layout params; RecyclerView attaches the returned view itself.
     */
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.brvah_quick_view_load_more)
    }

}
