package com.drabevia.sdk.mduisdk;

/** The cipher CryptoUtil uses for the m= query form. */
public class CipherConfig {

    public static String encryptKey = "MDUI_SDK_KEY_PLACEHOLDER";

    public static String getTransformation() {
        return "AES/ECB/PKCS5Padding";
    }

    public static String getAlgorithm() {
        return "AES";
    }
}
