/*
 * Produces a device identifier from the system-IDs JSON exposed by the reader listener registry. A
 * non-empty cuid field is returned as is. Otherwise the whole JSON text is hashed with MD5 into 32
 * uppercase hex characters. Without a container or IDs the result is an empty string.
 */
package app.novel.init;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import app.browser.model.ReaderHelper;
import com.baidu.searchbox.novel.impl.NovelSdk;
import org.json.JSONObject;

public class DeviceIdHelper {
    public DeviceIdHelper(NovelSdk sdk) {
    }

    public String getDeviceId() {
        String newDeviceId = "";
        if (app.reader.event.listener.ReaderListenerRegistry.listContainer != null) {
            JSONObject ids = app.reader.event.listener.ReaderListenerRegistry.listContainer.getSystemIds();
            if (ids != null) {
                newDeviceId = ids.optString("cuid");
                if (!TextUtils.isEmpty(newDeviceId)) {
                    return newDeviceId;
                }
                MessageDigest messagedigest;
                try {
                    messagedigest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException nosuchalgorithmexception) {
                    throw new RuntimeException(nosuchalgorithmexception);
                }
                messagedigest.reset();
                // The hash input is the JSON's string form encoded in the platform default
                // charset, so key order and encoding both affect the result.
                messagedigest.update(ids.toString().getBytes());
                StringBuilder deviceId = new StringBuilder();
                for (byte b : messagedigest.digest()) {
                    // Masking with 255 maps the signed byte to 0..255; byte -1 gives "FF", while
                    // byte 10 gives "A", which the branch below pads to "0A".
                    String hex = Integer.toHexString(b & 255).toUpperCase(Locale.getDefault());
                    if (hex.length() == 1) {
                        deviceId.append("0");
                    }
                    deviceId.append(hex).append("");
                }
                newDeviceId = deviceId.toString();
            }
        }
        return newDeviceId;
    }
}
