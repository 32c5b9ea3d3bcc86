package lib.common.util.tools.stats;

import com.alibaba.fastjson.JSONObject;
import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;
import com.hztz.kankanzhuan.net.HttpClient;
import com.hztz.kankanzhuan.net.interfaces.NetCallback;

import app.device.DeviceUtil;
import lib.common.util.tools.device.DeviceInfo2;

public class StatsReporter {
    public static void sendMediaData(JSONObject obj) {
        // Success and failure callbacks are empty; the result of the request is not used.
        HttpClient.getInstance().sendHttp("/sdk/v2/media", obj, new NetCallback() {
            @Override
            public void success(String message) {
            }

            @Override
            public void failed(int code, String message) {
            }
        });
    }

    /**
     * Builds a new object on every call, so callers can add fields such as eventName without
     * affecting other reports.
     */
    public static JSONObject buildBaseParams() {
        JSONObject obj = new JSONObject();
        /**
         * SDK应用key
         */
        obj.put("cid", KanNewsSDK.getAppKey());

        /**
         * 各种硬件唯一id
         */
        obj.put("devId", DeviceUtil.getDevId());//使用设备信息工具类调用
        /**
         * 开发者用户id
         */
        obj.put("userId", KanNewsSDK.getUserId());
        /**
         * 包名信息
         */
        obj.put("pkg", DeviceUtil.getPackageName());//使用设备信息工具类调用
        /**
         * 设备型号
         */
        obj.put("model", DeviceInfo2.getModel());//使用设备信息工具类调用
        /**
         * 品牌
         */
        obj.put("brand", DeviceInfo2.getBrand());//使用设备信息工具类调用
        /**
         * imei设备唯一id号
         */
        obj.put("imei", DeviceInfo2.getImei(KanNewsSDK.appContext));//使用设备信息工具类调用
        // Sent as given, like the constant oaid and phoneSystem values below.
        obj.put("mm", KanNewsSDK.name);
        /**
         * 设备系统版本号
         */
        obj.put("os", DeviceInfo2.getOsVersion());//使用设备信息工具类调用
        /**
         * oaid广告标识id
         */
        obj.put("oaid", "");
        /**
         * 手机系统
         */
        obj.put("phoneSystem", 1);
        return obj;
    }

    /**
     * Same base fields as reportEvent, but sent to the init path with a fixed event name.
     */
    public static void sendInitEvent() {
        JSONObject obj = buildBaseParams();
        obj.put("eventName", "sdkInit");
        HttpClient.getInstance().sendHttp("/sdk/v2/init", obj, new NetCallback() {
            @Override
            public void success(String message) {
            }

            @Override
            public void failed(int code, String message) {
            }
        });
    }

    /**
     * Sent to the same media path as sendMediaData; the response is not used.
     */
    public static void reportEvent(String eventName) {
        JSONObject obj = buildBaseParams();
        obj.put("eventName", eventName);
        HttpClient.getInstance().sendHttp("/sdk/v2/media", obj, new NetCallback() {
            @Override
            public void success(String message) {
            }

            @Override
            public void failed(int code, String message) {
            }
        });
    }

}
