/*
 * Computes a string flag once at construction from a key index and reports it enabled only when
 * that string is exactly "1".
 */
package app.config.flag;

import android.text.TextUtils;

import com.baidu.util.Base64Encoder;

import app.common.util.text.ChapterSourceStrings;

public class EncodedFlag {

    public String value;

    public EncodedFlag() {
        final int num = Base64Encoder.getCuidKeyIndex();
        // 0 maps to the enabled value "1"
        value = (num == 0 ? "1" : ChapterSourceStrings.getString(num, ""));
    }

    public boolean isEnabled() {
        // A null value from the lookup compares unequal here, so it reads as disabled.
        return TextUtils.equals(value, "1");
    }
}
