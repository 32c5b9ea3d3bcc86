package app.reader.util.state;

/**
 * 一项阅读器操作在菜单里的勾选状态：可勾选未勾选、已勾选、不可勾选。菜单按 ordinal 取用，顺序不可改。
 */
public enum ToggleState {
    B3_FALSE,
    B3_TRUE,
    B3_UNDEFINED
}
