/*
 * Retrofit service that declares every backend call as a suspend function POSTing to a fixed path.
 * Each call returns ApiResponse wrapping a typed payload, or Any where no payload type is
 * declared. The calls cover login and session (captcha, SMS codes, phone login that returns a
 * ResultToken, logout, deregister), user profile and messages, the product list and details, NFT
 * assets, transfers and chain details, the order lifecycle from pre-order through payment and
 * cancellation, coupons, QR codes and common config. Paged lists all take a RequestPage or
 * RequestOrderList body and return ResultList of the item type.
 */
package com.velvavan.ysc.api

import com.velvavan.ysc.bean.CollectionItem
import com.velvavan.ysc.bean.ConfigBean
import com.velvavan.ysc.bean.CouponBean
import com.velvavan.ysc.bean.MyCollectionItemBean
import com.velvavan.ysc.bean.MyGiveAwayHistoryBean
import com.velvavan.ysc.bean.OrderDetailBean
import com.velvavan.ysc.bean.QueryAddressBean
import com.velvavan.ysc.bean.ResultMainList
import com.velvavan.ysc.bean.UserInfo
import com.velvavan.ysc.bean.http_request.RequestAuthorize
import com.velvavan.ysc.bean.http_request.RequestCaptchaCode
import com.velvavan.ysc.bean.http_request.RequestCreateOrder
import com.velvavan.ysc.bean.http_request.RequestCreatePreOrder
import com.velvavan.ysc.bean.http_request.RequestGetCouPon
import com.velvavan.ysc.bean.http_request.RequestId
import com.velvavan.ysc.bean.http_request.RequestLogin
import com.velvavan.ysc.bean.http_request.RequestNftId
import com.velvavan.ysc.bean.http_request.RequestOrderDetail
import com.velvavan.ysc.bean.http_request.RequestOrderList
import com.velvavan.ysc.bean.http_request.RequestPage
import com.velvavan.ysc.bean.http_request.RequestPayOrder
import com.velvavan.ysc.bean.http_request.RequestQueryAddress
import com.velvavan.ysc.bean.http_request.RequestSmsCode
import com.velvavan.ysc.bean.http_request.RequestTransferNft
import com.velvavan.ysc.bean.http_request.RequestUnpaidOrder
import com.velvavan.ysc.bean.http_request.RequestUpdate
import com.velvavan.ysc.bean.http_request.RequestUserInfo
import com.velvavan.ysc.bean.http_result.ResultList
import com.velvavan.ysc.bean.http_result.ResultOrder
import com.velvavan.ysc.bean.http_result.ResultToken
import com.velvavan.ysc.bean.http_result.ResultUnreadMessageCount
import com.velvavan.ysc.bean.http_result.ResultUpdate
import com.velvavan.ysc.bean.http_result.ResultUrl
import com.velvavan.ysc.http.ApiResponse
import com.velvavan.ysc.view.user.bean.MsgCenterBean

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations, so a new call needs only a method
 * here. Because each method is suspend and returns the body type, it must be called from a
 * coroutine, and a non-2xx HTTP status surfaces as a thrown HttpException rather than a returned
 * value. Each path begins with "/", so Retrofit resolves it against the host root of the base URL
 * and drops any path segments the base URL may carry. Methods without a Body parameter send a POST
 * with no request body.
 */
interface ApiService {

    /**
     * 获取验证码 图片地址
     * */
    @POST("/api/user/getCaptcha")
    suspend fun getCaptcha(@Body phone: RequestCaptchaCode): ApiResponse<ResultUrl>

    /**
     * 短信验证码登录
     * */
    @POST("/api/user/loginByPhone")
    suspend fun loginByPhone(@Body requestLogin: RequestLogin): ApiResponse<ResultToken>

    /**
     * 已登录发送短信验证码
     * */
    @POST("/api/user/sendSmsAfterLogin")
    suspend fun sendMineSmsCode(): ApiResponse<Any>

    /**
     * 发送短信验证码
     * */
    @POST("/api/user/sendSmsCode")
    suspend fun sendSmsCode(@Body phone: RequestSmsCode): ApiResponse<Any>

    /**
     * 退出登录
     * */
    @POST("/api/user/logout")
    suspend fun logout(): ApiResponse<Any>

    /**
     * 注销用户
     * */
    @POST("/api/user/deregister")
    suspend fun deregister(): ApiResponse<Any>


    /**
     * 获取用户信息
     * */
    @POST("/api/user/getInfo")
    suspend fun getUserInfo(): ApiResponse<UserInfo>


    /**
     * 更新用户信息
     * */
    @POST("/api/user/updateInfo")
    suspend fun updateInfo(@Body updateUserInfo: RequestUserInfo): ApiResponse<Any>

    /**
     * 获取用户统计
     * */
    @POST("/api/user/getUserStat")
    suspend fun getUserStat(): ApiResponse<ResultUnreadMessageCount>

    /**
     * 获取消息列表
     * */
    @POST("/api/user/getMessageList")
    suspend fun getMessageList(@Body requestPage: RequestPage): ApiResponse<ResultList<MsgCenterBean>>

    /**
     * 设置消息已读
     * */
    @POST("/api/user/setMessageRead")
    suspend fun messageRead(@Body requestId: RequestId): ApiResponse<Any>


