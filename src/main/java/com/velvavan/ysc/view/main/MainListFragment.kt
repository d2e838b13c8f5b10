/*
 * Drives the home list screen: a collapsing header with a banner and a rotating invite avatar, a
 * swipe-to-refresh list of collections with load-more, and login and verification prompts.
 * lazyInit wires the views first, then subscribes to the MainListVm LiveData, then asks the view
 * model for user info and an update check using the installed version name. Data flows one way:
 * view model LiveData feeds the adapter, banner, refresh spinner, dialogs and avatar timer. Taps
 * and refresh gestures call back into the view model or open other activities. Flags on App and
 * values in MMKVConstant decide which prompts stay hidden and which collections already have
 * calendar reminders.
 */
package com.velvavan.ysc.view.main

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fendato.hx.base.fragment.BaseLazyFragment
import com.fendato.hx.base.vm.SingleLiveEvent
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.App
import com.velvavan.ysc.adapter.ImageAdapter
import com.velvavan.ysc.bean.BannerBean
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.common.LogUtils
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.CalendarReminderUtils
import com.velvavan.ysc.utils.ImmersionBarUtils
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.collection.CollectionDetailActivity
import com.velvavan.ysc.view.main.vm.MainListVm
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.view.webview.CommWebActivity
import com.velvavan.ysc.widget.AppBarStateChangeListener
import com.velvavan.ysc.widget.dialog.BoxActivitiesDialog
import com.velvavan.ysc.widget.dialog.MaintenanceDialog
import com.velvavan.ysc.widget.dialog.NameVerifiedDialog
import com.velvavan.ysc.widget.dialog.UpdateDialog
import com.google.android.material.appbar.AppBarLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import de.hdodenhof.circleimageview.CircleImageView
import com.lxj.xpopup.interfaces.SimpleCallback

class MainListFragment : BaseLazyFragment() {
    lateinit var mHeadView: ViewGroup
    /**
     * Scoped to this fragment through ViewModelProvider(this), so every observer in observer() and
     * every refresh and load-more callback goes through this one instance.
     */
    private val mViewModel by lazyNoReadCheck { ViewModelProvider(this).get(MainListVm::class.java) }
    /**
     * Created in initView and read by the LiveData observers, the calendar callback and the avatar
     * timer, so initView must run before any of them.
     */
    lateinit var mAdapter: MainListAdapter
    /**
     * Looked up in initView, but its adapter, timing and click handling are only set when
     * configData emits.
     */
    lateinit var mBanner: Banner<BannerBean, ImageAdapter>

    /**
     * Stays null until the first non-empty invite avatar list arrives; once set, initCountDown
     * returns without creating another timer.
     */
    var countDownTimer: CountDownTimer? = null
    // 当前显示的头像图片地址
    var defaultImg: String = ""

    // 每秒轮换一次邀请头像，并刷新列表
    fun initCountDown(imgData: List<String>) {
        // Only the first call builds and starts the timer, so the list captured then is the one
        // rotated from then on; later configData emissions with other avatars do not replace it.
        // Callers must pass a non-empty list, since the first tick reads imgData[0].
        if (countDownTimer == null) {
            // The total length is 432000000L * 1000 ms with a tick every 1000 ms; onFinish is
            // empty, and onDestroy cancels the timer.
            countDownTimer = object : CountDownTimer(432000000L * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // 设置默认值
                    if (defaultImg.isNullOrEmpty()) {
                        defaultImg = imgData[0]
                    } else {
                        // Example with [a, b, c]: a moves to b, b to c, and c wraps to a. If the
                        // current URL is not in the list, indexOf gives -1, and -1 + 1 picks index
                        // 0, so the rotation restarts at the first avatar.
                        val index = imgData.indexOf(defaultImg)
                        defaultImg =
                            imgData[if (index == imgData.size - 1) 0 else index + 1]
                    }
                    // Each tick loads the chosen URL into the header avatar; DiskCacheStrategy.ALL
                    // keeps both the source and the transformed image on disk, so repeated avatars
                    // load from cache.
                    Glide.with(requireContext()).load(defaultImg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(requireView().findViewById<CircleImageView>(R.id.circleHead))

                    // Every row is notified with payload true once per tick, so MainListAdapter
                    // gets a rebind with that payload for all its rows every second.
                    for ((index, item) in mAdapter.data.withIndex()) {
                        mAdapter.notifyItemChanged(index, true)
                    }
                }

                override fun onFinish() {
                }
            }.start()
        }
    }

