package app.novel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import ad.feed.model.OnlineBookInfo;
import app.bridge.sailor.delegate.handler.SailorExtension;
import app.bridge.sailor.delegate.jsinvoke.ObnoVikExtension;
import app.novel.data.BookBundle;
import app.novel.data.BookMeta;
import app.novel.reader.NovelUtils;
import app.novel.shelf.group.ShelfGroup;
import app.searchbox.download.NovelShelfGroupManager;
import app.novel.theme.skin.ThemeResources;
import app.slide.panel.NestedSlideListener;
import app.slide.panel.SlideEnableInvocationHandler;
import app.slide.panel.SlideListener;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupSelectActivity;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public abstract class AdHelper {
    public static volatile SailorExtension sExtension;

    public static long lastUpdateTime;

    /**
     * 获取Host部分
     *
     * @return host
     */
    public static String getSearchBoxHost() {
        // A configured SEARCH_BOX_HOST overrides the default, and the default scheme follows
        // isHttpsEnabled.
        return ConfigValues.getConfig("SEARCH_BOX_HOST",
                isHttpsEnabled() ? "https://host.example" : "http://host.example");
    }

    public static void logIndex(int currIndex, int payIndex) {
        String content = payIndex + "";
    }

    /**
     * style有下列值
     * ad_small_image: 小图，
     * ad_big_image: 大图，
     * ad_three_image：三图，
     * ad_small_image_download：带下载的小图，
     * ad_big_image_download：带下载大图。
     * ad_three_image_download，带下载的三图
     * ad_video_download 带下载视频大样式
     * ad_video_check  验证码视频大样式
     *
     * @param style       广告样式
     * @param screenState 屏幕方向状态
     * @return 对应样式key值
     */
    public static String mapAdStyle(String style, int screenState) {
        // Empty, null and unrecognised styles all map to null.
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        switch (style) {
            case "ad_small_image":
                return "small";
            case "ad_big_image":
                return "large";
            case "ad_three_image":
                return "three";
            case "ad_small_image_download":
                return "smallDownload";
            case "ad_big_image_download":
                return "largeDownload";
            case "ad_three_image_download":
                return "threeDownload";
            case "ad_video_check":
                // Only screenState 2 selects the vertical video key. Every other value gets the
                // default key.
                return screenState == 2 ? "largeVideoVertical" : "largeVideo";
            case "ad_video_download":
                return screenState == 2 ? "largeVideoDownloadVertical" : "largeVideoDownload";

            default:
                return null;
        }
    }

    /**
     * On success, the listener's handler receives the translucent-conversion callbacks through the
     * proxy. On failure, sliding is turned off instead of leaving a half-converted window.
     */
    public static void setTranslucentActivity(Activity activity, SlideListener slideListener) {
        // This calls hidden Activity methods by reflection, which can fail on any platform build.
        // Any Throwable, including a missing method or a proxy failure, lands in the catch.
        try {
            //1.获得ActivityOptions对象
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            //2.获得Activity中所有的内部类
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // There is no break, so if several inner classes match the name, the last one in
            // declaration order is used.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            //3.代理内部类
            SlideEnableInvocationHandler slideEnableHandler = new SlideEnableInvocationHandler(slideListener);

            //4.动态创建内部类的实例
            Object targetProxy = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[]{translucentConversionListenerClazz}, slideEnableHandler);

            //5.获得convertToTranslucent方法
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, targetProxy, options);
        } catch (Throwable e) {
            // The failure path casts any non-null listener to NestedSlideListener, so callers
            // passing a listener must pass that type.
            if (slideListener != null) {
                // 反射失败时关闭滑动
                ((NestedSlideListener) slideListener).setSlideEnabled(false);
            }
        }
    }

    /**
     * The extension is created lazily on first use. The lock ensures concurrent first callers
     * share one instance.
     */
    public static synchronized SailorExtension getExtension() {
        if (sExtension == null) {
            sExtension = new ObnoVikExtension();
        }
        return sExtension;
    }

    public static OnlineBookInfo parseBookInfo(JSONObject result) {
        return parseOnlineBook(result, null, null);
    }

    public static String formatCount(Context au, String hits) {
        String result = "0";
        if (au == null && hits == null) {
            return result;
        }
        long hitCount = NovelUtils.parseLong(hits);
        // Negative values are clamped to 0, so the result never shows a minus sign.
        if (hitCount <= 0) {
            hitCount = 0;
        }
        // Counts below 10000 print as-is. The larger bands divide and append a unit. For example,
        // 1234567 / 10000 gives "123" plus the ten-thousand unit, 35000000 / 10000000 gives "3"
        // plus the ten-million unit, and 250000000 / 100000000 gives "2" plus the hundred-million
        // unit.
        if (hitCount < 10000L) {
            result = String.valueOf(hitCount);
        } else if (hitCount < 10000000L && au != null) {
            result = hitCount / 10000L + au.getResources().getString(R.string.novel_num_unit_ten_thousand);
        } else if (hitCount < 100000000L && au != null) {
            result = hitCount / 10000000L + au.getResources().getString(R.string.novel_num_unit_ten_million);
        } else {
            // With a null context, any count of 10000 or more keeps the initial "0", because no
            // unit string can be loaded.
            if (au != null) {
                result = hitCount / 100000000L + au.getResources().getString(R.string.novel_num_unit_hundred_million);
            }
        }
        return result;
    }

    public static Object readField(Object obj, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        // A null target yields null rather than an exception.
        if (obj == null) {
            return null;
        }
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException when the name is absent there.
        Field field = obj.getClass().getDeclaredField(fieldName);
        Object value = null;
        if (field != null) {
            field.setAccessible(true);
            value = field.get(obj);
        }
        return value;
    }

    public static void openCreateGroup(Context context, int from) {
        Intent createIntent = new Intent(context, NovelShelfCreateGroupActivity.class);
        createIntent.putExtra("is_create_group", true);
        createIntent.putExtra("from", from);
        // NEW_TASK is required when the context is not an Activity, such as an application
        // context.
        createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(createIntent);
    }

    public static HashMap<String, String> getMergedGroupMap() {
        List<ShelfGroup> anonymousGroups = NovelShelfGroupManager.getInstance().getGroupsByUid("anonymous");
        String uid = NovelUtils.getCurrentUid();
        // With an empty uid, only the anonymous groups are considered.
        List<ShelfGroup> currentUserGroups = !TextUtils.isEmpty(uid) ? NovelShelfGroupManager.getInstance().getGroupsByUid(uid) : null;
        HashMap<String, String> anonymousMap = groupsToMap(anonymousGroups);
        HashMap<String, String> currentUserMap = groupsToMap(currentUserGroups);
        // If one side is empty, the other map is returned as-is, and that may be null.
        if (currentUserMap == null || currentUserMap.size() == 0) {
            return anonymousMap;
        }
        if (anonymousMap == null || anonymousMap.isEmpty()) {
            return currentUserMap;
        }
        // Groups of the signed-in user win on key clashes. Anonymous groups are added only for
        // keys the user map lacks.
        for (String key : anonymousMap.keySet()) {
            if (!currentUserMap.containsKey(key)) {
                currentUserMap.put(key, anonymousMap.get(key));
            }
        }
        return currentUserMap;
    }

    public static void openGroupSelect(Context context) {
        Intent openGroupSelectIntent = new Intent(context, NovelShelfGroupSelectActivity.class);
        openGroupSelectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openGroupSelectIntent);
    }

    public static long getAnimDuration(BaseMenuView view) {
        return view.hasMultipleRows() ? 240 : 200;
    }

    public static float linearToSrgb(float value) {
        // This is the sRGB transfer function. Inputs at or below 0.0031308 use the linear segment
        // (0.0031308 gives about 0.0405). Above that, 0.41666666 is 1/2.4, so 0.5 maps to about
        // 0.735.
        if (value <= 0.0031308f) {
            return value * 12.92f;
        }
        return (float) (Math.pow(value, 0.41666666f) * 1.055f - 0.055f);
    }

    @SuppressLint("PrivateResource")
    public static void setRootBackground(Activity act, boolean isNightMode) {
        // A null activity or a layout without root_container makes this a no-op.
        if (act == null) {
            return;
        }
        View root = act.findViewById(R.id.root_container);
        if (root == null) {
            return;
        }
        root.setBackgroundColor(ThemeResources.getColor(R.color.novel_transparent));
        final boolean isDark = isNightMode;
        applyTransparency(root, isDark);
    }

    public static void reportRewardClick(int type, String page, String ext, String value) {
        // Types other than 1000, 2000 and 3000 report nothing. Type 3000 passes value in the
        // fourth slot and drops ext.
        if (type == 1000) {
            reportEvent("unback", "click", page, "pay", "payjili", 1, ext, "encouragead");
        } else if (type == 2000) {
            reportEvent("unback", "click", page, "ad", "adjili", 0, ext, "encouragead");
        } else if (type == 3000) {
            reportEvent("unback", "click", page, value, "adjili", -1, "", "qiandao");
        }
    }

    /**
     * 按卡片类型把 JSON 中的字段写入 bundle 中对应的 BookMeta
     */
    public static void fillBookBundle(String cardType, BookBundle bundle, JSONObject data) {
        // cardType must be non-null, since a switch on a null String throws NullPointerException.
        // Unknown card types change nothing.
        switch (cardType) {
            case "1": {
                // Card "1" only updates an existing shelfMeta and never creates one. Fields whose
                // keys are absent keep their previous values.
                BookMeta meta = bundle.shelfMeta;
                if (meta != null) {
                    if (data.has("btn_content")) {
                        meta.buttonText = data.optString("btn_content");
                    }
                    if (data.has("tip_content")) {
                        // showTip is true only for the exact string "1".
                        meta.showTip = "1".equals(data.optString("tip_content"));
                    }
                    if (data.has("extInfo")) {
                        JSONObject extInfo = data.optJSONObject("extInfo");
                        if (extInfo != null) {
                            if (extInfo.has("bookName")) {
                                meta.bookName = extInfo.optString("bookName");
                            }
                            if (extInfo.has("author")) {
                                meta.author = extInfo.optString("author");
                            }
                            if (extInfo.has("coverImage")) {
                                meta.coverImage = extInfo.optString("coverImage");
                            }
                            if (extInfo.has("isInShelf")) {
                                meta.inShelf = extInfo.optInt("isInShelf") == 1;
                            }
                            if (extInfo.has("lastChapterName")) {
                                meta.lastChapterName = extInfo.optString("lastChapterName");
                            }
                            if (extInfo.has("gid")) {
                                meta.gid = extInfo.optString("gid");
                            }
                            if (extInfo.has("cardData")) {
                                extInfo.optString("cardData");
                            }
                            if (extInfo.has("removeToast")) {
                                extInfo.optBoolean("removeToast");
                            }
                        }
                    }
                }
                break;
            }
            case "2":
                // Card "2" creates activityMeta on demand, but only when btn_content is non-empty.
                // A blank button leaves the bundle untouched.
                if (!TextUtils.isEmpty(data.optString("btn_content"))) {
                    BookMeta meta = bundle.activityMeta;
                    if (meta == null) {
                        meta = new BookMeta();
                        bundle.activityMeta = meta;
                    }
                    if (data.has("btn_content")) {
                        meta.buttonText = data.optString("btn_content");
                    }
                    if (data.has("rule_doc")) {
                        meta.ruleDoc = data.optString("rule_doc");
                    }
                    if (data.has("clicktype")) {
                        meta.clickType = data.optString("clicktype");
                    }
                }
                break;
            case "3": {
                // Like card "1", card "3" updates readMeta only if it already exists.
                BookMeta meta = bundle.readMeta;
                if (meta != null) {
                    if (data.has("btn_content")) {
                        meta.buttonText = data.optString("btn_content");
                    }
                    if (data.has("tip_content")) {
                        meta.showTip = "1".equals(data.optString("tip_content"));
                    }
                    if (data.has("scheme")) {
                        meta.scheme = data.optString("scheme");
                    }
                    if (data.has("extInfo")) {
                        JSONObject extInfo = data.optJSONObject("extInfo");
                        if (extInfo != null) {
                            if (extInfo.has("bookName")) {
                                meta.bookName = extInfo.optString("bookName");
                            }
                            if (extInfo.has("author")) {
                                meta.author = extInfo.optString("author");
                            }
                            if (extInfo.has("coverImage")) {
                                meta.coverImage = extInfo.optString("coverImage");
                            }
                            if (extInfo.has("lastChapterName")) {
                                meta.lastChapterName = extInfo.optString("lastChapterName");
                            }
                            if (extInfo.has("gid")) {
                                meta.gid = extInfo.optString("gid");
                            }
                            if (extInfo.has("cardData")) {
                                extInfo.optString("cardData");
                            }
                            if (extInfo.has("removeToast")) {
                                extInfo.optBoolean("removeToast");
                            }
                            if (extInfo.has("cid")) {
                                meta.cid = extInfo.optString("cid");
                            }
                            if (extInfo.has("isLastChapter")) {
                                meta.isLastChapter = extInfo.optInt("isLastChapter") == 1;
                            }
                            if (extInfo.has("chapter")) {
                                meta.chapter = extInfo.optString("chapter");
                            }
                            if (extInfo.has("free")) {
                                meta.free = extInfo.optInt("free");
                            }
                            if (extInfo.has("from")) {
                                meta.from = extInfo.optString("from");
                            }
                            if (extInfo.has("query")) {
                                meta.query = extInfo.optString("query");
                            }
                            if (extInfo.has("slog")) {
                                meta.slog = extInfo.optString("slog");
                            }
                            try {
                                // The fromaction value comes from whatever slog the meta now
                                // holds, which may be left over from an earlier call if this
                                // payload has no slog. A slog that is not valid JSON is logged and
                                // leaves fromAction unchanged.
                                if (!TextUtils.isEmpty(meta.slog)) {
                                    bundle.fromAction = new JSONObject(meta.slog).optString("fromaction");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

}
