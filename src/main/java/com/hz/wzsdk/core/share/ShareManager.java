/*
 * Runs the share flow for the SDK. A background request fetches the share config for an app id and
 * location, then a share dialog goes into the dialog queue; the chosen type sends content to the
 * clipboard, a QR code screen or dialog, or a Umeng web share through ShareHelper. The singleton
 * keeps one share attempt in shared fields: the tracked activity as a weak reference, the
 * listener, the media type and a pause timestamp. A lifecycle callback registered at creation
 * reads that state: pausing the tracked activity starts the clock, and the next resume decides
 * cancel or reward for the URL and both WEIXIN types. That resume then clears every field.
 */
package com.hz.wzsdk.core.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.ActivityLifecycleHelper;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.media.ShareHelper;
import com.hz.wzsdk.common.umeng.media.holder.QuadRecord;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.ui.dialog.InviteQrcodeDialog;
import com.hz.wzsdk.core.ui.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A single-element enum gives one instance for the whole process, and its fields hold one share
 * attempt at a time. Starting a second share before the first activity resumes overwrites the
 * first attempt's activity, listener and type.
 */
public enum ShareManager {
    INSTANCE;
    /**
     * 媒体类型（分享类型）
     */
    int shareType = 0;
    /**
     * 分享结果监听
     */
    HZShareListener mShareListener;
    // 分享开始时间
    private long mShareStartTime;
    // 当前发起分享的activity
    private WeakReference<Activity> mCurActivity;

    /**
     * The enum constant is built only once, so the lifecycle callback below is registered only
     * once.
     */
    ShareManager() {
        init();
    }

    /**
     * 初始化activity监听
     */
    private void init() {

        // Registers under the key "share". Only onPaused and onResumed do work. Both skip any
        // activity whose class name differs from the tracked one, so another instance of the same
        // activity class also matches.
        XUtil.getActivityLifecycleHelper().addTask("share", new ActivityLifecycleHelper.ActivityLifeCallback() {
            @Override
            public void onCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onStarted(Activity activity) {
            }

            @Override
            public void onResumed(Activity activity) {
                // Nothing happens unless a share has recorded an activity that is still alive. The
                // weak reference does not keep that activity from being collected.
                if (mCurActivity == null || mCurActivity.get() == null) {
                    return;
                }
                if (!TextUtils.equals(activity.getClass().getName(), mCurActivity.get().getClass().getName())) {
                    return;
                }
                // Time away is now minus the last pause time. Paused at 10000 and resumed at 16000
                // gives 6000, which is not below 5000, so onResult fires and the bonus shows.
                // Resumed at 13000 gives 3000, so onCancel fires. If no pause was seen,
                // mShareStartTime is still 0 and the full clock value passes the check.
                long now = System.currentTimeMillis();

                //如果分享类型是链接、微信、微信圈中的一种，且分享时间超过5S，给积分
                if (shareType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url()
                        || shareType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()
                        || shareType == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle()) {
                    // Only the URL, WEIXIN and WEIXIN_CIRCLE types are judged by time. For any
                    // other type, the state below is cleared with no listener callback.
                    if (now - mShareStartTime < 5000) {
                        if (mShareListener != null) {
                            mShareListener.onCancel();
                        }
                    } else {
                        if (mShareListener != null) {
                            mShareListener.onResult();
                        }
                        // Passes 5 and the key "<SHARE reward points>#<token app id>" to
                        // showTimerBonus. All three callbacks ignore the outcome.
                        DialogApi.getInstance().showTimerBonus(activity, new DialogApi.BonusCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onSkip() {

                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        }, 5, String.valueOf(ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE()) + "#" + TokenManager.getAppId());
                    }
                }
                // Clearing all four fields ends the attempt on the first matching resume. A later
                // resume of the same activity does nothing until another share records an activity
                // again.
                mCurActivity = null;
                mShareStartTime = 0;
                mShareListener = null;
                shareType = 0;
            }

            @Override
            public void onPaused(Activity activity) {
                if (mCurActivity == null || mCurActivity.get() == null) {
                    return;
                }
                if (!TextUtils.equals(activity.getClass().getName(), mCurActivity.get().getClass().getName())) {
                    return;
                }
                // Each pause of the tracked activity overwrites the timestamp, so the gap measured
                // on resume counts only from the last pause. The listener's onStart fires on every
                // such pause.
                mShareStartTime = System.currentTimeMillis();
                if (mShareListener != null) {
                    mShareListener.onStart();
                }
            }

            @Override
            public void onStopped(Activity activity) {
            }

            @Override
            public void onDestroyed(Activity activity) {
            }
        });
    }


