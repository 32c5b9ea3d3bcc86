package app.toolbar.view;

/**
 * 工具栏图标上的提示：没有、小红点、带文字（如评论数）。
 */
public enum TipType {
    NO_TIP,
    DOT_TIP,
    STRING_TIP
}
