/*
 * Splits the text from a layout position into speech segments at sentence ends, past
 * MAX_SENTENCE_LENGTH characters, at a failed read and at the layout's end. Quotes get no special
 * handling beyond one trailing closing quote. Tokens from readNext are accumulated and committed
 * through addSegment, whose success bumps the segment index used as the span key.
 */
package app.tts.quote;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.ui.SpeechTextException;
import app.reader.tts.model.TextSpan;
import app.reader.text.speech.SegmentSplitter;
import app.reader.state.AdLayoutState;

public class QuoteParser extends SegmentSplitter {

    public static final int MAX_ITERATIONS = 20000;
    public static final int MAX_SENTENCE_LENGTH = 230;

    @Override
    public Map<Integer, TextSpan> splitSegments(AdLayoutState layout) {

        if (layout == null) return null;
        StringBuilder buffer = new StringBuilder();
        Map<Integer, TextSpan> spans = new LinkedHashMap<>();
        layout.previousElement();


        int segmentIndex = 0;
        int iterationCount = 0;
        AdLayoutState bufferStart = null;

        while (iterationCount < MAX_ITERATIONS) {
            String currentWord = "";
            try {
                currentWord = readNext(layout);
                if (TextUtils.isEmpty(buffer.toString())) {
                    bufferStart = new AdLayoutState(layout);
                }
            } catch (SpeechTextException e) {
                // A failed read commits the collected buffer
                if (buffer.length() > 0) {
                    if (addSegment(segmentIndex, bufferStart, new AdLayoutState(layout), buffer, spans)) {
                        segmentIndex++;
                    }
                    continue;
                }
            }

            buffer.append(currentWord);
            iterationCount++;

            // Check for sentence termination or buffer limit
            boolean isSentenceEnd = sentenceEnd.matcher(currentWord).find();
            // Exceeding 230 characters splits the segment even in mid-sentence.
            boolean isBufferFull = buffer.length() > MAX_SENTENCE_LENGTH;

            if (isSentenceEnd || isBufferFull) {
                // Look at the next token before closing the segment
                try {
                    // The next token is read from the real layout. A ” or straight double quote
                    // right after the split point is kept in this segment, and any other non-empty
                    // token is given back with previousElement. An empty token is neither kept nor
                    // given back, and a failed read still commits.
                    String nextToken = readNext(layout);
                    if (!TextUtils.isEmpty(nextToken)) {
                        if (nextToken.equals("”") || nextToken.equals("\"")) {
                            buffer.append(nextToken);
                            iterationCount++;
                        } else {
                            layout.previousElement();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (addSegment(segmentIndex, bufferStart, new AdLayoutState(layout), buffer, spans)) {
                    segmentIndex++;
                }
            } else if (layout.isEnd()) {
                // Reaching the end without a sentence end commits the remainder and returns.
                addSegment(segmentIndex, bufferStart, new AdLayoutState(layout), buffer, spans);
                return spans;
            }
        }

        return spans;
    }

}
