/*
 * Builds HTTP GET and POST requests on HttpURLConnection and reads their responses as text. GET
 * goes through getStream, which first rewrites the URL with signUrl, and POST goes through
 * postStream. Both get their connection from openConnection, which may route through a system HTTP
 * proxy, and take timeouts from getTimeout. readResponse and postJson read those streams line by
 * line and return the text with each line ending in CRLF. Status codes of 400 or more are logged
 * with the error body before the input stream is requested.
 */
package app.helper;

import android.content.Context;
import android.net.Proxy;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class HttpHelper {
    /**
     * Log tag for network messages.
     */
    private static final String AGS_NETWORK = "AGS.Network";

    /**
     * The BodyType.
     */
    public enum BodyType {
        /**
         * Json body type.
         */
        JSON,
        /**
         * Form body type.
         */
        FORM
    }

    /**
     * @param connection http connect
     * @return response code, 500 if a NumberFormatException or NullPointerException is caught
     * @throws IOException if reading the response code fails
     */
    public static int getResponseCode(HttpURLConnection connection) throws IOException {
        // Only the NumberFormatException path replaces this text, so it holds whenever a
        // NullPointerException is caught.
        String msg = "NullPointerException";
        RuntimeException rx;

        try {
            // HttpURLConnection sends the request here if it has not been sent yet, so connect
            // failures reach the caller as IOException.
            return connection.getResponseCode();
        } catch (NumberFormatException nfe) {
            msg = "Bad response code";
            rx = nfe;
        } catch (NullPointerException nfe) {
            rx = nfe;
        }
        DebugLog.errorWithThrowable(AGS_NETWORK, msg, rx);
        // A caught parse or null failure is reported as 500, so callers see a server error rather
        // than a runtime exception.
        return 500;
    }

    /**
     * Connection timeout
     *
     * @param context
     * @param url     request url
     * @return timeout in millisecond
     */
    public static int getTimeout(final Context context, String url) {
        // Devices matched by isSuffixMatched get 30000 ms whatever the URL is; openConnection
        // treats the same devices specially for proxies.
        if (context != null && DeviceUtil.isSuffixMatched(context)) {
            return 30000;
        }
        // A null or empty URL, or one without "wap" anywhere in it, gets 8000 ms; a URL containing
        // "wap", even only in its path, gets 15000 ms.
        if (TextUtils.isEmpty(url) || url.indexOf("wap") == -1) {
            return 8000;
        }

        return 15000;
    }

    /**
     * Download text from specified URL using GET method
     *
     * @param context
     * @param url     - the request url
     * @return the content
     * @throws IOException
     */
    public static String fetchText(final Context context, final java.net.URL url) throws IOException {
        // Uses no user agent and no cookie, and decodes the body as UTF-8.
        return readResponse(context, url, null, "UTF-8", null);
    }

    /**
     * Gets the stream.
     *
     * @param context the context
     * @param url     the url
     * @param body    the request body
     * @param header  extra request headers
     * @param agent   the agent
     * @param cookie  the cookie header value
     * @param type    the body type
     * @return the stream
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static InputStream postStream(final Context context, URL url, String body, Map<String, String> header, String agent, String cookie, BodyType type) throws IOException {
        // Only the URL is required; a null context skips proxy lookup in openConnection and gives
        // the 8000 ms timeout.
        if (url == null) {
            throw new IllegalArgumentException("url");
        }
        // This is a static switch, so it applies to every HttpURLConnection the process creates
        // afterwards.
        HttpURLConnection.setFollowRedirects(true);

        HttpURLConnection connection = HttpHelper.openConnection(context, url);

        connection.setRequestProperty("Charset", "UTF-8");
        // A null URL is passed, so POST timeouts are 8000 ms, or 30000 ms on matched devices; the
        // "wap" rule never applies here.
        connection.setConnectTimeout(getTimeout(context, null));
        connection.setReadTimeout(getTimeout(context, null));
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        if (!TextUtils.isEmpty(agent)) {
            connection.setRequestProperty("User-agent", agent);
        }
        if (!TextUtils.isEmpty(cookie)) {
            connection.setRequestProperty("Cookie", cookie);
        }

        // Entries with an empty name are skipped; addRequestProperty adds to any existing value
        // instead of replacing it.
        if (header != null) {
            for (Map.Entry<String, String> stringStringEntry : header.entrySet()) {
                Map.Entry entry = (Map.Entry) stringStringEntry;
                String name = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!TextUtils.isEmpty(name)) {
                    connection.addRequestProperty(name, value);
                }
            }
        }
        // With a null or empty body nothing is written and type is not read; with a body, a null
        // type makes the switch throw NullPointerException.
        if (!TextUtils.isEmpty(body)) {
            switch (type) {
                case JSON:
                    connection.setRequestProperty("Content-Type", "application/json");
                    // The length comes from the same getBytes call as the written bytes, so both
                    // use the platform default charset and match.
                    connection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
                    connection.getOutputStream().write(body.getBytes());
                    break;
                case FORM:
                default:
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
                    connection.getOutputStream().write(body.getBytes());
            }
            // Flushing and closing finish sending the body before the response is read.
            connection.getOutputStream().flush();
            connection.getOutputStream().close();
        }

        // This call only logs the code; a parse failure is logged here and mapped to 500.
        int responseCode = getResponseCode(connection);
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug(AGS_NETWORK, "response code " + responseCode);
        }

        try {
            // Everything in this block is swallowed, so a failure reading the error body never
            // stops the method. For codes of 400 or more, getInputStream below then throws, so the
            // caller gets that IOException after the body is logged.
            if (connection.getResponseCode() >= 400) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getErrorStream(), "utf-8"));
                String line;
                String reason = "";
                while ((line = br.readLine()) != null) {
                    // Lines are joined without separators in the logged reason.
                    reason += line;
                }
                br.close();
                DebugLog.error(AGS_NETWORK, "error reason" + reason);
            }
        } catch (Exception e) {
        }
        return connection.getInputStream();
    }

    public static InputStream getStream(final Context context, URL url, String agent, String cookie, Map<String, String> header) throws IOException {
        // Unlike postStream, a context is required here.
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
        if (url == null) {
            throw new IllegalArgumentException("url");
        }
        // Every GET URL is signed first, so the request always carries the extra key parameter.
        String signedUrl = signUrl(url.toString());

        url = new URL(signedUrl);
        HttpURLConnection.setFollowRedirects(true);

        HttpURLConnection connection = HttpHelper.openConnection(context, url);
        // The timeout is chosen from the signed URL string, so the "wap" check applies to the real
        // request URL.
        connection.setConnectTimeout(getTimeout(context, url.toString()));
        connection.setReadTimeout(getTimeout(context, url.toString()));

        if (!TextUtils.isEmpty(agent)) {
            connection.setRequestProperty("User-agent", agent);
        }
        // Any non-null cookie is sent, even an empty one, whereas postStream skips empty cookies.
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }

        if (header != null) {
            Iterator it = header.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                // setRequestProperty replaces values, so a map entry overwrites any value set
                // earlier under the same key.
                connection.setRequestProperty(key, header.get(key));
            }
        }
        try {
            if (connection.getResponseCode() >= 400) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getErrorStream(), "utf-8"));
                String line;
                String reason = "";
                while ((line = br.readLine()) != null) {
                    reason += line;
                }
                br.close();
                DebugLog.error(AGS_NETWORK, "error reason" + reason);
            }
        } catch (Exception e) {
        }

        return connection.getInputStream();
    }

    /**
     * sign url
     *
     * @param url target url
     * @return signed url
     */

    public static String signUrl(String url) {
        // A null or empty URL yields null.
        if (!TextUtils.isEmpty(url)) {
            String signUrl = new String();
            String paramSeperator = "&";
            boolean isQueryParam = false;
            if (url.indexOf("?") != -1) {
                isQueryParam = true;
            }

            // The digest input is the whole URL followed by a fixed suffix. If the URL has a "?"
            // anywhere, "&key=<digest>" is appended; otherwise "?key=<digest>" is appended. So a
            // URL ending in "/b?x=1" becomes "/b?x=1&key=…" and one ending in "/b" becomes
            // "/b?key=…".
            String temp = String.format("%sSIGNING_SALT_PLACEHOLDER", url);
            if (isQueryParam) {
                signUrl = String.format("%s%skey=%s", url, paramSeperator, AppUtils2.digestHex(temp));
            } else {
                signUrl = String.format("%s?key=%s", url, AppUtils2.digestHex(temp));
            }


            return signUrl;
        }

        return null;
    }

    /**
     * Download a web page from specified URL using GET method
     *
     * @param url     - the URL instance
     * @param agent   - the user agent string
     * @param charset - the charset
     * @return the content
     * @throws IOException
     */
    public static String readResponse(final Context context, final URL url, String agent, String charset, String cookieStr)
            throws IOException {
        InputStream responseStream = null;
        StringBuilder sb;
        try {

            // Sends no extra headers; getStream signs the URL itself.
            responseStream = getStream(context, url, agent, cookieStr, null);
            sb = new StringBuilder(1024);
            BufferedReader br = new BufferedReader(new InputStreamReader(responseStream, charset));
            String temp;
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
                // Every line, the last included, gets CRLF, so a body "a\nb" comes back as
                // "a\r\nb\r\n".
                sb.append("\r\n");
            }
        } finally {
            // Closing the underlying stream is enough, because the reader only wraps it.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    DebugLog.error(AGS_NETWORK, "Failed to close responseStream" + e.toString());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Open a Http connection with proxy.
     *
     * @param url - the URL
     * @return a HttpURLConnection instance.
     * @throws IOException - if failed to create a instance of HTTP URL Connection.
     */
    public static HttpURLConnection openConnection(final Context ctx, final URL url) throws IOException {
        boolean hasProxy;
        String proxyHost;
        int proxyPort;

        // Matched devices try the process-wide default proxy first.
        if (ctx != null && DeviceUtil.isSuffixMatched(ctx)) {
            proxyHost = Proxy.getDefaultHost();
            proxyPort = Proxy.getDefaultPort();
            // The default proxy counts only with a non-empty host and a positive port.
            hasProxy = !TextUtils.isEmpty(Proxy.getDefaultHost()) && proxyPort > 0;
        } else {
            proxyHost = null;
            proxyPort = -1;
            hasProxy = false;
        }

        // Reached on other devices, or when no default proxy was found; this path needs a context
        // for the per-context proxy settings.
        if (ctx != null && !hasProxy) {
            proxyHost = Proxy.getHost(ctx);
            proxyPort = Proxy.getPort(ctx);
            // The port is not checked here; an invalid one makes InetSocketAddress throw
            // IllegalArgumentException, which the catch below turns into a direct connection.
            hasProxy = !TextUtils.isEmpty(Proxy.getHost(ctx)) &&
                    isHttpProxyEnabled(ctx);
            // When the proxy is limited to Wi-Fi, it is used only while DeviceUtil reports a Wi-Fi
            // connection.
            if (hasProxy && isWifiProxyOnly(ctx)) {
                hasProxy = DeviceUtil.isWifi(ctx);
            }
        }

        if (hasProxy) {
            try {
                java.net.Proxy proxy = new java.net.Proxy(
                        java.net.Proxy.Type.HTTP,
                        new InetSocketAddress(proxyHost, proxyPort));
                return (HttpURLConnection) url.openConnection(proxy);
            } catch (IllegalArgumentException | UnsupportedOperationException e) {
                DebugLog.errorWithThrowable(AGS_NETWORK, "", e);
            }
        }

        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Check whether http proxy is enabled or not
     *
     * @param context the Context
     * @return true if http proxy is enabled; otherwise false.
     */
    public static final boolean isHttpProxyEnabled(Context context) {
        // A missing setting defaults to 1, so the proxy counts as enabled unless it is explicitly
        // set to 0.
        return Settings.Secure.getInt(context.getContentResolver(),
                "http_proxy_enabled", 1) != 0;
    }

    /**
     * Posts the body as JSON with no agent or cookie and reads the reply as UTF-8 text with CRLF
     * line endings.
     */
    public static String postJson(final Context context, URL url, Map<String, String> headers, String body)
            throws IOException {
        InputStream responseStream = null;
        StringBuilder sb = null;
        try {
            responseStream = postStream(context, url, body, headers, null, null, BodyType.JSON);
            sb = new StringBuilder(1024);
            BufferedReader br = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            String temp;
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
                sb.append("\r\n");
            }
        } finally {
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // sb is set whenever this line is reached, because any failure before its assignment
        // leaves the method by exception.
        return sb.toString();

    }

    /**
     * Check whether the http proxy is restricted to Wi-Fi
     *
     * @param context the Context
     * @return true if the http proxy applies to Wi-Fi only; otherwise false.
     */
    public static final boolean isWifiProxyOnly(Context context) {
        // A missing setting defaults to 0, so the proxy is not limited to Wi-Fi unless the setting
        // is nonzero.
        return Settings.Secure.getInt(context.getContentResolver(),
                "http_proxy_wifi_only", 0) != 0;
    }

}
