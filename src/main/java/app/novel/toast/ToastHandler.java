package app.novel.toast;

/**
 * 自定义提示的类型标记：实现它的类由小说的提示体系展示。
 */
public interface ToastHandler {
}
