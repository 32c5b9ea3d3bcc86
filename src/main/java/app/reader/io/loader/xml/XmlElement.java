package app.reader.io.loader.xml;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * 阅读器文字资源树的一个节点（XmlTag.lookup 从 root 查起）：名字、文字、子节点，以及按数量选文字的条件。
 * 树在第一次查找时由 NodeXmlHandler 从 configuration 指向的资源文件读出；没有资源文件时树是空的，
 * 查找都得到 NullXmlTag。
 */
public final class XmlElement extends XmlTag {

    public static XmlElement root;
    /** 资源文件；为 null 时只建空树。 */
    public static ZLFile configuration;

    public final String name;
    public String value;
    public HashMap<String, XmlElement> children;
    public LinkedHashMap<Condition, String> conditions;

    public XmlElement(String name, String value) {
        super(name);
        this.name = name;
        this.value = value;
    }

    public static synchronized void initialize() {
        if (root != null) {
            return;
        }
        XmlElement tree = new XmlElement("", null);
        new NodeXmlHandler(null).setRoot(tree, configuration);
        root = tree;
    }

    public static HashMap<String, XmlElement> getChildren(XmlElement element) {
        return element.children;
    }

    public static void setChildren(XmlElement element, HashMap<String, XmlElement> children) {
        element.children = children;
    }

    public static void setValue(XmlElement element, String value) {
        element.value = value;
    }

    public static LinkedHashMap<Condition, String> getConditions(XmlElement element) {
        return element.conditions;
    }

    public static void setConditions(XmlElement element, LinkedHashMap<Condition, String> conditions) {
        element.conditions = conditions;
    }

    /** 把 "value 1"、"range 2 4"、"mod 10 1" 这样的条件文字解析成 Condition；认不出的得到 null。 */
    public static Condition findCondition(String text) {
        String[] parts = text.trim().split("\\s+");
        try {
            if (parts.length == 2 && "value".equals(parts[0])) {
                return new CountCondition(text.trim(), new int[]{Integer.parseInt(parts[1])});
            } else if (parts.length == 3 && ("range".equals(parts[0]) || "mod".equals(parts[0]))) {
                return new CountCondition(text.trim(), new int[]{Integer.parseInt(parts[1]), Integer.parseInt(parts[2])});
            } else if (parts.length == 6 && "range".equals(parts[0]) && "mod".equals(parts[3])) {
                return new CountCondition(text.trim(), new int[]{Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[4]), Integer.parseInt(parts[5])});
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    @Override
    public String getName() {
        return value != null ? value : "????????";
    }

    @Override
    public XmlTag getChild(String childName) {
        XmlElement child = children == null ? null : children.get(childName);
        return child != null ? child : NullXmlTag.instance;
    }

    /** 按数量选文字：第一个满足的条件的文字，没有满足的就用节点本身的文字。 */
    public String getValue(int number) {
        if (conditions != null) {
            for (Map.Entry<Condition, String> entry : conditions.entrySet()) {
                if (((CountCondition) entry.getKey()).accepts(number)) {
                    return entry.getValue();
                }
            }
        }
        return getName();
    }
}
