/*
 * Shows a pull-to-refresh, paged list of messages backed by the MsgVm view model. initData and
 * each swipe call getList. observer then passes the view model's refresh flag, list and load state
 * into the SwipeRefreshLayout and MsgCenterAdapter. Tapping a row sends that message's id to
 * readMsg. The load-more listener is attached only once a SUCCESS state arrives. Each onResume
 * checks whether notifications are enabled and adds or removes a header holding a button that
 * opens the notification settings.
 */
package com.velvavan.ysc.view.user.msg_center

import android.view.View
import android.view.ViewGroup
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
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.ViewUtils

class MsgCenterActivity:BaseAty() {
    private lateinit var mAdapter: MsgCenterAdapter
    private val mViewModel by lazyNoReadCheck { ViewModelProvider(this).get(MsgVm::class.java) }
    override fun getLayoutResId(): Int {
        setTransparentForWindow()
        return R.layout.activity_recycler_view
    }
    override fun initData() {
        mViewModel.getList()
    }

    override fun initView() {
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mViewModel.getList()
        }
        findViewById<TextView>(R.id.tvTitle).text="消息"
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=linearLayoutManager
        mAdapter= MsgCenterAdapter(R.layout.item_msg_center)
        // with(ViewUtils) puts its throttle extension in scope, so the click listener is wrapped
        // with a 500 ms throttle before the adapter gets it.
        mAdapter.setOnItemClickListener(with(ViewUtils) {
            OnItemClickListener { adapter, view, position ->
                val item = mAdapter.getItem(position)
                // Only the view model is told here; the adapter is not changed, so the row's read
                // styling changes only through what the view model publishes next.
                mViewModel.readMsg(item.id)
            }.throttle(500L)
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter=mAdapter
    }

    override fun observer() {
        super.observer()
        // The same flag ends the spinner for both the swipe and the initial load.
        mViewModel.refresh.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = it
        }
        mViewModel.resList.observe(this) {
            // Messages replace the empty placeholder an earlier load left as footer.
            if (!it.isNullOrEmpty()) mAdapter.removeAllFooterView()
            mAdapter.setList(it)
        }
        mViewModel.recyclerViewState.observe(this) {
            when(it){
                SingleLiveEvent.LoadState.SUCCESS->{
                    mAdapter.loadMoreModule.loadMoreComplete()
                    // This runs again on every SUCCESS and simply replaces the listener. Because
                    // it is registered only after a successful page, scrolling to the end cannot
                    // ask for more before the first page has loaded.
                    mAdapter.loadMoreModule.setOnLoadMoreListener {
                        mViewModel.getMoreList()
                    }
                }
                SingleLiveEvent.LoadState.EMPTY->{
                    // Inflating with a fresh FrameLayout as root attaches the layout to it and
                    // returns that FrameLayout, so emptyView is the wrapper that gets the 400 dp
                    // height.
                    val emptyView = layoutInflater.inflate(R.layout.layout_empty_item, FrameLayout(this))
                    emptyView.layoutParams=FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(this,400f))
                    mAdapter.setFooterView(emptyView,1,1)
                }
                SingleLiveEvent.LoadState.LOAD_MORE_END->{
                    // Tells the load-more module that no further pages exist.
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
                else->{}
            }
        }

    }

    /**
     * The header currently added to the adapter, or null before the first resume that finds
     * notifications off. It is kept so a later resume can remove it.
     */
    private var adapterHeadView:ViewGroup?=null
    override fun onResume() {
        super.onResume()
        // This is rechecked on every resume, so returning from the settings screen with
        // notifications turned on removes the header.
        val areNotificationsEnabled = ExpandUtils.areNotificationsEnabled(this)
        if(!areNotificationsEnabled){
            // drop the header added by an earlier resume so it is not shown twice
            adapterHeadView?.let { mAdapter.removeHeaderView(it) }
            // Like the empty view, this inflate returns the new FrameLayout root, so the cast to
            // ViewGroup holds.
            adapterHeadView=layoutInflater.inflate(R.layout.layout_head_msg, FrameLayout(this)) as ViewGroup
            adapterHeadView?.findViewById<View>(R.id.btnOpenNotify)?.setOnClickListener {
                ExpandUtils.gotoNotificationSetting(this)
            }

            adapterHeadView?.let { mAdapter.addHeaderView(it) }
        }else{
            adapterHeadView?.let { mAdapter.removeHeaderView(it) }
        }
    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

}
