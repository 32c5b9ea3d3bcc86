// Stand-in for the video app's open SDK (com.bytedance.sdk.open), which can't be had here.
// Builds the full class name of an activity in the target app from its package and the
// activity's name relative to that package.
package com.bytedance.sdk.open.aweme.util;

public final class ComponentNameHelper {
    private ComponentNameHelper() {
    }

    public static String build(String packageName, String className) {
        if (className == null || className.isEmpty()) {
            return packageName;
        }
        if (packageName == null || packageName.isEmpty() || className.startsWith(packageName + ".")) {
            return className;
        }
        return packageName + (className.startsWith(".") ? "" : ".") + className;
    }
}
