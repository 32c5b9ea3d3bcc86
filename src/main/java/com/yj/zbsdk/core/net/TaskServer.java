package com.yj.zbsdk.core.net;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The task SDK's connection to its task server, whose base URL is the setting "zbsdk.domain": each
 * request carries the app id and its parameters encrypted with the app key (AES), and the answer
 * ({errCode, msg, error, security, obj}) carries its data encrypted the same way.
 */
public class TaskServer {

    /** The setting that holds the task server's base URL. */
    public static final String DOMAIN_SETTING = "zbsdk.domain";

    /** The task server's answer: its code ("0" = success), message and data (JSON text, or null). */
    public static final class Answer {
        public final String code;
        public final String msg;
        public final String data;

        Answer(String code, String msg, String data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public boolean isSuccess() {
            return "0".equals(code);
        }
    }

    private final String appId;
    private final String appKey;

    public TaskServer(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public static String baseUrl() {
        return System.getProperty(DOMAIN_SETTING, "");
    }

    /** Calls the task server (blocking; off the main thread). */
    public Answer call(String url, JsonObject params) throws IOException {
        if (TextUtils.isEmpty(baseUrl())) {
            throw new IOException("no task server (" + DOMAIN_SETTING + ")");
        }
        try {
            JsonObject body = new JsonObject();
            body.addProperty("appId", appId);
            body.addProperty("data", encrypt(params.toString()));
            body.addProperty("timestamp", System.currentTimeMillis());
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                int status = connection.getResponseCode();
                connection.disconnect();
                throw new IOException("HTTP " + status);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                text = bytes.toString("UTF-8");
            }
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            String code = envelope.has("errCode") ? envelope.get("errCode").getAsString() : "0";
            String msg = envelope.has("msg") ? envelope.get("msg").getAsString() : "";
            if (envelope.has("error") && envelope.get("error").getAsBoolean()) {
                return new Answer("0".equals(code) ? "-1" : code, msg, null);
            }
            JsonElement obj = envelope.get("obj");
            if (obj == null || obj.isJsonNull()) {
                return new Answer(code, msg, null);
            }
            boolean security = envelope.has("security") && envelope.get("security").getAsBoolean();
            return new Answer(code, msg, security ? decrypt(obj.getAsString()) : obj.getAsString());
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IOException(e);
        }
    }

    private SecretKeySpec key() throws GeneralSecurityException {
        byte[] bytes = (appKey == null ? "" : appKey).getBytes(StandardCharsets.UTF_8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            bytes = MessageDigest.getInstance("MD5").digest(bytes);
        }
        return new SecretKeySpec(bytes, "AES");
    }

    private String encrypt(String plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key());
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private String decrypt(String cipherText) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key());
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
