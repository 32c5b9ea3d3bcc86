package app.core.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * 读 XML 时当前开始标签的属性；ElementHandler 在 handleStart 中从这里取属性值。
 */
public class ElementReader {
    private final Map<String, String> attributes = new HashMap<>();

    void reset() {
        attributes.clear();
    }

    void put(String name, String value) {
        attributes.put(name, value);
    }

    /** 没有这个属性时返回 null。 */
    public String getAttribute(String name) {
        return attributes.get(name);
    }
}
