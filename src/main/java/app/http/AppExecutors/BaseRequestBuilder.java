/*
 * Collects the settings of one HTTP request, such as the URL, headers, tag, retry counts, proxy
 * and flags, in public fields that an OkHttpCall constructor later copies. Subclasses pass
 * themselves as T, so fluent setters return the concrete builder type.
 */
package app.http.AppExecutors;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import java.net.Proxy;

import org.json.JSONObject;

import app.http.HttpManager;
import app.http.element.AdElementType;
import app.http.option.RequestOption;

public abstract class BaseRequestBuilder<T extends BaseRequestBuilder> {

    public HttpManager manager;
    public Headers.Builder headersBuilder;
    public HttpUrl url;
    public Object tag;
    public int attempt;
    public int executed;
    public int maxRetries;

    public boolean followRedirects = true;
    public String formatName = null;
    public AdElementType bodyPart = null;
    public boolean canceled = false;
    public RequestOption responseInfo;
    public boolean enableCache;
    public int startTime = 0;
    public int delay = 0;
    public JSONObject extras;
    public Proxy proxy;
    public boolean verifyHost = true;
    public boolean retryOnFailure = true;

    public BaseRequestBuilder(HttpManager manager) {
        this.manager = manager;
        headersBuilder = new Headers.Builder();
    }

    /**
     * HttpUrl.parse yields null for a malformed string, and the call constructor then rejects the
     * builder.
     */
    public T url(String url) {
        this.url = HttpUrl.parse(url);
        return (T) this;
    }
}
