/*
 * Wraps a single URL string with no behavior of its own.
 */
package ad.feed.model;

/**
 * 简单的Url信息
 */
public class SimpleUrlInfo {
    public String url;
}
