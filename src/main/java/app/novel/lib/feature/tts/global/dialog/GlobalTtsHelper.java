/*
 * Static helpers for global listen-to-book (TTS) features. One compares current support from
 * VoicePlayerPresenter with the value last stored in the "NOVEL_SP_GLOBAL_TTS" preferences and
 * hands any change to TtsDialogs. Others decide whether the free dialog may show, based on paid
 * status and the current page, and whether to warn about mobile-network playback. The last reads
 * an Intent extra without failing on missing data. The support flag and the mobile-network keys
 * share that one preference store.
 */
package app.novel.lib.feature.tts.global.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSearchResultActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSpecialActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;
import com.baidu.searchbox.story.ReaderSettingsActivity;
import novel.sdk.story.reader.ReaderEntryActivity;

import app.net.callback.NovelActivityUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.tts.bridge.ReaderMessenger;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.core.SdkRuntime;
import app.reader.playback.VoicePlayerPresenter;

public abstract class GlobalTtsHelper {

    /**
     * 更新全局听书支持状态，状态变化时记录并交给 TtsDialogs 处理
     *
     * @param callback 回调
     * @param shouldIgnoreOldCloudCache 是否忽略老缓存
     */
    public static void updateGlobalTtsState(final Callback<Boolean> callback, boolean shouldIgnoreOldCloudCache) {
          // Support is read fresh on each call and compared with the stored value, so a change is
          // noticed once per transition.
          boolean isGlobalTtsSupport = VoicePlayerPresenter.getInstance().isGlobalTtsSupported();
          SharedPreferences globalTtsPrefs = NovelSpHelper.getPrefs("NOVEL_SP_GLOBAL_TTS").preferences;
          // Missing prefs or a missing key count as false, so the first call that finds support on
          // is treated as a change.
          boolean lastTimeGlobalTtsSupport = globalTtsPrefs != null
                      ? globalTtsPrefs.getBoolean("key_last_time_support_global_tts", false) : false;
          if (isGlobalTtsSupport != lastTimeGlobalTtsSupport){
                // The new value is stored before the dialog is shown, so a later call with the
                // same support value takes the else branch even if the dialog flow never finishes.
                NovelSpHelper.getPrefs("NOVEL_SP_GLOBAL_TTS")
                        .putBoolean("key_last_time_support_global_tts",isGlobalTtsSupport);
                TtsDialogs.showGuideDialog(isGlobalTtsSupport,callback,shouldIgnoreOldCloudCache);
          } else {
              // When nothing changed, the callback, if given, gets the current value at once, and
              // no dialog is shown.
              if (callback != null){
                  callback.onResult(isGlobalTtsSupport);
              }
          }
    }

    /**
     * 付费用户直接返回 true；否则仅当当前页面为 LiteReaderActivity 或以下小说相关页面时返回 true
     *
     * @return 布尔值
     */
    public static boolean shouldShowFreeDialog(){
        // Paid users always get true. The check below reads the current activity from a second
        // source, SdkRuntime, by class name.
        Activity activity = NovelShelfUtils.getTopActivity();
        boolean isPaidUser = NovelUtils.isPaidUser();
        if (!isPaidUser){
            boolean shouldShow = false;
            // If SdkRuntime has no current activity or throws, the exception is printed and
            // shouldShow stays false, so only the instanceof list below decides.
            try {
                final String CONSUMEED_VIDEO_NAME = "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity";
                // This page is matched by its fully qualified class name, not by instanceof, so a
                // subclass of it does not match.
                if (CONSUMEED_VIDEO_NAME.equals(
                        SdkRuntime.getCurrentActivity().getClass().getName())) {
                    shouldShow = true;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            // instanceof is false for a null top activity, so a non-paid user with no top activity
            // gets true only through shouldShow.
            if (activity instanceof ReaderPluginInvokeShareMenuActivity
                    // 书架-编辑模式
                    || activity instanceof NovelShelfEditActivity
                    // 首页
                    || activity instanceof NovelHomeActivity
                    // 支付页面
                    || activity instanceof NovelPayActivity
                    || shouldShow
                    // 书籍详情
                    || activity instanceof DiscoveryThirdNovelDetailActivity
                    || activity instanceof DiscoveryNovelCommentActivity
                    || activity instanceof DiscoveryNovelWebCommentActivity
                    || activity instanceof DiscoveryNovelWriteCommentActivity
                    || activity instanceof NovelInputUserNameActivity
                    // 启动页
                    || activity instanceof ReaderEntryActivity
                    // 设置页
                    || activity instanceof ReaderSettingsActivity
                    || activity instanceof DiscoveryNovelSecondActivity
                    || activity instanceof DiscoveryNovelPersonalActivity
                    || activity instanceof DiscoveryNovelSearchResultActivity
                    || activity instanceof DiscoveryNovelSpecialActivity
                    || activity instanceof DiscoveryNovelDetailActivity
                    // 悬浮引导页
                    || activity instanceof NovelFloatGuideActivity
                    // 分组
                    || activity instanceof NovelShelfGroupActivity
                    // 听书页
                    || activity instanceof NovelVoicePlayerActivity
                    ){
                return true;
            }
        } else {
            return true;
        }
        // Reached only by a non-paid user whose pages match none of the checks above.
        return false;
    }

    /**
     * 是否弹出移动网络提示
     *
     * @return 布尔值
     */
    public static boolean shouldRemindMobileNetwork() {
        // High-risk devices get no reminder and, unlike the other false path, no synthesizer
        // notification.
        if (NovelActivityUtils.isHighRiskDevice()) {
            return false;
        }
        // 不再提醒的截止时间早于当前时间就弹
        SharedPreferences globalTtsPrefs = NovelSpHelper.getPrefs("NOVEL_SP_GLOBAL_TTS").preferences;
        // The stored value is a no-more-remind deadline in epoch milliseconds, and missing prefs
        // or key give 0, so the reminder shows. Example: a deadline 1000 ms ahead of now gives
        // false, and one already passed gives true. A deadline exactly equal to now gives false.
        boolean shouldRemindMobileNetwork = (globalTtsPrefs != null
                ? globalTtsPrefs.getLong("key_mobile_network_no_more_remind_time", 0L) : 0L) < System.currentTimeMillis();
        if (!shouldRemindMobileNetwork) {
            SharedPreferences toneQualityPrefs = NovelSpHelper.getPrefs("NOVEL_SP_GLOBAL_TTS").preferences;
            // When the reminder is suppressed, the tone-quality choice stored earlier (false if
            // absent) is pushed to ReaderMessenger in its place.
            boolean defaultToneQuality = toneQualityPrefs != null
                    ? toneQualityPrefs.getBoolean("key_mobile_network_default_tone_quality", false) : false;
            // 如果不弹，则默认使用之前选中的模式
            ReaderMessenger.getInstance().notifySynthesizerChanged(defaultToneQuality);
        }
        return shouldRemindMobileNetwork;
    }

    /**
     * Intent.getxxxExtra 方式防止空指针
     */
    public static <T> T getIntentExtra(Intent intent, String name, T defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return defaultValue;
            }

            // A key present with a null value is treated like a missing key and yields the
            // default.
            Object o = extras.get(name);
            if (o == null) {
                return defaultValue;
            }
            // The cast is unchecked, so the default must have the type stored under name. A
            // mismatch throws ClassCastException where the caller uses the value, not in the catch
            // below.
            return (T) o;
        } catch (Exception e) {
            // Any exception thrown while reading the extras is printed, and the default is
            // returned.
            e.printStackTrace();
        }
        return defaultValue;
    }

}
