package app.novel.toast;

/**
 * 提示在屏幕上的位置：居中或底部。
 */
public enum InstallTimes {
    MIDDLE,
    BOTTOM
}
