package app.net.callback;

/**
 * 请求里的一个表单字段，例如 ("data", "{\"gid\":1}")。
 */
public class RequestParam<T> {
    public final String name;
    public final T value;

    public RequestParam(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
