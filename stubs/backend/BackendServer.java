/*
 * STAND-IN BACKEND. This is not the app's server (which cannot be had); it is a small replacement
 * for tests. It listens on 127.0.0.1 only, speaks the app's request encoding (the params built by
 * HttpParamUtils: top-level device params + encrypted "data" + "sign" + "timestamp" + "skType")
 * and answers in the envelope ResultBean / BaseResultBean / CommonObserver decode:
 *   {"errCode":"0","msg":"success","error":false,"security":true,"timestamp":..,"obj":"<cipher>"}
 * It implements the protocol itself with JDK javax.crypto and Gson only (no app classes, no
 * org.json), so it also runs in a plain JVM.
 *
 * Ciphers (mirroring com.hz.lib.xutil.security.AesUtils and com.hz.wzsdk.common.utils.HAesUtils):
 *   AES(keySource)  AES/ECB/PKCS5Padding, key = UTF-8 bytes if 16/24/32 long, else MD5(bytes)
 *   AES(key, iv)    AES/CBC/PKCS5Padding, same key rule; iv = UTF-8 bytes if 16 long, else MD5
 *   HAES(key)       AES/CBC/PKCS5Padding, key = UTF-8 bytes zero-padded/cut to 16, iv = key
 *   all as Base64 text; sign = md5hex(appId + cid + deviceId + hzToken + plainData + timestamp)
 *   where appId, cid, hzToken come from the decrypted data and deviceId, timestamp from the body.
 * A request's "data" is tried with AES(key, iv) of the issued dynamic key (skType 2), then AES and
 * HAES with every key source given; the decoding whose sign matches (or, unsigned, the first that
 * yields a JSON object) wins. The response obj is encrypted with the cipher the request used
 * (HAES and plain requests are answered with AES(keySource) of the matched / first key).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    // ---- endpoint paths (from WzApiService / ApiConfig / app.api.stat requests) ----
    public static final String CONNECT_CFG = "/app/api/wz/connect/cfg";
    public static final String VERSION_CHECK = "/app/api/wz/app/version/check";
    public static final String CHANNEL_MARK = "/ch/api/ch/mark/check";
    public static final String APP_CFG_V3 = "/app/api/wz/app/v3/cfg";
    public static final String BLACK_INFO = "/user/api/wz/blackUser/black-info";
    public static final String USER_INFO = "/user/api/wz/user/user-info";
    public static final String PUSH_REG_ID = "/user/api/wz/user/push-regId";
    public static final String CUSTOMER_CFG = "/user/api/wz/cs/new/customer/cfg";
    public static final String WEBVIEW_CFG = "/app/api/wz/webview/cfg";
    public static final String REC_APP_LIST = "/app/api/wz/recApp/list";
    public static final String VIDEO_NUM = "/ad/api/wz/pad/video-num";
    public static final String WHITE_INFO = "/user/api/wz/whiteUser/white-info";
    public static final String IP_ANALYSIS_STAT = "/app/api/wz/ipAnalysis/stat";
    /** The IP blacklist the domain check tests resolved hosts against: {"list":[{"str": ip or "from~to"}]}. */
    public static final String IP_ANALYSIS_LIST = "/app/api/wz/ipAnalysis/list";
    /** Ad SDK error report (ErrorStatRequest): recorded with the other calls, answers {}. */
    public static final String AD_ERROR_STAT = "/ad/api/wz/pad/error-stat";
    /** Reports the start path sends (put stat, task action, installed package): recorded, answer {}. */
    public static final String PUT_STAT = "/ad/api/wz/xad/put-stat";
    public static final String TASK_REPORT = "/app/api/wz/task/report";
    public static final String PACKAGE_INSTALL = "/user/api/wz/package/install";
    /** The watch-video page's report of its barrier-free (accessibility) time: recorded, answers {}. */
    public static final String OPEN_BARRIER_FREE = "/user/api/wz/package/openBarrierFree";
    /** Recommended-app pop-up config: thresholds all 0, so no pop-up is due. */
    public static final String REC_APP_CFG = "/app/api/wz/recApp/cfg";
    /** Base SDK device id (DeviceCheckRequest): answers {"deviceId"}. */
    public static final String DEVICE_CHECK = "/user/api/wz/user/device/check";
    /** Base SDK user activation / register (UserRegisterRequest): answers {"hzToken"}. */
    public static final String USER_ACTIVITY = "/user/api/wz/user/activity";

    // ---- endpoint kinds whose paths live in com.hz.wzsdk.common.AppApi (not written yet) ----
    /** Domain pool: [{"useType":4,"domainNameList":[{"domainName":baseUrl}]}]. Use alias(path, DOMAIN_POOL). */
    public static final String DOMAIN_POOL = "kind:domainPool";
    /** Dynamic decrypt key: data = the issued key text (Base64 X.509 RSA public key). */
    public static final String DECRYPT_KEY = "kind:decryptKey";
    /** Url config: {"setyKy": RSA(requestUrl), "setyVi": RSA(viUrl)}, RSA-encrypted with the private key. */
    public static final String URL_CONFIG = "kind:urlConfig";

    /** setBanned(ALL, true) bans every device, known or not. */
    public static final String ALL = "*";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int requestedPort;
    private final List<String> keySources = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    // ---- state ----
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> tokenToDevice = new HashMap<>();
    private final AtomicInteger userSeq = new AtomicInteger(100000);
    private boolean allBanned;
    private final List<Call> calls = new ArrayList<>();
    private int failNextAll;
    private final Map<String, Integer> failNextByPath = new HashMap<>();
    private final Map<String, String[]> errors = new HashMap<>();
    private final Map<String, String> dataOverrides = new HashMap<>();
    private final Map<String, String> aliases = new HashMap<>();
    /** The IPs and ranges ("from~to") of the IP blacklist (documentation addresses: no real host is in them). */
    private final List<String> ipBlacklist = new ArrayList<>(Arrays.asList("192.0.2.1", "198.51.100.0~198.51.100.255"));
    /** The image paths on this server that answers named (served as placeholder PNGs). */
    private final java.util.Set<String> namedImages = new java.util.HashSet<>();
    private static final java.util.regex.Pattern IMAGE_PATH = java.util.regex.Pattern.compile("/(?:static|img)/[\\w./-]+\\.png");
    /** The errCode a good answer of a path carries where the app's callers check another than "0" (set by an endpoint group). */
    static final Map<String, String> SUCCESS_CODES = new java.util.concurrent.ConcurrentHashMap<>();
    private boolean security = true;
    private boolean verifySign = true;
    private int channelMark;
    private int isMobileOpen;
    private int isWeixinOpen;
    private Integer latestVersionCode;
    private String latestVersionName;
    private String latestDownUrl;
    private boolean latestForce;
    // dynamic key (skType 2)
    private KeyPair rsaKeyPair;
    private String decryptKey;
    private String requestUrl;
    private String viUrl;

    /**
     * @param port       port to bind on 127.0.0.1, 0 for a free one
     * @param keySources the app's AES key sources (HttpParamUtils.getDefaultKeySource() first, then
     *                   any other key a request may be encrypted with); the first one encrypts
     *                   answers to unencrypted requests
     */
    public BackendServer(int port, String... keySources) {
        this.requestedPort = port;
        if (keySources != null) {
            for (String k : keySources) {
                addKey(k);
            }
        }
    }

    // =====================================================================================
    // lifecycle
    // =====================================================================================

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** "http://127.0.0.1:PORT" without a trailing slash (the app appends "/app/api/..."). */
    public synchronized String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("server not started");
        }
        return server.getAddress().getPort();
    }

    // =====================================================================================
    // settings for tests
    // =====================================================================================

    public synchronized void addKey(String keySource) {
        if (keySource != null && !keySource.isEmpty() && !keySources.contains(keySource)) {
            keySources.add(keySource);
        }
    }

    /** Marks a device (by deviceId) or every device (ALL) as banned: black-info answers banLogin=1. */
    public synchronized void setBanned(String deviceId, boolean banned) {
        if (ALL.equals(deviceId)) {
            allBanned = banned;
            if (!banned) {
                for (Device d : devices.values()) {
                    d.banned = false;
                }
            }
            return;
        }
        device(deviceId).banned = banned;
    }

    public synchronized boolean isBanned(String deviceId) {
        Device d = devices.get(deviceId);
        return allBanned || (d != null && d.banned);
    }

    /** white-info answers whiteInfo=1 for this device. */
    public synchronized void setWhite(String deviceId, boolean white) {
        device(deviceId).white = white;
    }

    /** user-info answers this mobile for the device ("" = not bound). */
    public synchronized void setMobile(String deviceId, String mobile) {
        device(deviceId).mobile = mobile == null ? "" : mobile;
    }

    /** user-info answers this gold for the device; the gold exchange takes from it. */
    public synchronized void setGold(String deviceId, int gold) {
        device(deviceId).gold = gold;
    }

    /** The next n requests (any path) are answered with HTTP 500. */
    public synchronized void failNext(int n) {
        failNextAll = Math.max(0, n);
    }

    /** The next n requests to path are answered with HTTP 500. */
    public synchronized void failNext(String path, int n) {
        failNextByPath.put(path, Math.max(0, n));
    }

    /** Requests to path get an error envelope (error=true, errCode, msg) until cleared with null. */
    public synchronized void setError(String path, String errCode, String msg) {
        if (errCode == null) {
            errors.remove(path);
        } else {
            errors.put(path, new String[]{errCode, msg == null ? "" : msg});
        }
    }

    /** Replaces the data (plain JSON text, before encryption) answered for path; null restores it. */
    public synchronized void setData(String path, String json) {
        if (json == null) {
            dataOverrides.remove(path);
        } else {
            dataOverrides.put(path, json);
        }
    }

    /** Serves path as the given endpoint (a known path or one of the kind: constants). */
    public synchronized void alias(String path, String endpoint) {
        aliases.put(path, endpoint);
    }

    /** true (default): obj is encrypted and security=true; false: obj is the plain JSON text. */
    public synchronized void setSecurity(boolean security) {
        this.security = security;
    }

    /** true (default): a request whose sign does not match its data gets an error envelope. */
    public synchronized void setVerifySign(boolean verifySign) {
        this.verifySign = verifySign;
    }

    /** Channel mark answered by /ch/api/ch/mark/check (chRemark; 4 = single-video channel). */
    public synchronized void setChannelMark(int chRemark) {
        this.channelMark = chRemark;
    }

    /** Binding switches of the v3 dynamic config (appIn.ismobileopen / isweixinopen). */
    public synchronized void setBindRequired(boolean mobile, boolean weixin) {
        this.isMobileOpen = mobile ? 1 : 0;
        this.isWeixinOpen = weixin ? 1 : 0;
    }

    /** Latest app version; version/check answers isUpdate=1 when the client's versionCode is lower. */
    public synchronized void setLatestVersion(int versionCode, String versionName, String appDownUrl, boolean force) {
        this.latestVersionCode = versionCode;
        this.latestVersionName = versionName;
        this.latestDownUrl = appDownUrl;
        this.latestForce = force;
    }

    /**
     * Creates the skType-2 key set: an RSA key pair whose public key (Base64 X.509) is the
     * decrypt key, plus random requestUrl and viUrl texts. Returns the decrypt key.
     */
    public synchronized String enableDynamicKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsaKeyPair = generator.generateKeyPair();
            decryptKey = Base64.getEncoder().encodeToString(rsaKeyPair.getPublic().getEncoded());
            requestUrl = randomHex(16);
            viUrl = randomHex(8);
            return decryptKey;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String getDecryptKey() {
        return decryptKey;
    }

    public synchronized String getViUrl() {
        return viUrl;
    }

    public synchronized String getRequestUrl() {
        return requestUrl;
    }

    // =====================================================================================
    // inspection
    // =====================================================================================

    public synchronized List<Call> getCalls() {
        return new ArrayList<>(calls);
    }

    public synchronized List<Call> getCalls(String path) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls) {
            if (c.path.equals(path)) {
                out.add(c);
            }
        }
        return out;
    }

    public synchronized int count(String path) {
        return getCalls(path).size();
    }

    public synchronized void clearCalls() {
        calls.clear();
    }

    public synchronized Device getDevice(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devices.values());
    }

    /** One device the server knows, with its user. */
    public static final class Device {
        public final String deviceId;
        String userId;
        String hzToken;
        boolean banned;
        boolean white;
        String mobile = "";
        String nickName = "";
        String avatar = "";
        String unionId = "";
        String channel = "";
        String pushRegId;
        int gold;
        int exchangedGold;

        Device(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public synchronized String getUserId() {
            return userId;
        }

        public synchronized String getHzToken() {
            return hzToken;
        }

        public synchronized boolean isBanned() {
            return banned;
        }

        public synchronized String getPushRegId() {
            return pushRegId;
        }

        public synchronized String getChannel() {
            return channel;
        }

        @Override
        public synchronized String toString() {
            return "Device{" + deviceId + ", user=" + userId + ", token=" + hzToken + ", banned=" + banned + "}";
        }
    }

    /** One received request, as the server understood it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final String body;
        /** Top-level params (JSON body, form body or query). */
        public final JsonObject params;
        /** Decoded "data" (null when the request had none or it could not be decoded). */
        public JsonObject data;
        /** "none", "json" (data was an object), "aes", "aes-cbc", "haes" or "undecodable". */
        public String encoding = "none";
        /** Key source (or dynamic key) that decoded the data. */
        public String key;
        /** null: unsigned; true/false: sign checked. */
        public Boolean signOk;
        public String deviceId;
        public int status;
        public String responseData;
        /** Answered by a PlainEndpoints group, without the envelope. */
        boolean plain;
        /** The answer goes out gzip-compressed (Content-Encoding: gzip); set by a group whose client asked for it. */
        boolean gzip;

        Call(String method, String path, Map<String, String> headers, String body, JsonObject params) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.params = params;
        }

        /** A field of the decoded data, else of the top-level params, else null. */
        public String get(String name) {
            String v = str(data, name);
            return v != null ? v : str(params, name);
        }

        @Override
        public String toString() {
            return method + " " + path + " [" + encoding + ", sign=" + signOk + ", device=" + deviceId + ", status=" + status + "]";
        }
    }

    // =====================================================================================
    // HTTP handling
    // =====================================================================================

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String body = readAll(ex.getRequestBody());
            Map<String, String> headers = headers(ex.getRequestHeaders());
            JsonObject params = parseParams(body, ex.getRequestURI().getRawQuery(), headers.get("content-type"));
            Call call = new Call(method, path, headers, body, params);
            int status;
            String response;
            byte[] file = null;
            synchronized (this) {
                calls.add(call);
                if (path.startsWith("/download/") && path.endsWith(".apk") && (file = newVersionApk()) != null) {
                    status = 200;
                    response = null;
                } else if (namedImages.contains(path)) {
                    file = placeholderPng(path);
                    status = 200;
                    response = null;
                } else if (consumeFailure(path)) {
                    status = 500;
                    response = GSON.toJson(envelopeError("500", "stand-in: injected failure"));
                } else {
                    String[] r = serve(call);
                    status = Integer.parseInt(r[0]);
                    response = r[1];
                }
                call.status = status;
            }
            byte[] bytes = file != null ? file : response.getBytes(StandardCharsets.UTF_8);
            if (file == null && call.gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(zipped)) {
                    out.write(bytes);
                }
                bytes = zipped.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.getResponseHeaders().set("Content-Type", file == null ? "application/json;charset=UTF-8"
                    : path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            byte[] bytes = GSON.toJson(envelopeError("500", String.valueOf(t))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The new version's package for the app's update download: the app's own resource APK that the
     * build made (named by the test config on the class path), or null when there is none.
     */
    private static byte[] newVersionApk() {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            if (in == null) {
                return null;
            }
            java.util.Properties config = new java.util.Properties();
            config.load(in);
            String apk = config.getProperty("android_resource_apk");
            return apk == null ? null : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(apk));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A placeholder for an image an answer named: one solid shape, its colour by kind (the folder:
     * icon, app, topic, home banner, red pocket code, novel cover; share icon under /img), small.
     */
    private static byte[] placeholderPng(String path) throws IOException {
        String kind = path.startsWith("/img/") ? "img" : path.split("/")[2];
        int rgb;
        switch (kind) {
            case "icon": rgb = 0x4A90E2; break;
            case "app": rgb = 0x2EAD5B; break;
            case "topic": rgb = 0xF5A623; break;
            case "home": rgb = 0xE2474A; break;
            case "red": rgb = 0xC0392B; break;
            case "img": rgb = 0x8E44AD; break;
            default: rgb = 0x7F8C8D;
        }
        boolean banner = path.contains("/banner_");
        int w = banner ? 180 : 64;
        int h = banner ? 60 : 64;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        if (banner) {
            g.fillRect(0, 0, w, h);
        } else {
            g.fillOval(4, 4, w - 8, h - 8);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private boolean consumeFailure(String path) {
        Integer n = failNextByPath.get(path);
        if (n != null && n > 0) {
            failNextByPath.put(path, n - 1);
            return true;
        }
        if (failNextAll > 0) {
            failNextAll--;
            return true;
        }
        return false;
    }

    /** Returns {status, body}. Called with the lock held. */
    private String[] serve(Call call) {
        String endpoint = aliases.getOrDefault(call.path, call.path);
        Cipherer answerCipher = decode(call);
        if (call.signOk != null && !call.signOk && verifySign) {
            return new String[]{"200", GSON.toJson(envelopeError("401", "sign error"))};
        }
        if ("undecodable".equals(call.encoding)) {
            return new String[]{"200", GSON.toJson(envelopeError("400", "data decrypt error"))};
        }
        Device device = identify(call, endpoint);
        call.deviceId = device == null ? null : device.deviceId;

        String[] err = errors.get(call.path);
        if (err != null) {
            return new String[]{"200", GSON.toJson(envelopeError(err[0], err[1]))};
        }
        JsonElement data;
        String override = dataOverrides.get(call.path);
        if (override != null) {
            data = JsonParser.parseString(override);
        } else {
            try {
                data = answer(endpoint, call, device);
            } catch (ApiError e) {
                return new String[]{"200", GSON.toJson(envelopeError(e.code, e.getMessage()))};
            }
            if (data == null) {
                return new String[]{"404", GSON.toJson(envelopeError("404", "stand-in: no such api " + call.path))};
            }
        }
        String plain = data.isJsonPrimitive() ? data.getAsString() : GSON.toJson(data);
        call.responseData = plain;
        java.util.regex.Matcher image = IMAGE_PATH.matcher(plain);
        String base = getBaseUrlUnlocked();
        while (image.find()) {
            if (plain.startsWith(base, image.start() - base.length())) {
                namedImages.add(image.group());
            }
        }
        if (call.plain) {
            return new String[]{"200", plain};
        }
        return new String[]{"200", GSON.toJson(envelope(plain, answerCipher, call.path))};
    }

    // ---- endpoints ----

    private JsonElement answer(String endpoint, Call call, Device d) {
        switch (endpoint) {
            case CONNECT_CFG: {
                JsonObject o = new JsonObject();
                o.addProperty("status", 1);
                o.addProperty("serverTime", System.currentTimeMillis());
                return o;
            }
            case DEVICE_CHECK: {
                JsonObject o = new JsonObject();
                o.addProperty("deviceId", d.deviceId);
                return o;
            }
            case USER_ACTIVITY: {
                ensureUser(d, call);
                JsonObject o = new JsonObject();
                o.addProperty("hzToken", d.hzToken);
                o.addProperty("userId", d.userId);
                o.addProperty("deviceId", d.deviceId);
                return o;
            }
            case VERSION_CHECK: {
                int clientCode = toInt(firstNonNull(call.get("appVersionCode"), call.get("versionCode"),
                        call.headers.get("appversioncode")), 0);
                JsonObject o = new JsonObject();
                if (latestVersionCode == null) {
                    o.addProperty("versionId", clientCode);
                    o.addProperty("versionCode", clientCode);
                    o.addProperty("versionName", firstNonNull(call.get("appVersionName"), call.get("versionName"), ""));
                    o.addProperty("isUpdate", 0);
                    o.addProperty("isForceUpdate", 0);
                    o.addProperty("appDownUrl", "");
                    o.addProperty("desc", "");
                } else {
                    boolean update = clientCode < latestVersionCode;
                    o.addProperty("versionId", latestVersionCode);
                    o.addProperty("versionCode", latestVersionCode);
                    o.addProperty("versionName", latestVersionName);
                    o.addProperty("isUpdate", update ? 1 : 0);
                    o.addProperty("isForceUpdate", update && latestForce ? 1 : 0);
                    o.addProperty("appDownUrl", latestDownUrl == null ? "" : latestDownUrl);
                    o.addProperty("desc", update ? "new version " + latestVersionName : "");
                }
                return o;
            }
            case CHANNEL_MARK: {
                JsonObject o = new JsonObject();
                o.addProperty("chRemark", channelMark);
                return o;
            }
            case APP_CFG_V3: {
                JsonObject base = new JsonObject();
                base.addProperty("intervalTime", 60000);
                JsonObject appIn = new JsonObject();
                appIn.addProperty("ismobileopen", isMobileOpen);
                appIn.addProperty("isweixinopen", isWeixinOpen);
                // video rotation of OPERATE_WATCH_VIDEO: 2 reward videos, then 1 full-screen; vt ms
                appIn.addProperty("watchAndClickRVideoTaskNum", 2);
                appIn.addProperty("watchAndClickFVideoTaskNum", 1);
                appIn.addProperty("vt", 15000);
                JsonObject o = new JsonObject();
                o.add("base", base);
                o.add("appIn", appIn);
                return o;
            }
            case BLACK_INFO: {
                boolean banned = allBanned || (d != null && d.banned);
                JsonObject o = new JsonObject();
                o.addProperty("banLogin", banned ? 1 : 0);
                for (String f : new String[]{"banAd", "banVideo", "banFullVideo", "banInfoFlow", "banBanner",
                        "banChap", "banWithdraw", "banCrazyMoney", "isCheckAd"}) {
                    o.addProperty(f, 0);
                }
                return o;
            }
            case WHITE_INFO: {
                JsonObject o = new JsonObject();
                o.addProperty("whiteInfo", d != null && d.white ? 1 : 0);
                return o;
            }
            case USER_INFO: {
                if (d == null) {
                    // no device id and no known token: the app's CommonObserver re-registers on 100001
                    throw new ApiError("100001", "user not found");
                }
                ensureUser(d, call);
                JsonObject o = new JsonObject();
                o.addProperty("userId", d.userId);
                o.addProperty("memberId", d.userId);
                // the user's ids at the channel and for outside partners (the task SDKs' user id)
                o.addProperty("chUuid", "ch" + d.userId);
                o.addProperty("extUuid", "ext" + d.userId);
                o.addProperty("devId", d.deviceId);
                o.addProperty("nickName", d.nickName.isEmpty() ? "user" + d.userId : d.nickName);
                o.addProperty("userName", d.nickName.isEmpty() ? "user" + d.userId : d.nickName);
                o.addProperty("avatar", d.avatar);
                o.addProperty("unionId", d.unionId);
                o.addProperty("wxBind", d.unionId.isEmpty() ? 0 : 1);
                o.addProperty("mobile", d.mobile);
                java.math.BigDecimal amount = group(AssetsEndpoints.class).account(d).balance;
                o.addProperty("gold", d.gold);
                o.addProperty("exchangeGold", d.exchangedGold);
                o.addProperty("amount", amount);
                o.addProperty("showGold", String.valueOf(d.gold));
                o.addProperty("showAmount", amount.setScale(2).toPlainString());
                o.addProperty("alipayBind", 0);
                return o;
            }
            case PUSH_REG_ID: {
                if (d != null) {
                    d.pushRegId = call.get("pushRegisterId");
                }
                return new JsonObject();
            }
            case CUSTOMER_CFG: {
                int type = toInt(call.get("type"), 0);
                JsonObject o = new JsonObject();
                o.addProperty("entranceType", 1);
                o.addProperty("btnName", type == 6 ? "联系在线客服" : "加入玩家交流群");
                o.addProperty("desce", "");
                o.addProperty("qrCode", "");
                o.addProperty("url", getBaseUrlUnlocked() + "/h5/customer?type=" + type);
                o.addProperty("coreIncome", 0);
                return o;
            }
            case WEBVIEW_CFG: {
                JsonObject o = new JsonObject();
                o.add("h5Config", new JsonArray());
                return o;
            }
            case REC_APP_LIST: {
                JsonObject o = new JsonObject();
                o.add("list", new JsonArray());
                return o;
            }
            case VIDEO_NUM: {
                JsonObject o = new JsonObject();
                for (String p : new String[]{"platformDay", "platformLife", "oneProductDay", "oneProductLife", "csjDay", "ksDay", "bdDay"}) {
                    o.addProperty(p + "Video", 0);
                    o.addProperty(p + "FullVideo", 0);
                    o.addProperty(p + "banner", 0);
                    o.addProperty(p + "infoad", 0);
                    o.addProperty(p + "interstitial", 0);
                    o.addProperty(p + "Ecpm", 0.0);
                }
                return o;
            }
            case IP_ANALYSIS_LIST: {
                JsonArray list = new JsonArray();
                for (String ip : ipBlacklist) {
                    JsonObject o = new JsonObject();
                    o.addProperty("str", ip);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case IP_ANALYSIS_STAT:
            case OPEN_BARRIER_FREE:
            case AD_ERROR_STAT:
            case PUT_STAT:
            case TASK_REPORT:
            case PACKAGE_INSTALL:
                return new JsonObject();
            case REC_APP_CFG: {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"avgFullVideoEcpm", "avgVideoEcpm", "checkFullVideoNum", "checkVideoNum",
                        "clickNum", "popupMaxClickNum"}) {
                    o.addProperty(f, 0);
                }
                return o;
            }
            case DOMAIN_POOL: {
                JsonObject domain = new JsonObject();
                domain.addProperty("domainName", getBaseUrlUnlocked());
                JsonArray domains = new JsonArray();
                domains.add(domain);
                JsonObject pool = new JsonObject();
                pool.addProperty("useType", 4);
                pool.add("domainNameList", domains);
                JsonArray list = new JsonArray();
                list.add(pool);
                return list;
            }
            case DECRYPT_KEY: {
                if (decryptKey == null) {
                    enableDynamicKey();
                }
                return new com.google.gson.JsonPrimitive(decryptKey);
            }
            case URL_CONFIG: {
                if (decryptKey == null) {
                    enableDynamicKey();
                }
                JsonObject o = new JsonObject();
                o.addProperty("setyKy", rsaEncryptPrivate(requestUrl));
                o.addProperty("setyVi", rsaEncryptPrivate(viUrl));
                return o;
            }
            default:
                for (Endpoints group : groups) {
                    JsonElement answer = group.answer(this, endpoint, call, d);
                    if (answer != null) {
                        call.plain = group instanceof PlainEndpoints;
                        return answer;
                    }
                }
                return null;
        }
    }

    /**
     * A group of endpoints kept in its own file beside this one (one per part of the app); it is
     * called with the server's lock held and answers its paths' data, or null for a path not its own.
     */
    interface Endpoints {
        JsonElement answer(BackendServer server, String endpoint, Call call, Device device);
    }

    /** A group for a vendor SDK's own service: its answers go out as they are, not in the app's envelope. */
    interface PlainEndpoints extends Endpoints {
    }

    /** The endpoint groups, asked in turn for a path this class does not serve itself. */
    private final List<Endpoints> groups = new ArrayList<>();

    {
        // one line a group: groups.add(new SomeEndpoints());
        groups.add(new Fission2Endpoints());
        groups.add(new ObrevelEndpoints());
        groups.add(new HomeEndpoints());
        groups.add(new ProductEndpoints());
        groups.add(new AssetsEndpoints());
        groups.add(new ShellEndpoints());
        groups.add(new ModulesEndpoints());
        groups.add(new ZbSdkEndpoints());
        groups.add(new TaskSdkEndpoints());
        groups.add(new HomeTaskEndpoints());
        groups.add(new Shell2Endpoints());
        groups.add(new NoviceEndpoints());
        groups.add(new MisemanEndpoints());
        groups.add(new RiskEndpoints());
        groups.add(new NovelEndpoints());
        groups.add(new RedPocketEndpoints());
        groups.add(new AccountEndpoints());
        groups.add(new LuckyVideoEndpoints());
        groups.add(new LuckyVideoEndpoints.AdvertList());
        groups.add(new ActivityPagesEndpoints());
        groups.add(new DayVideoSignEndpoints());
        groups.add(new PassBarrierEndpoints());
        groups.add(new LookEndpoints());
        groups.add(new MoneyTreeEndpoints());
        groups.add(new LaborEndpoints());
    }

    /** The endpoint group of the given class, for a group whose action changes another's state. */
    <T extends Endpoints> T group(Class<T> type) {
        for (Endpoints group : groups) {
            if (type.isInstance(group)) {
                return type.cast(group);
            }
        }
        return null;
    }

    /** Thrown by an endpoint to answer with an error envelope. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    String getBaseUrlUnlocked() {
        return server == null ? "" : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- device / user state ----

    private Device device(String deviceId) {
        Device d = devices.get(deviceId);
        if (d == null) {
            d = new Device(deviceId);
            devices.put(deviceId, d);
        }
        return d;
    }

    /** deviceId from params, then data, then header; else the owner of the token; device/check issues a new id. */
    private Device identify(Call call, String endpoint) {
        String id = nonEmpty(str(call.params, "deviceId"));
        if (id == null) {
            id = nonEmpty(str(call.data, "deviceId"));
        }
        if (id == null) {
            id = nonEmpty(call.headers.get("deviceid"));
        }
        if (id == null) {
            String token = firstNonNull(nonEmpty(str(call.data, "hzToken")), nonEmpty(call.headers.get("hztoken")),
                    nonEmpty(call.headers.get("token")));
            if (token != null) {
                id = tokenToDevice.get(token);
            }
        }
        if (id == null && DEVICE_CHECK.equals(endpoint)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        if (id == null) {
            return null;
        }
        Device d = device(id);
        String channel = firstNonNull(nonEmpty(call.get("cid")), nonEmpty(call.headers.get("cid")));
        if (channel != null) {
            d.channel = channel;
        }
        if (call.data != null) {
            String nick = nonEmpty(str(call.data, "nickname"));
            if (nick != null) {
                d.nickName = nick;
            }
            String avatar = nonEmpty(str(call.data, "avatar"));
            if (avatar != null) {
                d.avatar = avatar;
            }
            String union = nonEmpty(str(call.data, "unionid"));
            if (union != null) {
                d.unionId = union;
            }
        }
        return d;
    }

    void ensureUser(Device d, Call call) {
        if (d.userId == null) {
            d.userId = String.valueOf(userSeq.incrementAndGet());
        }
        if (d.hzToken == null) {
            d.hzToken = randomHex(16);
            tokenToDevice.put(d.hzToken, d.deviceId);
        }
    }

    // =====================================================================================
    // protocol: decoding requests, encoding answers
    // =====================================================================================

    /** How an answer is encrypted. */
    private interface Cipherer {
        String encrypt(String plain) throws Exception;
    }

    /** Decodes call.data in place; returns the cipher to answer with. */
    private Cipherer decode(Call call) {
        JsonElement raw = call.params.get("data");
        String primary = keySources.isEmpty() ? null : keySources.get(0);
        Cipherer defaultAnswer = primary == null ? null : p -> aesEncrypt(p, primary);
        if (raw == null || raw.isJsonNull()) {
            return defaultAnswer;
        }
        if (raw.isJsonObject()) {
            call.data = raw.getAsJsonObject();
            call.encoding = "json";
            return defaultAnswer;
        }
        String cipherText = raw.getAsString();
        if (cipherText.trim().startsWith("{")) {
            JsonObject o = parseObject(cipherText);
            if (o != null) {
                call.data = o;
                call.encoding = "json";
                return defaultAnswer;
            }
        }
        String sign = nonEmpty(str(call.params, "sign"));
        List<Object[]> candidates = new ArrayList<>();
        if (decryptKey != null) {
            String k = decryptKey;
            String iv = viUrl;
            candidates.add(new Object[]{"aes-cbc", k, (Decoder) c -> aesDecrypt(c, k, iv), (Cipherer) p -> aesEncrypt(p, k, iv)});
        }
        for (String k : keySources) {
            candidates.add(new Object[]{"aes", k, (Decoder) c -> aesDecrypt(c, k), (Cipherer) p -> aesEncrypt(p, k)});
            candidates.add(new Object[]{"haes", k, (Decoder) c -> haesDecrypt(c, k), (Cipherer) p -> aesEncrypt(p, k)});
        }
        Object[] firstDecoded = null;
        String firstPlain = null;
        for (Object[] cand : candidates) {
            String plain;
            try {
                plain = ((Decoder) cand[2]).decrypt(cipherText);
            } catch (Exception e) {
                continue;
            }
            JsonObject o = parseObject(plain);
            if (o == null) {
                continue;
            }
            if (sign == null || sign.equalsIgnoreCase(expectedSign(call.params, o, plain))) {
                call.data = o;
                call.encoding = (String) cand[0];
                call.key = (String) cand[1];
                call.signOk = sign == null ? null : Boolean.TRUE;
                return (Cipherer) cand[3];
            }
            if (firstDecoded == null) {
                firstDecoded = cand;
                firstPlain = plain;
            }
        }
        if (firstDecoded != null) {
            call.data = parseObject(firstPlain);
            call.encoding = (String) firstDecoded[0];
            call.key = (String) firstDecoded[1];
            call.signOk = Boolean.FALSE;
            return (Cipherer) firstDecoded[3];
        }
        call.encoding = "undecodable";
        return defaultAnswer;
    }

    private interface Decoder {
        String decrypt(String cipherText) throws Exception;
    }

    /** md5hex(appId + cid + deviceId + hzToken + plainData + timestamp), missing values as "null". */
    static String expectedSign(JsonObject params, JsonObject data, String plain) {
        String s = strOrNull(data, "appId") + strOrNull(data, "cid") + strOrNull(params, "deviceId")
                + strOrNull(data, "hzToken") + plain + strOrNull(params, "timestamp");
        return md5(s);
    }

    private JsonObject envelope(String plain, Cipherer cipherer, String path) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", SUCCESS_CODES.getOrDefault(path, "0"));
        o.addProperty("msg", "success");
        o.addProperty("error", false);
        o.addProperty("timestamp", System.currentTimeMillis());
        boolean encrypt = security && cipherer != null;
        String obj = plain;
        if (encrypt) {
            try {
                obj = cipherer.encrypt(plain);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        o.addProperty("security", encrypt);
        o.addProperty("obj", obj);
        return o;
    }

    private static JsonObject envelopeError(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("msg", msg);
        o.addProperty("error", true);
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("security", false);
        o.add("obj", JsonNull.INSTANCE);
        return o;
    }

    // ---- ciphers (public static so a test can build requests / read answers without app classes) ----

    public static String aesEncrypt(String plain, String keySource) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(keySource), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String aesDecrypt(String cipherText, String keySource) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(keySource), "AES"));
        return new String(c.doFinal(b64(cipherText)), StandardCharsets.UTF_8);
    }

    public static String aesEncrypt(String plain, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"), new IvParameterSpec(ivBytes(iv)));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String aesDecrypt(String cipherText, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"), new IvParameterSpec(ivBytes(iv)));
        return new String(c.doFinal(b64(cipherText)), StandardCharsets.UTF_8);
    }

    public static String haesEncrypt(String plain, String key) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String haesDecrypt(String cipherText, String key) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return new String(c.doFinal(b64(cipherText)), StandardCharsets.UTF_8);
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String rsaEncryptPrivate(String plain) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, rsaKeyPair.getPrivate());
            byte[] in = plain.getBytes(StandardCharsets.UTF_8);
            int chunk = 1024 / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < in.length; off += chunk) {
                out.write(c.doFinal(in, off, Math.min(chunk, in.length - off)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] keyBytes(String key) throws Exception {
        byte[] b = key.getBytes(StandardCharsets.UTF_8);
        if (b.length == 16 || b.length == 24 || b.length == 32) {
            return b;
        }
        return MessageDigest.getInstance("MD5").digest(b);
    }

    private static byte[] ivBytes(String iv) throws Exception {
        byte[] b = iv.getBytes(StandardCharsets.UTF_8);
        return b.length == 16 ? b : MessageDigest.getInstance("MD5").digest(b);
    }

    private static byte[] b64(String text) {
        return Base64.getMimeDecoder().decode(text.trim());
    }

    // =====================================================================================
    // small helpers
    // =====================================================================================

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static Map<String, String> headers(Headers h) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            if (!e.getValue().isEmpty()) {
                out.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        return Collections.unmodifiableMap(out);
    }

    private static JsonObject parseParams(String body, String rawQuery, String contentType) {
        JsonObject params = new JsonObject();
        if (rawQuery != null) {
            addForm(params, rawQuery);
        }
        String b = body == null ? "" : body.trim();
        if (b.startsWith("{")) {
            JsonObject o = parseObject(b);
            if (o != null) {
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            }
        } else if (!b.isEmpty() && (contentType == null || contentType.contains("form-urlencoded"))) {
            addForm(params, b);
        }
        return params;
    }

    private static void addForm(JsonObject params, String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                params.addProperty(k, v);
            } catch (Exception ignored) {
                // malformed pair is skipped
            }
        }
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    static String str(JsonObject o, String name) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String strOrNull(JsonObject o, String name) {
        String s = str(o, name);
        return s == null ? "null" : s;
    }

    static String nonEmpty(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    @SafeVarargs
    static <T> T firstNonNull(T... values) {
        for (T v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static int toInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
