package com.drabevia.sdk.mduisdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drabevia.sdk.mduisdk.TaskExecutor2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/** WeChat share and mini program launch for the SDK's pages, through the WeChat open SDK. */
public class ShareUtils {

    private static final String TAG = "ShareUtils";

    public static void openMiniProgram(String appId, String path, String extra, int type, Context context) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = extra;
        req.path = path;
        req.miniprogramType = type;
        send(context, appId, req);
    }

    public static void shareWeChatText(Context context, String appId, String text, boolean isTimeline) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = text;
        sendMessage(context, appId, msg, "text", isTimeline);
    }

    /** Shares a web page: url, title, description; the scene is the session unless "timeline". */
    public static void shareArticle(Context context, String wechatAppId, String appId, String text, String path, String type, String extra) {
        shareArticleWithFlag(context, wechatAppId, text, path, type, extra, "timeline".equals(appId));
    }

    public static void shareArticleWithFlag(Context context, String appId, String text, String path, String type, String extra, boolean isTimeline) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = type;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = path;
        msg.description = extra;
        sendMessage(context, appId, msg, "webpage", isTimeline);
    }

    /** Fetches the picture first (off the main thread), then shares it. */
    public static void shareWeChatBitmap(final Context context, final String appId, final String url, final boolean isTimeline) {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        LogUtil.error(TAG, "no picture at " + url);
                        return;
                    }
                    WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                    sendMessage(context, appId, msg, "img", isTimeline);
                } catch (Exception e) {
                    LogUtil.error(TAG, "shareWeChatBitmap: " + e.getMessage());
                }
            }
        });
    }

    private static void sendMessage(Context context, String appId, WXMediaMessage msg, String kind, boolean isTimeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        send(context, appId, req);
    }

    private static void send(Context context, String appId, com.tencent.mm.opensdk.modelbase.BaseReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        if (!api.isWXAppInstalled()) {
            LogUtil.error(TAG, "WeChat not installed");
            return;
        }
        api.registerApp(appId);
        api.sendReq(req);
    }
}
