package com.velvavan.ysc

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.bean.UserInfo
import com.velvavan.ysc.bean.http_request.RequestCreatePreOrder
import com.velvavan.ysc.bean.http_request.RequestOrderDetail
import com.velvavan.ysc.bean.http_request.RequestPage
import com.velvavan.ysc.bean.http_request.RequestTransferNft
import com.velvavan.ysc.utils.mmkv.MMKVConstant

/** Tests of the owner's screens: collectibles bought, given and received through the app's ApiService. */
abstract class Owning : AppTest() {

    private val sessions = mutableMapOf<String, Pair<String?, UserInfo?>>()

    /** Logs a new user in, keeping the session for [become]: a second login() of one phone may take its old code. */
    fun user(): String = login().also { sessions[it] = MMKVConstant.getInstance().token to MMKVConstant.getInstance().userInfo }

    fun become(phone: String) {
        val (token, info) = sessions.getValue(phone)
        MMKVConstant.getInstance().setToken(token!!)
        MMKVConstant.getInstance().userInfo = info
    }

    /** The logged-in user buys [quantity] of [product]: order/createPreOrder, the payment notice, then admin/finishOrder. */
    fun own(product: Long = 1, quantity: Int = 1) {
        val order = call { createPreOrder(RequestCreatePreOrder(product, quantity)) }
        server.paymentReceived(order.id)
        call { finishOrder(RequestOrderDetail(order.id)) }
    }

    fun myNfts(): List<MyCollectionItemBean> = call { myNft(RequestPage(1, 100)) }.items

    fun address(): String = MMKVConstant.getInstance().userInfo!!.blockchain_address

    /** The logged-in user gives [nft] to [to] with an SMS code from user/sendSmsAfterLogin. */
    fun give(nft: Long, to: String) {
        call { sendMineSmsCode() }
        val code = server.lastSmsCode(MMKVConstant.getInstance().userInfo!!.phone)
        call { transferNft(RequestTransferNft(nft, to, code)) }
    }

    fun startedName(from: Activity): String? = nextStarted(from)?.component?.shortClassName?.substringAfterLast('.')

    /** Scrolls [list] to its end until the adapter holds [count] rows, loading more as a user's scroll does. */
    fun scrollUntil(list: RecyclerView, count: Int): BaseQuickAdapter<*, *> {
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitFor {
            list.scrollToPosition(adapter.itemCount - 1)
            idle(50)
            adapter.data.size >= count
        }
        list.scrollToPosition(adapter.itemCount - 1)
        idle(500)
        return adapter
    }
}
