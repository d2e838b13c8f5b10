/*
 * Runs the flow for giving a collected item to a friend: it shows the item passed in through the
 * intent, reads the friend's blockchain address from the input field and asks CollectionVm to look
 * it up. Each step waits for the previous step's LiveData to fire. A found address opens a
 * confirmation dialog. Confirming calls giveNftCheck. A giveAwayStatus emission opens
 * VerCodeActivity with the user's phone and a RequestTransferNft. The GIVE_AWAY_SUCCESS event bus
 * message then closes this screen.
 */
package com.velvavan.ysc.view.collection.give_away

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.base.BaseAty
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.bean.http_request.RequestTransferNft
import com.velvavan.ysc.common.EventBusKey
import com.velvavan.ysc.common.ToastUtil
import com.velvavan.ysc.utils.ViewUtils
import com.velvavan.ysc.utils.mmkv.MMKVConstant
import com.velvavan.ysc.view.collection.vm.CollectionVm
import com.velvavan.ysc.view.user.LoginActivity
import com.velvavan.ysc.view.user.VerCodeActivity
import com.velvavan.ysc.widget.RoundImageView
import com.velvavan.ysc.widget.dialog.GiveAwayCollectionDialog
import com.velvavan.ysc.widget.dialog.GiveAwayDialogBean
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

class CollectionGiveAwayActivity : BaseAty() {

    companion object {
        /**
         * Intent extra key under which the RequestTransferNft is handed to VerCodeActivity.
         */
        val GIVE_AWAY_CODE = "GIVE_AWAY_CODE"
    }

    /**
     * Created on first access, so the ViewModel is bound to this activity's ViewModelStore.
     */
    private val mViewModel by lazyNoReadCheck {
        ViewModelProvider(this).get(CollectionVm::class.java)
    }

    //接收传入的藏品数据
    var dataBean: MyCollectionItemBean? = null
        get() = intent.getSerializableExtra("MY_COLLECTION_DATA") as MyCollectionItemBean?

    override fun getLayoutResId(): Int {
        // Reads "MY_COLLECTION_DATA" from the intent on every access, so the value always reflects
        // the launching intent rather than anything assigned to the property.
        return R.layout.activity_to_give_collection
    }

    override fun initData() {

    }

    override fun isNeedLoadingView(): Boolean {
        return false
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = "转赠好友"
        // If the intent carries no item or the item has no product_info, nothing is bound and the
        // give button gets no click listener.
        dataBean?.let { mStockItemBean ->
            mStockItemBean.product_info?.let { info ->
                Glide.with(this).load(info.big_image).into(findViewById<RoundImageView>(R.id.ivNft))
                findViewById<TextView>(R.id.tvCouponName).text = info.name
                findViewById<ShapeTextView>(R.id.tvCollectAddress).text = info.identifier
                findViewById<TextView>(R.id.tvCouponDesc).text = info.company_info?.name
                // The listener is wrapped by ViewUtils.throttle with 3000L, which limits repeated
                // lookups from rapid taps.
                findViewById<ShapeButton>(R.id.btnGive).setOnClickListener(with(ViewUtils) {
                    View.OnClickListener {
                        //确认转赠
                        if (findViewById<ShapeEditText>(R.id.etPhone).text.toString().isNotEmpty()) {
                            //查询好友地址
                            mViewModel.queryByAddress(
                                findViewById<ShapeEditText>(R.id.etPhone).text.toString()
                            )
                        } else {
                            ToastUtil.showLongToast(this@CollectionGiveAwayActivity, "请输入好友的区块链地址")
                        }
                    }.throttle(3000L)
                })
            }
        }
    }

    override fun observer() {
        // Any error from the ViewModel, such as a failed address lookup or check, is shown as a
        // short toast without leaving the screen.
        mViewModel.errorLiveData.observe(this) {
            ToastUtil.showShortToast(this, it.errorMessage)
        }

        // Closes this screen when the GIVE_AWAY_SUCCESS event arrives, whatever Boolean value it
        // carries.
        LiveEventBus.get<Boolean>(EventBusKey.GIVE_AWAY_SUCCESS).observe(this) {
            finish()
        }
        // The address in the request comes from addressQuery's current value, so it depends on the
        // lookup having completed before giveAwayStatus fires. If the lookup never ran, the
        // address is null.
        mViewModel.giveAwayStatus.observe(this) { status ->
            //跳转到验证码界面
            startActivity(
                Intent(
                    this,
                    VerCodeActivity::class.java
                ).putExtra(
                    LoginActivity.SMS_PHONE,
                    MMKVConstant.getInstance().userInfo?.phone
                )
                    .putExtra(
                        GIVE_AWAY_CODE,
                        RequestTransferNft(
                            dataBean?.nft_id,
                            mViewModel.addressQuery.value?.address,
                            ""
                        )
                    )
            )
        }
        //查询到地址回调  开启确认转赠弹窗
        mViewModel.addressQuery.observe(this) { info ->
            info?.let {
                //查询到了地址就开启确认转赠弹窗
                XPopup.Builder(this)
                    .asCustom(
                        GiveAwayCollectionDialog(
                            this,
                            GiveAwayDialogBean(
                                dataBean?.nft_id,
                                dataBean?.product_info?.name ?: "",
                                info.address, info.phone
                            )
                        ) {
                            // Runs only when the user confirms in the dialog, using the address
                            // and phone returned by the lookup rather than the raw input text.
                            mViewModel.giveNftCheck(
                                dataBean?.nft_id,
                                info.address,
                                info.phone
                            )
                        }).show()
            }

        }
    }
}
