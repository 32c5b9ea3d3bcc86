/*
 * Turns the SDK's holder records into Umeng share media and sends them through ShareAction. Each
 * private build method checks its record for null, throwing IllegalArgumentException, and copies
 * path, thumb, label and target into the matching media object. Each public share method builds
 * one such object for a single given platform, attaches the listener and starts sharing at once.
 * openShareBoard instead shows a platform picker at the bottom with fixed web content, and the
 * text methods send a plain string without media.
 */
package com.hz.wzsdk.common.umeng.media;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.wzsdk.common.umeng.media.holder.ConfigRecord;
import com.hz.wzsdk.common.umeng.media.holder.FieldSetRecord;
import com.hz.wzsdk.common.umeng.media.holder.KeyedPayload;
import com.hz.wzsdk.common.umeng.media.holder.Payload;
import com.hz.wzsdk.common.umeng.media.holder.PairRecord;
import com.hz.wzsdk.common.umeng.media.holder.QuadRecord;
import com.hz.wzsdk.common.umeng.media.holder.RowRecord;
import com.hz.wzsdk.common.umeng.media.holder.StringHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMQQMini;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareHelper {

    /**
     * path goes to the constructor, while miniPath is set separately as the mini-program path and
     * userName names it, so the record carries two different paths; the thumb string is loaded as
     * a UMImage.
     */
    private static UMMin buildWxMin(Context context, ConfigRecord data) {
        if (data == null) {
            throw new IllegalArgumentException("WxMinMedia is null");
        }
        UMMin wxMin = new UMMin(data.path);
        wxMin.setThumb(new UMImage(context, data.thumb));
        wxMin.setTitle(data.label); //标题
        wxMin.setDescription(data.target);//描述
        wxMin.setPath(data.miniPath); //小程序路径
        wxMin.setUserName(data.userName); //小程序的原始ID

        return wxMin;
    }

    /**
     * @param context 上下文
     * @param data    数据 有path image
     * @return 图片
     */
    private static UMImage buildImage(Context context, Payload data) {
        if (data == null) {
            throw new IllegalArgumentException("ImageMedia is null");
        }
        UMImage image;
        // Sources are tried in a fixed order: path, then size, then file, then image. For example,
        // an empty path, size 0 and a set file yield an image built from the file, and a record
        // with none of them set throws.
        if (!TextUtils.isEmpty(data.getPath())) {
            image = new UMImage(context, data.getPath());
        } else if (data.getSize() != 0) {
            image = new UMImage(context, data.getSize());
        } else if (data.getFile() != null) {
            image = new UMImage(context, data.getFile());
        } else if (data.getImage() != null) {
            image = new UMImage(context, data.getImage());
        } else {
            throw new IllegalArgumentException("ImageMedia data is invalid");
        }
        return image;
    }

    /**
     * label, thumb and target become the web card's title, thumbnail and description, with the
     * thumb string loaded as an image.
     */
    private static UMWeb buildWeb(Context context, QuadRecord data) {
        if (data == null) {
            throw new IllegalArgumentException("WebMedia is null");
        }
        UMWeb web = new UMWeb(data.path);
        web.setTitle(data.label); //标题
        web.setThumb(new UMImage(context, data.thumb));  //缩略图
        web.setDescription(data.target); //描述
        return web;
    }

    /**
     * Same field mapping as buildWeb, applied to the video link in path.
     */
    private static UMVideo buildVideo(Context context, PairRecord data) {
        if (data == null) {
            throw new IllegalArgumentException("VideoMedia is null");
        }
        UMVideo video = new UMVideo(data.path);
        video.setTitle(data.label); //视频的标题
        video.setThumb(new UMImage(context, data.thumb));  //视频的缩略图
        video.setDescription(data.target); //视频的描述
        return video;
    }

    /**
     * Like buildVideo, but also sets targetUrl as the link the music card opens.
     */
    private static UMusic buildMusic(Context context, RowRecord data) {
        if (data == null) {
            throw new IllegalArgumentException("MusicMedia is null");
        }
        UMusic music = new UMusic(data.path);
        music.setTitle(data.label); //音乐标题
        music.setThumb(new UMImage(context, data.thumb)); //音乐缩略图
        music.setDescription(data.target); //音乐描述
        music.setmTargetUrl(data.targetUrl); //跳转地址
        return music;
    }

    /**
     * Besides the common fields, miniAppId and miniPath select the QQ mini-program, while path
     * goes to the constructor.
     */
    private static UMQQMini buildQQMini(Context context, FieldSetRecord data) {
        if (data == null) {
            throw new IllegalArgumentException("QQMiniMedia is null");
        }

        UMQQMini qqMini = new UMQQMini(data.path);
        qqMini.setThumb(new UMImage(context, data.thumb)); //qq 小程序封面
        qqMini.setTitle(data.label);//qq 小程序 标题
        qqMini.setDescription(data.target); //qq 小程序 描述
        qqMini.setMiniAppId(data.miniAppId); //qq appid
        qqMini.setPath(data.miniPath); //qq 小程序路径

        return qqMini;
    }

    /**
     * The same record supplies both the text, through getKey, and the image, through buildImage,
     * since a KeyedPayload is accepted as a Payload; an invalid image source throws before
     * anything is shared.
     */
    public static void shareKeyed(Activity activity, SHARE_MEDIA media, KeyedPayload data, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media) //传入平台
                .withText(data.getKey())
                .withMedia(buildImage(activity, data))
                .setCallback(listener) //回调监听器
                .share();
    }

    /**
     * Media is built before ShareAction.share runs, so a null record throws
     * IllegalArgumentException to the caller and no share starts; the same holds for every share
     * method below that builds media.
     */
    public static void shareWxMin(Activity activity, SHARE_MEDIA media, ConfigRecord data, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media) //传入平台
                .withMedia(buildWxMin(activity, data))
                .setCallback(listener) //回调监听器
                .share();
    }

    public static void shareMusic(Activity activity, SHARE_MEDIA media, RowRecord data, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media) //传入平台
                .withMedia(buildMusic(activity, data))
                .setCallback(listener) //回调监听器
                .share();
    }

    public static void shareQQMini(Activity activity, SHARE_MEDIA media, FieldSetRecord data, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media) //传入平台
                .withMedia(buildQQMini(activity, data))
                .setCallback(listener) //回调监听器
                .share();
    }

    public static void shareWeb(Activity activity, SHARE_MEDIA media, QuadRecord data, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media) //传入平台
                .withMedia(buildWeb(activity, data))
                .setCallback(listener) //回调监听器
                .share();
    }

    public static void shareVideo(Activity activity, SHARE_MEDIA media, PairRecord data, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media) //传入平台
                .withMedia(buildVideo(activity, data))
                .setCallback(listener) //回调监听器
                .share();
    }

    /**
     * No media is attached and the string is sent as-is; unlike shareTextMedia, this method has no
     * null check.
     */
    public static void shareText(Activity activity, SHARE_MEDIA media, String text, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media) //传入平台
                .withText(text)
                .setCallback(listener) //回调监听器
                .share();
    }

    /**
     * Goes through buildImage, so the path, size, file, image order applies.
     */
    public static void shareImage(Activity activity, SHARE_MEDIA media, Payload imageMedia, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media) //传入平台
                .withMedia(buildImage(activity, imageMedia))
                .setCallback(listener) //回调监听器
                .share();
    }

    // 拉出分享面板
    public static void openShareBoard(Activity activity, SHARE_MEDIA[] list, UMShareListener listener) {
        // Uses setDisplayList instead of setPlatform, so the user picks one of the given platforms
        // on the panel, and open shows that panel rather than sharing at once.
        ShareAction shareAction = new ShareAction(activity);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);//底部弹出

        // The shared content is fixed here rather than taken from the caller, so every board opens
        // with the same web card.
        QuadRecord data = new QuadRecord();
        data.path = "https://image.baidu.com/";
        data.label = "百度图片";
        data.target = "asfasf a";
        data.thumb = "https://image.baidu.com/search/albumsdetail?tn=albumsdetail&word=%E6%B8%90%E5%8F%98%E9%A3%8E%E6%A0%BC%E6%8F%92%E7%94%BB&fr=albumslist&album_tab=%E8%AE%BE%E8%AE%A1%E7%B4%A0%E6%9D%90&album_id=409&rn=30";

        shareAction.setDisplayList(list)
                .withMedia(buildWeb(activity, data))
                .setCallback(listener)
                .open(config);
    }

    // 分享文本
    public static void shareTextMedia(Activity activity, SHARE_MEDIA media, StringHolder data, UMShareListener listener) {
        // Unlike shareText, a null holder throws; the holder's path field is what gets sent as the
        // text.
        if (data == null) {
            throw new IllegalArgumentException("TextMedia is null");
        }
        new ShareAction(activity).setPlatform(media) //传入平台
                .withText(data.path)
                .setCallback(listener) //回调监听器
                .share();
    }
}
