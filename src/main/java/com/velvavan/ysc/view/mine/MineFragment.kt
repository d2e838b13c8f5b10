/*
 * Builds the profile tab: a header with avatar, name and chain address, four shortcut entries
 * (settings, orders, transfer records, messages) and a two-column grid of the user's collection
 * that refreshes on pull and pages on scroll. lazyInit wires views first and then observers, after
 * which LiveData from MineVm (list, refresh flag, load state, message dot, user info) drives the
 * screen. Login state from App.isLoggedIn plus the user info cached in MMKV decide which header
 * and list are shown. refreshLoginView re-runs whenever the event bus reports login, logout, a
 * user info update or name verification.
 */
package com.velvavan.ysc.view.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fendato.hx.base.fragment.BaseLazyFragment
import com.fendato.hx.base.vm.SingleLiveEvent
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.App
import com.velvavan.ysc.R
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.ExpandUtils
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.collection.give_away.GiveAwayRecordActivity
import com.velvavan.ysc.view.collection.my_collection.MyCollectionDetailActivity
import com.velvavan.ysc.view.order.list.OrderListActivity
import com.velvavan.ysc.view.order.rni.MyRniListActivity
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.view.user.MyInfoActivity
import com.velvavan.ysc.view.user.SettingActivity
import com.velvavan.ysc.view.user.msg_center.MsgCenterActivity
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.hjq.shape.view.ShapeView
import com.jeremyliao.liveeventbus.LiveEventBus
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Screen state lives in MineVm and in the view tree; the fragment only translates LiveData values
 * and bus events into view changes.
 */
class MineFragment : BaseLazyFragment() {

