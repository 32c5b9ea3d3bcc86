/*
 * Base for splitting page layouts into speakable text spans. Subclasses implement splitSegments,
 * and the shared helpers do the rest of the work. readNext pulls the text out of one layout.
 * isAllPunctuation filters out pieces with nothing to speak. addSegment turns an accumulated
 * buffer into a TextSpan, stores it in a map keyed by depth and clears the buffer.
 */
package app.reader.text.speech;

import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Pattern;

import app.reader.state.AdLayoutState;
import app.reader.state.ControlElement;
import app.reader.state.PageContent;
import app.reader.state.TextParagraph;
import app.reader.tts.model.TextSpan;
import app.reader.ui.SpeechTextException;

public abstract class SegmentSplitter {

    /**
     * Each pattern is built for whole-string matching; sentenceEnd accepts text ending in a
     * closing quote, full-width question mark, ideographic full stop, period or question mark.
     */
    public final Pattern sentenceEnd = Pattern.compile("(.*\\”$)|(.*\\？$)|(.*\\。$)|(.*\\.$)|(.*\\?$)");
    public final Pattern openQuote = Pattern.compile("(\\“.*$)");
    public final Pattern closeQuote = Pattern.compile("(.*\\”$)");
    public final Pattern quoteAny = Pattern.compile("(.*\\”$)|(\\”.*$)");

    /**
     * 判断字符串是否全部为标点符号
     */
    public boolean isAllPunctuation(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        char[] cArray = content.toCharArray();
        boolean result = true;
        for (char c : cArray) {
            int type = Character.getType(Character.valueOf(c));
            boolean judge = false;
            // The type range from DASH_PUNCTUATION to FINAL_QUOTE_PUNCTUATION also covers math,
            // currency, modifier and other symbols, so "“$”" counts as all punctuation, while a
            // space or digit makes the result false.
            if (type >= Character.DASH_PUNCTUATION && type <= Character.FINAL_QUOTE_PUNCTUATION) {
                judge = true;
            } else if (type == Character.FORMAT) {
                judge = true;
            }
            if (!judge) {
                result = false;
                break;
            }
        }
        return result;
    }

    public abstract Map<Integer, TextSpan> splitSegments(AdLayoutState nativeLayout);


    /**
     * Returns false and leaves the buffer untouched when it is empty or punctuation only.
     * Otherwise it stores the span under its depth, replacing any earlier span with the same
     * depth, and clears the buffer.
     */
    public boolean addSegment(int paragraph, AdLayoutState startLayout, AdLayoutState endLayout, StringBuilder buffer, Map<Integer, TextSpan> textSpanMap) {
        if (TextUtils.isEmpty(buffer.toString())) {
            return false;
        } else {
            if (isAllPunctuation(buffer.toString())) {
                return false;
            }
            TextSpan span = new TextSpan(paragraph, startLayout, endLayout, buffer.toString());
            textSpanMap.put(span.depth, span);
            buffer.setLength(0);
        }
        return true;
    }

    /**
     * Returns "" for a null layout, for a layout at a page start or end, and for control elements;
     * any other non-paragraph content raises SpeechTextException.
     */
    public final String readNext(AdLayoutState currentLayout) throws SpeechTextException {
        String segment = "";
        if (currentLayout == null) {
            return segment;
        }
        currentLayout.prepare();
        // Text is read only from layouts inside a page, or from marked layouts that have no
        // content.
        if ((!currentLayout.isStartOfPage() && !currentLayout.isEndOfPage()) || (!currentLayout.hasContent() && currentLayout.isMarked())) {
            PageContent content = currentLayout.getPageContent();
            if (content instanceof TextParagraph) {
                segment = ((TextParagraph) content).toString();
            } else {
                if (!(content instanceof ControlElement)) {
                    throw new SpeechTextException();
                }
            }
        }
        return segment;
    }

}
