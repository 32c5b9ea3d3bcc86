/*
 * Builds a JSON object of SDK, app and device fields and posts it through the shared HttpClient to
 * the init or media endpoint. buildBaseParams reads the SDK key, user id and context and the
 * device details again on every call. Each sender adds its own eventName before posting. All
 * callbacks are empty, so responses and failures are ignored.
 */
package lib.common.util.tools.stats;

import com.alibaba.fastjson.JSONObject;
import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;
import com.hztz.kankanzhuan.net.HttpClient;
import com.hztz.kankanzhuan.net.interfaces.NetCallback;

import app.device.DeviceUtil;
import lib.common.util.tools.device.DeviceInfo2;

public class StatsReporter {
    public static void sendMediaData(JSONObject params) {
        // Posts the caller's params unchanged, without adding the base fields.
        HttpClient.getInstance().sendHttp("/sdk/v2/media", params, new NetCallback() {
            @Override
            public void success(String message) {
            }

            @Override
            public void failed(int code, String message) {
            }
        });
    }

    public static JSONObject buildBaseParams() {
        // A new object is built on each call, so adding eventName to it never affects another
        // request. The imei field can be empty when getImei fails.
        JSONObject params = new JSONObject();
        /**
         * SDK应用key
         */
        params.put("cid", KanNewsSDK.getAppKey());

        /**
         * 各种硬件唯一id
         */
        params.put("devId", DeviceUtil.getDevId());//使用设备信息工具类调用
        /**
         * 开发者用户id
         */
        params.put("userId", KanNewsSDK.getUserId());
        /**
         * 包名信息
         */
        params.put("pkg", DeviceUtil.getPackageName());//使用设备信息工具类调用
        /**
         * 设备型号
         */
        params.put("model", DeviceInfo2.getModel());//使用设备信息工具类调用
        /**
         * 品牌
         */
        params.put("brand", DeviceInfo2.getBrand());//使用设备信息工具类调用
        /**
         * imei设备唯一id号
         */
        params.put("imei", DeviceInfo2.getImei(KanNewsSDK.appContext));//使用设备信息工具类调用
        params.put("mm", KanNewsSDK.name);
        /**
         * 设备系统版本号
         */
        params.put("os", DeviceInfo2.getOsVersion());//使用设备信息工具类调用
        /**
         * oaid广告标识id
         */
        params.put("oaid", "");
        /**
         * 手机系统
         */
        params.put("phoneSystem", 1);
        // Callers add eventName to the returned object before sending it.
        return params;
    }

    public static void sendInitEvent() {
        JSONObject params = buildBaseParams();
        // Carries the same base fields as reportEvent, but goes to the init endpoint with
        // eventName fixed to sdkInit.
        params.put("eventName", "sdkInit");
        HttpClient.getInstance().sendHttp("/sdk/v2/init", params, new NetCallback() {
            @Override
            public void success(String message) {
            }

            @Override
            public void failed(int code, String message) {
            }
        });
    }

    public static void reportEvent(String eventName) {
        JSONObject params = buildBaseParams();
        params.put("eventName", eventName);
        // Uses the same media endpoint as sendMediaData, but here the body also carries the base
        // fields.
        HttpClient.getInstance().sendHttp("/sdk/v2/media", params, new NetCallback() {
            @Override
            public void success(String message) {
            }

            @Override
            public void failed(int code, String message) {
            }
        });
    }

}
