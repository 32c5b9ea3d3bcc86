package common.runtime.util.core;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 小说运行时的小工具。
 */
public class RuntimeUtils {
    /** The application context, set by the application when it starts; null before that. */
    public static Context appContext;

    /** The binder the multi-process server provider hands out to other processes. */
    private static final IBinder SERVICE_HANDLER = new Binder();

    /** The bundle answered to "_get_service_handler": the service-handler binder and this process id. */
    public static Bundle createServiceHandlerBundle() {
        Bundle bundle = new Bundle();
        bundle.putBinder("service_handler", SERVICE_HANDLER);
        bundle.putInt("pid", android.os.Process.myPid());
        return bundle;
    }

    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    /** 把字节按两位十六进制写出，字节之间插入 separator（可为空串或 null）。 */
    public static String bytesToHex(byte[] data, String separator, boolean toLowerCase) {
        if (data == null) {
            return "";
        }
        char[] digits = toLowerCase ? HEX_LOWER : HEX_UPPER;
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            if (i > 0 && separator != null) {
                builder.append(separator);
            }
            builder.append(digits[(data[i] >> 4) & 0x0f]).append(digits[data[i] & 0x0f]);
        }
        return builder.toString();
    }
}
