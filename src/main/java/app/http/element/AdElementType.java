package app.http.element;

/**
 * 请求体的一部分（请求构建器交给请求）。
 */
public class AdElementType {
}
