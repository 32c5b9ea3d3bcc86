/*
 * Static helpers for detaching and attaching views, keyboard control, themed inflaters, storage
 * and download paths, hex and UTF-8 conversion, time formatting, click debouncing and host version
 * lookup. Initializing the class installs a BottomBarNoOpListener into
 * DelegateHolder.listContainer. Shared static state is kept in lastCheckTime for isFastClick, the
 * lazily built dateFormat for formatTime, and textColor, which captureSampleTextColor fills.
 */
package app.novel.offline;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import base.novel.common.page.web.NovelWebPage;
import base.novel.common.runtime.download.DelegateHolder;
import base.novel.common.runtime.download.DownloadResultListener;
import app.novel.jsbridge.NovelSkinUtils;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;
import app.common.util.text.ChapterSourceStrings;

/**
 * 离线缓存辅助类
 */
public class HttpResponseHelper implements DownloadResultListener {

    /**
     * 设置接口
     */
    static {
        // Runs once, when the class is initialized, and replaces whatever
        // DelegateHolder.listContainer held before.
        DelegateHolder.listContainer = new BottomBarNoOpListener();
    }


    /*普通字体颜色*/
    public static Integer textColor;

    /**
     * Stops the view's running animation, so a dismiss is not held up by an open or close
     * animation still in progress. A null view is skipped.
     */
    public static void cancelAnimation(View view) {
        if (view == null) {
            return;
        }
        // The running animation is cancelled first; clearAnimation then detaches it from the view.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
    }

