/*
 * Tracks which chapter models of one book are loaded, what status each span of chapters has, and
 * how a chapter offset plus a "paragraph:element:char" position string maps to layout cursors,
 * text offsets and reading progress. New models come in through addModel. It keeps items sorted by
 * start and, outside PLAIN_OFFLINE, drops items the new span overlaps. It also records the span in
 * ranges and evicts the oldest spans past twice the preload count, marking them EMPTY in segments.
 * Offset lookups use the findItemIndex and findSegmentIndex binary searches, so both lists must
 * stay sorted by start. The item list is saved and reloaded as a protobuf batch, and loadModelList
 * reads an older character-based file.
 */
package app.cache2;

import app.common.util.text.ChapterSourceStrings;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.layout.AdGroup;
import app.reader.state.AdLayoutState;
import app.reader.state.ElementPosition;
import app.reader.state.PageContent;
import app.reader.state.TextParagraph;
import app.reader.view.ShiftPageViewController;
import app.reader.ui.ReaderController;

import app.browser.model.ReaderHelper;
import app.runtime.MessageFactoryBase;
import app.reader.preload.PreloadTask;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderHolder;
import app.reader.litereader.util.ThreadUtils;
import app.messages.RecordBatch;
import engine.reader.core.state.util.AdProvider;

/**
 * Holds the loaded chapter models of one book. items has one ChapterItem per span, ordered by
 * start. segments holds TextRange entries ordered by start, and their end field is a length, not
 * an end offset. ranges lists the spans of loaded models as CellPosition(column = start, row = length),
 * with the oldest first. totalLength sums the text length of every non-null model passed to
 * addModel and is the divisor for PLAIN_OFFLINE progress.
 */
public class PageModelList {
    /**
     * When true, clearIfForced (and so copyFrom) empties items and segments before new items are
     * added.
     */
    public boolean clearable;
    public boolean locked;

    // Posisi tertunda
    public ReadRecord pendingPosition;
    public boolean autoLoad;
    public boolean forcedReload;

    // Daftar rentang dari model-model yang sudah dimuat
    public LinkedList<CellPosition> ranges = new LinkedList<CellPosition>();
    public String bookId;
    public String language;

    // Daftar isi buku (item bab-bab)
    public ChapterDirectory directory;
    public ChapterDirectory sourceDirectory;

    // Daftar model bab-bab
    public LinkedList<ChapterItem> items;
    /**
     * Pending read records keyed by chapter index. putRecord fills it, getRecord reads it, and
     * addModel removes the entry whose key equals the new model's start. The three-argument
     * constructor leaves it null, so every user checks for null or creates it first.
     */
    public ConcurrentHashMap<Integer, ReadRecord> modelMap;

    // Daftar rentang bagian beserta statusnya
    public LinkedList<TextRange> segments;

    // Tipe pembacaan buku
    public BookReadType readType;

    // Total karakter
    public int totalLength;
    public boolean hasPosition;
    public boolean dirtyFlag;
    /**
     * Set by the book, catalog and chapter load tasks when their last load failed, cleared when
     * one succeeds.
     */
    public volatile boolean loadFailed;
    /** The catalog is still loading; cleared once the directory arrives. */
    public volatile boolean loading;
    /** The book opened without any readable chapter. */
    public volatile boolean noContent;
    /** Reading went past the last chapter, so no content page follows. */
    public volatile boolean ended;
    /** Open at the last page of the chapter once it has loaded. */
    public volatile boolean showLastPageOnLoad;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** True once a directory with at least one chapter is set. */
    public synchronized boolean hasChapters() {
        ChapterDirectory dir = directory;
        return dir != null && dir.chapters != null && !dir.chapters.isEmpty();
    }

    /**
     * Turns a position inside a model into an absolute chapter index. Only in PLAIN_OFFLINE, where
     * one model can span several chapters, does it ask the model which of its chapters holds the
     * position and add the span start. For example, start 10 and a model answer of 3 give 13. In
     * every other case, or when no item has exactly this start and length, or its model is
     * unloaded, the span start itself is returned.
     */
    public synchronized int resolveChapterIndex(int start, int length, int position) {
        if (readType == BookReadType.PLAIN_OFFLINE) {

            int index = indexOfModel(start, length);

            LinkedList<ChapterItem> list = items;
            if (list != null && index >= 0 && index < list.size()) {
                ZLTextModel model = items.get(index).model;
                if (model != null) {
                    return model.getCurrentChapterIndex(position) + start;
                }
            }
        }
        return start;
    }

    /**
     * Gives the empty string, never null, when there is no directory or no entry for the index.
     */
    public synchronized String getChapterName(int chapterIndex) {
        ChapterDirectory dir = directory;
        if (dir != null) {
            ChapterItem2 entry = dir.getChapter(chapterIndex);
            if (entry != null) {
                return entry.chapterName;
            }
        }
        return "";
    }

    /**
     * Places one segment in the sorted list and then deletes the segments after it that it
     * overlaps. Here end is the length, so the covered range is [start, start + end). Segments
     * with a negative start, a length below 1 or a null status are ignored without change.
     */
    public final void insertSegment(TextRange segment) {
        if (segment == null) {
            return;
        }

        if (segment.start < 0) {
            return;
        }

        if (segment.end < 1) {
            return;
        }

        if (segment.element == null) {
            return;
        }

        // Stays 0 for an empty list, so the overlap loop below starts at the only entry and ends
        // at once.
        int index2 = 0;

        if (segments.size() == 0) {
            segments.add(segment);
        } else {
            // findSegmentIndex returns the nearest segment, not necessarily one that contains the
            // start. The new segment goes after it when it begins at or past that segment's end,
            // and otherwise takes its place, pushing it one step later.
            int index1 = findSegmentIndex(segment.start);

            if (index1 >= 0 && index1 < segments.size()) {

                int end = segments.get(index1).start + segments.get(index1).end;

                if (segment.start >= end) {
                    index2 = index1 + 1;
                } else {
                    index2 = index1;
                }
            } else if (index1 >= 0) {
                index2 = segments.size();
            }

            segments.add(index2, segment);
        }

        // Hapus segmen sesudahnya yang tumpang tindih dengan segmen baru
        while (index2 < segments.size() - 1) {

            // Stops at the first following segment that begins at or after the new segment's end;
            // every segment before that one is removed whole, with no remainder kept. Keeping the
            // uncovered parts is the job of addSegment.
            int end = segments.get(index2).start + segments.get(index2).end;

            if (end <= segments.get(index2 + 1).start) {
                return;
            }

            segments.remove(index2 + 1);
        }
    }

    // Pencarian biner; mengembalikan indeks terdekat meskipun offset tidak ditemukan
    public int findItemIndex(int offset) {
        // Narrows a window between prevIndex and endIndex, halving the step each time, and stops
        // when the probed item contains offset or the step becomes 0. On a miss the last probe is
        // returned, which may be the item before or after the gap. With items [0,5),[5,10),[20,30)
        // and offset 12 it probes 1, then 2, and returns 2. An empty list returns 0. Callers must
        // check both the index range and containment.
        int endIndex = items.size();

        int currIndex = endIndex / 2;

        int prevIndex = -1;

        while (prevIndex < currIndex && currIndex < endIndex) {

            int _start = items.get(currIndex).start;
            int _end = items.get(currIndex).start + items.get(currIndex).length;

            if (offset >= _start && offset < _end) {
                break;
            } else if (offset >= _end) {
                prevIndex = currIndex;

                int next = (endIndex - currIndex) / 2;

                if (next != 0) {
                    currIndex = currIndex + next;
                } else {
                    break;
                }
            } else {
                endIndex = currIndex;

                int next = (currIndex - prevIndex) / 2;

                if (next != 0) {
                    currIndex = currIndex - next;
                } else {
                    break;
                }
            }
        }

        // The returned index is always less than items.size() when the list is not empty, because
        // each forward step adds only half the remaining distance to endIndex.
        return currIndex;
    }

