package app.reader.ui;

/**
 * 换了阅读主题之后在主线程上做的刷新：阅读页与登记过主题的各个视图换上新主题的背景色。
 */
public class ColorProfileRefresher implements Runnable {
    public final ColorProfileAction action;

    public ColorProfileRefresher(ColorProfileAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        ReaderController controller = action.listener;
        controller.setViewTheme(controller.widget, null);
    }
}
