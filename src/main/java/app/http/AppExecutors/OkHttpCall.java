/*
 * Base for one HTTP call on OkHttp. The constructor copies a builder's settings, adds a trace
 * header, and assembles an okhttp3 Request through the subclass hooks applyBuilder,
 * buildRequestBody and buildRequest, in that order. execute runs the request synchronously and
 * enqueue runs it asynchronously, each through a fresh AdActionDispatcher that is started and
 * prepared first. When the builder's enableCache flag is set, a NetworkStatRecord collects the
 * URL, source values, end time, network type and any exception.
 */
package app.http.AppExecutors;

import android.os.Handler;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.UUID;

import org.json.JSONObject;

import app.http.HttpCallbacks;
import app.http.HttpManager;
import app.http.Marker;
import app.http.Placeholder;
import app.http.element.AdElementType;
import app.http.option.RequestOption;
import app.http.stat.NetworkStatRecord;
import app.http.stat.StatListener;
import app.novel.util.AdHelper;

public abstract class OkHttpCall<T extends BaseRequestBuilder> {
    public HttpManager baseContext;
    public OkHttpClient client;
    public HttpUrl url;//请求的基础URL，包括基础链接和参数
    public Headers headers;
    public Object tag;

    //请求参数
    public int attempt = 0;
    public int executed = 0;
    public int maxRetries = 0;
    public boolean cancelable = true;

    public Handler mainHandler;
    public NetworkStatRecord callInfo = null;
    public Request.Builder requestBuilder;
    public Request request;
    public int timeout = 0;
    public StatListener<Request> requestCall;

    public String traceId;
    public String formatName;
    public AdElementType bodyPart;
    public boolean streaming;

    public JSONObject jsonParams;

    public RequestOption responseInfo;

    public Placeholder placeholder;

    public boolean debugEnabled;

    public Proxy proxy;

    public boolean retryOnFailure;

    public boolean shouldRetry;

    public Failure failure;

    /**
     * Some builder fields land under other names: followRedirects in cancelable, canceled in
     * streaming, enableCache in debugEnabled, startTime in timeout and verifyHost in shouldRetry.
     */
    public OkHttpCall(T builder) {
        this.baseContext = builder.manager;
        this.client = baseContext.client;
        this.placeholder = baseContext.placeholder;
        baseContext.initPlaceholder();
        this.mainHandler = baseContext.mainHandler;
        this.url = builder.url;
        this.tag = builder.tag;
        this.attempt = builder.attempt;
        this.executed = builder.executed;
        this.maxRetries = builder.maxRetries;
        this.cancelable = builder.followRedirects;
        this.formatName = builder.formatName;
        this.bodyPart = builder.bodyPart;
        this.streaming = builder.canceled;
        this.responseInfo = builder.responseInfo;
        this.debugEnabled = builder.enableCache;
        this.timeout = builder.startTime;
        this.jsonParams = builder.extras;
        this.proxy = builder.proxy;
        this.retryOnFailure = builder.retryOnFailure;
        this.shouldRetry = builder.verifyHost;
        int timeout = builder.delay;

        // This check runs after every field is copied, and a null here also covers a string that
        // HttpUrl.parse rejected.
        if (this.url == null) {
            throw new IllegalArgumentException(" url not set, please check");
        }
        // A random UUID without hyphens gives a 32-character lowercase hex id, and set replaces
        // any X-Bd-Traceid already on the builder.
        this.traceId = UUID.randomUUID().toString().toLowerCase().replace("-", "");
        builder.headersBuilder.set("X-Bd-Traceid", traceId);
        this.headers = builder.headersBuilder.build();

        if (debugEnabled) {
            callInfo = new NetworkStatRecord();
            callInfo.url = url.toString();
            callInfo.from = builder.startTime;
            callInfo.subFrom = builder.delay;
        }
        requestBuilder = new Request.Builder();
        // set url and tag
        requestBuilder.url(url);
        if (tag != null) {
            requestBuilder.tag(tag);
        }
        // OkHttp keeps one tag per type, so when stats are enabled this replaces any caller tag
        // with the call itself.
        if (debugEnabled) {
            requestBuilder.tag(this);
        }
        // set headers
        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }
        // Subclass settings are applied before the body and the final request are built, so both
        // see them.
        applyBuilder(builder);

        // build the request from its body
        request = buildRequest(buildRequestBody());
    }

    public Response execute() throws IOException {
        AdActionDispatcher dispatcher = new AdActionDispatcher(this);
        dispatcher.start();
        try {
            // prepare may throw IOException, which lands in the same catch as a network failure.
            dispatcher.prepare();
            Response response = dispatcher.httpCall.execute();
            if (response != null) {
                dispatcher.notifyResponse(dispatcher.owner.request, response.code(), response.message());
            }
            return response;
        } catch (IOException e) {
            // Without connectivity the exception is swapped for AdHelper.wrapException's result
            // before it is recorded and rethrown.
            if (!dispatcher.owner.baseContext.isNetworkConnected()) {
                e = AdHelper.wrapException(e);
            }
            if (dispatcher.owner.callInfo == null) {
                throw e;
            }
            dispatcher.owner.callInfo.exception = e;
            throw e;
        } catch (NullPointerException e) {
            if (dispatcher.owner.callInfo == null) {
                throw e;
            }
            dispatcher.owner.callInfo.exception = e;
            throw e;
        } finally {
            // Runs on success and on each failure, so a recorded call always gets an end time and
            // network type.
            long now = System.currentTimeMillis();
            if (dispatcher.owner.callInfo != null) {
                dispatcher.owner.callInfo.endTs = now;
                dispatcher.owner.callInfo.netType = dispatcher.owner.baseContext.getNetworkType();
            }
        }
    }

    public <T> Marker enqueue(final HttpCallbacks.Callback<T> callback) {
        final AdActionDispatcher dispatcher = new AdActionDispatcher(this);
        dispatcher.start();
        try {
            // If prepare fails, notifyResult reports the error to the callback with a null
            // response, and the request is not enqueued.
            dispatcher.prepare();
        } catch (IOException e) {
            dispatcher.notifyResult(null, callback, e);
            return dispatcher;
        }
        // Response handling continues in ButtonClickStat, and the dispatcher is returned at once
        // as the caller's Marker.
        dispatcher.httpCall.enqueue(new ButtonClickStat(dispatcher, null, callback));
        return dispatcher;
    }

    /**
     * These hooks run inside this constructor, before any subclass field initialisers or subclass
     * constructor bodies.
     */
    public abstract RequestBody buildRequestBody();

    public abstract Request buildRequest(RequestBody requestBody);

    public abstract void applyBuilder(T builder);


}
