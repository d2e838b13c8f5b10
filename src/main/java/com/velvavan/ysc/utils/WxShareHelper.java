/*
 * Sends image, text or web-page messages to WeChat through the OpenSDK. Each method builds a
 * WXMediaMessage, wraps it in a SendMessageToWX.Req tagged with a type-prefixed timestamp
 * transaction, and sends it to the scene the caller gives. Image shares render a View into a
 * bitmap and attach a 100×100 PNG thumbnail. A single eagerly created instance is reached through
 * getInstnce. It holds no state, and each share creates its own IWXAPI from the app id.
 */
package com.velvavan.ysc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.velvavan.ysc.App;
import com.velvavan.ysc.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShareHelper {
    /**
     * Scene values callers pass to the share methods: TIMELINE_SCENE posts to the timeline and
     * WX_SCENE to a chat session.
     */
    public static final int TIMELINE_SCENE = SendMessageToWX.Req.WXSceneTimeline;
    public static final int WX_SCENE = SendMessageToWX.Req.WXSceneSession;

    private static WxShareHelper mInstance = new WxShareHelper();

    public static WxShareHelper getInstnce() {
        return mInstance;
    }


    /**
     * View生成位图
     */
    public static Bitmap loadBitmapFromView(View view) {
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        // The bitmap above takes the view's current size, so the view must already be laid out,
        // because createBitmap rejects a zero width or height. RGB_565 has no alpha channel.
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 位图转字节数组
     */
    public byte[] bmpToByteArray(Bitmap bit, boolean need_recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bit.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling is done only after compress has written the bytes, so the returned array is
        // unaffected.
        if (need_recycle) {
            bit.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        // Example: type "img" at millisecond 1234 gives "img1234", and null gives "1234". Two
        // calls with the same type in the same millisecond produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 判断微信是否已安装
     */
    private void checkInstallWx(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, App.Companion.getWxAppId());
        api.isWXAppInstalled();
    }

    /**
     * 私有构造
     */
    private WxShareHelper() {
    }

    /**
     * 分享位图信息到微信
     *
     * @param scene SendMessageToWX.Req.WXSceneSession 聊天界面,
     *              SendMessageToWX.Req.WXSceneTimeline 朋友圈,
     *              SendMessageToWX.Req.WXSceneFavorite 收藏
     */
    public void shareBitmapToWX(Context context, int scene, View view) {
        checkInstallWx(context);
        IWXAPI api = WXAPIFactory.createWXAPI(context, App.Companion.getWxAppId());
        Bitmap bmp = loadBitmapFromView(view);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is squeezed to 100×100 whatever the view's aspect ratio. It must be
        // created before bmp is recycled on the next line.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        bmp.recycle();
        // Passing true frees the thumbnail bitmap once its PNG bytes are taken.
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享文本信息到微信
     */
    public void shareTextToWX(Context context, int scene) {
        checkInstallWx(context);
        IWXAPI api = WXAPIFactory.createWXAPI(context, App.Companion.getWxAppId());
        WXTextObject textObj = new WXTextObject();
        // The shared text and description are fixed strings, and callers cannot set them.
        textObj.text = "我是分享到微信的数据";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = "描述";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享web网页到微信
     */
    public void shareWebToWX(Context context, int scene, String webpageUrl) {
        checkInstallWx(context);
        IWXAPI api = WXAPIFactory.createWXAPI(context, App.Companion.getWxAppId());
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webpageUrl;
        // This constructor sets webPage as the media object. The title and description are fixed,
        // and the thumbnail is the launcher icon.
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "来易数藏，成为数字收藏家";
        msg.description = "让数字藏品更具价值";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

}
