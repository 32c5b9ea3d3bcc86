/*
 * A process-wide singleton around a native library. Loading the class loads the library named IBX,
 * the constructor passes the context to native_init, and the public methods other than work are
 * native calls implemented in that library.
 */
package com.selvelin.iwalk;

import android.content.Context;

public class CesCore {
    protected Context context;
    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile CesCore instance;
    static {
        System.loadLibrary("IBX");
    }

    private CesCore(Context context) {
        this.context = context;
        native_init(context);
    }

    /**
     * The context from the first successful call is kept, and later callers' contexts are ignored.
     */
    public static CesCore getInstance(Context context) {
        if (instance == null)
            synchronized (CesCore.class) {
                if (instance == null)
                    instance = new CesCore(context);
            }
        return instance;
    }

    private native void native_init(Context context);

    private native String sm_work(Context context);

    public native String Ckwork(String paramString);

    public native String Dework(String paramString1, String paramString2);

    public native String Eework(String paramString1, String paramString2);

    public native String Powork(String paramString);

    public native String Sgwork(String paramString1, String paramString2);

    public native String Version();

    /**
     * Passes the stored context to the private native sm_work.
     */
    public String work(){
        return sm_work(this.context);
    }
}
