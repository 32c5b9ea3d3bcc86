package app.reader.state;

import app.reader.layout.AdGroup;
import app.reader.ui.WordList;

/**
 * 排版光标：在一段文字的词表（listContainer.items）里的位置——第几段（paragraphIndex）、第几个词
 * （pageIndex，也叫 elementIndex）、词里第几个字（charIndex），以及从段首算起的字偏移 offset。
 * 排版、朗读断句和页图缓存都按它前进、比较先后；复制构造得到一个独立的光标。
 * 它也记着自己所在页的排版进度（加载、开始、完成）与在页上的行列。按段、词、字比较先后（ElementPosition）。
 */
public class AdLayoutState extends ElementPosition {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_FINISHED = 3;

    /** 段落的词表。 */
    public WordList listContainer;
    /** 所在的排版组（一章里的一段版面）。 */
    public AdGroup group;
    public int chapterIndex = -1;
    public int chapterId = -1;
    public int paragraphIndex = -1;
    /** 词序号；elementIndex 与它同值。 */
    public int pageIndex;
    public int elementIndex;
    public int charIndex;
    /** 从段首算起的字偏移。 */
    public int offset;
    public int pageNumber;
    /** 排版时的当前行，与已排到的词数。 */
    public int currentIndex;
    public int lastRiskConditionKeysKey;
    /** 在页上的行列与左上角坐标。 */
    public int row;
    public int column;
    public int startX;
    public int startY;
    public boolean marked;
    public boolean hidden;
    public int state = STATE_NONE;
    public PageContent content;

    public AdLayoutState() {
    }

    /** 指向段落 paragraph 的开头。 */
    public AdLayoutState(AdGroup paragraph) {
        group = paragraph;
        if (paragraph != null) {
            paragraphIndex = paragraph.index;
        }
    }

    public AdLayoutState(AdLayoutState other) {
        copyFrom(other);
    }

    /** 移到 other 所在的位置。 */
    public void copyFrom(AdLayoutState other) {
        if (other == null) {
            return;
        }
        listContainer = other.listContainer;
        group = other.group;
        chapterIndex = other.chapterIndex;
        chapterId = other.chapterId;
        paragraphIndex = other.paragraphIndex;
        pageIndex = other.pageIndex;
        elementIndex = other.elementIndex;
        charIndex = other.charIndex;
        offset = other.offset;
        pageNumber = other.pageNumber;
        row = other.row;
        column = other.column;
        startX = other.startX;
        startY = other.startY;
        content = other.content;
    }

    /** 段落的元素：有段落（group）时取它的，否则取词表的。 */
    private java.util.List<String> words() {
        if (group != null) {
            return group.items;
        }
        return listContainer == null ? null : listContainer.items;
    }

    private int wordCount() {
        java.util.List<String> words = words();
        return words == null ? 0 : words.size();
    }

    private String word() {
        return pageIndex < wordCount() ? words().get(pageIndex) : null;
    }

    /** 光标所在的词（已到段尾时为 null）。 */
    public String getWord() {
        return word();
    }

    /** 前进一个字；到了词尾就进到下一个词的开头。 */
    public void advance() {
        String w = word();
        if (w == null) {
            return;
        }
        offset++;
        if (++charIndex >= w.length()) {
            pageIndex++;
            elementIndex = pageIndex;
            charIndex = 0;
        }
    }

    /** 进到下一个词的开头。 */
    public void moveToNextWord() {
        String w = word();
        if (w == null) {
            return;
        }
        offset += w.length() - charIndex;
        pageIndex++;
        elementIndex = pageIndex;
        charIndex = 0;
    }

    public boolean hasNext() {
        return pageIndex + 1 < wordCount() || (word() != null && charIndex + 1 < word().length());
    }

    /** 进到下一段的开头；没有下一段时留在原处，返回 false。 */
    public boolean moveToNextParagraph() {
        AdGroup next = group == null ? null : group.next();
        if (next == null) {
            return false;
        }
        group = next;
        paragraphIndex = next.index;
        resetPosition();
        return true;
    }

    /** 已过了段落的最后一个词。 */
    public boolean isEnd() {
        return pageIndex >= wordCount();
    }

    public boolean isStartOfPage() {
        return pageIndex == 0 && charIndex == 0;
    }

    public boolean isEndOfPage() {
        return isEnd();
    }

    /** 没有指向任何段落。 */
    public boolean isUnset() {
        return listContainer == null && group == null && paragraphIndex < 0;
    }

    public boolean isValid() {
        return !isUnset();
    }

