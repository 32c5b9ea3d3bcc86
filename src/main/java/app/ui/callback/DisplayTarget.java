package app.ui.callback;

/**
 * 延后执行的界面动作（Action）作用的目标：设文字、字号、透明度、数值，或清空。
 */
public interface DisplayTarget {
    void setText(String text);

    void clearView();

    void setAlpha(float alpha);

    void setTextSize(float size);

    void setIntValue(int value);

    void setStringValue(String value);
}
