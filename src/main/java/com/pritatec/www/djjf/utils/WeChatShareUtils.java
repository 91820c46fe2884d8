/*
 * Shares a web page link to WeChat through its open SDK. register must be called first: it stores
 * the context and creates and registers the static api object. shareWebpage needs both, reading
 * the context to load a fixed thumbnail. Each share builds a webpage message with a title, a
 * description, a 150x150 thumbnail and a time-based transaction id, then sends it to a chat or to
 * the timeline.
 */
package com.pritatec.www.djjf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.ShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareUtils {
    /**
     * Held in a static field for the life of the process; it is null until register runs.
     */
    private static Context appContext;
    public static IWXAPI api;
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    public static void register(Context context){
        appContext = context;
        api = WXAPIFactory.createWXAPI(context, WECHAT_APPID, true);
        api.registerApp(WECHAT_APPID);
    }

    public static void shareWebpage(ShareInfo shareInfo, boolean isFriendCircle){
        WXWebpageObject webpage = new WXWebpageObject();
        String webpageUrl = shareInfo.getShareUrl();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getDescription();

        Bitmap thumb = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.cjhhr);
        // Scaled to exactly 150x150 whatever the source's aspect ratio.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = CommonUtils.bitmapToPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true sends to the WXSceneTimeline scene, false to a WXSceneSession chat.
        if (isFriendCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // The type is prefixed to the current time in milliseconds, for example "webpage" followed
        // by the digits; a null type gives only the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
