package app.reader.state;

/**
 * 固定不变的文字位置：第几段、段里第几个元素、元素里第几个字。不带章节偏移与长度（都记为 0）。
 */
public class SimplePosition extends ElementPosition {

    public final int paragraphIndex;
    public final int elementIndex;
    public final int charIndex;

    public SimplePosition(int paragraphIndex, int elementIndex, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    @Override
    public int getParagraphIndex() {
        return paragraphIndex;
    }

    @Override
    public int getElementIndex() {
        return elementIndex;
    }

    @Override
    public int getCharIndex() {
        return charIndex;
    }

    @Override
    public int getChapterOffset() {
        return 0;
    }

    @Override
    public int getChapterLength() {
        return 0;
    }
}