    /**
     * 首次加载数据，建议在此函数中调用接口
     */
    override fun lazyInit() {
        // initView must come first: observer() touches mAdapter and mBanner, which are lateinit
        // and would throw if a LiveData already held a value when it was observed.
        initView()
        observer()

        mViewModel.getUserInfo()

        // The versionName of the installed package is read through the package manager and passed
        // to checkUpdate.
        val pm = requireContext().packageManager
        val pi = pm.getPackageInfo(requireContext().packageName, 0)
        val versionName = pi.versionName
        mViewModel.checkUpdate(versionName)
    }

    override fun getLayout(): Int = R.layout.fragment_main_list

    /**
     * Sets up click handlers, the collapsing header, the list, the banner, prompt visibility and
     * event-bus observers, all through requireView, so it needs the layout to exist. The invite
     * target is invite_index from the stored config followed directly by the user's identifier,
     * and either part becomes empty when missing.
     */
    fun initView() {
        // 同时注册点击事件
        ViewUtils.setOnClickListener(
            listOf<View>(
                requireView().findViewById(R.id.circleHead),
                requireView().findViewById(R.id.tvInviteFriends)
            )
        ) { view ->
            startActivity(
                Intent(
                    requireContext(),
                    CommWebActivity::class.java
                ).putExtra(
                    "WEB_URL",
                    MMKVConstant.getInstance().config?.h5_configs?.invite_index.orEmpty()+MMKVConstant.getInstance().userInfo?.identifier.orEmpty()
                )
                    .putExtra("WEB_TITLE", "邀请好友")
                    .putExtra("IS_NEED_SHARE_CODE", true)
            )
        }

        val appbar = requireView().findViewById<AppBarLayout>(R.id.app_bar)
        appbar.addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                // Collapsed: the status bar and title bar turn solid dark, and the title gets 30dp
                // top and 23.5dp bottom padding. Expanded or in between: both turn transparent
                // with 25dp top and bottom. Left and right padding are read back and kept.
                if (state === State.COLLAPSED) {
                    //折叠状态
                    ImmersionBarUtils.translucentBar(
                        this@MainListFragment, false,
                        R.color.color_191c1c, true
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.topScrollTitle)
                        .setBackgroundColor(Color.parseColor("#191C1C"))
                    requireView().findViewById<ConstraintLayout>(R.id.topScrollTitle).setPadding(
                        requireView().findViewById<ConstraintLayout>(R.id.topScrollTitle).paddingLeft,
                        ViewUtils.dip2px(requireContext(), 30f),
                        requireView().findViewById<ConstraintLayout>(R.id.topScrollTitle).paddingRight,
                        ViewUtils.dip2px(
                            requireContext(),
                            23.5f
                        )
                    ) //转换成px
                } else {
                    //展开或中间状态
                    ImmersionBarUtils.translucentBar(
                        this@MainListFragment, false,
                        R.color.transparent, true
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.topScrollTitle)
                        .setBackgroundColor(Color.TRANSPARENT)
                    requireView().findViewById<ConstraintLayout>(R.id.topScrollTitle).setPadding(
                        requireView().findViewById<ConstraintLayout>(R.id.topScrollTitle).paddingLeft,
                        ViewUtils.dip2px(requireContext(), 25f),
                        requireView().findViewById<ConstraintLayout>(R.id.topScrollTitle).paddingRight,
                        ViewUtils.dip2px(
                            requireContext(),
                            25f
                        )
                    ) //转换成px
                }
            }
        })

        // A pull calls getMainList only; the spinner is switched off by the refresh LiveData in
        // observer(), not here.
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener {
            mViewModel.getMainList()
        }

        //  列表
        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .setLayoutManager(
                LinearLayoutManager(
                    requireContext()
                )
            )
        // The adapter must exist before observer() runs; its setList, footer and load-more calls
        // all go to this instance.
        mAdapter = MainListAdapter(R.layout.item_main_list)
        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .setAdapter(mAdapter)

        mBanner = requireView().findViewById<Banner<BannerBean, ImageAdapter>>(R.id.banner)

        // The tapped row's id is passed as COLLECTION_ID to the detail screen.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(
                    requireContext(),
                    CollectionDetailActivity::class.java
                )
                    .putExtra("COLLECTION_ID", mAdapter.getItem(position).id)
            )
        }

        // Only tvCalendar is registered as a child click view, so the when below handles one id.
        mAdapter.addChildClickViewIds(R.id.tvCalendar)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvCalendar -> {
                    // Below Android N (API 24) the tap does nothing: there is no permission
                    // request and no reminder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        XXPermissions.with(this)
                            .permission(
                                listOf(
                                    Manifest.permission.READ_CALENDAR,
                                    Manifest.permission.WRITE_CALENDAR
                                )
                            ).request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    all: Boolean
                                ) {
                                    // A partial grant does nothing, because both calendar
                                    // permissions are needed. An item with a null or empty
                                    // remind_list also does nothing, not even the toast.
                                    if (all) {
                                        if (!mAdapter.getItem(position).remind_list.isNullOrEmpty()) {
                                            mAdapter.getItem(
                                                position
                                            ).remind_list!!.forEach {
                                                // One calendar event per reminder, with remind_text
                                                // passed as both text arguments and the item's
                                                // useTime as the time.
                                                CalendarReminderUtils.addCalendarEvent(
                                                    requireContext(),
                                                    it.remind_text,
                                                    it.remind_text, it.useTime, 5
                                                )
                                            }
                                            val collectionLocalCalendar =
                                                MMKVConstant.getInstance().collectionLocalCalendar.toMutableList()
                                            // The id is stored once: if it is already in the list,
                                            // saving and the row refresh are skipped, but the
                                            // events are still added and the toast still shows.
                                            if (collectionLocalCalendar.find { it == mAdapter.getItem(position).id } == null) {
                                                collectionLocalCalendar.add(mAdapter.getItem(position).id)
                                                MMKVConstant.getInstance()
                                                    .setCollectionLocalCalendar(
                                                    collectionLocalCalendar)
                                                // Rows are rebound with payload true after the
                                                // stored id list changes.
                                                for ((index, item) in mAdapter.data.withIndex()) {
                                                    mAdapter.notifyItemChanged(index, true)
                                                }
                                            }

                                            ToastUtil.showShortToast(
                                                requireContext(),
                                                "日历会在开售前5分钟提醒"
                                            )
                                        }
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    never: Boolean
                                ) {
                                    // never is true when the denial is permanent. Only in that
                                    // case does the user get the manual-grant message and the
                                    // XXPermissions.startPermissionActivity call.
                                    if (never) {
                                        ToastUtil.showShortToast(
                                            requireContext(),
                                            "被永久拒绝授权，请手动授予储存权限"
                                        )
                                        XXPermissions.startPermissionActivity(requireContext(), permissions)
                                    } else {
                                        ToastUtil.showShortToast(requireContext(), "获取保存日历权限失败")
                                    }
                                }

                            })
                    }
                }
            }
        }

        requireView().findViewById<ShapeTextView>(R.id.tvGoVerified)
            .setOnClickListener(
                ViewUtils.throttle(
                    { view: View? ->
                        val xPopup = XPopup.Builder(requireContext())
                            .asCustom(NameVerifiedDialog(requireContext()))
                        xPopup.show()
                    }, 200L, false
                )
            )

        requireView().findViewById<ShapeTextView>(R.id.tvGoLogin)
            .setOnClickListener { view: View? ->
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }

        // The login prompt stays hidden if either flag is set. The close button below sets the
        // loginViewClosed flag, so the prompt also stays hidden on later initView runs.
        if (App.hasUserInfo() || App.loginViewClosed) {
            // This only hides the prompt: nothing in this method makes loginView visible, so
            // otherwise it keeps the visibility set in the layout.
            requireView().findViewById<ConstraintLayout>(R.id.loginView).visibility = View.GONE
        }

        // Unlike the login prompt, this one is set both ways, so it shows whenever the user is
        // neither authorized nor has closed it.
        if (App.isAuthorized() || App.verNameViewClosed) {
            requireView().findViewById<ConstraintLayout>(R.id.verNameView).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.verNameView).visibility = View.VISIBLE
        }

        // The flag set here keeps the prompt hidden in the check above on later runs, but the
        // LOGIN_SUCCESS handler below does not read it.
        requireView().findViewById<ImageView>(R.id.ivCloseVer)
            .setOnClickListener { view: View? ->
                App.verNameViewClosed = true
                requireView().findViewById<ConstraintLayout>(R.id.verNameView).visibility =
                    View.GONE
            }

        requireView().findViewById<ImageView>(R.id.ivCloseLogin)
            .setOnClickListener { view: View? ->
                App.loginViewClosed = true
                requireView().findViewById<ConstraintLayout>(R.id.loginView).visibility = View.GONE
            }

        // The event-bus observers use the fragment itself as lifecycle owner, while the view-model
        // observers use viewLifecycleOwner. After login, the verification prompt depends only on
        // isAuthorized.
        LiveEventBus.get<Boolean>(EventBusKey.LOGIN_SUCCESS).observe(this) {
            requireView().findViewById<ConstraintLayout>(R.id.loginView).visibility = View.GONE

            requireView().findViewById<ConstraintLayout>(R.id.verNameView).visibility =
                if (App.isAuthorized()) View.GONE else View.VISIBLE
        }

        // Logout shows the login prompt again whatever loginViewClosed holds, then calls
        // logoutUpdate on the view model.
        LiveEventBus.get<Boolean>(EventBusKey.LOGOUT_SUCCESS).observe(this) {
            requireView().findViewById<ConstraintLayout>(R.id.loginView).visibility = View.VISIBLE
            mViewModel.logoutUpdate()
        }

        LiveEventBus.get<Boolean>(EventBusKey.VER_NAME_SUCCESS).observe(this) {
            requireView().findViewById<ConstraintLayout>(R.id.verNameView).visibility = View.GONE
        }
    }

    /**
     * Subscribes to the view model's LiveData with viewLifecycleOwner and relies on mAdapter,
     * mBanner and the views set up by initView.
     */
    fun observer() {
        mViewModel.isNeedUpdateInfo.observe(viewLifecycleOwner) {
            // The config is read once when the event arrives and captured for the dismiss
            // callback. When an update is needed, the maintenance dialog waits until the update
            // dialog is dismissed; otherwise it shows at once, so the two never appear together.
            val config = MMKVConstant.getInstance().config
            if (it?.need_update == 1) {
                // 更新弹窗关闭后，如处于维护状态再弹出维护提示
                val builder = XPopup.Builder(requireContext())
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            super.onDismiss(popupView)
                            if (config?.global_config?.maintain_config != null && config?.global_config?.maintain_config?.isMaintain == true){
                                XPopup.Builder(requireContext())
                                    .asCustom(MaintenanceDialog(requireContext()))
                                    .show()
                            }
                        }
                    })

                builder.asCustom(UpdateDialog(requireContext(), it)).show()
            }else{
                if (config?.global_config?.maintain_config != null && config?.global_config?.maintain_config?.isMaintain == true){
                    XPopup.Builder(requireContext())
                        .asCustom(MaintenanceDialog(requireContext()))
                        .show()
                }
            }
        }

        mViewModel.lists.observe(viewLifecycleOwner) {
            // Items replace the empty placeholder an earlier load left as footer.
            if (!it.isNullOrEmpty()) mAdapter.removeAllFooterView()
            // setList replaces the data; a null or empty list leaves any empty-state footer in
            // place.
            mAdapter.setList(it)
        }

        mViewModel.configData.observe(viewLifecycleOwner) {
            // A null config is ignored, so the banner and the avatar timer keep their earlier
            // state.
            it ?: return@observe
            // The activities pop-up appears on every configData emission while enable_index_pop_up
            // is 1 and there is no user info.
            if (it.global_config.enable_index_pop_up == 1 && !App.hasUserInfo()) {
                val xPopup = XPopup.Builder(requireContext())
                    .asCustom(BoxActivitiesDialog(requireContext()))
                xPopup.show()
            }
            // A null index_banner gives the banner a null adapter. Pages scroll in 1000 ms and
            // advance every 2000 ms. The click handler takes the URL from the captured config by
            // position, not from the data argument.
            mBanner.setAdapter(it.index_banner?.let { it1 -> ImageAdapter(it1) })
                .addBannerLifecycleObserver(viewLifecycleOwner)
                .setScrollTime(1000)
                .setLoopTime(2 * 1000L)
                .setIndicator(CircleIndicator(requireContext()))
                .setOnBannerListener { data, position ->
                    startActivity(
                        Intent(
                            requireContext(),
                            CommWebActivity::class.java
                        ).putExtra(
                            "WEB_URL", it.index_banner?.get(position)
                                ?.jump_action
                        )
                            .putExtra("ACTIVE_TYPE", CommWebActivity.ACTIVE_BANNER)
                            .putExtra("ACTIVE_BANNER_INDEX", position)
                            .putExtra("IS_NEED_SHARE_CODE", true)
                    )
                    LogUtils.d("position：$position")
                }

            val inviteAvatars = it.invite_avatars
            // Rotation starts only for a non-empty list, which keeps the imgData[0] read in
            // initCountDown valid.
            if (inviteAvatars != null && inviteAvatars.size > 0) {
                initCountDown(inviteAvatars)
            }
        }

        mViewModel.refresh.observe(viewLifecycleOwner) {
            // The spinner state comes only from this value, for both swipe refreshes and any other
            // load the view model reports.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = it
        }

        mViewModel.recyclerViewState.observe(viewLifecycleOwner) {
            when (it) {
                SingleLiveEvent.LoadState.EMPTY -> {
                    // The empty placeholder is a footer with a fixed 400dp height, added at index
                    // 1; the lists observer removes it once items arrive.
                    mAdapter.setFooterView(
                        layoutInflater.inflate(
                            R.layout.layout_empty_item,
                            FrameLayout(requireContext())
                        ).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewUtils.dip2px(requireContext(), 400f)
                            )
                        },
                        1,
                        orientation = LinearLayout.VERTICAL
                    )
                }

                SingleLiveEvent.LoadState.SUCCESS -> {
                    // Each success ends the current load-more and installs the listener again, and
                    // the listener calls getMoreMainList.
                    mAdapter.loadMoreModule.loadMoreComplete()
                    mAdapter.loadMoreModule.setOnLoadMoreListener { mViewModel.getMoreMainList() }
                }

                SingleLiveEvent.LoadState.LOAD_MORE_END -> {
                    // Puts the load-more module into its end state after the last page.
                    mAdapter.loadMoreModule.loadMoreEnd()
                }

                else -> {}
            }
        }
    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the avatar timer, whose ticks call requireContext and requireView.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first load.
        mViewModel.resumeMainList()
    }

}
