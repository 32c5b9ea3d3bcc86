package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quadalio.searchlibrary.search.AggregateSearchActivity;

import app.jssdk.SearchStatsTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import jsbridge.JsApiBridge;

/**
 * The search page's JS API "aggregatesearch_api": getDeviceInfo reports the device's current
 * network, also after the device changes it; its reports carry the ids the page was opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceInfoTest extends BackendTestBase {

    @Test
    public void deviceInfoFollowsTheNetwork() throws Exception {
        AggregateSearchActivity page = Robolectric.buildActivity(AggregateSearchActivity.class,
                new Intent().putExtra("pid", "p7").putExtra("uid", "u7")).setup().get();
        // the page's reports carry the product and user ids it was opened with
        JSONObject base = SearchStatsTracker.buildBaseParams(page, 0, null);
        assertEquals("p7 u7", base.optString("pid") + " " + base.optString("uid"));
        JsApiBridge api = (JsApiBridge) shadowOf(page.webView).getJavascriptInterface("aggregatesearch_api");
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", new JSONObject(api.getDeviceInfo()).getString("network"));

        // the device loses its network
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("unconnected", new JSONObject(api.getDeviceInfo()).getString("network"));
    }
}
