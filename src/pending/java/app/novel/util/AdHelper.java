package app.novel.util;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import app.common.lang.text.StringBuilders;
import app.novel.core.base.stats.provider.StatsServiceProvider;
import app.bridge.sailor.delegate.handler.ActionHandler;
import app.novel.core.delegate.handler.Delegate;
import app.bridge.sailor.delegate.handler.IntentHandler;
import app.novel.core.receiver.AdSourceConfig;
import app.novel.core.receiver.ReceiverRegistry;
import app.novel.core.receiver.ReceiverSettings;
import app.novel.core.stats.service.StatsService;
import lib.reader.sdk.account.AccountInfo;
import app.novel.util2.AppHelper;
import app.reader.bridge.ReaderManager;
import lib.reader.sdk.page.ad.base.AdElementType;
import app.download.parcel.DownloadOptions;
import app.reader.stats.AdMetaInfo;
import app.novel.data.BaseBook;
import lib.reader.sdk.ui.book.storage.pref.impl.sp.AdPrefs;
import lib.reader.sdk.ui.widget.anim.motion.model.Composition;
import lib.reader.sdk.ui.widget.anim.motion.model.parser.PlainValueParser;
import lib.reader.sdk.ui.widget.anim.motion.model.parser.RawValueParser;
import lib.reader.sdk.ui.widget.anim.motion.model.parser.ScaledValueParser;
import lib.reader.sdk.ui.widget.anim.motion.model.util.ScaleUtils;
import lib.reader.sdk.ui.widget.anim.motion.model.value.animatable.AnimatablePlainValue;
import lib.reader.sdk.ui.widget.anim.motion.model.value.animatable.AnimatableRawValue;
import lib.reader.sdk.ui.widget.anim.motion.model.value.animatable.AnimatableScaledValue;
import app.novel.offline.HttpResponseHelper;
import support.local.broadcast.content.ReceiverHub;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdHelper {
    public static volatile IntentHandler intentHandler;
    public static volatile Delegate delegate;
    public static volatile ActionHandler registry;
    public static Context appContext;
    public static long lastEventTime;
    public static long lastClickTime;
    public static String sLogTag;

    public static void reportShowEvent(String str, String str2) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", str2);
            jsonObject.put("type", "show");
            jsonObject.put("page", str);
            jsonObject.put("from", "novel");
            jsonObject.put("value", "");
            JSONObject ext = new JSONObject();
            ext.put("gid", String.valueOf(AccountInfo.getGid()));
            jsonObject.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsService statsService = StatsServiceProvider.getService();
        String content = statsService.formatContent(jsonObject.toString());
        // Without a tracker, the formatted event is dropped.
        if (statsService.getTracker() != null) {
            statsService.getTracker().onEvent("753", content);
        }
    }

    public static boolean isCompatible(Context context) {
        JSONObject sAdjustVersionJson = HttpResponseHelper.getVersionInfo();
        int optInt = sAdjustVersionJson.optInt("versionCode", 0);
        // A missing, zero or negative versionCode counts as compatible. Otherwise the reported
        // code must be at least the threshold.
        return optInt <= 0 || optInt >= 101195264;
    }

    public static AnimatableScaledValue parseScaledValue(JsonReader reader, Composition composition) throws IOException {
        // Only scaled values use the display scale. Plain and raw values keep the file's units by
        // passing a factor of 1.
        return new AnimatableScaledValue(parseKeyframes(reader, composition, ScaleUtils.displayScale(), ScaledValueParser.INSTANCE));
    }

    public static AnimatablePlainValue parsePlainValue(JsonReader reader, Composition composition) throws IOException {
        return new AnimatablePlainValue(parseKeyframes(reader, composition, 1.0f, PlainValueParser.INSTANCE));
    }

    public static void closeIfNeeded(Context context, AdMetaInfo adMetaInfo, String str, String str2) {
        if (adMetaInfo != null) {
            String metaId = adMetaInfo.metaId;
        }
        if (ReaderManager.getInstance(context).pageMode == 2 || ReaderManager.getInstance(context).pageMode == 1) {
            AdElementType elementType = AdElementType.CLOSE;
        }
    }

    public static void registerWebReceiver(AdSourceConfig distributeAdData) {
        Application application = AppHelper.getApplication();
        ReceiverRegistry.sInstance.add(distributeAdData);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(distributeAdData.action);
        // The receiver listens only for the config's own action.
        ReceiverHub.getInstance(application).register(distributeAdData, intentFilter);
        if (ReceiverSettings.debug) {
            Log.d("dataChannelTag", StringBuilders.of("Registry registerWebReceiver ## ").append(distributeAdData.toString()).toString());
        }
    }

    public static boolean probeDownloadOptions() {
        new DownloadOptions();
        return false;
    }

    public static AnimatableRawValue parseRawValue(JsonReader reader, Composition composition) throws IOException {
        return new AnimatableRawValue(parseKeyframes(reader, composition, 1.0f, RawValueParser.INSTANCE));
    }

    // Floor modulus of the truncated values: the result takes the sign of the divisor.
    public static int floorMod(float f, float f2) {
        int dividend = (int) f;
        int divisor = (int) f2;
        int quotient = dividend / divisor;
        boolean sameSign = (dividend ^ divisor) >= 0;
        int remainder = dividend % divisor;
        return dividend - divisor * (!sameSign && remainder != 0 ? quotient - 1 : quotient);
    }

    public static boolean containsConfig(AdSourceConfig distributeAdData) {
        // Locking on the shared registry keeps the list stable while it is scanned.
        synchronized (ReceiverRegistry.sInstance) {
            List<AdSourceConfig> configs = ReceiverRegistry.sInstance.getConfigs();
            if (configs == null || configs.size() <= 0) {
                return false;
            }
            // A null argument asks only whether any config is registered.
            if (distributeAdData == null) {
                return true;
            }
            for (AdSourceConfig distributeAdData2 : configs) {
                if (distributeAdData2 instanceof AdSourceConfig) {
                    // All four strings must match, with two nulls counting as equal, and the type
                    // must also match.
                    if (TextUtils.equals(distributeAdData2.action, distributeAdData.action) && TextUtils.equals(distributeAdData2.category, distributeAdData.category) && TextUtils.equals(distributeAdData2.uri, distributeAdData.uri) && TextUtils.equals(distributeAdData2.extra, distributeAdData.extra) && distributeAdData2.type == distributeAdData.type) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public static BaseBook readBannerAdConfig(boolean z) {
        boolean canShow = false;
        SharedPreferences sharedPreferences;
        // The flag chooses between the legal and illegal key sets. The result is null when the
        // can-show flag is false or the preferences are missing.
        if (z) {
            sharedPreferences = AdPrefs.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                canShow = sharedPreferences.getBoolean("key_legal_banner_append_download_ad_can_show", false);
            }
        } else {
            sharedPreferences = AdPrefs.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                canShow = sharedPreferences.getBoolean("key_illegal_banner_append_download_ad_can_show", false);
            }
        }
        if (!canShow) {
            return null;
        }
        if (z) {
            sharedPreferences = AdPrefs.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                sharedPreferences.getInt("key_legal_banner_append_download_ad_max_num", -1);
            }
        } else {
            sharedPreferences = AdPrefs.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                sharedPreferences.getInt("key_illegal_banner_append_download_ad_max_num", -1);
            }
        }
        if (z) {
            sharedPreferences = AdPrefs.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                sharedPreferences.getInt("key_legal_banner_append_download_ad_max_days", -1);
            }
        } else {
            sharedPreferences = AdPrefs.get("NOVEL_SP_AD").preferences;
            if (sharedPreferences != null) {
                sharedPreferences.getInt("key_illegal_banner_append_download_ad_max_days", -1);
            }
        }
        System.currentTimeMillis();
        return null;
    }

    public static PointF parsePoint(JsonReader jsonReader, float f) throws IOException {
        switch (jsonReader.peek()) {
            // Here the caller has already opened the array, so this reads x and y and skips any
            // extra elements. It leaves the array open for the caller to close; without the skip
            // loop, the caller's endArray would fail on a third value.
            case NUMBER:
                float nextDouble = (float) jsonReader.nextDouble();
                float nextDouble2 = (float) jsonReader.nextDouble();
                while (jsonReader.hasNext()) {
                    jsonReader.skipValue();
                }
                return new PointF(nextDouble * f, nextDouble2 * f);
            // This consumes the whole array, including trailing values such as a third coordinate,
            // so the reader ends up positioned after it.
            case BEGIN_ARRAY:
                jsonReader.beginArray();
                float nextDouble3 = (float) jsonReader.nextDouble();
                float nextDouble4 = (float) jsonReader.nextDouble();
                while (jsonReader.peek() != JsonToken.END_ARRAY) {
                    jsonReader.skipValue();
                }
                jsonReader.endArray();
                return new PointF(nextDouble3 * f, nextDouble4 * f);
            // A missing x or y stays 0, and unknown keys are skipped so that endObject can
            // succeed.
            case BEGIN_OBJECT:
                jsonReader.beginObject();
                float f2 = 0.0f;
                float f3 = 0.0f;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    if (nextName.equals("y")) {
                        f3 = parseFloatValue(jsonReader);
                    } else if (nextName.equals("x")) {
                        f2 = parseFloatValue(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                return new PointF(f2 * f, f3 * f);
            // Strings, booleans, nulls and other tokens are not points.
            default:
                throw new IllegalArgumentException(StringBuilders.of("Unknown point starts with ").append(jsonReader.peek()).toString());
        }
    }

}
