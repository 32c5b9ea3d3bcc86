package app.helper;

import android.os.Build;

/** Which vendor system the device runs, for its own status bar calls (MIUI, Flyme). */
public class RomType {

    public enum Kind { XIAO_MI, MEI_ZU, OTHER }

    public static Kind getKind() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return Kind.XIAO_MI;
        }
        if (maker.contains("meizu")) {
            return Kind.MEI_ZU;
        }
        return Kind.OTHER;
    }
}
