package app.net.callback;

/**
 * 把小说服务的应答解析成一个请求的结果；返回 null 表示没有结果（回调得到 onFailure）。
 * context 是应答里本请求那一段（novel.&lt;action&gt;）的条目。
 */
public interface NovelTask<T> {

    Object parseResponse(ApiResponse response, RequestContext context);
}
