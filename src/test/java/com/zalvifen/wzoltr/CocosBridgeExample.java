package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.widget.Toast;

import com.hz.bridge.cocoscreator.CocosAdBridge;
import com.hz.bridge.cocoscreator.DeviceInfoBridge;
import com.hz.bridge.cocoscreator.FullVideoBridge;
import com.hz.bridge.cocoscreator.InterstitialBridge;
import com.hz.bridge.cocoscreator.NativeBridge;
import com.hz.bridge.cocoscreator.VideoAdBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Example host for the Cocos Creator bridge (no engine here): it plays the game's part, calling the
 * bridge's static methods the way the game's script does through jsb.reflection.callStaticMethod,
 * and prints what comes back, including the script the bridge asks the game to run (handed to the
 * engine stand-in). The ads answer "no fill", so each load ends in the game's load-failure function.
 * Run it with: mvn -B test -Dtest=CocosBridgeExample
 */
@RunWith(RobolectricTestRunner.class)
public class CocosBridgeExample extends BackendTestBase {

    @Test
    public void gameCallsTheBridge() throws Exception {
        AppRun run = new AppRun();
        Activity game = AppRun.finishGuide(run.firstLaunch(new File("target/screens/cocos")));

        // Platform calls: answers come straight back.
        JSONObject system = new JSONObject(NativeBridge.getSystemInfo());
        System.out.println("getSystemInfo -> " + system);
        System.out.println("getNetworkType -> " + NativeBridge.getNetworkType());
        System.out.println("getPackageName2 -> " + NativeBridge.getPackageName2());
        System.out.println("DeviceInfoBridge.getDeviceModel -> " + DeviceInfoBridge.getDeviceModel()
                + ", getScreenHeight -> " + DeviceInfoBridge.getScreenHeight());
        assertEquals("Android", system.getString("osName"));
        assertEquals(game.getPackageName(), NativeBridge.getPackageName2());
        shadowOf((BatteryManager) game.getApplicationContext().getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        assertEquals(57, DeviceInfoBridge.getBatteryLevel());
        shadowOf((ConnectivityManager) game.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(5, DeviceInfoBridge.getNetworkCode()); // the network code of wifi
        shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay()).setRotation(android.view.Surface.ROTATION_90);
        assertEquals(android.view.Surface.ROTATION_90, DeviceInfoBridge.getDeviceRotation());
        // showToast takes milliseconds: 3500 shows a long toast
        NativeBridge.showToast("hello", 3500);
        AppRun.idle(200);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // Ads: the game names its functions, loads, and hears back on the game thread.
        VideoAdBridge.setPlaceId("game_reward_video");
        VideoAdBridge.setAdListener("{\"FullVideoLoaded\":\"window.onVideoLoaded\",\"FullVideoLoadFail\":\"window.onVideoLoadFail\"}");
        VideoAdBridge.load();
        FullVideoBridge.setPlaceId("game_full_video");
        FullVideoBridge.setAdListener("{\"FullVideoLoaded\":\"window.onFullLoaded\",\"FullVideoLoadFail\":\"window.onFullLoadFail\"}");
        FullVideoBridge.loadFullVideo();
        InterstitialBridge.setPlaceId("game_interstitial");
        InterstitialBridge.setAdListener("{\"InterstitialLoaded\":\"window.onInterLoaded\",\"InterstitialLoadFail\":\"window.onInterLoadFail\"}");
        InterstitialBridge.loadInterstitial();
        CocosAdBridge.setBannerPlaceId("game_banner");
        CocosAdBridge.setBannerAdListener("{\"BannerLoaded\":\"window.onBannerLoaded\",\"BannerLoadFail\":\"window.onBannerLoadFail\"}");
        CocosAdBridge.loadBanner();
        AppRun.idle(1500);

        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        System.out.println("scripts the bridge asked the game to run: " + scripts);
        System.out.println("isReady: video " + VideoAdBridge.isReady() + ", full video " + FullVideoBridge.isFullVideoReady()
                + ", interstitial " + InterstitialBridge.isInterstitialReady() + ", banner " + CocosAdBridge.isBannerReady());
        assertTrue(scripts.contains("window.onVideoLoadFail();"));
        assertTrue(scripts.contains("window.onFullLoadFail();"));
        assertTrue(scripts.contains("window.onInterLoadFail();"));
        assertTrue(scripts.contains("window.onBannerLoadFail();"));
        assertFalse(VideoAdBridge.isReady());
    }
}
