// Stand-in for the OAID device-identifier library (com.github.gzuliyujiang:oaid), which can't be
// had here: it asks the phone vendor's identifier service, which this host doesn't have.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    /** No vendor identifier service answers here, so the OAID is empty, as on an unsupported device. */
    public static String getOAID(Context context) {
        return "";
    }
}
