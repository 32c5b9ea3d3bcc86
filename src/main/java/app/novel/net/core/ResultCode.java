package app.novel.net.core;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * scheme 调用的结果：{"status": 状态码, "message": 说明, "data": 数据}。
 * 0 成功，201 参数格式错，202 参数缺失，301 找不到模块，302 找不到方法，401 无权限，1001 执行失败。
 */
public final class ResultCode {

    private ResultCode() {
    }

    public static final class Constants {
        /** 应用自己的 scheme 名（SchemeTransferActivity 把外来的 baiduboxsdk:// 换成它，UbcEnvironment.scheme 同名） */
        public static final String appScheme = "baiduboxapp";

        private Constants() {
        }
    }

    public static final class SchemeResults {

        private SchemeResults() {
        }

        public static String message(int status) {
            switch (status) {
                case 0:
                    return "调用成功";
                case 201:
                    return "参数格式错误";
                case 202:
                    return "缺少参数";
                case 301:
                    return "找不到调用模块";
                case 302:
                    return "找不到调用方法";
                case 401:
                    return "无权限调用";
                case 1001:
                    return "执行失败";
                default:
                    return "未知错误";
            }
        }

        public static JSONObject create(JSONObject data, int status) {
            JSONObject result = new JSONObject();
            try {
                result.put("status", status);
                result.put("message", message(status));
                if (data != null) {
                    result.put("data", data);
                }
            } catch (JSONException e) {
                // 键都不为 null，不会抛出
            }
            return result;
        }

        public static JSONObject wrap(JSONObject data, int status) {
            return create(data, status);
        }

        public static JSONObject parse(JSONObject data, int status) {
            return create(data, status);
        }

        public static JSONObject of(JSONObject data, int status) {
            return create(data, status);
        }

        /** uri 是否是应用自己的 scheme */
        public static boolean isUriScheme(Uri uri) {
            return uri != null && TextUtils.equals(uri.getScheme(), Constants.appScheme);
        }

        /** 改道后的地址记成一条成功结果：{"status":0, "data":{"scheme": 地址}} */
        public static JSONObject wrapUri(Uri uri) {
            JSONObject data = new JSONObject();
            try {
                data.put("scheme", uri == null ? null : uri.toString());
            } catch (JSONException e) {
                // 键不为 null，不会抛出
            }
            return create(data, 0);
        }

        /** 生成结果并回调请求参数 callback 指定的页面函数 */
        public static JSONObject handleResult(UbcReporter reporter, SchemeRequest request, int status) {
            JSONObject result = create(null, status);
            String callback = request == null ? null : request.getParam("callback");
            if (reporter != null && !TextUtils.isEmpty(callback)) {
                reporter.reportEvent(callback, result.toString());
            }
            return result;
        }

        /** 按状态码生成结果，回调请求参数 callback 指定的页面函数，并记在请求上 */
        public static JSONObject wrapCallbackStatus(UbcReporter reporter, SchemeRequest request, int status) {
            return report(reporter, request, create(null, status));
        }

        /** 把已生成的结果回调给请求参数 callback 指定的页面函数，并记在请求上 */
        public static JSONObject report(UbcReporter reporter, SchemeRequest request, JSONObject result) {
            String callback = request == null ? null : request.getParam("callback");
            if (reporter != null && result != null && !TextUtils.isEmpty(callback)) {
                reporter.reportEvent(callback, result.toString());
            }
            if (request != null) {
                request.result = result;
            }
            return result;
        }
    }
}