    /**
     * 加到剪切板共享
     *
     * @param activity  activity
     * @param title     text placed before the info
     * @param playInfo1 info to share
     */
    public void setClipboardData(Activity activity, String title, String playInfo1) {
        // Unlike the other entry points, an activity already tracked is kept, so a share started
        // from the dialog keeps its activity. Any Throwable is swallowed, so a failure shows no
        // toast but leaves shareType set to URL.
        try {
            if (mCurActivity == null) {
                mCurActivity = new WeakReference<>(activity);
            }
            // Setting the URL type makes the resume check apply its 5-second rule to the clipboard
            // share.
            shareType = ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url();
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String shareContent;
            // With title "Hi" and info "abc" the clip is "Hi abc". An empty or null title leaves
            // just "abc".
            if (!TextUtils.isEmpty(title)) {
                shareContent = title + " " + playInfo1;
            } else {
                shareContent = playInfo1;
            }
            cmb.setPrimaryClip(ClipData.newPlainText("text", shareContent));
            ToastUtils.toast("内容已复制，赶紧去分享吧！", 0);
        } catch (Throwable e) {
        }
    }


    /**
     * @param activity 当前上下文活动类
     * @param listener HZ监听器
     */
    public void share(final Activity activity, HZShareListener listener) {
        // Uses ShareLoc.UNKNOWN, which then resolves to the token app id through the
        // three-argument overload.
        share(activity, ShareLoc.UNKNOWN, listener);
    }

