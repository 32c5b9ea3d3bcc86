package app.novel.util;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import app.novel.reader.util.NovelUtils;
import ad.inner.large.AdViewBase;
import app.bridge.sailor.debug.DebugConfig;
import app.bridge.sailor.delegate.handler.DelegateConfig;
import app.bridge.sailor.delegate.handler.DelegateManager;
import app.discount.helpers.strings.ChapterSourceStrings;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.example.novelaarmerge.R;
import novel.sdk.shared.model.data.ad.tabview.tab.group.AdSourceConfig;
import novel.sdk.shared.model.data.ad.tabview.tab.pages.Entry;
import novel.sdk.shared.model.data.ad.tabview.tab.sources.entry.AdItem;
import novel.sdk.shared.shelf.book.store.ShelfManager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import support.local.content.broadcast.MessageBus;

public abstract class AdHelper {
    public static String sLogTag;
    public static volatile DelegateManager sDelegateManager;
    public static volatile DelegateConfig sDelegateConfig;

    public static void openShelfGroup(Context context, String groupId, String groupName, boolean fromGroupEdit, int listPosition, int listTop) {
        Intent intent = new Intent(context, NovelShelfGroupActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("from_group_edit", fromGroupEdit);
        intent.putExtra("list_current_position", listPosition);
        intent.putExtra("list_current_top", listTop);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the start succeed when context is
        // not an Activity.
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public static int getCoverLayerColor() {
        return NovelUtils.resolveColor(R.color.ui_cover_layer_color);
    }

    public static String resolveImageSize(boolean authorPrivilege, boolean landscape) {
        // Without author privilege the size is always "1227". Otherwise orientation picks between
        // the other two.
        return !authorPrivilege ? "1227" : landscape ? "1399" : "720";
    }

    /**
     * Image ad types map to "common", and their "_download" variants to "commondownload". Empty or
     * unknown types give null.
     */
    public static String mapAdType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (!"ad_small_image".equals(type) && !"ad_big_image".equals(type) && !"ad_three_image".equals(type)) {
            if (!"ad_small_image_download".equals(type) && !"ad_big_image_download".equals(type) && !"ad_three_image_download".equals(type)) {
                if ("ad_video_check".equals(type)) {
                    return "video";
                }
                if ("ad_video_download".equals(type)) {
                    return "videodownload";
                }
                return null;
            }
            return "commondownload";
        }
        return "common";
    }

    /**
     * Returns false without sending when context is null or the action is empty. dataValue may be
     * null and is sent as the "data" extra.
     */
    public static boolean sendBroadcastData(Context context, String str, String dataValue) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The log text is built only in debug mode, so release runs skip the concatenation.
        if (DebugConfig.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(ChapterSourceStrings.scriptControlKey("Sender sendBroadcast ## action:", str, " data:"));
            sb.append(dataValue);
            Log.d("dataChannelTag", sb.toString());
        }
        Intent intent = new Intent(str);
        intent.putExtra("data", dataValue);
        MessageBus.getInstance(context).sendBroadcast(intent);
        return true;
    }

