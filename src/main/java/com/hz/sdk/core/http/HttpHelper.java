package com.hz.sdk.core.http;

import com.hz.lib.xutil.security.AesUtils;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Base of the posters: reads the app's response envelope
 * {"errCode","msg","error","security","obj"}, as BaseRequest does for the base SDK's requests.
 */
public class HttpHelper {

    /**
     * The envelope's data: obj, decrypted with key (AES, Base64) when security is set. A text that
     * is not an envelope is handed on unchanged. With strict, an error envelope throws with its
     * code and message; otherwise its obj (usually empty) is handed on.
     */
    public static String decryptPayload(String text, String key, boolean strict) throws IOException {
        JSONObject envelope = envelope(text);
        if (envelope == null) {
            return text;
        }
        checkError(envelope, strict);
        if (envelope.isNull("obj")) {
            return "";
        }
        String obj = String.valueOf(envelope.opt("obj"));
        if (envelope.optBoolean("security", false)) {
            return AesUtils.decrypt(obj, key);
        }
        return obj;
    }

    /** The envelope's data as it is sent (nothing decrypted); an error envelope throws. */
    public static String decodePayload(String text) throws IOException {
        JSONObject envelope = envelope(text);
        if (envelope == null) {
            return text;
        }
        checkError(envelope, true);
        return envelope.isNull("obj") ? "" : String.valueOf(envelope.opt("obj"));
    }

    private static JSONObject envelope(String text) {
        try {
            JSONObject envelope = new JSONObject(text);
            return envelope.has("errCode") || envelope.has("obj") ? envelope : null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static void checkError(JSONObject envelope, boolean strict) throws IOException {
        String errCode = envelope.optString("errCode", "0");
        if (strict && (envelope.optBoolean("error", false) || !"0".equals(errCode))) {
            throw new IOException("error " + errCode + ": " + envelope.optString("msg"));
        }
    }
}
