package com.alipay.sdk.cache;

import android.text.TextUtils;

/**
 * 开关配置项：是否启用及其标签。
 */
public class ToggleConfig {

    public String tag;
    public Boolean enabled;

    public boolean hasEnabled() {
        return enabled != null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Unset (null) reads as false; hasEnabled() tells unset apart.
     */
    public boolean isEnabled() {
        return enabled != null ? enabled : false;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * return this config tag equals param tag or not; false for an empty param.
     */
    public boolean matchesTag(String tag) {
        // Null or empty never matches, even if this.tag is empty.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        return TextUtils.equals(this.tag, tag);
    }
}
