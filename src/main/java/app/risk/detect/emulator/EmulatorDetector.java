package app.risk.detect.emulator;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a phone by the build facts emulators carry (generic fingerprints, the
 * goldfish/ranchu hardware, SDK models, emulator makers). The answer is returned and also handed
 * to the callback.
 */
public class EmulatorDetector {

    public interface Callback {
        void onResult(boolean isEmulator);
    }

    private static final EmulatorDetector INSTANCE = new EmulatorDetector();

    public static EmulatorDetector getInstance() {
        return INSTANCE;
    }

    public boolean isEmulator(Context context, Callback callback) {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        String manufacturer = lower(Build.MANUFACTURER);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("vbox")
                || fingerprint.contains("test-keys") && fingerprint.contains("sdk")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")
                || product.contains("sdk_gphone") || product.equals("sdk") || product.contains("vbox86p")
                || manufacturer.contains("genymotion") || manufacturer.contains("bluestacks")
                || lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic");
        if (callback != null) {
            callback.onResult(emulator);
        }
        return emulator;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
