package app.http.option;

/**
 * 一个请求的附加选项（请求构建器交给请求）。
 */
public class RequestOption {
}
