package app.novel.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.LongSparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.example.novelaarmerge.R;

import ad.feed.drawable.PlaceholderDrawable;
import ad.feed.model.ColorFilterDrawable;
import colorfilter.ColorFilterProvider;
import colorfilter.NullColorFilterProvider;
import ad.feed.model.value.AdPointImpl;
import app.common.math.MathUtils;
import app.novel.ad.model.ThirdPartyUrlInfo;
import app.novel.ad.model.ViewInfo;
import app.novel.common.prefs.NovelPreferences;
import app.novel.reader.NovelPrefs;
import app.novel.adcache.NovelAdHelper;
import app.novel.reader.model.AdElementInfo;
import app.novel.reader.model.BookInfo;
import app.novel.shelf3.ShelfManager;
import app.reader.ad.model.AdElementType;
import app.reader.ad.scene.AdScene;
import app.reader.base.util.ParseUtils;
import app.reader.bridge.ReaderManager;
import app.reader.stats.AdMetaInfo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public abstract class AdHelper {
    public static String sLogTag;
    public static Context appContext;

    /**
     * The result stays true unless the stored switch is off, a temporary downgrade is still in
     * effect, or the config map overrides it.
     */
    public static boolean isHttpsEnabled() {
        SharedPreferences sp = QuickConfig.getInstance().mSp;
        // 设置默认值为true，此处不要修改
        boolean isHttp = true;
        // A missing preferences store counts as the switch being on, so the downgrade check still
        // runs.
        if (sp == null ? true : sp.getBoolean("key_box_use_https", true)) {
            // 临时降级到http的标记只在6天内有效
            NovelPreferences prefs = QuickConfig.getInstance();
            SharedPreferences tmpSp = prefs.mSp;
            boolean isHttpsToHttp = false;
            // A non-zero flag only counts while its timestamp is recent; an unset timestamp of 0
            // is far outside the window.
            if ((tmpSp == null ? 0 : tmpSp.getInt("key_tmp_use_http", 0)) != 0) {
                SharedPreferences tsSp = prefs.mSp;
                long lastTs = tsSp != null ? tsSp.getLong("key_last_tmp_http_ts", 0L) : 0L;
                // 518400000 ms = 6 × 24 × 3600 × 1000, i.e. six days. The absolute value means a
                // timestamp set in the future also counts as recent.
                isHttpsToHttp = Math.abs(System.currentTimeMillis() - lastTs) < 518400000L;
            }
            isHttp = !isHttpsToHttp;
        } else {
            isHttp = false;
        }
        // note 如果存在默认配置，直接覆盖上面的逻辑
        HashMap<String, String> configMap = ConfigValues.configMap;
        if (configMap != null) {
            String useHttp = configMap.get("SERACHBOX_USE_HTTPS");
            if (useHttp != null) {
                // Any value other than "true" (ignoring case) yields false here, whatever the
                // stored settings said.
                isHttp = Boolean.parseBoolean(useHttp);
            }
        }

        return isHttp;
    }

    @Deprecated
    public static void inspectRequest(Context context, AdElementType type, AdScene scene,
            String url) {
        if (scene != null) {
            String sceneDesc = scene.desc;
        }
        if (ReaderManager.getInstance(context).networkFlag != 2) {
            int networkFlag = ReaderManager.getInstance(context).networkFlag;
        }
    }

    public static ad.feed.model.AdModel parseBookFromJson(JsonReader reader,
            AdMetaInfo metadata, int ver) throws IOException {
        return new ad.feed.model.AdModel(parseKeyframes(reader, metadata, 1f, new AdPointImpl(ver)));
    }

    public static void applyColorFilter(Context context, Drawable drawable, int alpha) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        if (context == null || drawable == null) {
            return;
        }
        int color = getDefaultColor();
        // Alpha 255 or outside 0..254 keeps the default color as is. Otherwise the two alphas are
        // multiplied: alpha 128 on a color with alpha 200 gives 128 * 200 / 255 = 100.
        if (alpha >= 0 && alpha < 255) {
            color = Color.argb(alpha * Color.alpha(color) / 255, Color.red(color), Color.green(color),
                    Color.blue(color));
        }
        if (drawable instanceof ColorFilterDrawable) {
            ColorFilterDrawable colorFilterDrawable = (ColorFilterDrawable) drawable;
            // The null provider is set on every path before the real filter, so a filter from an
            // earlier call does not remain.
            colorFilterDrawable.setValueCallback(new ad.feed.model.AdPath("**")
                    , ad.feed.model.AdFilters.COLOR_FILTER, new NullColorFilterProvider());
            colorFilterDrawable.setValueCallback(new ad.feed.model.AdPath("**"),
                    ad.feed.model.AdFilters.COLOR_FILTER,
                    new ColorFilterProvider(new PorterDuffColorFilter(color, mode)));
        } else {
            drawable.setColorFilter(color, mode);
        }
    }

    // 创建badge view
    public static BadgeView createBadgeView(Context mContext, BadgeView.Type type,
            int maxTextLength, int maxNumber, int width, int height) {
        BadgeView badgeView = new BadgeView(mContext, null,
                android.R.attr.textViewStyle);
        // Every badge gets the same fixed id, so badges created under one parent cannot be told
        // apart by id.
        badgeView.setId(R.id.badge_view);
        badgeView.setType(type);
        badgeView.setBadgeParams(maxTextLength,
                maxNumber, width, height);
        return badgeView;
    }

    public static BookInfo parseOnlineBook(JSONObject item,
            LongSparseArray<Long> timestampMap, LongSparseArray<String> bookTypeMap) {
        // Returns null for null input, and also when parsing throws before the BookInfo is built.
        // A throw after that returns the partly filled book.
        if (item == null) {
            return null;
        }
        BookInfo book = null;
        try {
            long bookId = ParseUtils.parseLong(item.optString("gid"));
            String lastChapter = item.optString("lastchaptitle");
            long time = item.optLong("lastupdate");
            String coverUrl = item.optString("coverImage");
            String downloadInfoStr = item.optString("downloadInfo");
            String statusStr = item.optString("status");
            String sumStr = item.optString("chapter_count");
            String curStr = item.optString("last_chapter_index");
            String bookName = null;
            if (item.has("name")) {
                bookName = item.optString("name");
            }

            // 如果带type字段，取；否则设为-1.
            int type = -1;
            if (item.has("type")) {
                type = item.optInt("type", -1);
            }

            // 取限免时间
            long tmpFreeDeadline = item.optLong("temp_free_deadline");
            // The server sends seconds; stored in milliseconds. A missing or zero value becomes
            // -1.
            tmpFreeDeadline = tmpFreeDeadline * 1000;
            if (tmpFreeDeadline == 0) {
                tmpFreeDeadline = -1;
            }
            // With no map given, the value goes straight to the shelf manager; with a map, it is
            // only collected for the caller.
            if (timestampMap == null) {
                ShelfManager.getInstance().setTempFreeDeadline(bookId, tmpFreeDeadline);
            } else {
                timestampMap.put(bookId, tmpFreeDeadline);
            }

            book = new BookInfo(bookId, lastChapter, time, coverUrl);
            if (!TextUtils.isEmpty(bookName)) {
                book.name = bookName;
            }

            if (item.has("is_free")) {
                book.freeFlag = item.optBoolean("is_free") ? "1" : "0";
            }
            if (type == 1 || type == 2) {
                book.type = type;
            }
            if (!TextUtils.isEmpty(downloadInfoStr)) {
                book.downloadInfo = downloadInfoStr;
            }
            int contentType = item.optInt("content_type");
            book.type = contentType;
            String readSchedule = NovelAdHelper.buildReadSchedule("", statusStr,
                    sumStr, curStr);
            book.readSchedule = readSchedule;
            // Same rule as the deadline: a null map means the book type is written to prefs at
            // once.
            if (bookTypeMap == null) {
                NovelPrefs.putBookType(book.bookId
                        + "", item.optString("book_type"));
            } else {
                bookTypeMap.put(bookId, item.optString("book_type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return book;
    }

    public static ViewInfo buildLargeVideoInfo(AdElementInfo info, String videoSecondFrom) {
        // Null input gives null. Input without video info gives an empty ViewInfo.
        if (info == null) {
            return null;
        }
        ViewInfo largeVideoInfo = new ViewInfo();
        AdElementInfo.VideoInfo videoInfo = info.videoInfo;
        if (videoInfo != null) {
            String target = videoInfo.target;
            String reportUrl = videoInfo.reportUrl;
            List<ThirdPartyUrlInfo> videoReportInfo = new ArrayList<>(1);
            ThirdPartyUrlInfo reportInfo = new ThirdPartyUrlInfo();
            String sourceName = videoInfo.sourceName;
            String videoName = videoInfo.videoName;
            String extraMergeVideo = info.adType;
            String videoDuration = videoInfo.duration;
            String videoId = videoInfo.videoId;
            String videoCoverUrl = videoInfo.coverUrl;
            videoReportInfo.add(reportInfo);
            String sptarget = videoInfo.spTarget;
            String reporturl = videoInfo.spReportUrl;
            String spvideoName = videoInfo.spVideoName;
            String spvideoCpil = videoInfo.spCpil;
            String videoPcode2 = info.pcode;
            if ("largeVideoDownload".equals(info.adType)) {
                String downloadCpil = info.downloadCpil;
                String downloadPcode = info.downloadPcode;
                String downloadName = info.downloadName;
                String downloadCoverUrl = info.downloadCoverUrl;
                String downloadTarget = info.downloadTarget;
                new ArrayList<>();
                if (TextUtils.isEmpty(null)) {
                    String sceneDesc = AdScene.NOVELDETAIL.desc;
                }
                throw null;
            }
        }
        return largeVideoInfo;
    }

    // 判断是否为刘海屏：先查小米、华为、OPPO、vivo的厂商接口，再用Android 9的系统接口判断
    public static boolean isNotchScreen(Activity activity) {
        // Checks run in a fixed order and the first positive one wins. A failed reflective lookup
        // is caught and counts as no notch.
        int miuiNotch = 0;

        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                Class<?> SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
                miuiNotch = (Integer) getInt.invoke(SystemProperties, new String("ro.miui.notch"), new Integer(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only 1 counts as a notch; a failed or missing property leaves 0.
        if (miuiNotch == 1) {
            return true;
        }

        boolean ret = false;
        try {
            Class<?> clazz = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = clazz.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret == true) {
            return true;
        }

        ret = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

        if (ret == true) {
            return true;
        }

        try {
            Class<?> clazz = activity.getClassLoader().loadClass("android.util.FtFeature");
            Method get = clazz.getMethod("isFeatureSupport", int.class);
            ret = (Boolean) get.invoke(clazz, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret == true) {
            return true;
        }

        if ("V1938CT".equalsIgnoreCase(Build.MODEL)) {
            return true;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        View decorView = window.getDecorView();
        // On Android 9 and later this changes the caller's window: it sets fullscreen flags and
        // lets content extend into the short-edge cutout before reading the insets.
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            WindowInsets insets = decorView.getRootWindowInsets();
            // Root insets are null until the decor view is attached, so calling this too early
            // reports no notch.
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    public static float lerpFloat(float f1, float f, float f2) {
        return MathUtils.interpolate(f, f1, f2, f1);
    }

    public static void logShowEvent(String str, String str2, String str3, int i, String str4, String str5) {
        // The action is always "show", with an empty first argument.
        logEvent("", "show", str, str2, str3, i, str4, str5);
    }

    public static Drawable getStubDrawable(Context context) {
        // Returns null for a null context. If loading the resource throws, a placeholder drawable
        // is returned instead.
        if (context == null) {
            return null;
        }
        try {
            return context.getResources().getDrawable(R.drawable.novel_img_stub);
        } catch (Exception e) {
            return new PlaceholderDrawable(0xF5F5F5);
        }
    }
}
