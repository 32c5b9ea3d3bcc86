/*
 * Splits one paragraph of a text model into word and whitespace items, and lets callers walk
 * forward through the model paragraph by paragraph. forIndex builds a group tied to its model, and
 * next builds the following paragraph's group from it while carrying start and length over
 * unchanged.
 */
package app.reader.layout;

import java.util.ArrayList;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * 章节模型里的一段：它在模型中的序号、这一段的文字按词切开的元素（items），以及它所在章节在书中
 * 的起点与长度（start、length，定位朗读与进度时填上）。排版光标（AdLayoutState）在它的元素间移动。
 */
public class AdGroup {
    public final int index;
    public final ArrayList<String> items = new ArrayList<String>();
    public int start;
    public int length;

    public AdGroup(int index, CharSequence text) {
        this.index = index;
        if (text != null) {
            // 连续的非空白字符成一个词，空白各自成一个元素，排版与朗读都按元素前进。
            int i = 0;
            int n = text.length();
            while (i < n) {
                int j = i + 1;
                if (!Character.isWhitespace(text.charAt(i))) {
                    // A run ends at whitespace and also right after a Han character, so "ab 中文"
                    // yields "ab", " ", "中", "文", while "a中" stays one item.
                    while (j < n && !Character.isWhitespace(text.charAt(j)) && !isCjk(text.charAt(j - 1))) {
                        j++;
                    }
                }
                items.add(text.subSequence(i, j).toString());
                i = j;
            }
        }
    }

    private static boolean isCjk(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** 段落所在的文本模型（forIndex 时记下）；下一段由它取。 */
    public ZLTextModel model;

    /** 模型中第 paraIndex 段。 */
    public static AdGroup forIndex(ZLTextModel model, int paraIndex) {
        AdGroup group = new AdGroup(paraIndex, model == null ? null : model.getParagraphText(paraIndex));
        group.model = model;
        return group;
    }

    /** 同一模型里的下一段（章的范围 start、length 随它）；已是最后一段或没有模型时为 null。 */
    public AdGroup next() {
        // Gives null at the model's last paragraph, or when model was never set, as happens when
        // only the plain constructor was used.
        if (model == null || index + 1 >= model.getParagraphsNumber()) {
            return null;
        }
        AdGroup group = forIndex(model, index + 1);
        group.start = start;
        group.length = length;
        return group;
    }
}