    /**
     * 仅在 Android 5.0 上将 view 从父布局移除
     */
    public static void recycleView(View view) {
        // LOLLIPOP is API 21, so only exactly 21 passes this check; 22 (Android 5.1) and every
        // other level return here and leave the view attached.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (null == view) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 构建外部存储下的路径
     *
     * @param fileName    文件名称
     * @return 文件路径，外部存储不可用时为空串
     */
    public static String buildStoragePath(String fileName) {
        String basePath = "";
        if (fileName == null) {
            fileName = "";
        }
        // Environment is queried only after the permission check, so storagePath stays null, and
        // the result empty, whenever storage is not granted.
        boolean ok = NovelFileUtils.isStorageGranted();
        String storagePath=null;
        if (ok){
            storagePath=Environment.getExternalStorageDirectory().getPath();
        }
        if (storagePath != null) {
            // A null fileName was turned into an empty string above, so in that case the result is
            // the normalized storage root followed by the separator alone.
            basePath = ChapterSourceStrings.joinPath(ChapterSourceStrings.normalizePath(storagePath), File.separator, fileName);
        }
        return basePath;
    }

    /**
     * 仅在 Android 5.0 上将小说webview从父布局移除
     */
    public static void releaseWebView(final SailorWebViewWrapper holder) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (null == holder) {
            return;
        }
        // holder.webView must be non-null here, because getParent is called on it directly; the
        // web view is removed, not the wrapper.
        ViewParent parent = holder.webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(holder.webView);
        }
    }


    public static void openWebPage(final Context context, String title, String url) {
        // Forwards straight to NovelWebPage.openWebPage without checking context, title or url.
        NovelWebPage.openWebPage( context, title, url);
    }

    /**
     * 主题
     */
    public static LayoutInflater createThemedInflater(final Context context,
            final boolean nightModePredicted) {
        // A null context gives a null inflater, so callers must check the result before inflating.
        if (null == context) {
            return null;
        }

        // The flag picks the night style when true and the light style otherwise; cloneInContext
        // keeps the source inflater's factories but inflates with the themed context.
        final Context themeContext = new ContextThemeWrapper(context,
                nightModePredicted ? R.style.bdreader_fast_scroll_thumb_night
                        : R.style.bdreader_fast_scroll_thumb_light);
        return LayoutInflater.from(context).cloneInContext(themeContext);
    }

    public static long lastCheckTime;

    /**
     * Debounce: returns true when the last accepted call was less than waitTime ms ago, and only
     * accepted calls update lastCheckTime. With waitTime 500: a call at 1000 is accepted and
     * stored; at 1300 the gap is 300, so it returns true and 1000 stays; at 1600 the gap is 600,
     * so it returns false and 1600 is stored. A gap of zero or a negative gap counts as not fast.
     */
    public static boolean isFastClick(final long waitTime) {
        long current = System.currentTimeMillis();
        if (0 < current - lastCheckTime && current - lastCheckTime < waitTime) {
            return true;
        }

        lastCheckTime = current;
        return false;
    }

    /**
     * Maps one hex character, upper or lower case, to 0..15. index appears only in the exception
     * message, and any other character throws a RuntimeException that hexToBytes catches.
     */
    public static int hexDigitValue(char c, int index) {
        int digit = Character.digit(c, 16);
        if (digit == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + c + " at index " + index);
        }
        return digit;
    }

    /**
     * 从view树中查找指定模板文本，取到其字体颜色
     *
     * @return 是否在当前层找到模板文本
     */
    public static boolean captureSampleTextColor(ViewGroup parent) {
        if (parent == null) {
            return false;
        }

        final int totalCount = parent.getChildCount();
        // Children are scanned in order, and the first TextView at this level whose text equals
        // the sample literal ends the search.
        for (int ii = 0; ii < totalCount; ii++) {
            View child = parent.getChildAt(ii);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if ("SOME_SAMPLE_TEXT".equals(textView.getText().toString())) {
                    // getDefaultColor takes the color for the default state, not for pressed or
                    // disabled states, and stores it in the shared static field.
                    textColor = textView.getTextColors().getDefaultColor();
                    return true;
                }
            } else if (child instanceof ViewGroup) {
                // The nested call's result is not used, so a match deeper down still sets
                // textColor but this loop continues and this level returns false; later matches
                // can overwrite the value.
                captureSampleTextColor((ViewGroup) child);
            }
        }
        return false;
    }

    public static void attachView(final ViewGroup container,
                            final View top) {
        // Detaching from any current parent first avoids the IllegalStateException that addView
        // throws for a view that already has a parent; re-adding to the same container moves the
        // view to the end.
        ViewParent parent = top.getParent();
        if (null != parent && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(top);
        }

        container.addView(top);
    }

    public static SimpleDateFormat dateFormat;

    /**
     *将 long类型的时间为 String：" MM-dd HH:mm"
     */
    public static synchronized String formatTime(final long unixTime) {
        // Zero means no time and gives an empty string; other values are milliseconds since the
        // epoch, as Date expects.
        if (0 == unixTime) {
            return "";
        }
        // The formatter is built once, with the locale current at first use, and then reused. The
        // method is synchronized because SimpleDateFormat is not thread-safe and this instance is
        // shared through a static field.
        if (null == dateFormat) {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        }
        Date date = new Date(unixTime);
        return dateFormat.format(date);
    }

    /**
     * 应用私有外部目录下的 downloads 目录
     */
    public static String getDownloadsDir() {
        // The directory sits in the app's private external files area, which needs no storage
        // permission.
        return NovelSkinUtils.getContext().getExternalFilesDir("downloads").getPath();
    }

    /**
     * 总目录下的 downloads 目录
     */
    public static String getDownloadsPath() {
        String basePath = NovelSkinUtils.getBasePath();
        // Same join as buildSubPath, with the fixed "downloads" segment as the relative part.
        return ChapterSourceStrings.joinPath(new StringBuilder().append(basePath), File.separator, "downloads");
    }

    /**
     * 将 view 从父布局移除
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * 在总目录下拼接相对路径
     */
    public static String buildSubPath(String relativePath) {
        // A null relative path becomes empty, which gives the base path followed by a separator.
        if (relativePath == null){
            relativePath="";
        }
        String basePath = NovelSkinUtils.getBasePath();
        return ChapterSourceStrings.joinPath(new StringBuilder().append(basePath), File.separator, relativePath);
    }

    /**
     * 获取 Books/offlinedata 对应的文件夹
     */
    public static String getOfflineDataPath() {
        String localPath = "AcmeStore";
        // The literal default is returned only if reading the external storage directory throws.
        try {
            localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme/store/Books" + File.separator + "offlinedata";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localPath;
    }

    /**
     * 外部存储下的 downloads 目录
     */
    public static String getBoxDownloadsPath() {
        String localPath = "AcmeStore";
        // As in getOfflineDataPath, the fallback literal survives only when reading the storage
        // root throws.
        try {
            StringBuilder builder = new StringBuilder()
                    .append(Environment.getExternalStorageDirectory().getAbsolutePath());
            String separator = File.separator;
            localPath = builder.append(separator).append("AcmeStore").append(separator).append("downloads").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localPath;
    }

    /**
     * 字节数组转十六进制字符串，空数组返回 null
     */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (int ii = 0; ii < bytes.length; ii++) {
                // Masking with 0xff reads the byte as 0..255; single digits are padded with a
                // leading 0. For example, {0x0A, (byte) 0xFF} gives "0aff".
                String h = Integer.toHexString(bytes[ii] & 0xff);
                if (h.length() < 2) {
                    hex.append(0);
                }
                hex.append(h);
            }
            return hex.toString();
        } else {
            return null;
        }
    }

    /**
     * Reverse of toHex: each pair of characters forms one byte, high nibble first, so "0aff" gives
     * {0x0A, (byte) 0xFF}. An odd length throws in debug builds and returns null otherwise; any
     * non-hex character returns null.
     */
    public static byte[] hexToBytes(char[] hexChars) {
        int length = hexChars.length;
        if ((length & 1) != 0) {
            if (NovelSkinUtils.DEBUG) {
                throw new RuntimeException("Odd number of characters.");
            }
            return null;
        }
        // Halving the character count gives the byte count, for example 4 characters give 2 bytes.
        byte[] bytes = new byte[length >> 1];
        int i = 0;
        int j = 0;
        while (j < length) {
            try {
                // The first digit of the pair is shifted left 4 bits to become the high half of
                // the byte.
                int f = hexDigitValue(hexChars[j], j) << 4;
                j++;
                f |= hexDigitValue(hexChars[j], j);
                j++;
                bytes[i] = (byte) (f & 0xff);
                i++;
            } catch (RuntimeException e) {
                if (NovelSkinUtils.DEBUG) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        return bytes;
    }

    /**
     * 隐藏键盘
     */
    public static void hideInputMethod(View view) {
        if (view == null) {
            return;
        }
        // The view's window token is used, so the view has to be attached to a window; flag 0
        // hides the keyboard however it was shown.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 展现键盘
     */
    public static boolean showKeyboard(Context context, View view) {
        if (view == null) {
            return false;
        }
        // Returns the input method manager's own result; the result is false for a null view or a
        // missing service.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.showSoftInput(view, 0);
        }
        return false;
    }

    /**
     * json对象
     */
    public static JSONObject createJsonObject() {
        return new JSONObject();
    }

    /**
     * 将 view 移到 container 的指定位置
     */
    public static void attachViewAt(final ViewGroup container,
                             final View top,
                             final int index) {
        // index follows addView rules: -1 appends, and the index must not exceed the child count
        // once the view has been detached.
        ViewParent parent = top.getParent();
        if (null != parent && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(top);
        }

        container.addView(top, index);
    }


    /** 应答正文的字节按 UTF-8 转成文字。 */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * 宿主应用的版本：{"versionCode": 版本号, "versionName": 版本名}；取不到时两项都不放（versionCode 读作 0）。
     */
    public static JSONObject getVersionInfo() {
        // A null context or any exception, including a missing package, leaves the object empty.
        JSONObject info = new JSONObject();
        try {
            Context context = NovelSkinUtils.getAppContext();
            if (context != null) {
                android.content.pm.PackageInfo pkg = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                info.put("versionCode", pkg.versionCode);
                info.put("versionName", pkg.versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 点击购买所选章节时上报：面板列出了待购章节时记一次 paychapters 点击。
     */
    public static void reportSelection(List<String> payChapters) {
        // A null or empty list sends nothing; a non-empty list sends one event, whatever its size.
        if (payChapters != null && !payChapters.isEmpty()) {
            novel.pay.preview.EventTracking.trackPayChapters("click");
        }
    }
}