    // Converts an sRGB component to linear space.
    public static float outdoorForOutput(float nightLevel) {
        // This is the sRGB decoding curve with a 0.04045 threshold and a 2.4 exponent. 0.04 maps
        // to 0.04 / 12.92 ≈ 0.0031. 0.5 maps to (0.555 / 1.055)^2.4 ≈ 0.214.
        return nightLevel <= 0.04045f ? nightLevel / 12.92f : (float) Math.pow((nightLevel + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    public static void setHalfScreenBackground(View targetView, boolean isNightMode) {
        if (targetView != null) {
            targetView.setBackgroundResource(isNightMode ? R.drawable.novel_half_screen_background_night : R.drawable.novel_half_screen_background);
        }
    }

    public static void removeFromParent(View targetView) {
        ViewParent parent;
        // The view is detached only when its parent is a ViewGroup. Views with no parent are left
        // alone.
        if (targetView != null && (parent = targetView.getParent()) != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(targetView);
        }
    }

    /**
     * This reads an array of at least three numbers on a 0..1 scale. Any further elements, such as
     * an alpha value, are skipped so the reader ends past the array. Alpha is always 255. Scaling
     * truncates, so 0.5 becomes 127, not 128.
     */
    public static int parseColor(JsonReader jsonReader) throws IOException {
        jsonReader.beginArray();
        int red = (int) (jsonReader.nextDouble() * 255.0d);
        int green = (int) (jsonReader.nextDouble() * 255.0d);
        int blue = (int) (jsonReader.nextDouble() * 255.0d);
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        jsonReader.endArray();
        return Color.argb(255, red, green, blue);
    }

    /**
     * updatetime is an elapsed time in milliseconds. Months count as 30 days (2592000000) and
     * years as 360 days (31104000000). From 3110400000000 up, the result is the
     * novel_update_n_days text. The long divisions truncate, so 90000000 ms reaches the day branch
     * as 90000000 / 86400000 = 1.
     */
    public static String formatUpdateTime(Context context, long updatetime) {
        String result;
        int novel_no_updatetime;
        DecimalFormat df = new DecimalFormat("#");
        if (updatetime <= 0) {
            if (context == null) {
                return "";
            }
            return context.getString(R.string.novel_no_updatetime);
        } else if (updatetime <= 0 || updatetime >= 60000) {
            if (updatetime < 60000 || updatetime >= 3600000) {
                if (updatetime < 3600000 || updatetime >= 86400000) {
                    if (updatetime < 86400000 || updatetime >= 2592000000L) {
                        if (updatetime < 2592000000L || updatetime >= 31104000000L) {
                            if (updatetime < 31104000000L || updatetime >= 311040000000L) {
                                // Only updates at least ten 360-day years old get here.
                                novel_no_updatetime = R.string.novel_update_n_days;
                            } else {
                                result = df.format(updatetime / 31104000000L) + context.getString(R.string.novel_update_year);
                                return result;
                            }
                        } else {
                            result = df.format(updatetime / 2592000000L) + context.getString(R.string.novel_update_month);
                            return result;
                        }
                    } else {
                        result = df.format(updatetime / 86400000) + context.getString(R.string.novel_update_day);
                        return result;
                    }
                } else {
                    result = df.format(updatetime / 3600000) + context.getString(R.string.novel_update_hour);
                    return result;
                }
            } else {
                result = df.format(updatetime / 60000) + context.getString(R.string.novel_update_minute);
                return result;
            }
        } else {
            // Anything under one minute reads as "now".
            novel_no_updatetime = R.string.novel_update_now;
        }
        return context.getString(novel_no_updatetime);
    }

    /**
     * Vertical video styles map the same way as horizontal ones. Empty or unknown styles give
     * null.
     */
    public static String mapAdStyle(String style) {
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        if (!"small".equals(style) && !"large".equals(style) && !"three".equals(style)) {
            if (!"smallDownload".equals(style) && !"largeDownload".equals(style) && !"threeDownload".equals(style)) {
                if (!"largeVideo".equals(style) && !"largeVideoVertical".equals(style)) {
                    if (!"largeVideoDownload".equals(style) && !"largeVideoDownloadVertical".equals(style)) {
                        return null;
                    }
                    return "videodownload";
                }
                return "video";
            }
            return "commondownload";
        }
        return "common";
    }

    /**
     * Only channels 1000, 2000 and 3000 with type "check" or "download" send anything, and every
     * other input returns silently. "check" reports the "adurl" event and "download" reports
     * "download".
     */
    public static void handleAdClick(int channelId, String ad_qi, String position, String type, String url) {
        String pageId;
        String jiliType;
        int style;
        String bookId;
        String statId;
        if (channelId == 1000) {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if ("check".equals(type)) {
                pageId = "pay";
                jiliType = "payjili";
                style = 1;
                bookId = "encouragead";
                statId = position;
                sendAdEvent("adurl", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            } else if ("download".equals(type)) {
                pageId = "pay";
                jiliType = "payjili";
                style = 1;
                bookId = "encouragead";
                statId = position;
                sendAdEvent("download", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            }
        } else if (channelId == 2000) {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if ("check".equals(type)) {
                pageId = "ad";
                jiliType = "adjili";
                style = 0;
                bookId = "encouragead";
                statId = position;
                sendAdEvent("adurl", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            } else if ("download".equals(type)) {
                pageId = "ad";
                jiliType = "adjili";
                style = 0;
                bookId = "encouragead";
                statId = position;
                sendAdEvent("download", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            }
        } else if (channelId == 3000) {
            if (TextUtils.isEmpty(type)) {
                return;
            }

            if ("check".equals(type)) {
                // For channel 3000 the url fills the slot the other channels give to the page, and
                // position is not used.
                pageId = url;
                jiliType = "adjili";
                style = -1;
                bookId = "qiandao";
                statId = "";
                sendAdEvent("adurl", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            } else if ("download".equals(type)) {
                pageId = url;
                jiliType = "adjili";
                style = -1;
                bookId = "qiandao";
                statId = "";
                sendAdEvent("download", "click", ad_qi, pageId, jiliType, style, statId, bookId);
            }
        }
    }

    /**
     * 4000 and 6000 share one id. Any other source returns an empty string, not null.
     */
    public static String channelIdFor(int adSource) {
        if (adSource == 1000) {
            return "913";
        }
        if (adSource == 2000) {
            return "1086";
        }
        if (adSource == 3000) {
            return "1313";
        }
        if (adSource == 4000 || adSource == 6000) {
            return "1429";
        }
        return "";
    }

    // Blends the colour channels in linear space, then converts them back to sRGB.
    public static int blendColor(float fraction, int startColor, int endColor) {
        // Alpha is only scaled to 0..1 and never goes through outdoorForOutput. Only the colour
        // channels get the curve.
        float startA = ((startColor >> 24) & 255) / 255.0f;
        float startR = outdoorForOutput(((startColor >> 16) & 255) / 255.0f);
        float startG = outdoorForOutput(((startColor >> 8) & 255) / 255.0f);
        float startB = outdoorForOutput((startColor & 255) / 255.0f);
        float endR = outdoorForOutput(((endColor >> 16) & 255) / 255.0f);
        float endG = outdoorForOutput(((endColor >> 8) & 255) / 255.0f);
        float endB = outdoorForOutput((endColor & 255) / 255.0f);
        float alpha = ChapterSourceStrings.lerp(((endColor >> 24) & 255) / 255.0f, startA, fraction, startA);
        float red = ChapterSourceStrings.lerp(endR, startR, fraction, startR);
        float green = ChapterSourceStrings.lerp(endG, startG, fraction, startG);
        float blue = ChapterSourceStrings.lerp(endB, startB, fraction, startB);
        float newR = linearToSrgb(red) * 255.0f;
        float newG = linearToSrgb(green) * 255.0f;
        float newB = linearToSrgb(blue) * 255.0f;
        // Each channel is rounded to an int before being shifted into its byte. Alpha takes the
        // top byte, then red, green and blue.
        int a = Math.round(alpha * 255.0f) << 24;
        int rgb = Math.round(newR) << 16 | a | Math.round(newG) << 8;
        return Math.round(newB) | rgb;
    }

    /**
     * A bare number is returned as is. For an array only the first element is used, and the rest
     * are skipped so the reader stays in step. Any other token throws IllegalArgumentException.
     */
    public static float parseFloatValue(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader.peek();
        switch (token) {
            case BEGIN_ARRAY:
                jsonReader.beginArray();
                float firstNext = (float) jsonReader.nextDouble();
                while (jsonReader.hasNext()) {
                    jsonReader.skipValue();
                }
                jsonReader.endArray();
                return firstNext;
            case NUMBER:
                return (float) jsonReader.nextDouble();
            default:
                throw new IllegalArgumentException(ChapterSourceStrings.describe("Unknown value for token of type ", token));
        }
    }

    /**
     * Enablement is checked against adSourceConfig, but the added value comes from
     * adSourceConfig2.
     */
    public static void addIfEnabled(AdSourceConfig adSourceConfig, int bookId, List<AdSourceConfig> list, AdSourceConfig adSourceConfig2, AdItem adItem) {
        if (adSourceConfig.isEnabled(adItem.getName(), bookId)) {
            list.add(adSourceConfig2.getOrCreate(adItem.getName()).tickCount(adItem));
        }
    }

    /**
     * On any Exception or OutOfMemoryError, the view falls back to
     * setImageResource(backgroundColor). After an OutOfMemoryError, System.gc() runs before the
     * fallback. Other Errors propagate.
     */
    public static void setLottieSafely(LottieAnimationView view, String jsonString, String imagesPath, float progress, int fallbackResId, int backgroundColor, Animator.AnimatorListener listener) {
        try {
            view.ZGCZSĭZGCZSܑĭ(jsonString);
            view.r5bbzňr5bbzٺň(fallbackResId);
            view.XgCbXŌXgCbX૽Ō(progress);
            view.cBnmwĺcBnmwņĺ(imagesPath);
            if (listener != null) {
                view.AAADyăAAADyݴă(listener);
            }
            view.USeuwĕUSeuwࡦĕ();
        }catch (OutOfMemoryError e) {
            System.gc();
            view.setImageResource(backgroundColor);
        }catch (Exception e) {
            view.setImageResource(backgroundColor);
        }

    }

    public static IOException noNetworkException(Exception e) {
        // The original exception is kept as the cause, and its toString() is appended to the
        // message.
        String message = ChapterSourceStrings.builderOf(" no network connected\n").append(e.toString()).toString();
        return new IOException(message, e);
    }

    /**
     * Each entry's next is set to the following entry's previous, and the last entry's next is
     * left unchanged. The last entry is dropped afterwards if its tickCount is null.
     */
    public static void linkEntries(List<? extends Entry<?>> list) {
        int length = ((list.size() - 1));
        for (int i = 0; i < length; i++) {
            ((Entry) list.get(i)).next = ((Entry<?>) list.get(i + 1)).previous;
        }
        if (list.get(length).tickCount == null) {
            try {
                list.remove(length);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopSingleChild(ViewGroup container) {
        View child;
        // This acts only when the container holds exactly one child and that child is an
        // AdViewBase.
        if (container != null && container.getChildCount() == 1 && (child = container.getChildAt(0)) != null && (child instanceof AdViewBase)) {
            ((AdViewBase) child).onStop();
        }
    }

    /**
     * A null or empty set gives null, not an empty list. A book with no stored name is listed by
     * its id, and the order follows the set's iteration.
     */
    public static List<String> namesForIds(Set<Long> bookIds) {
        if (bookIds == null || bookIds.size() <= 0) {
            return null;
        }
        List<String> bookNames = new ArrayList<>();
        for (Long bookId : bookIds) {
            String name = ShelfManager.getBookName(bookId);
            if (TextUtils.isEmpty(name)) {
                bookNames.add(String.valueOf(bookId));
            } else {
                bookNames.add(name);
            }
        }
        return bookNames;
    }

    /**
     * The id must split on "|" into exactly two parts. "a|b" gives "a", while "a|b|c" gives null.
     * "a|" also gives null, because String.split drops trailing empty strings and leaves one part.
     * "|b" gives an empty string, not null.
     */
    public static String firstOfPair(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String[] split = id.split("\\|");
        if (split == null || split.length != 2) {
            return null;
        }
        return split[0];
    }
}
