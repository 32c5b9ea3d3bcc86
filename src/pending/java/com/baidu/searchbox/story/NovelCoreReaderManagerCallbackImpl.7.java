package com.baidu.searchbox.story;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.runtime.host.context.AppRuntime;
import com.teltavik.host.api.ReaderManagerCallback;
import com.teltavik.host.api.listener.ReaderStateListener;
import com.teltavik.host.common.NovelAccountUtils;
import com.teltavik.host.common.NovelPayManager;
import com.teltavik.host.common.ReaderUpdateTask;
import com.teltavik.host.common.ad.reward.RewardAdSwitch;
import com.teltavik.host.reader.data.manager.local.cache.HudongCacheHolder;
import com.teltavik.host.reader.data.manager.local.prefs.store.NovelSpManager;
import com.teltavik.host.reader.data.manager.tts.TtsJiliDataStore;
import com.teltavik.host.reader.data.model.bean.CidCacheEntry;
import com.teltavik.host.reader.data.model.bean.TtsJiliData;
import java.lang.reflect.Method;
import java.util.Map;
import novelsdk.reader.core.base.callback.impl.AbstractReaderCallback;
import novelsdk.reader.core.base.runtime.NovelRuntime;
import novelsdk.reader.core.base.task.ReadTimeTaskManager;
import shelf.layout.base.SelfHolder;
import novelsdk.reader.core.business.tts.reward.TtsReplayRunnable;
import novelsdk.reader.core.business.util.common.NovelUtils;
import org.json.JSONObject;

/**
 * Host-side reader callback that answers string-keyed requests from the reader core through
 * invokeByKey; each case returns its own result type, so callers must cast to match the key.
 */
public class NovelCoreReaderManagerCallbackImpl extends AbstractReaderCallback implements ReaderManagerCallback {
    public static class ReaderCallbackStub implements ReaderStateListener {


        public ReaderCallbackStub(ReaderUpdateTask readerUpdateRunnable) {
        }

    }

