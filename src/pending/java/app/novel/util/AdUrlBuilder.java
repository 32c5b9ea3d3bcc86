package app.novel.util;

/**
 * 调用方以 AdUrlBuilder.AdHelper / AdUrlBuilder.ConfigValues 取用本包的 AdHelper 与 ConfigValues：
 * 这里的两个名字就是它们（静态成员经子类名访问）。
 */
public final class AdUrlBuilder {

    public abstract static class AdHelper extends app.novel.util.AdHelper {
    }

    public abstract static class ConfigValues extends app.novel.util.ConfigValues {
    }
}
