package app.runtime;

/**
 * 解析消息时可用的扩展字段登记；本应用的消息不带扩展，解析时传入空登记
 */
public class RegistryBase {

    private static final RegistryBase EMPTY = new RegistryBase();

    public static RegistryBase getEmptyRegistry() {
        return EMPTY;
    }
}
