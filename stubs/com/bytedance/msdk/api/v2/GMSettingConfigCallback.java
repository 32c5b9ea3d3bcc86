// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// Told when the mediation config has loaded. The callers spell this one callback three ways
// (two of them mangled); each is declared, and the SDK calls all three, so every caller hears it.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    default void onConfigLoaded() {
    }

    default void configLoad() {
    }

    default void ERbZOsāERbZOsޡā() {
    }
}