    /**
     * 分享图片（调用umeng）
     *
     * @param activity   当前上下文
     * @param path       图片文件路径
     * @param share_meidia 分享平台
     */
    public void shareImage(final Activity activity, String path, SHARE_MEDIA share_meidia, int share_meidiatype) {
        // Replaces the tracked activity and type unconditionally but leaves mShareListener alone.
        // Resume handling therefore reports to whatever listener an earlier share left in place,
        // or to none.
        mCurActivity = new WeakReference<>(activity);
        shareType = share_meidiatype;
        try {
            // The same file serves as both the image and its thumbnail. The platform comes
            // entirely from the caller.
            UMImage imageContent = new UMImage(activity, new File(path));
            UMImage thumb = new UMImage(activity, new File(path));
            imageContent.setThumb(thumb);
            new ShareAction(activity)
                    .withMedia(imageContent)
                    .setPlatform(share_meidia).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Log.d("zhangsan", "onCancel ===>" + share_media);
                    // Only a QQ result shows the bonus dialog here. Other platforms get a reward
                    // only through the resume timing, and only when share_meidiatype is one of the
                    // timed types.
                    if (share_media == SHARE_MEDIA.QQ) {
                        DialogApi.getInstance().showTimerBonus(activity, new DialogApi.BonusCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onSkip() {

                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        }, 5, String.valueOf(ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE()) + "#" + TokenManager.getAppId());
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Log.d("zhangsan", "onError ===>" + throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.d("zhangsan", "onCancel ===>" + share_media);
                }
            }).share();
        } catch (Throwable e) {
            // Errors while building or starting the share are only printed. No listener hears
            // about them.
            e.printStackTrace();
        }
    }

    /**
     * 上报分享统计
     *
     * @param loc         分享位置枚举参数
     * @param shareAppId  目标应用id
     */
    public void shareStat(final ShareLoc loc, final int shareAppId) {
        // Runs as an AppExecutors task and sends the loc index, opt 1 and the target app id.
        // Success and failure are both ignored, so the stat never changes the share flow.
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                Map<String, Object> param = new HashMap<>();
                param.put("loc", loc.indexOf());
                param.put("opt", 1);
                param.put("targetAppId", shareAppId);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                        .reportAppShareStat(HttpParamUtils.wrapParams(param)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {

                    }

                    @Override
                    public void onFail(String errMsg) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
            }
        });
    }

    public void share(Activity activity, ShareLoc loc, HZShareListener listener) {
        share(activity, TokenManager.getAppId(), loc, listener);
    }

    /**
     * 分享（真正的入口）
     *
     * @param activity     当前上下文活动
     * @param loc          枚举位置参数
     * @param listener     HZ监听器
     * @param shareAppId   分享应用id
     */
    public void share(final Activity activity, final String shareAppId, final ShareLoc loc, final HZShareListener listener) {
        // The request runs on an AppExecutors task and sends the app id and loc index. A config
        // that arrives goes to the four-argument overload. Every failure path gives the listener
        // the same error text.
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                Map<String, Object> param = new HashMap<>();
                param.put("shareAppId", shareAppId);
                param.put("loc", loc.indexOf());
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                        .getAppShareConfig(HttpParamUtils.wrapParams(param)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // When getError() is false, a bean that converts to null is still reported
                        // as an error, but without the server message toast that an error response
                        // shows.
                        if (!resultBean.getError()) {
                            //把json数据转为JavaBean文件 （ShareConfigBean）
                            ShareConfigBean data = resultBean.getJavaBean(ShareConfigBean.class);
                            if (data != null) {
                                share(activity, loc, data, listener);
                            } else {
                                if (listener != null) {
                                    listener.onError("未获取到分享配置");
                                }
                            }
                        } else {
                            ToastUtils.toast(resultBean.getMsg());
                            if (listener != null) {
                                listener.onError("未获取到分享配置");
                            }
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        if (listener != null) {
                            listener.onError("未获取到分享配置");
                        }
                    }
                });
            }
        });
    }

    /**
     * 按分享配置弹出分享对话框
     *
     * @param activity     当前上下文活动类
     * @param loc          枚举位置参数
     * @param bean         分享配置
     * @param listener     HZ监听器
     */
    public void share(final Activity activity, final ShareLoc loc, final ShareConfigBean bean, final HZShareListener listener) {
        // A null bean or activity ends the call quietly, and the listener gets no callback at all.
        if (bean == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The activity and listener are recorded before the URL checks. If the URL is rejected
        // below, they stay set until the next matching resume clears them.
        mCurActivity = new WeakReference<>(activity);
        mShareListener = listener;
        // The stat goes out before URL validation, so an attempt whose URL is then rejected is
        // still counted.
        shareStat(loc, bean.getAppId());
        String shareUrl = bean.getShareUrl();
        // Adds the location to the URL. With loc index 3, "a/b?x=1" becomes "a/b?x=1&loc=3" and
        // "a/b" becomes "a/b?loc=3". The call stops without a dialog if the part before "?" is
        // empty or the text "null", or if a URL without "?" is empty or "null".
        if (shareUrl != null && shareUrl.contains("?")) {
            String[] split = shareUrl.split("\\?");
            if (TextUtils.isEmpty(split[0]) || "null".equals(split[0])) {
                return;
            } else {
                shareUrl = shareUrl + "&loc=" + loc.indexOf();
            }
        } else {
            if (TextUtils.isEmpty(shareUrl) || "null".equals(shareUrl)) {
                return;
            } else {
                shareUrl = shareUrl + "?loc=" + loc.indexOf();
            }
        }
        // The bean now holds the URL with the location added. The clipboard, QR and web paths
        // below all read it from there.
        bean.setShareUrl(shareUrl);
        String title = bean.getShareTitle();
        String newShareDesc = bean.getShareDesc();
        if (!TextUtils.isEmpty(newShareDesc)) {
            // Turns literal backslash-n pairs from the config into real line breaks for the dialog
            // text.
            newShareDesc = newShareDesc.replace("\\n", "\n");
        }
        ShareDialog dialog = new ShareDialog(activity, title, newShareDesc);
        dialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareSelected(int type) {
                // Storing the picked type lets the resume check apply its timing rule to this
                // choice.
                shareType = type;

                //剪贴版分享（不用调用umeng）
                if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url()) {
                    // Copies the description plus URL. setClipboardData keeps the activity already
                    // recorded above, because the field is not null by now.
                    setClipboardData(activity, bean.getDesc(), bean.getShareUrl());
                }
                //二维码分享
                else if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qrcode()) {
                    // The Invitation and Fission locations hand off to QuickManager with
                    // "INVITE_FRIENDS_SCAN" and "1" or "2". Other locations open the QR dialog
                    // built from the whole config bean.
                    if (loc == ShareLoc.Invitation) {
                        QuickManager.INSTANCE.startWithAndroid(activity, "INVITE_FRIENDS_SCAN", "1");
                    } else if (loc == ShareLoc.Fission) {
                        QuickManager.INSTANCE.startWithAndroid(activity, "INVITE_FRIENDS_SCAN", "2");
                    } else {
                        InviteQrcodeDialog inviteQrcodeDialog = new InviteQrcodeDialog(activity);
                        inviteQrcodeDialog.setShareConfig(bean);
                        inviteQrcodeDialog.show();
                    }
                }
                //其他几种分享
                else {
                    // Builds the web share payload from the config. The title becomes label, the
                    // icon path stays the icon, the description becomes target and the URL with
                    // loc becomes path.
                    QuadRecord data = new QuadRecord();
                    data.label = bean.getTitle();
                    data.iconPath = bean.getIconPath();
                    data.target = bean.getDesc();
                    data.path = bean.getShareUrl();

                    // WEIXIN is the default, so a type that matches none of the checks below is
                    // shared as WEIXIN.
                    SHARE_MEDIA umengType = SHARE_MEDIA.WEIXIN;

                    //微信
                    if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat()) {
                        umengType = SHARE_MEDIA.WEIXIN;
                    }
                    //朋友圈
                    else if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle()) {
                        umengType = SHARE_MEDIA.WEIXIN_CIRCLE;
                    }
                    //qq
                    else if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq()) {
                        umengType = SHARE_MEDIA.QQ;
                    }
                    //qqzone
                    else if (type == ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone()) {
                        umengType = SHARE_MEDIA.QZONE;
                    }

                    //通过umeng分享链接
                    ShareHelper.shareWeb(activity, umengType, data, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.d("zhangsan", "onStart ===>" + share_media);
                            // Closes the share dialog as soon as the share starts, before any
                            // result arrives.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // This key uses the config bean's app id, while the resume path uses
                            // the token app id.
                            String key = ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE() + "#" + bean.getAppId();
                            Log.d("zhangsan", "onResult ===>" + key + " --- " + loc);
                            // For GAME, only the listener is told. It reads the field, so if a
                            // resume has already cleared it, or another share has replaced it, the
                            // original listener is not notified.
                            if (loc == ShareLoc.GAME) {
                                if (mShareListener != null) {
                                    Log.d("zhangsan", "onResult ===>" + ActivityStackManager2.getInstance().getTopActivity().getClass().getName());
                                    Log.d("zhangsan", "cur activity ===>" + activity.getClass().getName());
                                    mShareListener.onResult();
                                }
                            } else {
                                // WEIXIN and WEIXIN_CIRCLE results show no bonus here, since the
                                // resume timing handles those types. QQ, QZONE and any other
                                // platform get the timed bonus with the key above.
                                if (SHARE_MEDIA.WEIXIN != share_media && SHARE_MEDIA.WEIXIN_CIRCLE != share_media) {
                                    DialogApi.getInstance().showTimerBonus(activity, new DialogApi.BonusCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onSkip() {

                                        }

                                        @Override
                                        public void onFail(String msg) {

                                        }
                                    }, 5, key);
                                }
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.d("zhangsan", "onError ===>" + share_media + " throwable ===>" + throwable.getMessage());
                            // Picks a toast text by platform group. WEIXIN_FAVORITE is in the
                            // first group, though no type above maps to it.
                            if (SHARE_MEDIA.WEIXIN.equals(share_media) || SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media) || SHARE_MEDIA.WEIXIN_FAVORITE.equals(share_media)) {
                                ToastUtils.toast("分享失败，检查微信是否登录，稍后重试~");
                            } else if (SHARE_MEDIA.QZONE.equals(share_media) || SHARE_MEDIA.QQ.equals(share_media)) {
                                ToastUtils.toast("分享失败，检查QQ是否登录，稍后重试~");
                            } else {
                                ToastUtils.toast("分享失败，检查是否登录，稍后重试~");
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.d("zhangsan", "onCancel ===>" + share_media);
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                // Cancel only dismisses the dialog. The tracked activity and listener recorded
                // above remain until a matching resume clears them.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        //加入对话框队列
        DialogQueueManager.INSTANCE.addTask(activity, dialog, true);
    }
}
