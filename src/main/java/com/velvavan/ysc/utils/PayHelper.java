/*
 * Starts an Alipay or WeChat payment for an order string and reports the outcome through a
 * PayCallback. process turns each result into a toast plus onSuccess or onError. For Alipay, the
 * SDK's blocking payV2 runs on an IO thread and its resultStatus is mapped. For WeChat, the order
 * JSON is parsed into a PayReq and sent, and an IO thread then waits on a latch until a broadcast
 * carrying status and msg arrives. Both paths pass a normalised status, with "0" meaning success,
 * and a message to process.
 */
package com.velvavan.ysc.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.velvavan.ysc.App;
import com.velvavan.ysc.common.Const;
import com.velvavan.ysc.bean.http_result.WxPayOrderInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PayHelper {

    /**
     * Within payOrder, onStart is called only in the branch for unrecognised payMethod values.
     */
    public interface PayCallback {
        void onStart();

        void onSuccess();

        void onError(String errorCode);
    }

    /**
     * Passes null successTips, so a successful payment toasts the message that comes from the
     * payment path.
     */
    public static void payOrder(@NonNull Activity activity, int payMethod, String orderInfo, @NonNull PayCallback callback) {
        payOrder(activity, payMethod, orderInfo, null, callback);
    }

    /**
     * A non-empty successTips replaces the message only in the success toast. A failure always
     * toasts message and passes status as the error code. Example: status "6001" with "支付取消！"
     * shows that toast and calls onError("6001").
     */
    private static void process(String successTips, String status, String message, PayCallback callback) {
        if (TextUtils.equals(status, "0")) {
            if (!TextUtils.isEmpty(successTips)) {
                ToastUtils.showShort(successTips);
            } else {
                ToastUtils.showShort(message);
            }
            callback.onSuccess();
        } else {
            ToastUtils.showShort(message);
            callback.onError(status);
        }
    }

    public static void payOrder(@NonNull Activity activity, int payMethod, String orderInfo, String successTips, @NonNull PayCallback callback) {
        // Null or empty order info fails at once with "-1", with no toast and no onStart.
        if (TextUtils.isEmpty(orderInfo)) {
            callback.onError("-1");
            return;
        }
        // ZFB_PAY is Alipay and WX_PAY is WeChat. Any other value reports success immediately without
        // making a payment.
        if (payMethod == Const.ZFB_PAY) {
            //1:支付宝
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Map<String, String>>() {
                @Override
                public Map<String, String> doInBackground() {
                    // payV2 blocks until the user leaves the Alipay flow, which is why it runs
                    // inside doInBackground.
                    PayTask alipay = new PayTask(activity);
                    return alipay.payV2(orderInfo, true);
                }

                @Override
                public void onSuccess(Map<String, String> result) {
                    //判断resultStatus 为9000则代表支付成功
                    String resultStatus = result.get("resultStatus");
                    // "9000" maps to "0" (success), "6001" stays "6001", and anything else,
                    // including a missing key, maps to "-1". The message on the next line follows
                    // the same three cases.
                    String status = "9000".equals(resultStatus) ? "0" : "6001".equals(resultStatus) ? "6001" : "-1";
                    String message = "9000".equals(resultStatus) ? "支付成功" : "6001".equals(resultStatus) ? "支付取消！" : "支付失败！";
                    process(successTips, status, message, callback);
                }
            });
        } else if (payMethod == Const.WX_PAY) {
            //2:微信
            WxPayOrderInfo wxPayBean = GsonUtils.fromJson(orderInfo, WxPayOrderInfo.class);
            IWXAPI api = WXAPIFactory.createWXAPI(activity, App.Companion.getWxAppId());
            PayReq request = new PayReq();
            request.appId = wxPayBean.getApp_id();
            request.partnerId = wxPayBean.getPartner_id();
            request.prepayId = wxPayBean.getPrepay_id();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxPayBean.getNoncestr();
            request.timeStamp = wxPayBean.getTimestamp();
            request.sign = wxPayBean.getSign();
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Map<String, String>>() {
                @Override
                public Map<String, String> doInBackground() throws Throwable {
                    // The receiver fills this map, and it is read only after the latch, whose
                    // count of 1 is released by the first matching broadcast.
                    final Map<String, String> stringStringMap = new HashMap<>();
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    // The receiver is registered before sendReq so that a result broadcast
                    // arriving soon after the request is not missed. Missing extras are stored as
                    // null and replaced with failure defaults in onSuccess.
                    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String status = intent.getStringExtra("status");
                            String message = intent.getStringExtra("msg");
                            stringStringMap.put("status", status);
                            stringStringMap.put("msg", message);
                            countDownLatch.countDown();
                        }
                    };
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.velvavan.ysc.intent.WXPAY_ACTION");
                    // The flags overload exists from API 33. RECEIVER_NOT_EXPORTED lets only
                    // broadcasts from inside this app reach the receiver; below 33 the sender must
                    // hold the app's signature permission instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Utils.getApp().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        Utils.getApp().registerReceiver(broadcastReceiver, intentFilter, Utils.getApp().getPackageName() + ".permission.WXPAY_RESULT", null);
                    }
                    boolean result = false;
                    try {
                        // If sendReq returns false or throws, the flow fails at once with "-1" and
                        // the receiver is removed without waiting.
                        result = api.sendReq(request);
                    } catch (Exception e) {

                    }
                    if (!result) {
                        Utils.getApp().unregisterReceiver(broadcastReceiver);
                        stringStringMap.put("status", "-1");
                        stringStringMap.put("msg", "支付失败！");
                        return stringStringMap;
                    }
                    try {
                        // await has no timeout, so this IO thread stays blocked until a result
                        // broadcast arrives. If it is interrupted, the map may still be empty, and
                        // onSuccess then reports a failure.
                        countDownLatch.await();
                    } catch (InterruptedException e) {

                    }
                    Utils.getApp().unregisterReceiver(broadcastReceiver);
                    return stringStringMap;
                }

                @Override
                public void onSuccess(Map<String, String> result) {
                    String status = result.get("status");
                    String msg = result.get("msg");
                    // Example: an empty status becomes "-1" and an empty msg becomes "支付失败！", so
                    // process reports onError("-1").
                    process(successTips, TextUtils.isEmpty(status) ? "-1" : status, TextUtils.isEmpty(msg) ? "支付失败！" : msg, callback);
                }
            });
        } else {
            // The callback receives onStart followed at once by onSuccess, with no toast.
            callback.onStart();
            callback.onSuccess();
        }
    }
}
