package app.novel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.common.text.strings.ChapterSourceStrings;
import app.novel.reader.util.DisplayUtils;
import ad.inner.large.AdViewBase;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import app.image.base.config.BaseImageSource;
import app.image.base.config.UrlProvider;
import app.bridge.sailor.delegate.handler.ActionHandler;
import app.bridge.sailor.delegate.handler.IntentHandler;
import app.novel.core.js.impl.DefaultActionHandler;
import app.bridge.sailor.delegate.jsinvoke.LightJsApiImpl;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import org.json.JSONObject;
import ext.lib.base.book.ReaderSession;
import ext.lib.base.common.util.DebugLog;
import ext.lib.base.common.util.model.AdMaterial;
import ext.lib.base.ui.widget.kit.support.core.Composition;
import ext.lib.base.ui.widget.kit.support.core.parser.KeyframeParser;
import ext.lib.base.ui.widget.kit.support.core.parser.ValueParser;
import ext.lib.base.ui.widget.kit.support.core.value.Keyframe;
import app.slide.panel.NestedSlideListener;
import app.slide.panel.SlideListener;

/*
 * Static helpers for ad handling, JSON keyframe parsing, window and activity
 * tweaks, and event reporting.
 */
public abstract class AdHelper {

    public static long lastClickTime;
    public static long lastCheckTime;
    public static volatile ActionHandler registry;
    public static volatile IntentHandler intentHandler;

