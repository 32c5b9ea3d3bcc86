package app.jni;

public final class SdkNative {
    public static boolean sdkEnabled;
    public static boolean traceEnabled = false;

    /**
     * Native method; its library must be loaded before the first call, or it throws
     * UnsatisfiedLinkError.
     */
    public static final native void M7xB0tc0(String packageName, long[] array, int flag);
}
