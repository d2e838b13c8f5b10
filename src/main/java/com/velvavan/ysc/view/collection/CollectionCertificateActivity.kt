/*
 * Shows a collection item's certificate. The item comes from the launching intent, is bound to the
 * layout, and is put into the view model's detail LiveData. The view model is then asked for chain
 * data using the item's nft_id. Each value the LiveData emits rebuilds the history list: the first
 * entry uses one layout, later entries use a connector layout, and the last entry hides its bottom
 * circle and line.
 */
package com.velvavan.ysc.view.collection

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fendato.hx.base.BaseActivity
import com.fendato.hx.base.vm.check_thread.lazyNoReadCheck
import com.velvavan.ysc.R
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.databinding.ActivityCollectionCertificateBinding
import com.velvavan.ysc.view.collection.vm.CollectionVm
import style.ActivityStyler

class CollectionCertificateActivity : BaseActivity<ActivityCollectionCertificateBinding>() {

    private var mData: MyCollectionItemBean? = null

    /**
     * Created on first access through ViewModelProvider, so it is scoped to this activity and
     * survives configuration changes.
     */
    private val mViewModel: CollectionVm by lazyNoReadCheck {
        ViewModelProvider(this).get(CollectionVm::class.java)
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_collection_certificate
    }


    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = "证书详情"
    }

    override fun doTransaction() {
        ActivityStyler.prepare(this)
        ActivityStyler.apply(this)
        mBinding.collectionItem = getMData()
        mBinding.vm = mViewModel
        mViewModel.cerDetailInfo.value = getMData()

        // The observer registered next also receives the value set above once the activity is
        // active, so the history is first built from the intent item.
        mViewModel.getChain(getMData()?.nft_id)
        mViewModel.cerDetailInfo.observe(this@CollectionCertificateActivity) { bean ->
            bean ?: return@observe

            // Every emission rebuilds the list, so old rows are cleared first; without this, rows
            // from earlier values would pile up.
            mBinding.historyLayout.removeAllViews()
            bean.history?.forEachIndexed { index, it ->
                val view: ViewGroup
                // Example: three entries give a plain row at index 0 and connector rows at 1 and
                // 2, and only index 2 hides its bottom circle and line.
                if (index != 0) {
                    // Inflated without a parent, so the root's XML layout attributes are not
                    // applied when it is added below.
                    view = layoutInflater.inflate(R.layout.layout_history_give_away_connect, null) as ViewGroup
                    // the last entry has no connector below it
                    if (index == bean.history?.size?.minus(1) ?: 0) {
                        view.findViewById<View>(R.id.bottomCircleView).visibility = View.GONE
                        view.findViewById<View>(R.id.bottomLine).visibility = View.GONE
                    }
                } else {
                    view = layoutInflater.inflate(R.layout.layout_history_give_away, null) as ViewGroup
                }
                mBinding.historyLayout.addView(view)

                view.findViewById<TextView>(R.id.tvEvent).text = it.info
                view.findViewById<TextView>(R.id.tvPublishTimeV).text = it.transfer_time
                view.findViewById<TextView>(R.id.tvHashV).text = it.address
            }
        }

    }

    /**
     * Reads the intent extra on every call instead of the mData field, so setMData does not change
     * what this returns.
     */
    fun getMData() = intent.getSerializableExtra("MY_COLLECTION_DATA") as MyCollectionItemBean?
    fun setMData(mData: MyCollectionItemBean?) {
        this.mData = mData
    }






}