    /**
     * Records a status for chapters [chapterOffset, chapterOffset + chapterLength). The new
     * segment and the uncovered head and tail of each old segment the loop reaches are all
     * collected first, then each piece goes through insertSegment. Example: with [0,10) and
     * [10,20) present, adding [5,15) collects [5,15), the head [0,5) and the tail [15,20).
     * Inserting them in that order yields [0,5), [5,15), [15,20), each remainder keeping its old
     * status.
     */
    public synchronized void addSegment(int chapterOffset, int chapterLength, ChapterStatus isDownload) {

        if (chapterOffset < 0) {
            return;
        }

        if (chapterLength < 1) {
            return;
        }

        if (isDownload == null) {
            return;
        }

        TextRange segment = new TextRange(chapterOffset, chapterLength, isDownload);

        if (segments.size() == 0) {
            insertSegment(segment);
            return;
        }

        // The scan starts at the nearest segment and walks forward while old segments still begin
        // before the new end.
        int posIndex = findSegmentIndex(segment.start);

        List<TextRange> addSegments = new ArrayList<TextRange>();
        addSegments.add(segment);

        int oldSegment = 0;
        int newSegment = 0;

        int end = segment.start+segment.end;

        // Pecah segmen lama yang terpotong oleh segmen baru
        for (int i = posIndex; i >= 0 && i < segments.size(); i++) {

            oldSegment = segments.get(i).start;
            newSegment = segments.get(i).start+segments.get(i).end;

            if (end <= oldSegment) {
                break;
            }

            // The new span ends inside this old segment, so its tail from the new end onward
            // survives with the old status.
            if (end > oldSegment && end < newSegment) {
                addSegments.add(new TextRange(end, newSegment-end, segments.get(i).element));
            }

            // An old segment that ends at or before the new start cannot be cut, and the scan
            // stops there.
            if (segment.start >= newSegment) {
                break;
            }

            // The new span begins inside this old segment, so its head up to the new start
            // survives with the old status.
            if (segment.start > oldSegment && segment.start < newSegment) {
                addSegments.add(new TextRange(oldSegment, segment.start-oldSegment, segments.get(i).element));
            }

        }

        // The new segment is inserted first; later pieces lie outside it, so insertSegment places
        // them next to it without removing it.
        for (int j = 0; j < addSegments.size(); j++) {
            insertSegment(addSegments.get(j));
        }

    }

    /**
     * Turns the read position saved on the book into a TextEntry. It returns null only for a null
     * book or null items. A stored chapter index with a non-empty position string wins. Otherwise
     * the older position type chooses the parser, and every unparsable or unknown case falls back
     * to chapter 0 at "0:0:0".
     */
    public synchronized TextEntry locateRecord(Book book) {

        if (book == null) {
            return null;
        }

        if (items == null) {
            return null;
        }

        int index = book.getChapterIndex();
        String _position = book.getChapterOffset();

        // The stored offset string is passed on as a position string, so makePosition resolves it
        // against the loaded model when there is one.
        if (index >= 0 && !TextUtils.isEmpty(_position)) {
            return makePosition(index, _position);
        }

        // Old format: 0 means use the read offset kept in the first chapter's store, 1 means an
        // underscore-separated triple, and 2 means chapter index plus text offset.
        int positionType = book.getOldReadPositionType();
        String oldPosition = book.getOldReadPosition();

        switch (positionType) {
            // Uses the item nearest to offset 0 and passes that store's own readOffset to
            // locateByOffset. When the model is not a ChapterStore, or the item is missing, the
            // position falls back to chapter 0 at the start.
            case 0:
                index = findItemIndex(0);
                if (index >= 0 && index < items.size()) {
                    ChapterItem item = items.get(index);
                    if (item != null) {
                        if (item.model != null && item.model instanceof ChapterStore) {
                            ChapterStore store = (ChapterStore) item.model;
                            return locateByOffset(0, store.readOffset);
                        }
                    }
                }
                return makePosition(0, formatPosition(0, 0, 0));
            case 1:
                if (!TextUtils.isEmpty(oldPosition)) {
                    // Exactly three numeric fields are needed, as in "3_12_0". They go to
                    // locateParagraph as its chapter, paragraph and element arguments. A
                    // NumberFormatException drops through to the fallback.
                    String[] params = oldPosition.split("_");
                    if (params != null && params.length == 3) {
                        try {
                            int chapterPara = Integer.parseInt(params[0]);
                            int startIndex = Integer.parseInt(params[1]);
                            int endIndex = Integer.parseInt(params[2]);
                            return locateParagraph(0, chapterPara, startIndex, endIndex);
                        } catch (NumberFormatException e) {

                        }
                    }
                }
                return makePosition(0, formatPosition(0, 0, 0));
            // Two fields, as in "5_1200". The first is the chapter index and the second is parsed
            // by AdProvider.parseOffset into a text offset. A negative chapter index falls through
            // to chapter 0.
            case 2:
                if (!TextUtils.isEmpty(oldPosition)) {
                    String[] params = oldPosition.split("_");
                    if (params != null && params.length == 2) {
                        try {
                            index = Integer.valueOf(params[0]);
                            long positionOffset = AdProvider.parseOffset(params[1]);
                            if (index >= 0) {
                                return locateByOffset(index, positionOffset);
                            }
                        } catch (NumberFormatException e) {

                        }
                    }
                }
                return makePosition(0, formatPosition(0, 0, 0));
            default:
                return makePosition(0, formatPosition(0, 0, 0));
        }
    }

    /**
     * Exact-span lookup through indexOfModel. It returns null when no item has exactly this start
     * and length, or when that item's model has been released.
     */
    public synchronized ZLTextModel getModel(int chapterOffset, int chapterLength) {

        int index = indexOfModel(chapterOffset, chapterLength);

        if (index < 0) {
            return null;
        }

        if (index < 0 || (index >= items.size())) {
            return null;
        }

        ChapterItem item = items.get(index);
        if (item != null) {
            return item.model;
        }

        return null;
    }

    /**
     * The text of the chapter at chapterIndex, its paragraphs joined by line ends. A model that
     * holds several chapters gives only this chapter's paragraphs, as its directory marks them.
     * Null when no item holds the chapter or its model is not loaded.
     */
    public synchronized String getChapterText(int chapterIndex) {
        // findItemIndex is searched with the chapter index itself, because item starts and lengths
        // are counted in chapters.
        int index = findItemIndex(chapterIndex);
        if (index < 0 || index >= items.size()) {
            return null;
        }
        ChapterItem item = items.get(index);
        // findItemIndex gives the nearest item, which need not hold the chapter.
        if (item == null || item.model == null || chapterIndex < item.start || chapterIndex >= item.start + item.length) {
            return null;
        }
        ZLTextModel model = item.model;
        int from = 0;
        int to = model.getParagraphsNumber();
        BookDirectory chapters = model.getBookDirectory();
        int local = chapterIndex - item.start;
        // Slicing applies only to items spanning more than one chapter. For an item starting at 10
        // with length 3, chapter 11 is local 1 and runs from paragraphIndex(1) up to
        // paragraphIndex(2). The last local chapter runs to the model's paragraph count.
        if (item.length > 1 && chapters != null && local >= 0 && local < chapters.chapterCount()) {
            from = chapters.paragraphIndex(local);
            if (local + 1 < chapters.chapterCount()) {
                to = Math.min(to, chapters.paragraphIndex(local + 1));
            }
        }
        StringBuilder text = new StringBuilder();
        for (int i = from; i < to; i++) {
            // The line end goes only between paragraphs, so the result has no trailing line end.
            // An empty paragraph range yields "".
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(model.getParagraphText(i));
        }
        return text.toString();
    }

    /** A layout cursor in the store at word element of paragraph, tagged with chapter. */
    public static AdLayoutState locatePosition(ChapterStore store, int chapter, int paragraph, int element) {
        AdLayoutState layout = new AdLayoutState(AdGroup.forIndex(store, paragraph));
        layout.chapterIndex = chapter;
        // pageIndex and elementIndex both take the element value.
        layout.pageIndex = element;
        layout.elementIndex = element;
        return layout;
    }

    /** The p-th element of the paragraph as a piece of text, or null past its end. */
    public static PageContent itemAt(AdGroup group, int p) {
        if (group == null || p < 0 || p >= group.items.size()) {
            return null;
        }
        // The element's text becomes a TextParagraph over the whole char array and carries the
        // group's paragraph index. locateByOffset adds up the charCount of these pieces.
        char[] chars = group.items.get(p).toCharArray();
        return new TextParagraph(chars, 0, chars.length, group.index);
    }

    /**
     * The page the content's layout has reached in its chapter (the layout's page number); -1
     * without content or layout.
     */
    public int findPageIndex(int chapterIndex, PageContent content) {
        if (content == null || content.layout == null) {
            return -1;
        }
        return content.layout.pageNumber;
    }

    // Seperti findItemIndex, tetapi batas akhir ikut dihitung dan -1 bila tidak ditemukan
    public int findModelIndexAt(int offset) {
        // Same halving search as findItemIndex, with two differences. An item's end counts as
        // inside it, and a miss returns -1 instead of the nearest index. With items [0,5) and
        // [5,10), offset 10 matches index 1 and offset 12 gives -1. An empty list never enters the
        // loop and gives -1.
        int endIndex = items.size();

        int currIndex = endIndex / 2;

        boolean find = false;

        int prevIndex = -1;

        while (prevIndex < currIndex && currIndex < endIndex) {

            int _start = items.get(currIndex).start;
            int _end = items.get(currIndex).start + items.get(currIndex).length;

            // Because the end is inclusive, the boundary offset 5 between [0,5) and [5,10) matches
            // whichever of the two is probed first.
            if (offset >= _start && offset <= _end) {
                find = true;
                break;
            } else if (offset > _end) {
                prevIndex = currIndex;

                int next = (endIndex - currIndex) / 2;

                if (next != 0) {
                    currIndex = currIndex + next;
                } else {
                    find = false;
                    break;
                }
            } else {
                endIndex = currIndex;

                int next = (currIndex - prevIndex) / 2;

                if (next != 0) {
                    currIndex = currIndex - next;
                } else {
                    find = false;
                    break;
                }
            }
        }

        if (find) {
            return currIndex;
        }

        return -1;
    }