    public boolean isEmpty() {
        return wordCount() == 0;
    }

    public boolean hasContent() {
        return content != null || !isEmpty();
    }

    public boolean isMarked() {
        return marked;
    }

    /** 回到段首。 */
    public void resetPosition() {
        pageIndex = 0;
        elementIndex = 0;
        charIndex = 0;
        offset = 0;
    }

    /** 移到第 element 个词的第 charIndex 个字。 */
    public void setPosition(int element, int charIndex) {
        int before = 0;
        for (int i = 0; i < element && i < wordCount(); i++) {
            before += words().get(i).length();
        }
        this.pageIndex = element;
        this.elementIndex = element;
        this.charIndex = charIndex;
        this.offset = before + charIndex;
    }

    /** 指向第 paragraph 段的第 element 个词。 */
    public void setRange(int paragraph, int element) {
        paragraphIndex = paragraph;
        setPosition(element, 0);
    }

    /** The paragraph's index in the model: its group's, when the cursor stands in one. */
    @Override
    public int getParagraphIndex() {
        return group != null ? group.index : paragraphIndex;
    }

    public int getParagraph() {
        return paragraphIndex;
    }

    public int getIndex() {
        return pageIndex;
    }

    public int getSegmentIndex() {
        return chapterIndex;
    }

    public int getChapter() {
        return chapterIndex;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getOffset() {
        return offset;
    }

    /** 段落与段内偏移合成的位置，可比较是否同一处。 */
    public long getPosition() {
        return ((long) paragraphIndex << 32) | (offset & 0xffffffffL);
    }

    public PageContent getContent() {
        return content;
    }

    public PageContent getPageContent() {
        return content;
    }

    /** 在 other 之前：段落在前，或同段里偏移在前。 */
    public boolean isBefore(AdLayoutState other) {
        if (other == null) {
            return false;
        }
        if (paragraphIndex != other.paragraphIndex) {
            return paragraphIndex < other.paragraphIndex;
        }
        return offset < other.offset;
    }

    public boolean isSameAs(AdLayoutState other) {
        return other != null && paragraphIndex == other.paragraphIndex && offset == other.offset;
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
        return offset;
    }

    @Override
    public int getChapterLength() {
        int length = 0;
        for (int i = 0; i < wordCount(); i++) {
            length += words().get(i).length();
        }
        return length;
    }

    // ---- 排版进度 ----

    public void loadContent() {
        state = STATE_LOADING;
    }

    /** 开始把词排进页：从第一个词算起。 */
    public void prepareWords() {
        currentIndex = 0;
        state = STATE_STARTED;
    }

    /**
     * 朗读断句取下一个元素：光标移到下一个词（一段的词读完就到下一段的第一个词；刚指到段首、还没读过时取段首的词），
     * 这个词成为 content，光标停在它的末尾（charIndex 为词长），marked 表示取到了。读过全文最后一个词后停在末尾，content 为空。
     */
    public void prepare() {
        marked = false;
        content = null;
        int index = isStartOfPage() ? 0 : pageIndex + 1;
        while (index >= wordCount() && group != null) {
            AdGroup following = group.next();
            if (following == null) {
                break;
            }
            group = following;
            paragraphIndex = following.index;
            offset = 0;
            index = 0;
        }
        pageIndex = Math.min(index, wordCount());
        elementIndex = pageIndex;
        String w = word();
        if (w == null) {
            charIndex = 0;
            return;
        }
        content = new TextParagraph(w.toCharArray(), 0, w.length(), paragraphIndex);
        charIndex = w.length();
        offset += w.length();
        marked = true;
    }

    /** 朗读断句退回一个元素（prepare 的反向）：下一次 prepare 重新取到当前这个词。 */
    public void previousElement() {
        String w = word();
        content = null;
        if (pageIndex <= 0) {
            resetPosition();
            return;
        }
        offset = Math.max(0, offset - (w == null ? 0 : w.length()));
        pageIndex--;
        elementIndex = pageIndex;
        String previous = word();
        charIndex = previous == null ? 0 : previous.length();
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isStarted() {
        return state == STATE_STARTED;
    }

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    /** 所有词都排完了（排版光标已过了本章最后一段的最后一个词）。 */
    public boolean isComplete() {
        return state == STATE_FINISHED || (state == STATE_STARTED && currentIndex >= wordCount())
                || (state == STATE_NONE && group != null && isEnd() && group.next() == null);
    }

    public boolean isReady() {
        return state != STATE_LOADING && state != STATE_NONE;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getState() {
        return state == STATE_FINISHED ? 0 : state;
    }
}
