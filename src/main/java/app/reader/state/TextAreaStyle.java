package app.reader.state;

/**
 * 页上一块文字区域所用的样式信息：区域落在带标签（如链接）的文字里时，label 是那个标签，
 * 否则是 TextMarkInfo.EMPTY（其 label 为 null）。
 */
public class TextAreaStyle {

    public final TextMarkInfo label;

    public TextAreaStyle(TextMarkInfo label) {
        this.label = label == null ? TextMarkInfo.EMPTY : label;
    }
}