    override fun getLayout(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Returns false, so no base-class loading view is requested; the pull-to-refresh spinner bound
     * in observer is the progress indicator shown here.
     */
    override fun isNeedLoadingView(): Boolean {
        return false
    }


    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same MineVm instance
     * survives configuration changes while the fragment lives.
     */
    private val mViewModel by lazyNoReadCheck { ViewModelProvider(this)[MineVm::class.java] }
    lateinit var mHeadView: ViewGroup
    /**
     * Assigned in initView; the lists and recyclerViewState observers touch it, so they must be
     * registered after initView runs, as lazyInit does.
     */
    lateinit var mAdapter: MyCollectionAdapter
    /**
     * Uses requireView throughout, so it must only run once the fragment's view exists, which is
     * when lazyInit calls it.
     */
    private fun initView() {
        // Pull-to-refresh reloads the first page; the spinner is turned off again only by the
        // refresh LiveData observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { mViewModel.getNftList() }
        requireView().findViewById<ShapeTextView>(R.id.tvMyRni).setOnClickListener {
            startActivity(Intent(requireContext(), MyRniListActivity::class.java))
        }
        requireView().findViewById<ShapeButton>(R.id.btnLogin).setOnClickListener {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
        // Passes 50dp converted to pixels for both size arguments, so the added hit area stays the
        // same physical size on any screen density.
        ExpandUtils.expendTouchArea(
            requireView().findViewById(R.id.tvSetting),
            ViewUtils.dip2px(requireContext(), 50f),
            ViewUtils.dip2px(requireContext(), 50f)
        )
        ExpandUtils.expendTouchArea(
            requireView().findViewById(R.id.ivOrder),
            ViewUtils.dip2px(requireContext(), 50f),
            ViewUtils.dip2px(requireContext(), 50f)
        )
        ExpandUtils.expendTouchArea(
            requireView().findViewById(R.id.ivGiveUp),
            ViewUtils.dip2px(requireContext(), 50f),
            ViewUtils.dip2px(requireContext(), 50f)
        )
        ExpandUtils.expendTouchArea(
            requireView().findViewById(R.id.ivMsg),
            ViewUtils.dip2px(requireContext(), 50f),
            ViewUtils.dip2px(requireContext(), 50f)
        )
        ExpandUtils.expendTouchArea(requireView().findViewById(R.id.ivRight), 50)
        requireView().findViewById<ImageView>(R.id.ivRight).setOnClickListener {
            startActivity(Intent(requireContext(), MyInfoActivity::class.java))
        }
        // Icon and label share one handler so either opens the screen; settings opens without a
        // login check, unlike the three entries below.
        ExpandUtils.setOnClickListener(
            listOf<View>(
                requireView().findViewById<ImageView>(R.id.ivSetting),
                requireView().findViewById<TextView>(R.id.tvSetting)
            )
        ) {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
        ExpandUtils.setOnClickListener(
            listOf<View>(
                requireView().findViewById<ImageView>(R.id.ivOrder),
                requireView().findViewById<TextView>(R.id.tvOrder)
            )
        ) {
            // Logged-out users are sent to the login screen instead of the order list.
            if (App.isLoggedIn()) {
                startActivity(Intent(requireContext(), OrderListActivity::class.java))
            } else {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }
        ExpandUtils.setOnClickListener(
            listOf<View>(
                requireView().findViewById<ImageView>(R.id.ivGiveUp),
                requireView().findViewById<TextView>(R.id.tvGiveUp)
            )
        ) {
            if (App.isLoggedIn()) {
                startActivity(Intent(requireContext(), GiveAwayRecordActivity::class.java))
            } else {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }

        ExpandUtils.setOnClickListener(
            listOf<View>(
                requireView().findViewById<ImageView>(R.id.ivMsg),
                requireView().findViewById<TextView>(R.id.tvMsg)
            )
        ) {
            if (App.isLoggedIn()) {
                startActivity(Intent(requireContext(), MsgCenterActivity::class.java))
            } else {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }
        ExpandUtils.setOnClickListener(
            listOf<View>(
                requireView().findViewById<TextView>(R.id.tvAddress),
                requireView().findViewById<ImageView>(R.id.ivBlockchainAddress)
            )
        ) {
            // Decides on the MMKV-cached user info, not on the label; when no address is stored
            // the label shows a prompt text, and this check keeps that prompt out of the
            // clipboard.
            val info = MMKVConstant.getInstance().userInfo
            if (!info?.blockchain_address.isNullOrEmpty()) {
                //获取剪贴板管理器：
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the label text, which holds the address written by refreshLoginView or
                // the updateUserInfo observer.
                val clip = ClipData.newPlainText("Label", requireView().findViewById<TextView>(R.id.tvAddress).text)
                clipboard.setPrimaryClip(clip)
                ToastUtil.showShortToast(requireContext(), "已复制地址")
            }

        }

        // Collection items are laid out in two columns.
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            GridLayoutManager(requireContext(), 2)

        mAdapter = MyCollectionAdapter(R.layout.item_mine_collect)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter
        mHeadView =
            layoutInflater.inflate(R.layout.layout_main_head, FrameLayout(requireContext())) as ViewGroup

        // Registers the child view id with the adapter; the empty-state button's own click handler
        // is set separately in the EMPTY branch of recyclerViewState.
        mAdapter.addChildClickViewIds(R.id.btnGoBuyMyCollection)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            LogUtils.d("asxkdsax")

        }
        // The tapped item is passed to the detail screen under the MY_COLLECTION_DATA extra; the
        // listener is wrapped in ViewUtils.throttle with a 500 ms window.
        mAdapter.setOnItemClickListener(ViewUtils.throttle(OnItemClickListener { _, _, position ->
            startActivity(
                Intent(
                    requireContext(),
                    MyCollectionDetailActivity::class.java
                ).putExtra("MY_COLLECTION_DATA", mAdapter.getItem(position))
            )
        }, 500L, false))

        // Applies the current session to the header once views are wired; when logged in this also
        // starts the first getNftList load.
        refreshLoginView()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each stops receiving updates once the
     * fragment's view is destroyed.
     */
    private fun observer() {
        //转赠成功
        LiveEventBus.get<Boolean>(EventBusKey.GIVE_AWAY_SUCCESS).observe(viewLifecycleOwner) {
            // The success toast is delayed by 2000 ms through a post on an existing view, while
            // the collection reload starts at once.
            requireView().findViewById<ImageView>(R.id.ivMsg).postDelayed(
                {
                    ToastUtil.showShortToast(requireContext(), "转赠成功")
                }, 2000
            )
            mViewModel.getNftList()
        }
        // Login, logout, user info update and name verification events all re-run
        // refreshLoginView, and each of them refetches the list when logged in.
        LiveEventBus.get<Boolean>(EventBusKey.LOGIN_SUCCESS).observe(viewLifecycleOwner) {
            refreshLoginView()
        }
        LiveEventBus.get<Boolean>(EventBusKey.LOGOUT_SUCCESS).observe(viewLifecycleOwner) {
            refreshLoginView()
        }
        LiveEventBus.get<Boolean>(EventBusKey.UPDATE_USER_INFO).observe(viewLifecycleOwner) {
            refreshLoginView()
        }
        LiveEventBus.get<Boolean>(EventBusKey.VER_NAME_SUCCESS).observe(viewLifecycleOwner) {
            refreshLoginView()
        }
        mViewModel.hasMsg.observe(viewLifecycleOwner) {
            // INVISIBLE keeps the dot's layout space; a null or false value hides it just like
            // false.
            requireView().findViewById<ShapeView>(R.id.hasMsgView).visibility =
                if (it == true) View.VISIBLE else View.INVISIBLE

        }
        //下拉刷新
        mViewModel.refresh.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing =
                it
        }
        //列表数据
        mViewModel.lists.observe(viewLifecycleOwner) {
            // Replaces the adapter's whole data set with the emitted list.
            mAdapter.setList(it)
        }
        //我的藏品数量

        mViewModel.totalCollectionSize.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tvCollectCount).text = "我的藏品 $it"
        }

        // Maps load states to adapter actions: EMPTY shows the empty layout, SUCCESS ends the
        // current load-more and installs the next-page listener, and LOAD_MORE_END marks the list
        // finished; any other state is ignored.
        mViewModel.recyclerViewState.observe(viewLifecycleOwner) {
            when (it) {
                SingleLiveEvent.LoadState.EMPTY -> {

                    mAdapter.setEmptyView(R.layout.item_empty_my_collection)
                    // emptyLayout may be null, so the button lookup uses safe calls; tapping posts
                    // true on the TOGGLE_MAIN bus key.
                    mAdapter.emptyLayout?.findViewById<View>(R.id.btnGoBuyMyCollection)?.setOnClickListener {
                        LiveEventBus.get<Boolean>("TOGGLE_MAIN").post(true)
                    }
                }

                SingleLiveEvent.LoadState.SUCCESS -> {
                    mAdapter.loadMoreModule.loadMoreComplete()
                    mAdapter.loadMoreModule.setOnLoadMoreListener {
                        mViewModel.getMoreNftList()
                    }
                }

                SingleLiveEvent.LoadState.LOAD_MORE_END -> {
                    // With false the end-of-list footer stays visible instead of being removed.
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                }

                else -> {}
            }
        }
        // Renders the header from server-provided user info in the same way refreshLoginView
        // renders the cached copy; a null value leaves the header unchanged.
        mViewModel.updateUserInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.avatar.isNullOrEmpty()) {
                    Glide.with(requireContext()).load(it.avatar)
                        .into(requireView().findViewById<CircleImageView>(R.id.ivHead))
                } else {
                    requireView().findViewById<CircleImageView>(R.id.ivHead)
                        .setImageResource(R.drawable.head)
                }
                requireView().findViewById<TextView>(R.id.tvName).text = it.nickname
                // Shown first and hidden again below when there is no address, so it ends up
                // visible only when an address exists.
                requireView().findViewById<ImageView>(R.id.ivBlockchainAddress).visibility =
                    View.VISIBLE
                if (it.blockchain_address.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvAddress).text =
                        "实名认证后获得区块链地址"
                    requireView().findViewById<ImageView>(R.id.ivBlockchainAddress).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tvAddress).text =
                        it.blockchain_address
                }
            }
        }
    }

    /**
     * Switches the whole screen between logged-in and logged-out layouts; it is safe to call
     * repeatedly because every branch sets each view's state explicitly.
     */
    private fun refreshLoginView() {
        val isLogin = App.isLoggedIn()
        if (isLogin) {
            requireView().findViewById<ImageView>(R.id.ivRight).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycleView).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutNoLogin).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCollectCount).visibility = View.VISIBLE
            requireView().findViewById<ShapeTextView>(R.id.tvMyRni).visibility = View.VISIBLE
            // Every call in the logged-in state refetches the first page of the collection.
            mViewModel.getNftList()
            val userInfo = MMKVConstant.getInstance().userInfo
            // If no user info is cached, the avatar, name and address keep whatever they showed
            // before.
            userInfo?.apply {
                if (!avatar.isNullOrEmpty()) {
                    Glide.with(requireContext()).load(avatar)
                        .into(requireView().findViewById<CircleImageView>(R.id.ivHead))
                } else {
                    requireView().findViewById<CircleImageView>(R.id.ivHead)
                        .setImageResource(R.drawable.head)
                }
                requireView().findViewById<TextView>(R.id.tvName).text = nickname
                requireView().findViewById<ImageView>(R.id.ivBlockchainAddress).visibility =
                    View.VISIBLE
                if (blockchain_address.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvAddress).text =
                        "实名认证后获得区块链地址"
                    requireView().findViewById<ImageView>(R.id.ivBlockchainAddress).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tvAddress).text =
                        blockchain_address
                }
            }
        } else {

            // Logged-out state: hides the grid, the count and the ring-list entry, shows the
            // no-login layout, and paints the avatar with a plain color resource.
            requireView().findViewById<ImageView>(R.id.ivRight).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.ivBlockchainAddress).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tvName).text = "未登录"
            requireView().findViewById<TextView>(R.id.tvAddress).text =
                "登录后可查看你的数字藏品"
            requireView().findViewById<CircleImageView>(R.id.ivHead)
                .setImageResource(R.color.unLoginHead)
            requireView().findViewById<TextView>(R.id.tvCollectCount).visibility = View.GONE
            requireView().findViewById<ShapeTextView>(R.id.tvMyRni).visibility = View.GONE

            requireView().findViewById<View>(R.id.layoutNoLogin).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycleView).visibility = View.GONE
        }


    }

    /**
     * Order matters: initView sets mAdapter before observer registers observers that read it,
     * otherwise a pending LiveData value would hit an uninitialized lateinit property.
     */
    override fun lazyInit() {
        initView()
        initData()
        observer()
    }

    override fun onResume() {
        super.onResume()
        // User stats are requested on every resume, but only for a logged-in session.
        if (App.isLoggedIn()) {
            mViewModel.getUserStat()
        }
    }

    private fun initData() {}

}
