package app.common.text;

/**
 * 拼接目录信息与缓存文件路径用的小工具：以给定前缀开始一段文字，或在路径后接上后缀与扩展名。
 */
public final class Label {
    private Label() {
    }

    public static StringBuilder label(String prefix) {
        return new StringBuilder().append(prefix);
    }

    /**
     * base + suffix + extension, e.g. ".../42_0" with "_pb" and ".mldinfo" gives
     * ".../42_0_pb.mldinfo".
     */
    public static String buildPath(StringBuilder base, String suffix, String extension) {
        return base.append(suffix).append(extension).toString();
    }
}
