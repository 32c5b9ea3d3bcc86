package util.codec.cuid.encode;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 设备标识（cuid）写进 Cookie 前的编码：UTF-8 字节的 URL 安全 Base64（不换行、不补等号），Cookie 值里不出现分隔符。
 */
public final class CuidEncoder {

    private CuidEncoder() {
    }

    public static String encodeCuid(String cuid) {
        if (TextUtils.isEmpty(cuid)) {
            return "";
        }
        byte[] bytes = cuid.getBytes(Charset.forName("UTF-8"));
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
