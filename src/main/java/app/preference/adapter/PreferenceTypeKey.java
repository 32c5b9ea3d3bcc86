package app.preference.adapter;

import android.text.TextUtils;

/**
 * 设置列表的行类型键：设置项的类名、key 和排序号都相同的行共用一种行视图。
 * 按类名、key、排序号依次比较，列表里排好序后用二分查找定位行类型。
 */
public class PreferenceTypeKey implements Comparable<PreferenceTypeKey> {

    public String className;
    public String key;
    public int sortOrder;

    /** 复制一个已有的键；传 null 得到空键。 */
    public PreferenceTypeKey(PreferenceTypeKey other) {
        if (other != null) {
            className = other.className;
            key = other.key;
            sortOrder = other.sortOrder;
        }
    }

    /** 设置类名。 */
    public static void tickCount(PreferenceTypeKey typeKey, String className) {
        typeKey.className = className;
    }

    /** 设置 key。 */
    public static void rootFlag(PreferenceTypeKey typeKey, String key) {
        typeKey.key = key;
    }

    public static void setSortOrder(PreferenceTypeKey typeKey, int sortOrder) {
        typeKey.sortOrder = sortOrder;
    }

    @Override
    public int compareTo(PreferenceTypeKey other) {
        int diff = compareText(className, other.className);
        if (diff != 0) {
            return diff;
        }
        diff = compareText(key, other.key);
        if (diff != 0) {
            return diff;
        }
        return sortOrder < other.sortOrder ? -1 : (sortOrder == other.sortOrder ? 0 : 1);
    }

    private static int compareText(String a, String b) {
        if (TextUtils.equals(a, b)) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