    /**
     * Handles a request identified by key; returns null for an empty or unknown key.
     */
    @Override
    public Object invokeByKey(String key, Object paramsObj) {

        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "GET_ENCODE_READER_TTS_CONFIG":
                    return NovelUtils.getEncodeReaderTtsConfig();

                case "GET_LEGAL_READER_TTS_CONFIG":
                    return NovelUtils.getLegalReaderTtsConfig();

                case "GET_LEGAL_READER_MR_TTS_CONFIG":
                    return "        {\n" +
                            "            \"display_name\":\"多角色朗读\",\n" +
                            "            \"online_id\":6000,\n" +
                            "            \"model_name\":\"yyjw\"\n" +
                            "        }\n";

                case "GET_NOVEL_RES_COLOR":
                    // A missing or non-String resource name yields a boxed Integer 0, not a
                    // resolved color.
                    if (paramsObj == null || !(paramsObj instanceof String)) {
                        return 0;
                    }
                    // Stays 0 if the lookup throws; getIdentifier also returns 0 for an unknown
                    // name, and that 0 is still passed to getColor.
                    int res = 0;
                    try {
                        res = NovelRuntime.getAppContext().getResources().getIdentifier((String) paramsObj, "color", NovelRuntime.getPackageName(false));
                    } catch (Exception e) {
                    }
                    return NovelUtils.getColor(res);

                case "GET_NOVEL_RES_DRAWABLE":
                    if (paramsObj == null || !(paramsObj instanceof String)) {
                        return null;
                    }
                    try {
                        return NovelUtils.getDrawable((String) paramsObj);
                    } catch (Exception e) {
                        return null;
                    }


                case "IS_DEVICE_HAS_NOTCH": {
                    boolean isDeviceHasNotch = false;

                    Context context = NovelRuntime.getAppContext();

                    // Below API 24 no detection runs and the answer is always false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String vendor = NovelUtils.sRomName;
                        // The ROM name is cached statically only when a vendor check matches; on
                        // the fallback path nothing is cached, so detection repeats on every call.
                        if (vendor == null) {
                            // Detect the ROM once and cache its name and version
                            switch (Build.MANUFACTURER.toLowerCase()) {
                                case "huawei": // Huawei
                                    // The assignment inside the condition stores the ROM version
                                    // as a side effect, even when it is empty.
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.build.version.emui"))) {
                                        NovelUtils.sRomName = "EMUI";
                                        vendor = "EMUI";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "oppo": // OPPO
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.build.version.opporom"))) {
                                        NovelUtils.sRomName = "OPPO";
                                        vendor = "OPPO";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "vivo": // VIVO
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.vivo.os.version"))) {
                                        NovelUtils.sRomName = "VIVO";
                                        vendor = "VIVO";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "xiaomi": // Xiaomi
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                                        NovelUtils.sRomName = "MIUI";
                                        vendor = "MIUI";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "nubia": // nubia
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.build.rom.id"))) {
                                        NovelUtils.sRomName = "NUBIA";
                                        vendor = "NUBIA";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "smartisan": // Smartisan
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.smartisan.version"))) {
                                        NovelUtils.sRomName = "SMARTISAN";
                                        vendor = "SMARTISAN";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "gionee": // gionee
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.gn.sv.version"))) {
                                        NovelUtils.sRomName = "GIONEE";
                                        vendor = "GIONEE";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "meizu": // meizu
                                    // This branch checks the display string rather than a system
                                    // property, so sRomVersion is left unchanged.
                                    if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                                        NovelUtils.sRomName = "FLYME";
                                        vendor = "FLYME";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                default:
                                    vendor = NovelUtils.getDefaultRomName();
                                    break;
                            }
                        }

                        // TextUtils.equals tolerates a null vendor from getDefaultRomName.
                        if (TextUtils.equals(vendor, "EMUI")) { // Huawei
                            try {
                                ClassLoader cl = context.getClassLoader();
                                Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                                Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                                // The class object is passed as the receiver because the method is
                                // invoked statically; any reflection failure leaves the result
                                // false.
                                isDeviceHasNotch = (boolean) get.invoke(hwNotchSizeUtil);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (TextUtils.equals(vendor, "MIUI")) { // Xiaomi
                            try {
                                int notchInt = 0;
                                Class<?> cls = context.getClassLoader().loadClass("android.os.SystemProperties");
                                Method method = cls.getMethod("getInt", String.class, int.class);
                                // Read reflectively with a default of 0; only the value 1 counts
                                // as a notch.
                                notchInt = (int) method.invoke(cls, "ro.miui.notch", 0);
                                isDeviceHasNotch = notchInt == 1;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (TextUtils.equals(vendor, "OPPO")) {
                            isDeviceHasNotch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

                        } else if (TextUtils.equals(vendor, "VIVO")) { // VIVO
                            try {
                                ClassLoader classLoader = context.getClassLoader();
                                Class ftFeature = classLoader.loadClass("android.util.FtFeature");

                                // The inner try keeps a missing method apart from a missing class;
                                // both leave the result false.
                                try {
                                    Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                                    isDeviceHasNotch = (boolean) get.invoke(ftFeature, 0x00000020);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if ("ONEPLUS A6000".equals(Build.MODEL)) { // OnePlus
                            isDeviceHasNotch = true;

                        }
                    }

                    return isDeviceHasNotch;
                }

                case "START_BD_ACT_READ_TIME_TASK": {
                    // The holder is returned either way; the read-time task starts only when its
                    // self field is set.
                    SelfHolder selfHolder = new SelfHolder();
                    if (selfHolder.self == null) {
                        return selfHolder;
                    } else {
                        ReadTimeTaskManager.start();
                        return selfHolder;
                    }
                }

                case "GET_HUDONG_CACHE_CID_MAP": {
                    Map<String, CidCacheEntry> cidMap = HudongCacheHolder.cidCacheMap;
                    if (cidMap != null) {
                        // Returns the map's live key-set view, so later cache changes show through
                        // it. Null means no cache map exists.
                        return cidMap.keySet();
                    }
                    return null;
                }

                case "CHECK_CAN_SHOW_LEGAL_BANNER_AD": {
                    SharedPreferences readerSp = NovelSpManager.obtain("NOVEL_SP_READER").sharedPreferences;
                    if (readerSp == null) {
                        // Missing preferences default to allowing the banner.
                        return true;
                    }
                    return readerSp.getBoolean("key_can_show_legal_banner_ad", true);
                }

                case "CHECK_CAN_PLAY_LEGAL_TTS": {
                    String userId = NovelAccountUtils.getUserId();
                    boolean isTtsPlaying = false;
                    String ttsParams = "";
                    if (paramsObj != null && paramsObj instanceof JSONObject) {
                        JSONObject jsonObj = (JSONObject) paramsObj;
                        isTtsPlaying = jsonObj.optBoolean("isTtsPlaying");
                        ttsParams = jsonObj.optString("ttsParams");
                    }
                    // The loaded data is updated with the playing flag before it is sent to the
                    // dialog.
                    TtsJiliData ttsJiliData = TtsJiliDataStore.load(userId);
                    ttsJiliData.isTtsPlaying = isTtsPlaying;
                    // The reward dialog is considered only when the user is not ad-free, free
                    // duration remains and the reward switch is on; otherwise playback is allowed.
                    if (!NovelPayManager.sInstance.isAdFree() && ttsJiliData.freeDuration > 0 && RewardAdSwitch.isEnabled()) {
                        long curTime = System.currentTimeMillis();
                        SharedPreferences readerSp = NovelSpManager.obtain("NOVEL_SP_READER").sharedPreferences;
                        // Defaults to -1 when nothing is stored, so any current time passes the
                        // check and the dialog shows.
                        long expireTime = readerSp != null ? readerSp.getLong("key_legal_tts_reward_play_expire_time", -1) : -1;
                        // For example, with an expiry of 1000 and a current time of 1001 the
                        // dialog opens and playback is refused; at 1000 or earlier it is allowed.
                        if (curTime > expireTime) {
                            Intent intent = new Intent(AppRuntime.getAppContext(), NovelFloatGuideActivity.class);
                            intent.putExtra("guide_type", "show_tts_jili_dialog");
                            intent.putExtra("is_fullscreen", true);
                            intent.putExtra("ttsJiliData", ttsJiliData);
                            // Required because the activity is started from the application
                            // context rather than from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppRuntime.getAppContext().startActivity(intent);

                            // Replay is scheduled only when audio was playing and both the
                            // parameters and the reward id are non-empty.
                            if (isTtsPlaying && !TextUtils.isEmpty(ttsParams) && !TextUtils.isEmpty(ttsJiliData.rewardId)) {
                                // new Handler() binds to the calling thread's looper, so this case
                                // must run on a thread that has one; the replay runs 1500 ms
                                // later.
                                new Handler().postDelayed(new TtsReplayRunnable(ttsJiliData, ttsParams), 1500);
                            }
                            // False tells the caller not to play now, because the dialog has taken
                            // over.
                            return false;
                        }
                    }
                    return true;
                }

                case "DANMU_IS_ONLINE": {
                    SharedPreferences NOVEL_SP_HUDONG = NovelSpManager.obtain("NOVEL_SP_HUDONG").sharedPreferences;
                    // Without preferences, the danmu feature is treated as offline.
                    if (NOVEL_SP_HUDONG == null) {
                        return false;
                    }
                    return NOVEL_SP_HUDONG.getBoolean("KEY_DANMU_ONLINE", false);
                }

                case "COMMENT_IS_ONLINE": {
                    SharedPreferences NOVEL_SP_HUDONG = NovelSpManager.obtain("NOVEL_SP_HUDONG").sharedPreferences;
                    // Without preferences, comments are treated as offline.
                    if (NOVEL_SP_HUDONG == null) {
                        return false;
                    }
                    return NOVEL_SP_HUDONG.getBoolean("KEY_COMMENT_ONLINE", false);
                }

                case "DANMU_IS_USER_OPEN": {
                    SharedPreferences NOVEL_SP_HUDONG = NovelSpManager.obtain("NOVEL_SP_HUDONG").sharedPreferences;
                    // Unlike the online flags, the user's danmu preference defaults to open.
                    if (NOVEL_SP_HUDONG == null) {
                        return true;
                    }
                    return NOVEL_SP_HUDONG.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
                }

                default:
                    break;
            }
        }
        return null;
    }
}
