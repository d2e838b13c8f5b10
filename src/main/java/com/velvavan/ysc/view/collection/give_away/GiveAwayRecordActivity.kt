/*
 * Shows the signed-in user's give-away history as a list with pull-to-refresh and paging.
 * GiveAwayRecordVm loads the first page on start and on each refresh, and fetches later pages
 * through getMoreList. Its lists, refresh and recyclerViewState LiveData drive the adapter, the
 * refresh spinner and the load-more footer.
 */
package com.velvavan.ysc.view.collection.give_away

import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fendato.hx.base.vm.SingleLiveEvent
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.view.collection.vm.GiveAwayRecordVm

class GiveAwayRecordActivity : BaseAty() {

    /**
     * Every observer below uses this, so it must be assigned in initView before any LiveData
     * delivers a value; otherwise the lateinit access throws.
     */
    lateinit var mAdapter: GiveAwayRecordAdapter

    private val mViewModel by lazyNoReadCheck {
        ViewModelProvider(this).get(GiveAwayRecordVm::class.java)
    }

    override fun getLayoutResId(): Int {
        // Applied here so it takes effect before the layout is inflated.
        setTransparentForWindow()
        return R.layout.activity_recycler_view
    }

    override fun initData() {
        mViewModel.getList()
    }

    override fun initView() {
        // A pull reloads the first page, the same request initData makes.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mViewModel.getList()
        }
        findViewById<TextView>(R.id.tvTitle).text = "转赠记录"

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        mAdapter = GiveAwayRecordAdapter(R.layout.item_give_away_collection)
        // The item click handler is wrapped by ViewUtils.throttle with 500L.
        mAdapter.setOnItemClickListener(with(ViewUtils) {
            OnItemClickListener { _, _, _ ->
            }.throttle(500L)
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun observer() {
        //列表数据
        mViewModel.lists.observe(this) { lists ->
            mAdapter.setList(lists)
        }
        // The ViewModel controls when the spinner stops, so a refresh that never emits false keeps
        // it spinning.
        mViewModel.refresh.observe(this) { isRefreshing ->
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = isRefreshing
        }
        //列表加载状态
        mViewModel.recyclerViewState.observe(this) {
            when (it) {
                // inflate with a non-null root attaches the layout to that FrameLayout and returns
                // the FrameLayout, so findViewById searches inside the inflated content.
                SingleLiveEvent.LoadState.EMPTY -> {
                    mAdapter.setEmptyView(
                        layoutInflater.inflate(
                            R.layout.layout_empty_order,
                            FrameLayout(this)
                        ).apply {
                            findViewById<TextView>(R.id.tvContent).text = "没有任何转赠记录"
                        })
                }
                SingleLiveEvent.LoadState.SUCCESS -> {
                    // Finishes the current load-more cycle. The listener is then set again on
                    // every success, so paging continues with getMoreList after each page. Load
                    // states other than these three are ignored.
                    mAdapter.loadMoreModule.loadMoreComplete()
                    //加载更多
                    mAdapter.loadMoreModule.setOnLoadMoreListener {
                        mViewModel.getMoreList()
                    }
                }
                SingleLiveEvent.LoadState.LOAD_MORE_END -> {
                    // Marks that there are no further pages, so the footer stops requesting more.
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
            }
        }
    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

}