    /**
     * 获取商品列表
     * */
    @POST("/api/product/getList")
    suspend fun getMainList(@Body requestPage: RequestPage): ApiResponse<ResultMainList>

    /**
     * 商品详情
     * */
    @POST("/api/product/getDetail")
    suspend fun getDetail(@Body requestId: RequestId): ApiResponse<CollectionItem>

    /**
     * 按地址查询用户
     * */
    @POST("/api/user/queryByAddress")
    suspend fun queryByAddress(@Body requestQueryAddress: RequestQueryAddress): ApiResponse<QueryAddressBean>


    /**
     * NFT 我的资产
     * */
    @POST("/api/nft/my")
    suspend fun myNft(@Body requestPage: RequestPage): ApiResponse<ResultList<MyCollectionItemBean>>

    /**
     * NFT 赠与记录列表
     * */
    @POST("/api/nft/transferHistory")
    suspend fun transferHistory(@Body requestPage: RequestPage): ApiResponse<ResultList<MyGiveAwayHistoryBean>>

    /**
     * NFT 权益列表
     * */
    @POST("/api/nft/myRights")
    suspend fun myRights(@Body requestPage: RequestPage): ApiResponse<ResultList<MyCollectionItemBean>>

    /**
     * NFT 上链详情
     * */
    @POST("/api/nft/getChain")
    suspend fun getChain(@Body requestId: RequestNftId): ApiResponse<MyCollectionItemBean>

    /**
     * NFT 检查赠与
     * */
    @POST("/api/nft/checkTransfer")
    suspend fun checkTransferNft(@Body requestTransferNft: RequestTransferNft): ApiResponse<Int>


    /**
     * NFT 赠与
     * */
    @POST("/api/nft/transfer")
    suspend fun transferNft(@Body requestTransferNft: RequestTransferNft): ApiResponse<Any>


    /**
     * createOrder 创建订单/按下单支付
     * */
    @POST("/api/order/create")
    suspend fun createOrder(@Body requestOrder: RequestCreateOrder): ApiResponse<ResultOrder>

    /**
     * 获取订单列表
     * */
    @POST("/api/order/getList")
    suspend fun getOrderList(@Body requestOrderList: RequestOrderList): ApiResponse<ResultList<OrderDetailBean>>

    /**
     * 获取订单详情
     * */
    @POST("/api/order/getDetail")
    suspend fun getOrderDetail(@Body requestOrder: RequestOrderDetail): ApiResponse<OrderDetailBean>

    /**
     * 生成预下单
     * */
    @POST("/api/order/createPreOrder")
    suspend fun createPreOrder(@Body requestOrder: RequestCreatePreOrder): ApiResponse<OrderDetailBean>

    /**
     * 获取未支付订单
     * */
    @POST("/api/order/getUnpaidOrder")
    suspend fun getUnpaidOrder(@Body requestOrder: RequestUnpaidOrder): ApiResponse<OrderDetailBean>


    /**
     * 立即支付
     * */
    @POST("/api/order/pay")
    suspend fun orderPay(@Body requestOrder: RequestPayOrder): ApiResponse<OrderDetailBean>


    /**
     * 认证授权
     * */
    @POST("/api/user/authorize")
    suspend fun authorize(@Body requestAuthorize: RequestAuthorize): ApiResponse<Any>


    /**
     * 获取订单优惠券
     * */
    @POST("/api/order/getOrderCouponList")
    suspend fun getCouponList(@Body requestCouPon: RequestGetCouPon): ApiResponse<List<CouponBean>>

    /**
     * 获取邀请二维码
     * */
    @POST("/api/activity/getInviteQrCode")
    suspend fun getInviteQrCode(): ApiResponse<ResultUrl>

    /**
     * 检查更新
     * */
    @POST("/api/common/checkUpdate")
    suspend fun checkUpdate(@Body check: RequestUpdate): ApiResponse<ResultUpdate>


    /**
     * Fetches the common configuration with no request body and decodes the payload as ConfigBean.
     */
    @POST("/api/common/getConfig")
    suspend fun getConfig(): ApiResponse<ConfigBean>

    /**
     * 获取可下载二维码
     * */
    @POST("/api/activity/getDownloadQrCode")
    suspend fun getDownloadQrCode(): ApiResponse<ResultUrl>


    /**
     * Cancelling sends the same RequestOrderDetail body that getOrderDetail uses, so an order is
     * named the same way for both calls. The result is untyped Any, so callers can only rely on
     * the ApiResponse wrapper.
     */
    @POST("/api/order/cancel")
    suspend fun cancelOrder(@Body requestOrderId: RequestOrderDetail): ApiResponse<Any>

    /**
     * The dictionary payload is declared as Any, so it is decoded without a concrete type and
     * callers must inspect its structure themselves.
     */
    @POST("/api/common/dict")
    suspend fun getDict(): ApiResponse<Any>

    /**
     * Uses an /api/admin/ path but the same RequestOrderDetail body as cancelOrder and
     * getOrderDetail, and returns an untyped payload.
     */
    @POST("/api/admin/finishOrder")
    suspend fun finishOrder(@Body requestOrderId: RequestOrderDetail): ApiResponse<Any>

}
