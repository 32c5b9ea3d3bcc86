/*
 * Gathers device ids and network details and packs them into a JSON object in buildDeviceJson.
 * Network data lives in NetworkState, whose constructor runs logState, which runs updateNetwork,
 * so each new instance is a fresh snapshot. The static isWifi, isSuffixMatched and getNetwork
 * build a new snapshot on every call and store it in networkState. The two ids are read
 * synchronously from the "deviceutil_info" preferences. Meanwhile a task on the single background
 * executor asks a provider class by reflection and persists any new non-empty value, so a later
 * call can see an id the first call could not.
 */
package app.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

public class DeviceUtil {
    /**
     * Overwritten by each static network query, so it only holds the latest snapshot.
     */
    public static NetworkState networkState;
    /**
     * Null or empty until loadOaid, setOaid or updateOaid fills it; loadOaid treats empty as not
     * loaded.
     */
    public static String oaid;
    public static String vaid;

    /**
     * Fields start false or null and are filled by updateNetwork. A failure there is caught in the
     * constructor, which keeps whatever values had been set so far.
     */
    public static class NetworkState {
        public boolean connected;
        public boolean wifi;
        public String netWorkClass;
        public boolean suffixMatched;

        public NetworkState(Context context) {
            this.connected = false;
            this.wifi = false;
            this.netWorkClass = null;
            this.suffixMatched = false;
            try {
                logState(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static boolean isWifi(NetworkState state) { return state.wifi; }
        public static boolean isSuffixMatched(NetworkState state) { return state.suffixMatched; }
        public static String getNetWorkClass(NetworkState state) { return state.netWorkClass; }

        /**
         * Refreshes the fields before logging, so the message shows the state just read.
         */
        public final void logState(Context context) {
            updateNetwork(context);
            if (DebugLog.isDebugEnabled()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("networkStatus:isConnected = ");
                stringBuilder.append(this.connected);
                stringBuilder.append(", isWifi = ");
                stringBuilder.append(this.wifi);
                stringBuilder.append(", netWorkClass = ");
                stringBuilder.append(this.netWorkClass);
                stringBuilder.append("");
                stringBuilder.append(this.suffixMatched);
                DebugLog.info("QSB.DeviceUtil", stringBuilder.toString());
            }
        }

        /**
         * Sorts telephony network-type codes into case groups; codes not listed fall through with
         * the initial value.
         */
        public final void updateNetworkClass(int networkType) {
            String str = "";
            switch (networkType) {
                case 1: /*1*/
                case 2: /*2*/
                case 4: /*4*/
                case 7: /*7*/
                case 11: /*11*/
                    str = "";
                    break;
                case 3: /*3*/
                case 5: /*5*/
                case 6: /*6*/
                case 8: /*8*/
                case 9: /*9*/
                case 10: /*10*/
                case 12: /*12*/
                case 14: /*14*/
                case 15: /*15*/
                    str = "";
                    break;
                case 13: /*13*/
                    str = "";
                    break;
            }
            this.netWorkClass = str;
            if (DebugLog.isDebugEnabled()) {
                DebugLog.info("QSB.DeviceUtil", "updateNetworkClass:netWorkClass = " + this.netWorkClass);
            }
        }

        public final void updateNetwork(Context context) {
            int i = 1;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service, or no active network, resets every field including
            // suffixMatched and stops.
            if (cm == null) {
                this.connected = false;
                this.wifi = false;
                this.netWorkClass = "unconnected";
                this.suffixMatched = false;
                DebugLog.warn("QSB.DeviceUtil", "update network failed cause of connectivityManager null");
                return;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                this.connected = false;
                this.wifi = false;
                this.netWorkClass = "unconnected";
                this.suffixMatched = false;
                DebugLog.warn("QSB.DeviceUtil", "update network failed cause of NetworkInfo null");
                return;
            }
            String extraInfo = info.getExtraInfo();
            // Extra info shorter than three characters cannot hold the suffix, so the region match
            // is only tried on longer strings.
            if (TextUtils.isEmpty(extraInfo) || extraInfo.length() < 3) {
                this.suffixMatched=(false);
            }
            else{
                this.suffixMatched = (extraInfo.regionMatches(true,
                        extraInfo.length() - 3, "", 0, 3));
            }

            // i starts at 1 and is cleared only when the active network is connected, so i != 0
            // means disconnected. In that branch suffixMatched keeps the value just computed.
            if (info.isConnected()) {
                i = 0;
            }
            if (i != 0) {
                this.connected = false;
                this.wifi = false;
                this.netWorkClass = "unconnected";
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.info("QSB.DeviceUtil", "update network success. NetworkInfo is unconnected");
                }
            }
            else{
                if (!TextUtils.isEmpty(info.getSubtypeName())) {
                    i = 0;
                }
                this.connected = true;
                switch (info.getType()) {
                    // Type 1 is treated as wifi and returns before the telephony lookup, so
                    // netWorkClass stays "wifi". Types 7 and 9 also set wifi but continue, so
                    // their class comes from the telephony network type.
                    case 1:
                        this.wifi = true;
                        this.netWorkClass = "wifi";
                        return;
                    case 7:
                    case 9:
                        this.wifi = true;
                        break;
                    default:
                        this.wifi = false;
                        break;
                }
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without a telephony service the class is "unknown" rather than "unconnected",
                // because the network is connected.
                if (manager == null) {
                    this.netWorkClass = "unknown";
                    return;
                } else {
                    updateNetworkClass(manager.getNetworkType());
                }
            }
        }
    }

    public static String readOaid(Context context) {
        // Any failure, such as a missing class, no such method or a non-String result failing the
        // cast, is logged and yields "". A null result also yields "".
        try {
            Class cls = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = cls.newInstance();
            Object oaid2 = cls.getMethod("getOAID", new Class[]{Context.class}).invoke(provider, new Object[]{context});
            if (oaid2 != null) {
                return (String) oaid2;
            }
        } catch (Exception e) {
            DebugLog.error("QSB.DeviceUtil", e.toString());
        }
        return "";
    }

    public static String queryOaid(Context context) {
        return readOaid(context);
    }

    public static String getOaid() {
        return oaid;
    }

    public static String setOaid(String oaid2) {
        oaid = oaid2;
        return oaid2;
    }

    /**
     * The first call with no id in memory returns the persisted value, possibly "", while the
     * background task may find a newer one. Once the field is non-empty, no further lookup is
     * posted.
     */
    public static String loadOaid(Context context) {
        if (TextUtils.isEmpty(oaid)) {
            final Context context2 = context;
            BackgroundExecutors.postSingle(new Runnable() {
                public void run() {
                    String id = DeviceUtil.queryOaid(context2);
                    // Stores the id only when it is non-empty and differs from the persisted one,
                    // which avoids a redundant preference write.
                    if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, context2.getSharedPreferences("deviceutil_info", 0).getString("device_oaid", ""))) {
                        DeviceUtil.setOaid(id);
                        context2.getSharedPreferences("deviceutil_info", 0).edit().putString("device_oaid", DeviceUtil.getOaid()).apply();
                    }
                }
            });
            // Read right after posting the task, so this call never waits for the provider lookup.
            oaid = context.getSharedPreferences("deviceutil_info", 0).getString("device_oaid", "");
        }
        return oaid;
    }

