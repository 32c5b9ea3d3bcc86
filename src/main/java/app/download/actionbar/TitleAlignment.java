package app.download.actionbar;

/**
 * 标题栏相对内容的摆放方式（ToolbarContentActivity.setTitleAlignment 取用）：TOP 在内容上方占一行，
 * HOVER 悬浮在内容之上。
 */
public class TitleAlignment {

    public enum Mode {
        TOP,
        HOVER
    }
}
