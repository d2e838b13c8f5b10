/*
 * Shows one page of orders filtered by a status int stored in the arguments. lazyInit builds the
 * views and adapter, asks OrderListVm for data, then subscribes to its refresh flag, item list and
 * load state. The load-more listener is set only when a SUCCESS state arrives. Pull-to-refresh and
 * a PAY_SUCCESS bus event both request data again. Tapping a row opens OrderDetailActivity with
 * that row's order id.
 */
package com.velvavan.ysc.view.order.list

import android.os.Bundle
import android.content.Intent

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fendato.hx.base.fragment.BaseLazyFragment
import com.fendato.hx.base.vm.SingleLiveEvent.LoadState
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.view.order.OrderDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class OrderListFragment : BaseLazyFragment() {

    override fun getLayout(): Int {
        return R.layout.fragment_order_list
    }

    /**
     * The fragment itself is passed as the owner, so the view model is scoped to this fragment.
     */
    private val mViewModel: OrderListVm by lazyNoReadCheck {
        ViewModelProvider(this).get(OrderListVm::class.java)
    }

    lateinit var mAdapter:OrderItemAdapter

    private fun getStatus():Int{
        // A fragment built without arguments gets -1. Arguments that lack the key give 0, because
        // Bundle.getInt defaults to 0.
        return arguments?.getInt(TYPE_ORDER_TYPE)?: -1
    }

    private var status=-1

    private fun initData(){
        mViewModel.getData(getStatus())
    }

    private fun initObserver(){

        mViewModel.refresh.observe(viewLifecycleOwner,{
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing=it
        })

        mViewModel.items.observe(this,{
            // setList replaces the adapter's whole list with each emitted list.
            mAdapter.setList(it)
        })

        mViewModel.recyclerViewState.observe(viewLifecycleOwner,{
            when(it){
                // States not listed in this when are ignored.
                LoadState.LOAD_MORE_END -> mAdapter.loadMoreModule.loadMoreEnd()
                LoadState.EMPTY -> mAdapter.setEmptyView(R.layout.layout_empty_order)
                LoadState.SUCCESS -> {
                    mAdapter.loadMoreModule.loadMoreComplete()
                    // The listener is set again on each SUCCESS. Until the first SUCCESS, no
                    // listener is attached, so load-more cannot call getMoreList.
                    mAdapter.loadMoreModule.setOnLoadMoreListener {
                        mViewModel.getMoreList()
                    }
                }
            }
        })

        // A payment made elsewhere re-requests this page's data, but only while the fragment's
        // view lifecycle is active.
        LiveEventBus.get<Boolean>(EventBusKey.PAY_SUCCESS)
            .observe(viewLifecycleOwner,{
                initData()
            })
    }

    private fun initView(){
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mViewModel.getData(getStatus())
        }

        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager= linearLayoutManager
        mAdapter= OrderItemAdapter(R.layout.item_my_order)
        // The detail screen receives the tapped item's order_id under the key
        // "COLLECTION_ORDER_ID".
        mAdapter.setOnItemClickListener(ViewUtils.throttle(OnItemClickListener { _, _, position ->
            startActivity(
                Intent(requireContext(),OrderDetailActivity::class.java)
                    .putExtra(
                    "COLLECTION_ORDER_ID",mAdapter.getItem(position).order_id)
            )
        }, 500L, false))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter=mAdapter
    }

    /**
     * initView must run before initObserver, because the observers use mAdapter, and reading a
     * lateinit property before it is assigned throws.
     */
    override fun lazyInit() {
        initView()
        initData()
        initObserver()
    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "VideoFragment"
        const val TYPE_ORDER_TYPE="TYPE_ORDER_TYPE"

        /**
         * Stores the status in the arguments, where getStatus reads it back on each request.
         */
        fun newInstance(type:Int):OrderListFragment {
            val args=Bundle()
            args.putInt(TYPE_ORDER_TYPE,type)
            val fragment = OrderListFragment()
            fragment.arguments=args
            return fragment
        }
    }
}