    /**
     * Reads one property object and collects keyframes only from its "k" entry; every other key is
     * skipped. A string in place of the object gives an empty list plus a warning on the
     * composition.
     */
    public static <T> List<Keyframe<T>> parseKeyframes(
            JsonReader reader, Composition composition, float scale,
            ValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "k":
                    // The value of "k" can be a single static value, an array of keyframe objects,
                    // or an array of numbers; peeking after beginArray tells the last two apart.
                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        if (reader.peek() == JsonToken.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, false));
                        } else {
                            // Each element of the array is read as an animated keyframe, so an
                            // empty array adds nothing.
                            while (reader.hasNext()) {
                                keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, true));
                            }
                        }
                        reader.endArray();
                    } else {
                        // A non-array value becomes exactly one non-animated keyframe.
                        keyframes.add(KeyframeParser.parse(reader, composition, scale, valueParser, false));
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        coverImage(keyframes);

        return keyframes;
    }

    /**
     * Returns null for a null or empty subtype. The four large-video subtypes all map to
     * "dibarvideo".
     */
    public static String mapVideoType(String subType) {
        if (TextUtils.isEmpty(subType)) {
            return null;
        }
        if ("largeVideo".equals(subType)
                || "largeVideoDownload".equals(subType)
                || "largeVideoDownloadVertical".equals(subType)
                || "largeVideoVertical".equals(subType)) {
            return "dibarvideo";
        }

        return normalizeVideoType(subType);
    }


    /**
     * Acts only when the layout has exactly one child and that child is an AdViewBase.
     */
    public static void resumeChildAnimation(ViewGroup layout) {
        if (layout != null && layout.getChildCount() == 1) {
            View child = layout.getChildAt(0);
            if (child != null && child instanceof AdViewBase) {
                ((AdViewBase) child).refreshView();
            }
        }
    }

    // Always fails for a non-null provider.
    public static void checkProvider(UrlProvider urlProvider) {
        if (urlProvider != null) {
            throw null;
        }
    }

    /**
     * Calls the hidden Activity.convertToTranslucent through reflection, with a null listener. Any
     * failure, including a missing listener class, is swallowed and counts as not succeeded.
     */
    public static void setActivityTranslucent(Activity activity, SlideListener singleSlide) {
        boolean succeed = false;

        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",// 方法名
                    translucentConversionListenerClazz);// 参数
            method.setAccessible(true);
            method.invoke(activity, new Object[]{null});
            succeed = true;
        } catch (Throwable t) {
        }

        // Sliding is enabled only when the conversion succeeded; in every other case it is
        // disabled.
        if (succeed) {
            if (singleSlide == null) {
                return;
            }

            // The cast sits outside the try, so a listener that is not a NestedSlideListener
            // throws ClassCastException.
            NestedSlideListener nestedSlide = (NestedSlideListener) singleSlide;
            try {
                nestedSlide.setSlideEnabled(true);
            } catch (Throwable t) {
                ((NestedSlideListener) singleSlide).setSlideEnabled(false);
            }
        } else {// 透明主题设置失败,就需要支持手滑关闭
            if (singleSlide != null) {
                ((NestedSlideListener) singleSlide).setSlideEnabled(false);
            }
        }
    }

    /**
     * Returns true while less than delta ms have passed since lastCheckTime, without moving it, so
     * the window counts from the last call that returned false. Example: lastCheckTime 1000 and
     * delta 500; a call at 1300 returns true, a call at 1600 returns false and sets lastCheckTime
     * to 1600.
     */
    public static boolean isRecentCall(long delta) {
        long currTime = System.currentTimeMillis();
        long diffTime = currTime - lastCheckTime;

        // A zero or negative difference, from a call in the same millisecond or a clock set back,
        // counts as not recent and resets the mark.
        if (diffTime > 0 && diffTime < delta) {
            return true;
        } else {
            lastCheckTime = currTime;
            return false;
        }
    }

    /**
     * Expects an outer array whose elements are all arrays; each inner array is read as one point,
     * scaled, by parsePoint. Reading stops at the first element that is not an array, and endArray
     * then requires the outer array to be closed there.
     */
    public static List<PointF> parsePointList(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        while (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    public static Set<String> toSet(String[] array) {
        Set<String> ret = new HashSet<>();
        if (array != null) {
            Collections.addAll(ret, array);
        }
        return ret;
    }

    /**
     * Returns null for a null or empty list, and also when get throws.
     */
    public static <T> T randomElement(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        try {
            return list.get(new Random().nextInt(list.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * "from" is 0 for a click source and 1 otherwise. When a result is needed, the activity starts
     * only from an Activity context, with request code 101; any other context starts nothing.
     */
    public static void startNovelShelfGroupEdit(Context context,boolean isClickSource,boolean isNeedResult,String groupId,String groupTitle){
        Intent intent = new Intent(context, NovelShelfGroupEditActivity.class);
        intent.putExtra("from", isClickSource ? 0 : 1);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if(isNeedResult) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 101);
            }
        } else {
            context.startActivity(intent);
        }
    }

    public static void loadImage(NovelContainerImageView imageView, String url, int defaultResIallus) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            ImageLoader.getInstance().loadSingleImage(uri, imageView, defaultResIallus);
        } catch (Exception e) {
            DebugLog.log(e.toString());
        }
    }

    /**
     * Both lazy getters synchronize on AdHelper.class, so they also block each other.
     */
    public synchronized static ActionHandler getRegistry() {
        if (null == registry) {
            registry = new DefaultActionHandler(); //判断是否为null，为null则重新创建，这样可以避免重新创建导致新注册的handler被清空
        }
        return registry;
    }

    /**
     * The "#" pattern drops all decimals and rounds with DecimalFormat's default HALF_EVEN mode.
     * 0.4567 gives "46", and 0.125 gives 12.5 and then "12".
     */
    public static String formatPercent(double percent) {
        DecimalFormat format = new DecimalFormat("#");
        return format.format(percent * 100);
    }

    public synchronized static IntentHandler getIntentHandler() {
        if (null == intentHandler) {
            intentHandler = new LightJsApiImpl();
        }
        return intentHandler;
    }

    /**
     * An empty name is replaced by "default". A key longer than 256 characters is cut to its first
     * 255; a 256-character key is kept as it is.
     */
    public static String buildTaskKey(String name, String runnableGroup) {
        if (TextUtils.isEmpty(name)) {
            Log.w("ExecutorUtilsExt", "received an empty task name ");
            name = "default";
        }

        String fullName = ChapterSourceStrings.formatKey(runnableGroup, name);
        if (fullName.length() > 256) {
            fullName = fullName.substring(0, 255);
        }
        return fullName;
    }

    public static void sendJiliEvent(String from, String type, String originBubbleInfo, String vipTips,
                                     String jiliType, int status, String cid, String subType) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("jilitype", jiliType);
        ext.put("chaptestatus", String.valueOf(status));
        ext.put("bookid", String.valueOf(ReaderSession.getBookId()));
        ext.put("chapterid", cid);
        // The "adtype" entry is added only when originBubbleInfo is not null.
        if (null != originBubbleInfo) {
            ext.put("adtype", originBubbleInfo);
        }
        sendStatEvent("819", type, subType, from, "novel", vipTips, ext);
    }

    public static void sendBackEvent(int lightState, String bubbInfo, String cid, String vipTips) {
        // Only states 1000, 2000 and 3000 send an event. State 3000 sends an empty chapter id and
        // status -1.
        switch (lightState) {
            case 1000:
                sendJiliEvent("back", "click", bubbInfo, "pay", "payjili", 1, cid, "encouragead");
                break;
            case 2000:
                sendJiliEvent("back", "click", bubbInfo, "ad", "adjili", 0, cid, "encouragead");
                break;
            case 3000:
                sendJiliEvent("back", "click", bubbInfo, vipTips, "adjili", -1, "", "qiandao");
                break;
            default:
                break;
        }
    }


    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    /**
     * Clears decor padding and pins a full-width window to the bottom. Its height is the screen
     * height minus novel_dimens_147dp. Exceptions are only printed.
     */
    public static void adjustWindowHeight(Activity activity) {

        try {
            if (activity != null) {
                Window w = activity.getWindow();
                if (w != null) {
                    View decorView = w.getDecorView();
                    decorView.setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = w.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = DisplayUtils.getScreenHeight() - activity.getResources()
                            .getDimensionPixelSize(R.dimen.novel_dimens_147dp);
                    lp.gravity = Gravity.BOTTOM;
                    w.setAttributes(lp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playLottie(LottieAnimationView view, String url, String bundleId, int errorResId) {
        playLottieAnimation(view, url, bundleId, 1, -1, errorResId, null);
    }

    public static void verifyTask(int timeout, String taskName) {
        TextUtils.isEmpty(taskName);
    }

    public static UrlProvider toUrlProvider(AdMaterial.Image image) {

        UrlProvider provider = new UrlProvider();

        if (TextUtils.isEmpty(image.url)) {
            return null;
        }

        BaseImageSource baseImageSource = new BaseImageSource();
        List<BaseImageSource> sources = new ArrayList<>();
        String url = image.url;
        String requestHead = !TextUtils.isEmpty(image.title) ? image.title : "";
        sources.add(baseImageSource);
        return provider;

    }


    /**
     * Looks for the page in this order: top-level "page", then "page" inside the JSON string held
     * in "slog", then "fromaction". If all are empty, if the input is empty, or if either JSON
     * fails to parse, the result is defaultPage.
     */
    public static String parsePage(String extJson, String defaultPage) {
        if (TextUtils.isEmpty(extJson)) {
            return defaultPage;
        }
        String page = "";
        try {
            JSONObject obj = new JSONObject(extJson);
            page = obj.optString("page", "");
            if (TextUtils.isEmpty(page)) {
                String slog = obj.optString("slog", "");
                if (!TextUtils.isEmpty(slog)) {
                    JSONObject slogObj = new JSONObject(slog);
                    page = slogObj.optString("page", "");
                }
            }

            if (TextUtils.isEmpty(page)) {
                page = obj.optString("fromaction", "");
            }

            if (TextUtils.isEmpty(page)) {
                return defaultPage;
            }
        } catch (Exception e) {
            page = defaultPage;
        }
        return page;
    }

    public static boolean isPlayerReady(NovelBaseVideoPlayer player) {
        return false;
    }


}
