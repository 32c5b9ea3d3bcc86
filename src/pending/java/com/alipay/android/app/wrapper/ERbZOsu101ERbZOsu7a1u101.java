/*
 * Subclass of the SDK result type; its factory copies an SDK result's three values, two strings
 * and a long, into a new instance of this package's type.
 */
package com.alipay.android.app.wrapper;

public class ERbZOsu101ERbZOsu7a1u101 extends com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.ERbZOsu101ERbZOsu7a1u101 {

    public ERbZOsu101ERbZOsu7a1u101(String status, String message, long time) {
        super(status, message, time);

    }

    /**
     * 将 SDK 的结果对象复制为本包的子类对象
     */
    public static ERbZOsu101ERbZOsu7a1u101 Fl1C26ĆFl1C26ಾĆ(com.alipay.sdk.MKA3B3u104MKA3B3ud1du104.ERbZOsu101ERbZOsu7a1u101 result) {
        // A null SDK result maps to null rather than to an empty object.
        if (result == null) return null;
        return new ERbZOsu101ERbZOsu7a1u101(result.ERbZOsāERbZOsޡā(), result.AAADyăAAADyݴă(), result.MKA3B3ĄMKA3B3ഝĄ());
    }
}
