package app.net.callback;

/**
 * 小说服务应答的外层：{"errno":0,"errmsg":"","data":…}，data 按请求给出的类型解析。
 */
public class DiscountInfo<T> {
    public int errno;
    public String errmsg;
    public T data;
}
