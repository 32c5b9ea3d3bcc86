package com.drabevia.sdk.mduisdk;

/** true: request parameters go out readable; false: the whole query is sent as m=<cipher>. */
public class SdkConfig2 {

    public static boolean encryptFlag = true;
}