    /**
     * Paragraph count of the model with exactly this span; 0 when no such item exists or its model
     * is unloaded.
     */
    public synchronized int getParagraphCount(int chapterOffset, int chapterLength) {

        int index = indexOfModel(chapterOffset, chapterLength);

        if (index < 0) {
            return 0;
        }

        if (index < 0 || (index >= items.size())) {
            return 0;
        }

        ChapterItem item = items.get(index);
        int count = 0;
        if (item != null) {
            if (item.model != null) {
                count = item.model.getParagraphsNumber();
            }
        }

        return count;
    }

    /**
     * Releases every loaded model but keeps the items and their spans. Lookups still find the
     * spans, then see a null model and take their fallbacks. The segment statuses are wiped.
     * ranges and totalLength are left as they are.
     */
    public synchronized void clearAll() {

        for (ChapterItem item : items) {
            if (item != null) {
                item.model = null;
            }
        }

        segments.clear();
    }

    /**
     * Converts a chapter offset and a character offset inside that chapter into a
     * "paragraph:element:0" string. The paragraph is counted from the chapter's first paragraph. A
     * negative textOffset, or one at or past the chapter's text length, gives "-1:-1:-1". When no
     * loaded model holds the chapter, the result is "0:0:0" for a positive textOffset and
     * "-1:-1:-1" otherwise.
     */
    public synchronized String getPositionAt(int offset, int textOffset) {

        int index = findItemIndex(offset);

        if (index >= 0 && index < items.size()) {

            ChapterItem item = items.get(index);
            if (item != null) {

                int start = item.start;
                int end = item.start+item.length;

                if (offset >= start && offset < end) {

                    ZLTextModel model = item.model;
                    if (model != null) {

                        // Chapter position inside the model; it is 0 for a model holding a single
                        // chapter.
                        int _offset = offset-start;

                        int paragraphStart = 0;
                        int paragraphEnd = 0;

                        BookDirectory customBook = model.getBookDirectory();

                        // In PLAIN_OFFLINE one model holds several chapters. The code takes
                        // paragraphIndex(i) as chapter i's first paragraph, so the chapter runs
                        // up to paragraphIndex(i + 1), or to the model's last paragraph for the
                        // final chapter. Example: offsets 0, 40 and 95 in a 120-paragraph model
                        // give chapter 1 paragraphs 40 to 94.
                        if (readType == BookReadType.PLAIN_OFFLINE
                                && _offset >= 0
                                && customBook != null
                                && customBook.chapterCount() > 0) {
                            if (_offset > 0) {
                                paragraphStart = customBook.paragraphIndex(_offset);
                            }

                            if (_offset < (customBook.chapterCount()-1)) {
                                paragraphEnd = customBook.paragraphIndex(_offset+1);
                            } else {
                                paragraphEnd = model.getParagraphsNumber();
                            }
                        } else {
                            paragraphEnd = model.getParagraphsNumber();
                        }

                        // The check sits after the paragraph range is worked out, but it uses
                        // nothing from it.
                        if (textOffset < 0) {
                            return formatPosition(-1, -1, -1);
                        }

                        // getTextLength(n) is used as the text length before paragraph n, so the
                        // difference between two calls gives the length of the paragraphs between
                        // them. Offsets here are relative to the chapter's first paragraph.
                        int paragraphTotalLength = model.getTextLength(paragraphEnd);
                        int chapterStartLength = model.getTextLength(paragraphStart);

                        if (textOffset >= paragraphTotalLength - chapterStartLength) {
                            return formatPosition(-1, -1, -1);
                        }

                        // Cari paragraf pertama yang melewati offset teks
                        int paragraph;
                        // The loop leaves paragraph one past the paragraph that holds textOffset.
                        // Example: the chapter starts at paragraph 40 with 1000 characters before
                        // it, getTextLength(41) is 1030 and getTextLength(42) is 1100. A
                        // textOffset of 50 stops at 42, so paragraph 41 holds it.
                        for (paragraph = paragraphStart + 1; paragraph <= paragraphEnd
                                && textOffset >= model.getTextLength(paragraph) - chapterStartLength; paragraph++) {
                        }

                        int paraIndex = paragraph - 1;
                        // Continuing the example, inParagraph = 50 + 1000 - 1030 = 20 and
                        // singleLength = 70, so relParagraph is 1.
                        int inParagraph = textOffset + chapterStartLength - model.getTextLength(paraIndex);
                        int singleLength = model.getTextLength(paraIndex + 1) - model.getTextLength(paraIndex);
                        int relParagraph = paraIndex - paragraphStart;

                        AdGroup group = AdGroup.forIndex(model, paraIndex);

                        int elementIndex;
                        // The element is picked by the share of the paragraph's length already
                        // passed. Offset 20 of 70 in a paragraph with 7 elements gives (20/70) * 7
                        // = 2, so the example returns "1:2:0". A paragraph with no elements, or an
                        // offset at or past its length, gives element 0.
                        if (inParagraph <= singleLength || group.items.size() <= 0) {
                            if (inParagraph >= singleLength || inParagraph < 0 || group.items.size() <= 0) {
                                elementIndex = 0;
                            } else {
                                elementIndex = (int) ((float) inParagraph / singleLength * group.items.size());
                                if (elementIndex > group.items.size()) {
                                    elementIndex = group.items.size() - 1;
                                }
                            }
                        } else {
                            elementIndex = group.items.size() - 1;
                        }

                        // The third field is always 0 here, so a position from this method never
                        // carries a character index.
                        return formatPosition(relParagraph, elementIndex, 0);
                    }
                }
            }
        }

        // Fallback when no loaded item contains offset.
        if (textOffset > 0) {
            return formatPosition(0, 0, 0);
        }

        return formatPosition(-1, -1, -1);
    }

