/*
 * Static state for the send flow; DanmakuComment posts its callback against lock.
 */
package app.danmaku.send;

public abstract class SharedState {
    public static Object lock = new Object();
    public static boolean isLoggedIn = false;
    public static boolean isSending = false;
    public static String currentUser = null;
}
