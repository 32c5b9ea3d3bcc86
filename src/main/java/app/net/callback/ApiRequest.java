package app.net.callback;

import com.hz.wzsdk.common.hzfinal.ContentConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.novel.OkhttpManager;
import core.sdk.base.common.config.NovelRuntime;
import novel.shelf.sync.JsonParser;
import okhttp3.HttpUrl;

/**
 * 小说服务的一个请求（action）：以 POST 发往小说服务的基础地址并带上 "&amp;type=&lt;action&gt;"，
 * 表单字段来自 buildParams()（通常只有一个 "data" 字段，值为 JSON 字符串）。请求在后台线程上
 * 组装并发出，应答解析为 ApiResponse 后交给 getTask() 得出结果，结果在主线程上交给 callback：
 * 有结果时 onSuccess，否则 onFailure。没有 task 的请求以应答正文本身为结果。
 * <p>
 * 小说服务的地址是设置 {@value #DOMAIN_PROPERTY}（系统属性），未设置时与应用的
 * {@link ContentConfig#getDomain()}（wzsdk.domain）相同。
 */
public abstract class ApiRequest<T> implements Runnable {
    public static final boolean DEBUG = NovelRuntime.DEBUG;

    public static final String DOMAIN_PROPERTY = "novel.domain";

    /** 组装并发出请求的后台线程（run 在这里执行，不占主线程）。 */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** 应答里各 action 所在的模块。 */
    public static final String MODULE = "novel";

    public final String action;
    public final int requestType;
    /** 请求地址，子类可在构造后追加参数或整个换掉。 */
    public String context;
    public ResultCallback<T> callback;
    /** 由 executeCached 发出的请求要求 gzip 压缩的应答。 */
    public boolean cacheable;

    public ApiRequest(String action, int requestType) {
        this.action = action;
        this.requestType = requestType;
        this.context = getBaseUrl() + "&type=" + action;
    }

    public abstract List<RequestParam<?>> buildParams();

    public abstract NovelTask<T> getTask();

    /** 小说服务的地址，不带末尾的 "/"。 */
    public static String getNovelDomain() {
        String domain = System.getProperty(DOMAIN_PROPERTY);
        if (domain == null || domain.trim().isEmpty()) {
            return ContentConfig.getDomain();
        }
        domain = domain.trim();
        while (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        return domain;
    }

    /** 各 action 共用的基础地址，其后接 "&amp;type=&lt;action&gt;"。 */
    public static String getBaseUrl() {
        return getNovelDomain() + "/searchbox?action=" + MODULE;
    }

    /** 在后台线程上发出请求；地址无效时不发，返回 false。 */
    public boolean execute() {
        if (context == null || HttpUrl.parse(context) == null) {
            return false;
        }
        EXECUTOR.execute(this);
        return true;
    }

    /** 同 execute，但要求 gzip 压缩的应答。 */
    public boolean executeCached() {
        cacheable = true;
        return execute();
    }

    @Override
    public void run() {
        Map<String, String> form = new LinkedHashMap<>();
        List<RequestParam<?>> params = buildParams();
        if (params != null) {
            for (RequestParam<?> param : params) {
                if (param != null && param.name != null) {
                    form.put(param.name, param.value == null ? "" : String.valueOf(param.value));
                }
            }
        }
        Map<String, String> headers = cacheable
                ? Collections.singletonMap("Accept-Encoding", "gzip")
                : Collections.<String, String>emptyMap();
        OkhttpManager.getInstance().post(context, headers, form, new GzipResponseCallback(this));
    }

    public static boolean isCacheable(ApiRequest request) {
        return request.cacheable;
    }

    public static ResultCallback getCallback(ApiRequest request) {
        return request.callback;
    }

    /** 把应答正文解析成结果；解析不出时为 null。 */
    public static Object parseBody(ApiRequest request, String body) {
        if (body == null) {
            return null;
        }
        NovelTask task = request.getTask();
        if (task == null) {
            return body;
        }
        ApiResponse response = ApiResponse.parse(body);
        if (response == null) {
            return null;
        }
        if (request.parser != null) {
            return request.parser.parse(response.data);
        }
        return task.parseResponse(response, response.getContext(MODULE, request.action));
    }

    /** 设了它的请求由它解析应答的 data 段（如推荐书单的 NovelListParser），不再走 getTask 的解析。 */
    public JsonParser parser;
    /** 请求是否要求已登录；推荐书单等请求设为 false。 */
    public boolean requireLogin;
}
