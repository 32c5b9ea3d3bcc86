package reader.core.sdk.app;

import android.app.Application;

/**
 * 阅读内核取宿主 Application 的地方，小说 SDK 初始化时放入。
 */
public class AppHolder {
    public static volatile Application application;
}
