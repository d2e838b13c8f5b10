/*
 * Shows a pull-to-refresh list of the user's rights, driven by the LiveData in RniListVm. initView
 * wires the refresh gesture and the RecyclerView with a RniAdapter, and initData asks the view
 * model for page one. initObserver then maps the refresh flag, the item list and the load state
 * onto the SwipeRefreshLayout, the adapter's empty view and its load-more module.
 */
package com.velvavan.ysc.view.order.rni

import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fendato.hx.base.vm.SingleLiveEvent
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty

class MyRniListActivity : BaseAty() {

    /**
     * Created on first access, so the observers and initData share one view model scoped to this
     * activity.
     */
    private val mViewModel: RniListVm by lazyNoReadCheck {
        ViewModelProvider(this).get(RniListVm::class.java)
    }
    /**
     * Null until initView runs; every use goes through ?. so anything observed before then is
     * dropped.
     */
    private var mAdapter : RniAdapter? = null

    private fun initObserver() {
        mViewModel.apply {
            refresh.observe(this@MyRniListActivity){
                findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = it
            }
            items.observe(this@MyRniListActivity){
                mAdapter?.setList(it)
            }
            recyclerViewState.observe(this@MyRniListActivity){
                if (it == SingleLiveEvent.LoadState.EMPTY){
                    // Passing a FrameLayout as root attaches the inflated layout to it and returns
                    // that FrameLayout, so the wrapper becomes the empty view and is searched for
                    // tvContent.
                    val emptyView = layoutInflater.inflate(R.layout.layout_empty_order, FrameLayout(this@MyRniListActivity))
                        .apply { findViewById<TextView>(R.id.tvContent).setText("暂未获得任何权益") }
                    mAdapter?.setEmptyView(emptyView)
                }else if (it === SingleLiveEvent.LoadState.SUCCESS) {
                    mAdapter?.loadMoreModule?.loadMoreComplete()
                    // Re-registered on every SUCCESS; each load-more trigger calls getMoreList,
                    // which appends the next page.
                    mAdapter?.loadMoreModule?.setOnLoadMoreListener {
                        mViewModel.getMoreList()
                    }
                } else if (it === SingleLiveEvent.LoadState.LOAD_MORE_END) {
                    mAdapter?.loadMoreModule?.loadMoreEnd()
                }
            }
        }
    }

    override fun observer() {
        super.observer()
        initObserver()
    }

    override fun initData() {
        mViewModel.getData()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).setText("我的权益")
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener {
                mViewModel.getData()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@MyRniListActivity)
            mAdapter = RniAdapter(R.layout.item_my_rni)
            adapter = mAdapter
        }
    }

    override fun isNeedLoadingView(): Boolean = false
    override fun getLayoutResId(): Int  = R.layout.activity_list

}
