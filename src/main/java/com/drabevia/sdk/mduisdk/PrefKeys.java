package com.drabevia.sdk.mduisdk;

/** The stored cid/cuid keys, as the crash report names them. */
public class PrefKeys {

    public static final String cidKey = ConfigKeys.cidKey;
    public static final String cuidKey = ConfigKeys.cuidKey;
}