    public static String getVaid() {
        return vaid;
    }

    public static String reflectVaid(Context context) {
        try {
            Class cls = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = cls.newInstance();
            Object vaid2 = cls.getMethod("getVAID", new Class[]{Context.class}).invoke(provider, new Object[]{context});
            if (vaid2 != null) {
                return (String) vaid2;
            }
        } catch (Exception e) {
            DebugLog.error("QSB.DeviceUtil", e.toString());
        }
        return "";
    }

    /**
     * Same flow as loadOaid, but for the other id and its own preference key.
     */
    public static String queryVaid(Context context) {
        if (TextUtils.isEmpty(vaid)) {
            final Context context2 = context;
            BackgroundExecutors.postSingle(new Runnable() {
                public void run() {
                    String id = DeviceUtil.reflectVaid(context2);
                    if (!TextUtils.isEmpty(id) && !TextUtils.equals(id, context2.getSharedPreferences("deviceutil_info", 0).getString("device_vaid", ""))) {
                        DeviceUtil.setVaid(id);
                        context2.getSharedPreferences("deviceutil_info", 0).edit().putString("device_vaid", DeviceUtil.getVaid()).apply();
                    }
                }
            });
            vaid = context.getSharedPreferences("deviceutil_info", 0).getString("device_vaid", "");
        }
        return vaid;
    }

    public static String setVaid(String vaid2) {
        vaid = vaid2;
        return vaid2;
    }

    /**
     * Null or empty input leaves the current id unchanged.
     */
    public static void updateOaid(String id) {
        if (!TextUtils.isEmpty(id)) {
            oaid = id;
        }
    }

    /**
     * Each call queries the system again; nothing from an earlier snapshot is reused.
     */
    public static boolean isWifi(Context context) {
        networkState = new NetworkState(context);
        return NetworkState.isWifi(networkState);
    }

    public static boolean isSuffixMatched(Context context) {
        networkState = new NetworkState(context);
        return NetworkState.isSuffixMatched(networkState);
    }

    public static String getNetwork(Context context) {
        networkState = new NetworkState(context);
        return NetworkState.getNetWorkClass(networkState);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * If any put throws, the remaining keys are skipped and the partly filled object is still
     * returned.
     */
    public static JSONObject buildDeviceJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oaid", loadOaid(context));
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("android_release", Build.VERSION.RELEASE);
            jsonObject.put("network", getNetwork(context));
            jsonObject.put("sdk_version", 13L);
            jsonObject.put("form", getPackageName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
