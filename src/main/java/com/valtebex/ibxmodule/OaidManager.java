package com.valtebex.ibxmodule;

/**
 * OAID lookup of the SDK. Holds the callback type the host registers with
 * IbxSdk.setOaidCallback to hear OAID events.
 */
public class OaidManager {

    /**
     * Receives each OAID event as a key and its value.
     */
    public interface EventCallback {
        void onEvent(String key, String value);
    }
}