    /**
     * Same lookup as getChapterName, but it returns the entry itself, or null. It is not
     * synchronized and reads directory once into a local.
     */
    public ChapterItem2 getChapterMeta(int chapterIndex) {
        ChapterDirectory dir = directory;
        if (dir != null) {
            ChapterItem2 entry = dir.getChapter(chapterIndex);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns reading progress as a fraction. PLAIN_OFFLINE measures characters against
     * totalLength. Other types give each directory chapter an equal share of Integer.MAX_VALUE and
     * add the fraction read inside the current chapter. The result is 0 when the divisor is not
     * positive.
     */
    public synchronized float getProgress(int offset, String position) {

        float divide = 1.0F;

        int allLength = 0;
        int midPara = 0;

        // PLAIN_OFFLINE: midPara counts the characters before the position. That is the full text
        // of every model in items ahead of the current one, plus the offset inside the current
        // model. Example: earlier models hold 4000 characters, and the paragraph starts at 500 and
        // is 100 long. At element 2 of 4 the count is 4000 + 0.5 * 100 + 500 = 4550, which against
        // totalLength 10000 gives 0.455.
        if (readType == BookReadType.PLAIN_OFFLINE) {

            allLength = totalLength;
            int index = findItemIndex(offset);
            int midPoints = 0;

            if (index >= 0 && index < items.size()) {

                ChapterItem item = items.get(index);
                if (item != null) {

                    int start = item.start;
                    int end = item.start+item.length;

                    if (offset >= start && offset < end && item.model != null) {

                        int _offset = offset-start;

                        int paragraphStart = 0;

                        BookDirectory customBook = item.model.getBookDirectory();

                        if (_offset > 0 && customBook != null && customBook.chapterCount() > 0
                                && _offset < customBook.chapterCount()) {
                            paragraphStart = customBook.paragraphIndex(_offset);
                        }

                        // The position string is relative to the chapter's first paragraph. It is
                        // shifted by paragraphStart below so it can index the whole model.
                        int paraIndex = parseFirstField(position);
                        int elementIndex = parseSecondField(position);

                        if (paraIndex >= 0 && paraIndex + paragraphStart < item.model.getParagraphsNumber()) {

                            paraIndex += paragraphStart;

                            int chapterStartLength = item.model.getTextLength(paraIndex);
                            int chapterEndLength = item.model.getTextLength(paraIndex + 1);

                            int singleLength = chapterEndLength - chapterStartLength;

                            AdGroup group = AdGroup.forIndex(item.model, paraIndex);

                            // An elementIndex at or past the element count leaves divide at its
                            // initial 1.0, which counts the whole paragraph as read.
                            if (group.items.size() > 0) {
                                if (elementIndex < group.items.size()) {
                                    if (elementIndex >= 0) {
                                        divide = (elementIndex / (float) group.items.size());
                                    } else {
                                        divide = 0.0F;
                                    }
                                }
                            } else {
                                divide = 0.0F;
                            }

                            midPoints = (int) (divide * singleLength + chapterStartLength);

                        } else {
                            // A paragraph index outside the model counts the whole model as read.
                            midPoints = item.model.getTextLength(item.model.getParagraphsNumber());
                        }
                    }
                }
            }

            // findItemIndex never returns more than the size, so this clamp only guards the
            // summing loop below.
            if (index > items.size()) {
                index = items.size();
            }

            // Tambahkan panjang semua model sebelum model saat ini
            for (int i = 0 ; i < index; i++) {
                ZLTextModel model = items.get(i).model;
                if (model != null) {
                    midPoints += model.getTextLength(model.getParagraphsNumber());
                }
            }

            // The sum adds loaded models only; items whose model is unloaded add nothing, while
            // totalLength counts every model added so far.
            midPara = midPoints;

        } else {

            // Other read types split Integer.MAX_VALUE evenly across the directory's chapters, so
            // the result comes out near (chapter + fraction) / chapterCount.
            allLength = Integer.MAX_VALUE;

            float chapterLength = -1.0F;

            // Unlike the PLAIN_OFFLINE branch, the paragraph index from the position is used
            // against the model without any chapter offset.
            int paraIndex = parseFirstField(position);
            int elementIndex = parseSecondField(position);

            int midPoints = 0;

            if (directory != null && directory.chapters != null && directory.chapters.size() > 0) {

                // Bagian progres untuk setiap bab
                chapterLength = ((float) Integer.MAX_VALUE) / directory.chapters.size();

                int index = findItemIndex(offset);

                if (index >= 0 && index < items.size()) {

                    ChapterItem item = items.get(index);
                    if (item != null) {

                        int start = item.start;
                        int end = item.start+item.length;

                        if (offset >= start && offset < end && item.model != null) {

                            // midPoints becomes the characters before the element: the paragraph's
                            // start plus the element's share of its length. An index at or past
                            // the element count counts the whole paragraph.
                            if (paraIndex >= 0 && paraIndex < item.model.getParagraphsNumber()) {

                                int chapterStartLength = item.model.getTextLength(paraIndex);
                                int chapterEndLength = item.model.getTextLength(paraIndex + 1);

                                int singleLength = chapterEndLength - chapterStartLength;

                                float elementDivide;

                                AdGroup group = AdGroup.forIndex(item.model, paraIndex);

                                if (group.items.size() > 0) {
                                    if (elementIndex >= group.items.size()) {
                                        elementDivide = 1.0F;
                                    } else if (elementIndex >= 0) {
                                        elementDivide = (elementIndex / (float) group.items.size());
                                    } else {
                                        elementDivide = 0.0F;
                                    }
                                } else {
                                    elementDivide = 0.0F;
                                }

                                midPoints = (int) (elementDivide * singleLength + chapterStartLength);

                            } else {
                                midPoints = item.model.getTextLength(item.model.getParagraphsNumber());
                            }
                        }
                    }
                }
            }

            // chapterLength stays -1 when the directory has no chapters. midPara then stays 0 and
            // the progress is 0.
            if (!(chapterLength < 0.0F)) {

                float chapterPosition;

                // A position without a paragraph, such as "-1:-1:-1", counts the current chapter
                // as fully read.
                if (paraIndex < 0) {

                    chapterPosition = offset + 1;

                } else {

                    int totalLength = getChapterLength(offset);

                    // divide keeps its initial 1.0 when midPoints is past the chapter's length.
                    // With 20 chapters, offset 4 and a chapter half read, chapterPosition is 4.5
                    // and the result is 4.5 / 20 = 0.225.
                    if (totalLength <= 0 || midPoints <= totalLength) {
                        if (totalLength > 0) {
                            divide = (float) midPoints / totalLength;
                        } else {
                            divide = 0.0F;
                        }
                    }

                    chapterPosition = offset + divide;
                }

                // The float to int cast clamps at Integer.MAX_VALUE, so the last chapter fully
                // read yields at most 1.0.
                midPara = (int) (chapterPosition * chapterLength);
            }

        }

        if (allLength > 0) {
            return ((float)(midPara))/allLength;
        }

        return 0.0F;
    }

    /**
     * Builds a TextEntry from chapter, paragraph and element numbers inside the loaded
     * ChapterStore that holds offset. When no such store is loaded, the entry has a null layout
     * and position "0:0:0", at offset if it falls inside the directory and otherwise at chapter 0.
     */
    public final TextEntry locateParagraph(int offset, int chapter, int paragraph, int element) {
        int index = 0;

        index = findItemIndex(offset);

        if (index >= 0 && index < items.size()) {
            ChapterItem item = items.get(index);
            if (item != null) {
                int start = item.start;
                int end = item.start+item.length;

                if (offset >= start && offset < end) {
                    if (item.model != null && item.model instanceof ChapterStore) {
                        ChapterStore store = (ChapterStore) item.model;

                        // The group's start and length are set to the item's span so the cursor
                        // knows which chapters its model covers.
                        AdLayoutState layout = locatePosition(store, chapter, paragraph, element);

                        AdGroup group = layout.group;
                        if (group != null) {
                            group.start = item.start;
                            group.length = item.length;
                        }

                        // The chapter argument goes through resolveChapterIndex as a position
                        // inside the model, and the result becomes the entry's chapter index.
                        chapter = resolveChapterIndex(start, end - start, chapter);

                        int absIndex = chapter;

                        BookDirectory customBook = item.model.getBookDirectory();

                        int paragraphStart = 0;

                        // The absolute chapter index picks the first paragraph that the returned
                        // paragraph number is counted from. Without a book directory, or with an
                        // index outside it, that first paragraph is 0.
                        if (customBook != null) {

                            if (absIndex > 0 && customBook.chapterCount() > 0) {
                                if (absIndex < customBook.chapterCount()) {
                                    paragraphStart = customBook.paragraphIndex(absIndex);
                                } else {
                                    paragraphStart = 0;
                                }
                            } else {
                                paragraphStart = 0;
                            }

                        }

                        // The position string built below takes its element and third field from
                        // the cursor, not from the arguments.
                        element = layout.elementIndex;
                        paragraph = layout.charIndex;

                        // Paragraph numbers before the chapter's first paragraph are clamped to 0.
                        int _paragraph = layout.getParagraphIndex()-paragraphStart;
                        if (_paragraph < 0) {
                            _paragraph = 0;
                        }

                        return new TextEntry(layout, absIndex, formatPosition(_paragraph, element, paragraph));
                    }
                }
            }
        }

        // This fallback reads directory.chapters without checking it for null.
        if (directory != null) {
            if (offset >= 0 && offset < directory.chapters.size()) {
                return new TextEntry(null, offset, formatPosition(0, 0, 0));
            }
        }
        return new TextEntry(null, 0, formatPosition(0, 0, 0));
    }

    public synchronized boolean isDirectoryReady() {
        return directory != null && directory.cached;
    }

    /**
     * Resolves the layout for offset and position and wraps it with the same offset and position.
     * The layout is null when resolveTextRange cannot place it, for example because the chapter's
     * model is not loaded.
     */
    public final TextEntry makePosition(int offset, String position) {

        AdLayoutState region = resolveTextRange(offset, position);

        if (directory != null) {
            if (offset < directory.chapters.size()) {
                return new TextEntry(region, offset, position);
            }
        }
        return new TextEntry(region, offset, position);
    }

    /**
     * Keeps the record as the pending position and indexes it by its chapter index, creating the
     * map when the three-argument constructor left it null. A later record for the same chapter
     * replaces the earlier one. The record must not be null, because its chapterIndex is read.
     */
    public void putRecord(ReadRecord record) {

        pendingPosition = record;

        if (modelMap == null) {
            modelMap = new ConcurrentHashMap<Integer, ReadRecord>();
        }

        modelMap.put(record.chapterIndex, record);
    }

    /**
     * Status of the segment that contains offset. It is EMPTY when there are no segments or when
     * the nearest segment does not contain offset.
     */
    public synchronized ChapterStatus getSegmentText(int offset) {
        if (segments.size() > 0) {
            int index = findSegmentIndex(offset);

            if (index >= 0 && index < segments.size()) {
                int start = segments.get(index).start;
                int length = segments.get(index).end;

                if (offset >= start && offset < start+length) {
                    return segments.get(index).element;
                }
            }
        }

        return ChapterStatus.EMPTY;
    }

    /**
     * Turns a position string into a layout cursor inside the loaded model that holds offset. It
     * is null when no loaded item contains offset or the paragraph lies past the model.
     */
    public synchronized AdLayoutState resolveTextRange(int offset, String position) {

        // Malformed or empty strings parse as 0, so they land at the chapter start. Only an
        // explicit negative paragraph, as in "-1:-1:-1", takes the end-of-chapter path.
        int _paraIndex = parseFirstField(position);
        int _elementIndex = parseSecondField(position);

        int index = findItemIndex(offset);

        if (index >= 0 && index < items.size()) {
            ChapterItem item = items.get(index);
            if (item != null) {
                int start = item.start;
                int end = item.start+item.length;

                if (offset >= start && offset < end) {
                    if (item.model != null) {

                        offset -= start;

                        int paragraphStart = 0;
                        int paragraphEnd = 0;

                        BookDirectory customBook = item.model.getBookDirectory();

                        // In PLAIN_OFFLINE the chapter covers paragraphs from
                        // paragraphIndex(local) up to paragraphIndex(local + 1), or to the model's
                        // end for its last chapter. Other types use the whole model.
                        if (readType == BookReadType.PLAIN_OFFLINE
                                && offset >= 0
                                && customBook != null) {
                            if (customBook.chapterCount() > 0) {

                                if (offset > 0) {
                                    paragraphStart = customBook.paragraphIndex(offset);
                                } else {
                                    paragraphStart = 0;
                                }

                                if (offset < (customBook.chapterCount()-1)) {
                                    paragraphEnd = customBook.paragraphIndex(offset+1);
                                } else {
                                    paragraphEnd = item.model.getParagraphsNumber();
                                }

                            } else {
                                paragraphEnd = item.model.getParagraphsNumber();
                            }

                        } else {
                            paragraphEnd = item.model.getParagraphsNumber();
                        }

                        // Index of the chapter's last paragraph, used when the position has no
                        // paragraph.
                        int _offset = paragraphEnd-1;

                        // Tanpa indeks paragraf: posisikan di akhir paragraf terakhir bab
                        if (_paraIndex < 0 && (_offset >= 0 && _offset < item.model.getParagraphsNumber())) {

                            AdGroup group = AdGroup.forIndex(item.model, _offset);

                            group.start = start;
                            group.length = end-start;

                            AdLayoutState info = new AdLayoutState();

                            info.group = group;

                            info.elementIndex = 0;
                            info.charIndex = 0;

                            // The cursor is placed after the last element of the chapter's final
                            // paragraph, so the reader opens at the chapter end.
                            info.setPosition(group.items.size(), 0);

                            return info;

                        } else if (_paraIndex >= 0) {

                            // The paragraph number is relative to the chapter and is moved to a
                            // model index by adding the chapter's first paragraph.
                            _offset = paragraphStart+_paraIndex;

                            if (_offset < item.model.getParagraphsNumber()) {

                                AdGroup group = AdGroup.forIndex(item.model, _offset);

                                group.start = start;
                                group.length = end-start;

                                // The element is clamped to 0 through the element count,
                                // inclusive. An element one past the last puts the cursor at the
                                // paragraph end.
                                if (_elementIndex > group.items.size()) {
                                    _elementIndex = group.items.size();
                                } else {
                                    if (_elementIndex < 0) {
                                        _elementIndex = 0;
                                    }
                                }

                                AdLayoutState info = new AdLayoutState();

                                info.group = group;

                                info.elementIndex = 0;
                                info.charIndex = 0;

                                info.setPosition(_elementIndex, 0);

                                return info;

                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Menambahkan sebuah model ke dalam model list.
     */
    public synchronized void addModel(int chapterOffset, int chapterLength, ZLTextModel model, BookReadType type, String modelSite, String sourceSite) {

        if (chapterOffset < 0) {
            return;
        }
        if (chapterLength < 1) {
            return;
        }

        int posIndex = 0;

        Log.d("ShiftPageViewController", "addModel: chapterIndex" + chapterOffset);

        // When the ad feature is on, the page renderer is pointed at the new chapter's start,
        // "0:0:0".
        ZLAndroidWidget widget = ShiftPageViewController.getWidget();
        if (widget != null) {
            ShiftPageViewController controller = widget.getPageRenderer();
            if (ShiftPageViewController.isAdEnabled() && controller != null) {
                controller.updatePosition(chapterOffset, formatPosition(0, 0, 0));
            }
        }

        ChapterItem chapterItem = null;

        // The item is created even with a null model. This records the span without text, as
        // loadModelList does.
        chapterItem = new ChapterItem(chapterOffset, chapterLength, model, type, modelSite, sourceSite);

        if (items.size() == 0) {
            items.add(chapterItem);
            posIndex = 0;
        } else {
            // The new item goes right after the nearest item when it starts at or past that item's
            // end, and otherwise in its place. With items [0,5) and [10,15), adding [5,5) finds
            // index 0, and because 5 >= 5 it is inserted at 1.
            posIndex = findItemIndex(chapterOffset);
            if (posIndex >= 0 && posIndex < items.size()) {
                int end = items.get(posIndex).start + items.get(posIndex).length;
                if (chapterOffset >= end) {
                    posIndex += 1;
                }
            } else if (posIndex < 0) {
                posIndex = 0;
            } else {
                posIndex = items.size();
            }

            items.add(posIndex, chapterItem);

        }

        // A model has now arrived for this chapter, so its pending record is dropped.
        if (modelMap != null && modelMap.get(chapterOffset) != null) {
            modelMap.remove(chapterOffset);
        }

        // totalLength is raised before the PLAIN_OFFLINE return, so in that mode it sums every
        // model added, including repeated spans.
        if (model != null) {
            totalLength += model.getTextLength(model.getParagraphsNumber());
        }

        // PLAIN_OFFLINE keeps every item. It does no overlap trimming, no ranges bookkeeping, no
        // eviction and no preload.
        if (readType == BookReadType.PLAIN_OFFLINE) {
            return;
        }

        // Buang model sesudahnya yang tumpang tindih dengan model baru
        while (posIndex < items.size() - 1) {

            // Following items that start before the new item's end are removed whole. Example:
            // with only [0,10) loaded, adding [5,5) is inserted in front of it. The loop then
            // removes [0,10), marks its uncovered head [0,5) as EMPTY and subtracts its text
            // length from totalLength.
            int end = items.get(posIndex).start + items.get(posIndex).length;

            if (end <= items.get(posIndex + 1).start) {
                break;
            }

            ChapterItem removeItem = items.remove(posIndex + 1);
            if (removeItem != null) {

                // The removed span no longer has a model, so every matching entry in ranges goes,
                // and eviction cannot later release the wrong item.
                if (removeItem.model != null) {
                    CellPosition rangeVal = new CellPosition(removeItem.start, removeItem.length);
                    int remIndex = 0;
                    while (remIndex < ranges.size()) {
                        if (rangeVal.equals(ranges.get(remIndex))) {
                            ranges.remove(remIndex);
                        } else {
                            remIndex++;
                        }
                    }
                }

                // Part of the removed span before the new item is marked EMPTY, which tells the
                // status lookups its text is no longer held.
                if (removeItem.start < chapterItem.start) {
                    if (removeItem.start + removeItem.length > chapterItem.start) {
                        addSegment(removeItem.start, chapterItem.start - removeItem.start, ChapterStatus.EMPTY);
                    } else {
                        addSegment(removeItem.start, removeItem.length, ChapterStatus.EMPTY);
                    }
                }

                // The same applies to the part of the removed span past the new item's end.
                if ((removeItem.start + removeItem.length) > (chapterItem.start + chapterItem.length)) {
                    if (removeItem.start <= (chapterItem.start + chapterItem.length)) {
                        addSegment(chapterItem.start + chapterItem.length, (removeItem.start + removeItem.length) - (chapterItem.start + chapterItem.length), ChapterStatus.EMPTY);
                    } else {
                        addSegment(removeItem.start, removeItem.length, ChapterStatus.EMPTY);
                    }
                }

                if (removeItem.model != null) {
                    totalLength -= removeItem.model.getTextLength(removeItem.model.getParagraphsNumber());
                }

            }
        }

        // Pindahkan rentang model ini ke akhir daftar (paling baru dipakai)
        if (model != null) {
            // Spans are compared with equals. A span already present moves to the tail, so ranges
            // stays ordered from least to most recently added.
            CellPosition rangeSpan = new CellPosition(chapterOffset, chapterLength);
            boolean replaced = false;
            for (int i = 0; i < ranges.size(); i++) {
                if (rangeSpan.equals(ranges.get(i))) {
                    ranges.remove(i);
                    ranges.add(rangeSpan);
                    replaced = true;
                    break;
                }
            }

            if (!replaced) {
                ranges.add(rangeSpan);
            }
        }

        // The number of models kept comes from the reader settings. It falls back to 6 when no
        // reader is registered or the setting is below 1.
        ReaderController host = (ReaderController) ReaderHolder.Holder.instance;

        int count = host != null ? host.settings.getPreloadCount() : 6;
        if (count < 1) {
            count = 6;
        }

        // Lepaskan model-model terlama yang melebihi batas cache
        int loop = ranges.size() - count * 2;
        // Releases the oldest spans until at most twice the preload count remain. With a count of
        // 6 and 14 spans, the two oldest go.
        while (loop > 0) {

            if (ranges.size() <= 0) {
                break;
            }

            CellPosition rangeSpan = ranges.removeFirst();

            int offset = rangeSpan.column;

            int index = findItemIndex(offset);

            if (index >= 0 && index < items.size()) {

                ChapterItem chapterItem2 = items.get(index);

                // The model is released and the span marked EMPTY only when the item found still
                // has exactly this span. Spans whose item was replaced are just dropped from
                // ranges.
                if (chapterItem2 != null && chapterItem2.start == rangeSpan.column && chapterItem2.length == rangeSpan.row) {
                    chapterItem2.model = null;
                    addSegment(rangeSpan.column, rangeSpan.row, ChapterStatus.EMPTY);
                }

            }

            loop--;
        }

        // A PreloadTask for this chapter is posted to a background thread with no delay, unless
        // AdProvider.hasEndComment() is true.
        if (!AdProvider.hasEndComment()) {
            PreloadTask preloadTask = new PreloadTask(chapterOffset);

            ThreadUtils.postDelayedOnBackground(preloadTask, 0L);
        }
    }

    /**
     * Reads the older model list file into this instance. All IOExceptions, including short reads
     * and oversized fields, return false. Fields and items read before the failure stay set.
     */
    public synchronized boolean loadModelList(String bookId, BookReadType readType) {

        String cachePath = null;
        if (!TextUtils.isEmpty(bookId) && readType != null) {
            int readTypeCode = readTypeCode(readType);
            // The path is built here directly, without the "_pb" part getCachePath passes on.
            cachePath = Paths.cacheDirectory() + File.separator + bookId + "_" + readTypeCode + ".mlinfo";
        }

        if (TextUtils.isEmpty(cachePath)) {
            return false;
        }

        File file = new File(cachePath);
        if (!file.exists()) {
            return false;
        }

        int chapterOffset = 0;
        int chapterLength = 0;

        BookReadType chapterType = BookReadType.ORGANIZED_OFFLINE;
        String modelSite = null;
        String sourceSite = null;

        ChapterItem item = null;

        InputStreamReader inputStream = null;

        boolean ret = false;

        try {

            // The file is read as UTF-8 text, so every count below is in chars, not bytes.
            inputStream = new InputStreamReader(new FileInputStream(file), "UTF-8");

            // Layout: book id, language and read type, then an item count, then per item offset,
            // length, read type, model site and source site. Ints are 4 chars and strings are
            // length-prefixed.
            this.bookId = readString(inputStream);
            language = readString(inputStream);
            this.readType = readReadType(inputStream);

            // A count of 0 or less reads no items and still returns true.
            int size = readInt(inputStream);
            if (size > 0) {
                do {

                    item = null;

                    chapterOffset = readInt(inputStream);
                    chapterLength = readInt(inputStream);
                    chapterType = readReadType(inputStream);
                    modelSite = readString(inputStream);
                    sourceSite = readString(inputStream);

                    // Items with a negative offset or a non-positive length are read past and
                    // skipped, so later items stay aligned.
                    if (chapterOffset < 0) {
                        item = null;
                    } else if (chapterLength <= 0) {
                        item = null;
                    } else {
                        item = new ChapterItem(chapterOffset, chapterLength, null, chapterType, modelSite, sourceSite);
                    }

                    if (item != null) {
                        // Items are added with a null model, so only their spans are recorded.
                        // They are skipped while the ad feature is on. readType was set above, so
                        // addModel applies this book's trimming rules.
                        if (!ShiftPageViewController.isAdEnabled()) {
                            addModel(item.start, item.length, item.model, item.readType, item.modelSite, item.sourceSite);
                        }
                    }

                    --size;

                } while (size > 0);
            }
            ret = true;
        } catch (IOException e) {
            ret = false;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) { }
        }

        return ret;
    }

    /**
     * Takes the identity and items of another list. It returns false, changing nothing, when the
     * source is null or has no book id or read type. Items are appended as the same ChapterItem
     * objects, so both lists share them. Directory, segments, ranges and totalLength are not
     * copied.
     */
    public final boolean copyFrom(PageModelList model) {

        if (model == null) {
            return false;
        }

        if (TextUtils.isEmpty(model.bookId)) {
            return false;
        }

        if (model.readType == null) {
            return false;
        }

        bookId = model.bookId;
        language = model.language;
        readType = model.readType;

        // Existing items are removed only when clearable is set; otherwise the source items are
        // appended to the current ones.
        clearIfForced();

        for (int i = 0 ; i < model.items.size(); i++) {
            ChapterItem item = model.getModelAt(i);

            if (item != null) {
                items.add(item);
            }
        }

        return true;
    }

    /**
     * Index of the item whose start and length both equal the arguments, else -1. It is also -1
     * for invalid arguments or an empty list.
     */
    public final int indexOfModel(int offset, int length) {

        if (offset < 0) {
            return -1;
        }

        if (length < 1) {
            return -1;
        }

        if (items.size() == 0) {
            return -1;
        }

        int index = findItemIndex(offset);

        if (index >= 0 && index < items.size()) {
            if (items.get(index).start == offset && items.get(index).length == length) {
                return index;
            }
        }

        return -1;
    }

    // Pencarian biner atas daftar segmen; mengembalikan indeks terdekat
    public final int findSegmentIndex(int offset) {
        // Same halving search as findItemIndex, over segments, where end holds a length. It
        // returns the nearest index on a miss and 0 for an empty list.
        int endIndex = segments.size();

        int currIndex = endIndex / 2;

        int prevIndex = -1;

        while (prevIndex < currIndex && currIndex < endIndex) {

            int end = segments.get(currIndex).start + segments.get(currIndex).end;

            if (offset >= segments.get(currIndex).start && offset < end) {
                break;
            } else if (offset >= end) {
                prevIndex = currIndex;

                int next = (endIndex - currIndex) / 2;

                if (next != 0) {
                    currIndex = currIndex + next;
                } else {
                    break;
                }
            } else {
                endIndex = currIndex;

                int next = (currIndex - prevIndex) / 2;

                if (next != 0) {
                    currIndex = currIndex - next;
                } else {
                    break;
                }
            }
        }

        return currIndex;
    }

    /**
     * Converts a layout cursor back into a "paragraph:element:0" string relative to its chapter,
     * the reverse of resolveTextRange. Example: in PLAIN_OFFLINE, local chapter 2 starting at
     * paragraph 95 and a cursor at paragraph 100, element 3, give "5:3:0". It returns "0:0:0" for
     * an unset cursor or when no loaded model holds the chapter.
     */
    public synchronized String positionOf(int chapterIndex, AdLayoutState position) {

        if (position == null || position.isUnset()) {
            return formatPosition(0, 0, 0);
        }

        int index = findItemIndex(chapterIndex);

        if (index < 0 || (index >= items.size())) {
            return formatPosition(0, 0, 0);
        }

        ChapterItem item = items.get(index);
        if (item != null) {

            int start = item.start;
            int end = item.start+item.length;

            if (chapterIndex < start || chapterIndex >= end) {
                return formatPosition(0, 0, 0);
            }

            if (item.model != null) {

                int offset = chapterIndex-start;

                int paragraphStart = 0;

                BookDirectory customBook = item.model.getBookDirectory();

                // The first local chapter, and any chapter outside the book directory, count from
                // paragraph 0.
                if (readType == BookReadType.PLAIN_OFFLINE
                        && offset > 0
                        && customBook != null) {
                    if (customBook.chapterCount() > 0) {
                        if (offset < customBook.chapterCount()) {
                            paragraphStart = customBook.paragraphIndex(offset);
                        } else {
                            paragraphStart = 0;
                        }
                    } else {
                        paragraphStart = 0;
                    }
                }

                int paraIndex = position.getParagraphIndex()-paragraphStart;

                return formatPosition(paraIndex, position.elementIndex, 0);
            }
        }

        return formatPosition(0, 0, 0);
    }

    /**
     * Turns a character offset inside the loaded ChapterStore that holds the chapter into a
     * TextEntry. A zero or negative offset gives the start. When the store has no chapters, or no
     * store is loaded, the fallback entry has a null layout and position "0:0:0".
     */
    public final TextEntry locateByOffset(int offset, long position) {

        int index = findItemIndex(offset);

        if (index >= 0 && index < items.size()) {
            ChapterItem item = items.get(index);
            if (item != null) {
                int start = item.start;
                int end = item.start+item.length;

                if (offset >= start && offset < end) {
                    if (item.model != null && item.model instanceof ChapterStore) {
                        ChapterStore store = (ChapterStore) item.model;

                        ElementPosition position1 = null;

                        if (store.chapterCount <= 0) {
                            position1 = null;
                        } else {

                            if (position <= 0) {
                                position1 = locatePosition(store, 0, 0, 0);
                            } else {

                                AdLayoutState layout = new AdLayoutState();

                                long offset1 = position;

                                // Finds the paragraph that holds the offset within the store's
                                // range, then keeps only the part of the offset inside that
                                // paragraph.
                                int paraIndex = store.findParagraphByOffset(store.startIndex, store.chapterCount, offset1, true);

                                long paraOffset = store.chapterOffset(paraIndex);

                                offset1 = offset1 - paraOffset;

                                AdGroup group = AdGroup.forIndex(store, paraIndex);

                                layout.group = group;

                                layout.elementIndex = 0;
                                layout.charIndex = 0;

                                int len = group.items.size();

                                TextParagraph sec = null;

                                int p = 0;
                                int charSum = 0;

                                // Lewati elemen sampai jumlah karakternya mencapai offset dalam paragraf
                                while (p < len && offset1 > charSum) {

                                    // Elements are counted until their summed length reaches the
                                    // remaining offset. With element lengths 5, 5, 5 and an offset
                                    // of 12, the sums are 5, 10 and 15, and p ends at 3, just past
                                    // the element holding the offset.
                                    PageContent element = itemAt(group, p);
                                    if (element != null && (element instanceof TextParagraph)) {
                                        sec = (TextParagraph) element;
                                        charSum += sec.charCount;
                                    }

                                    p++;

                                }

                                layout.setPosition(p, 0);

                                position1 = layout;

                            }

                        }

                        AdLayoutState layout = (AdLayoutState) position1;

                        if (layout != null) {

                            AdGroup group = layout.group;

                            if (group != null) {
                                group.start = item.start;
                                group.length = item.length;
                            }

                            // The cursor's paragraph index is passed as the position inside the
                            // model, giving the chapter index for the entry.
                            int absIndex = resolveChapterIndex(start, end - start, layout.getParagraphIndex());

                            BookDirectory customBook = item.model.getBookDirectory();

                            int paragraphStart = 0;

                            // As in locateParagraph, the resolved chapter index picks the first
                            // paragraph, and the paragraph number below is counted from it,
                            // clamped at 0.
                            if (customBook != null) {

                                if (absIndex > 0 && customBook.chapterCount() > 0) {
                                    if (absIndex < customBook.chapterCount()) {
                                        paragraphStart = customBook.paragraphIndex(absIndex);
                                    } else {
                                        paragraphStart = 0;
                                    }
                                } else {
                                    paragraphStart = 0;
                                }

                            }

                            int element = layout.elementIndex;
                            int paragraph = layout.charIndex;

                            int _paragraph = layout.getParagraphIndex()-paragraphStart;
                            if (_paragraph < 0) {
                                _paragraph = 0;
                            }

                            return new TextEntry(layout, absIndex, formatPosition(_paragraph, element, paragraph));
                        }
                    }
                }
            }
        }

        if (directory != null) {
            if (offset >= 0 && offset < directory.chapters.size()) {
                return new TextEntry(null, offset, formatPosition(0, 0, 0));
            }
        }
        return new TextEntry(null, 0, formatPosition(0, 0, 0));
    }

    /**
     * Builds a text dump of the form
     * {Id:…,Language:…,BookDirectory:…,ModelList:[{ChapterOffset:…,…}],ReadType:n}. Values are
     * appended as they are, without quoting or escaping, and read types appear as readTypeCode
     * numbers.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append(ChapterSourceStrings.label("{Id:").append(bookId).toString());

        builder.append(",Language:"+language);

        if (directory != null) {
            builder.append(ChapterSourceStrings.label(",BookDirectory:").append(directory.toString()).toString());
        } else {
            builder.append(",BookDirectory:null");
        }

        builder.append(",ModelList:[");

        for (int i = 0; i < items.size(); i++) {

            if (i > 0) {
                builder.append(",");
            }

            ChapterItem item = items.get(i);
            String json = "null";

            if (item != null) {

                StringBuilder chapter = new StringBuilder();

                chapter.append(ChapterSourceStrings.label("{ChapterOffset:").append(item.start).toString());

                chapter.append(",ChapterLength:"+item.length);

                chapter.append(",ModelSite:"+item.modelSite);

                chapter.append(",SourceSite:"+item.sourceSite);

                if (item.readType != null) {
                    chapter.append(",ReadType:"+readTypeCode(item.readType));
                } else {
                    chapter.append(",ReadType:null");
                }

                json = chapter.append("}").toString();
            }

            builder.append(json);

        }

        builder.append("]");

        if (readType != null) {
            builder.append(",ReadType:"+readTypeCode(readType));
        } else {
            builder.append(",ReadType:null");
        }

        String json = builder.append("}").toString();

        return json;
    }

    /**
     * Reads the protobuf batch written by saveModelList, converts it with ReaderHelper.toModel and
     * copies it in with copyFrom. It returns false when the path cannot be built, the file is
     * missing, an IOException occurs, or copyFrom rejects the result.
     */
    public synchronized boolean loadFromFile(String bookId, BookReadType readType) {

        String cachePath = getCachePath(bookId, readType);
        if (TextUtils.isEmpty(cachePath)) {
            return false;
        }

        File file = new File(cachePath);
        if (!file.exists()) {
            return false;
        }

        FileInputStream inputStream = null;
        boolean ret = false;

        try {
            inputStream = new FileInputStream(file);
            RecordBatch batch = (RecordBatch) ((MessageFactoryBase) RecordBatch.PARSER).parseFrom(inputStream);
            PageModelList model = ReaderHelper.toModel(batch);
            ret = copyFrom(model);
        } catch (IOException e) {
            ret = false;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) { }
        }

        return ret;
    }

    /**
     * Text length of the chapter at offset, using the same paragraph range as getPositionAt.
     * getProgress divides by it. It is 0 when no loaded item contains offset.
     */
    public synchronized int getChapterLength(int offset) {

        int index = findItemIndex(offset);

        if (index < 0 || (index >= items.size())) {
            return 0;
        }

        ChapterItem item = items.get(index);
        if (item != null) {

            int start = item.start;
            int end = item.start+item.length;

            if (offset < start || offset >= end) {
                return 0;
            }

            if (item.model != null) {

                int _offset = offset-start;

                int paragraphStart = 0;
                int paragraphEnd = 0;

                BookDirectory customBook = item.model.getBookDirectory();

                if (readType == BookReadType.PLAIN_OFFLINE
                        && _offset >= 0
                        && customBook != null) {
                    if (customBook.chapterCount() > 0) {
                        if (_offset > 0) {
                            paragraphStart = customBook.paragraphIndex(_offset);
                        }

                        if (_offset < (customBook.chapterCount()-1)) {
                            paragraphEnd = customBook.paragraphIndex(_offset+1);
                        } else {
                            paragraphEnd = item.model.getParagraphsNumber();
                        }
                    } else {
                        paragraphEnd = item.model.getParagraphsNumber();
                    }
                } else {
                    paragraphEnd = item.model.getParagraphsNumber();
                }

                int paragraphTotalLength = item.model.getTextLength(paragraphEnd);
                int chapterStartLength = item.model.getTextLength(paragraphStart);

                // Both calls give the text before a paragraph, so their difference is the
                // chapter's own length. Example: paragraphs 40 to 94 with 1000 and 6500 characters
                // before them give 5500.
                return paragraphTotalLength-chapterStartLength;

            }
        }

        return 0;
    }

    /**
     * modelSite of the item with exactly this span, or null.
     */
    public synchronized String getChapterSource(int chapterOffset, int chapterLength) {

        int index = indexOfModel(chapterOffset, chapterLength);

        if (index < 0) {
            return null;
        }

        if (index < 0 || (index >= items.size())) {
            return null;
        }

        ChapterItem item = items.get(index);
        if (item != null) {
            return item.modelSite;
        }

        return null;
    }

    public PageModelList() {
        bookId = null;
        language = null;
        directory = null;
        sourceDirectory = null;
        items = new LinkedList<ChapterItem>();
        modelMap = new ConcurrentHashMap<Integer, ReadRecord>();
        segments = new LinkedList<TextRange>();
        readType = null;
        totalLength = 0;
        hasPosition = false;
        dirtyFlag = false;
    }

    /**
     * Unlike the no-argument constructor, this one leaves modelMap null. putRecord creates it on
     * first use.
     */
    public PageModelList(String id, String lang, BookReadType type) {
        bookId = id;
        language = lang;
        directory = null;
        sourceDirectory = null;
        items = new LinkedList<ChapterItem>();
        segments = new LinkedList<TextRange>();
        readType = type;
        totalLength = 0;
        hasPosition = false;
        dirtyFlag = false;
    }

    // Kode tipe baca yang disimpan, diturunkan dari urutan enum
    public static int readTypeCode(BookReadType readType) {
        int ret = 0;
        if (readType == null) {
            return ret;
        }

        // The code equals the enum ordinal for ordinals 1 to 4. Null and every other ordinal give
        // 0.
        switch (readType.ordinal()) {
            case 1:
                ret = 1;
                break;
            case 2:
                ret = 2;
                break;
            case 3:
                ret = 3;
                break;
            case 4:
                ret = 4;
                break;
            default:
                ret = 0;
                break;
        }

        return ret;
    }

    /**
     * Third field of a "p:e:c" string. A string without exactly three fields, a non-numeric field,
     * or an empty or null string gives 0.
     */
    public static int parseLastField(String position) {

        if (!TextUtils.isEmpty(position)) {

            String[] params = position.split(":");

            if (params != null && params.length == 3) {

                try {
                    int number = Integer.valueOf(params[2]);
                    return number;
                } catch (NumberFormatException ignored) {
                    return 0;
                }

            }

        }

        return 0;
    }

    /**
     * The path is shared by saveModelList and loadFromFile. It is null when the book id is empty
     * or the read type is null.
     */
    public static String getCachePath(String bookId, BookReadType readType) {

        String ret = null;

        if (TextUtils.isEmpty(bookId) || readType == null) {
            return ret;
        }

        int readTypeCode = readTypeCode(readType);

        ret = ChapterSourceStrings.appendFileParts(new StringBuilder()
                .append(Paths.cacheDirectory()).append(File.separator).append(bookId).append("_").append(readTypeCode),
                "_pb", ".mlinfo");

        return ret;
    }

    /**
     * Maps stored codes 1 to 4 to their read types. 0 and every unknown code give
     * ORGANIZED_ONLINE.
     */
    public static BookReadType decodeReadType(int readType) {
        BookReadType ret = BookReadType.ORGANIZED_ONLINE;

        switch (readType) {
            case 1:
                ret = BookReadType.PLAIN_OFFLINE;
                break;
            case 2:
                ret = BookReadType.ORGANIZED_OFFLINE;
                break;
            case 3:
                ret = BookReadType.ORGANIZED_MIXTURE;
                break;
            case 4:
                ret = BookReadType.LOCAL_TXT;
                break;
            default:
                ret = BookReadType.ORGANIZED_ONLINE;
                break;
        }

        return ret;
    }

    /**
     * Second field of a "p:e:c" string, with the same 0 fallback as parseLastField.
     */
    public static int parseSecondField(String position) {

        if (!TextUtils.isEmpty(position)) {

            String[] params = position.split(":");

            if (params != null && params.length == 3) {

                try {
                    int number = Integer.valueOf(params[1]);
                    return number;
                } catch (NumberFormatException ignored) {
                    return 0;
                }

            }

        }

        return 0;
    }

    /**
     * Maps 0 to PLAIN_OFFLINE and 1 to ORGANIZED_ONLINE, unlike decodeReadType, which gives
     * ORGANIZED_ONLINE for both. Unknown values also give ORGANIZED_ONLINE.
     */
    public static BookReadType readTypeFromIndex(int index) {
        BookReadType ret = BookReadType.ORGANIZED_ONLINE;

        switch (index) {
            case 0:
                ret = BookReadType.PLAIN_OFFLINE;
                break;
            case 1:
                ret = BookReadType.ORGANIZED_ONLINE;
                break;
            case 2:
                ret = BookReadType.ORGANIZED_OFFLINE;
                break;
            case 3:
                ret = BookReadType.ORGANIZED_MIXTURE;
                break;
            case 4:
                ret = BookReadType.LOCAL_TXT;
                break;
            default:
                ret = BookReadType.ORGANIZED_ONLINE;
                break;
        }

        return ret;
    }

    /**
     * Joins the three numbers with colons; (1, 2, 0) gives "1:2:0". The parse methods split on the
     * same colon.
     */
    public static String formatPosition(int paragraphIndex, int elementIndex, int charIndex) {
        return paragraphIndex + ":" + elementIndex + ":" + charIndex;
    }

    /**
     * First field of a "p:e:c" string, with the same 0 fallback. "-1:-1:-1" gives -1, which
     * callers take as "no paragraph".
     */
    public static int parseFirstField(String position) {

        if (!TextUtils.isEmpty(position)) {

            String[] params = position.split(":");

            if (params != null && params.length == 3) {

                try {
                    int number = Integer.valueOf(params[0]);
                    return number;
                } catch (NumberFormatException ignored) {
                    return 0;
                }

            }

        }

        return 0;
    }

    /**
     * Reads exactly 4 chars and decodes them with ReaderHelper.readIntLe. A short read throws.
     */
    public final int readInt(InputStreamReader fbReader) throws IOException {

        // readChars returns null here only for a null reader, and that case also ends in the
        // exception.
        char[] data = readChars(fbReader, 4);
        if (data != null) {
            return ReaderHelper.readIntLe(data);
        } else {
            throw new UnsupportedEncodingException("decode model list int value failed!");
        }
    }

    /**
     * Reads exactly size chars in one read call. Fewer chars from that call throw, even when more
     * would follow. It is null for a null reader or a size of 0 or less, and sizes above 1024
     * throw before reading.
     */
    public final char[] readChars(InputStreamReader fbReader, int size) throws IOException {

        if (fbReader == null || size <= 0) {
            return null;
        }

        if (size > 1024) {
            throw new UnsupportedEncodingException("decode model list char array failed!");
        }

        char[] chars = new char[size];

        int configRet = fbReader.read(chars);
        if (configRet != size) {
            throw new UnsupportedEncodingException("decode model list char array failed!");
        }

        return chars;
    }

    /**
     * It is null when the map was never created or holds no record for the chapter.
     */
    public ReadRecord getRecord(int chapterIndex) {
        ConcurrentHashMap<Integer, ReadRecord> map = modelMap;
        if (map == null) {
            return null;
        }

        return map.get(chapterIndex);
    }

    public void setForcedReload(boolean forced) {
        this.forcedReload = forced;
    }

    /**
     * A negative code throws. Other codes go through decodeReadType, so unknown ones read as
     * ORGANIZED_ONLINE. A null reader gives null.
     */
    public final BookReadType readReadType(InputStreamReader fbReader) throws IOException {

        if (fbReader == null) {
            return null;
        }

        int readType = readInt(fbReader);
        if (readType < 0) {
            throw new UnsupportedEncodingException("decode model list read type failed!");
        }

        return decodeReadType(readType);
    }

    public synchronized void setSourceDirectory(ChapterDirectory directory) {
        sourceDirectory = directory;
    }

    /**
     * noContent becomes true only for a directory that exists but lists no chapters. A null
     * directory clears it.
     */
    public synchronized void setDirectory(ChapterDirectory directory) {
        this.directory = directory;
        this.noContent = directory != null && (directory.chapters == null || directory.chapters.isEmpty());
    }

    /**
     * Length-prefixed string. A length of 0 or less consumes nothing more and gives null. Lengths
     * above 1024 throw. The chars read become the string as they are.
     */
    public final String readString(InputStreamReader fbReader) throws IOException {

        if (fbReader == null) {
            return null;
        }

        int size = readInt(fbReader);

        String ret = null;

        if (size > 0) {

            if (size > 1024) {
                throw new UnsupportedEncodingException("decode model list string failed!");
            }

            char[] data = readChars(fbReader, size);
            if (data != null) {
                ret = new String(data);
            }
        }

        return ret;
    }

    /**
     * Both lists are emptied together, so no segment is left for an item that is gone. ranges and
     * totalLength are not reset.
     */
    public synchronized void clearIfForced() {
        if (clearable) {
            items.clear();
            segments.clear();
        }
    }

    /**
     * Null for an index outside the list. It is not synchronized.
     */
    public ChapterItem getModelAt(int index) {

        ChapterItem item = null;
        if (index >= 0 && index < items.size()) {
            item = items.get(index);
        }

        return item;
    }

    /**
     * Writes ReaderHelper.toPbChapterSource(this) to the cache path, replacing any earlier file. A
     * null message or any Throwable returns false.
     */
    public synchronized boolean saveModelList(String bookId, BookReadType readType) {

        String cachePath = getCachePath(bookId, readType);
        if (TextUtils.isEmpty(cachePath)) {
            return false;
        }

        File file = new File(cachePath);

        boolean ret = false;

        FileOutputStream outputStream = null;

        try {
            RecordBatch modelMessage = ReaderHelper.toPbChapterSource(this);
            if (modelMessage == null) {
                // Returning here still runs the finally block, where outputStream is still null.
                return false;
            }

            // FileOutputStream truncates an existing file before the bytes are written.
            outputStream = new FileOutputStream(file);
            outputStream.write(modelMessage.toByteArray());
            outputStream.flush();
            ret = true;
        } catch (Throwable t) {
            ret = false;
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) { }
        }

        return ret;
    }
}
