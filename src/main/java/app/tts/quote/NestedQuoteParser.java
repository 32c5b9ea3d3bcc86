/*
 * Splits the text from a layout position into numbered speech segments, keeping curly and straight
 * quotes with the sentences around them. One loop reads tokens through readNext and accumulates
 * them. It commits the accumulator with addSegment at quote boundaries, at sentence ends, past
 * MAX_SENTENCE_LENGTH characters, or at the layout's end. Lookahead reads use copies of the layout
 * state, so only the main read moves the real cursor. Spans keep insertion order, keyed by an
 * index bumped each time addSegment reports success.
 */
package app.tts.quote;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.tail.Logger2;
import app.browser.model.ReaderHelper;

import app.reader.ui.SpeechTextException;
import app.reader.tts.model.TextSpan;
import app.reader.text.speech.SegmentSplitter;
import app.reader.state.AdLayoutState;

/**
 * Parser for handling distributed quotes.
 * Handles cases where quotes might span multiple segments.
 */
public class NestedQuoteParser extends SegmentSplitter {

    /**
     * Caps the tokens appended in one call; every pass that does not return appends one token, so
     * the loop stops after this many passes even if the layout has not ended.
     */
    public static final int MAX_ITERATIONS = 20000;
    /**
     * Used twice: as the most tokens the quote lookahead reads, and as the character length past
     * which the accumulator is split even without a sentence end.
     */
    public static final int MAX_SENTENCE_LENGTH = 230;

    @Override
    public Map<Integer, TextSpan> splitSegments(AdLayoutState layoutState) {

        if (layoutState == null) return null;
        StringBuilder accumulator = new StringBuilder();
        Map<Integer, TextSpan> wordSpans = new LinkedHashMap<>();
        layoutState.previousElement();

        int segmentIndex = 0;
        int iterationCount = 0;
        // Copy of the layout taken right after the first token of the current segment is read;
        // addSegment gets it as the segment's start.
        AdLayoutState bufferStart = null;

        while (iterationCount < MAX_ITERATIONS) {
            String token = "";
            try {
                token = readNext(layoutState);
                if (TextUtils.isEmpty(accumulator.toString())) {
                    bufferStart = new AdLayoutState(layoutState);
                }
            } catch (SpeechTextException e) {
                // A failed read commits what has been collected; the token stays empty and the
                // pass still runs the checks below.
                if (accumulator.length() > 0) {
                    if (addSegment(segmentIndex, bufferStart, new AdLayoutState(layoutState), accumulator, wordSpans)) {
                        segmentIndex++;
                    }
                }
            }

            // Lookahead for quote closure; only an unbalanced closing quote rejects it
            if (openQuote.matcher(token).find() && !TextUtils.isEmpty(accumulator.toString())) {
                // The lookahead walks a copy, gathering tokens until one matches closeQuote, for
                // at most MAX_SENTENCE_LENGTH tokens or until the copy ends. The text from its
                // last “ is then judged by isLeadingQuote, and if no closing quote turns up,
                // quoteAccepted stays true.
                AdLayoutState lookaheadState = new AdLayoutState(layoutState);
                StringBuilder quoteBuffer = new StringBuilder();
                int lookaheadCount = 0;
                String lookaheadToken = token;
                boolean quoteAccepted = true;

                while (!lookaheadState.isEnd() && lookaheadCount < MAX_SENTENCE_LENGTH) {
                    lookaheadCount++;
                    quoteBuffer.append(lookaheadToken);

                    if (closeQuote.matcher(lookaheadToken).find()) {
                        String fullText = quoteBuffer.toString();
                        String lastSegment = fullText.substring(fullText.lastIndexOf("\u201C"));
                        quoteAccepted = ReaderHelper.isLeadingQuote(lastSegment);
                        break;
                    } else {
                        try {
                            lookaheadToken = readNext(lookaheadState);
                            // Later tokens are cut just after their first ”, so nothing past the
                            // closing quote enters the judged text.
                            int closeIdx = lookaheadToken.indexOf("\u201D");
                            if (closeIdx != -1) {
                                lookaheadToken = lookaheadToken.substring(0, closeIdx + 1);
                            }
                        } catch (SpeechTextException e) {
                            Logger2.debug(e.toString());
                            if (quoteBuffer.length() > 0) break;
                        }
                    }
                }

                // An accepted quote closes the current text only if it has no unclosed “: the
                // open-quote token is appended first, so it ends this segment rather than starting
                // the next.
                if (quoteAccepted && !hasUnclosedQuote(accumulator.toString())) {
                    accumulator.append(token);
                    iterationCount++;
                    if (addSegment(segmentIndex, bufferStart, new AdLayoutState(layoutState), accumulator, wordSpans)) {
                        segmentIndex++;
                    }
                    continue;
                }
            }

            // Complex logic for distributed quotes
            boolean hasStartQuote = closeQuote.matcher(token).find();
            boolean isValidPair = false;
            if (hasStartQuote) {
                String potential = accumulator.toString() + token;
                if (potential.contains("\u201C")) {
                    isValidPair = ReaderHelper.isLeadingQuote(potential.substring(potential.lastIndexOf("\u201C")));
                }
            }

            if (hasStartQuote && isValidPair) {
                accumulator.append(token);
                iterationCount++;
                if (addSegment(segmentIndex, bufferStart, new AdLayoutState(layoutState), accumulator, wordSpans)) {
                    segmentIndex++;
                }
            } else {
                boolean isGroupClosed = false;
                // A token with any quote mark closes the group when the text from the last “
                // passes isLeadingQuote; without a “ the last straight quote is used instead, and
                // without either, the whole text.
                if (quoteAny.matcher(token).find()) {
                    String text = accumulator.toString() + token;
                    String lastQuotePart = text;
                    int openQuoteIdx = text.lastIndexOf("\u201C");
                    if (openQuoteIdx != -1) {
                        lastQuotePart = text.substring(openQuoteIdx);
                    } else {
                        int normalQuoteIdx = text.lastIndexOf("\"");
                        if (normalQuoteIdx != -1) {
                            lastQuotePart = text.substring(normalQuoteIdx);
                        }
                    }

                    if (ReaderHelper.isLeadingQuote(lastQuotePart)) {
                        isGroupClosed = true;
                    }
                }

                if (isGroupClosed) {
                    accumulator.append(token);
                    iterationCount++;
                    if (addSegment(segmentIndex, bufferStart, new AdLayoutState(layoutState), accumulator, wordSpans)) {
                        segmentIndex++;
                    }
                } else {
                    accumulator.append(token);
                    iterationCount++;

                    // If we hit a sentence end OR if buffer is too big, we try to split.
                    if (sentenceEnd.matcher(token).find() || accumulator.length() > MAX_SENTENCE_LENGTH) {
                        
                        // The next token is peeked from a copy. If it is ” or a straight double
                        // quote, the split is skipped, so the closing quote is read on the next
                        // pass and stays with this sentence. A failed peek counts as no closing
                        // quote.
                        boolean isLastQuote;
                        try {
                            // The lookahead token is read from a copy, so the real position is
                            // left for the next pass to read it.
                            AdLayoutState peekState = new AdLayoutState(layoutState);
                            String next = readNext(peekState);
                            isLastQuote = !TextUtils.isEmpty(next) && (next.equals("”") || next.equals("\""));
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLastQuote = false;
                        }

                        if (!isLastQuote) {
                            // Without a following quote, the segment is committed only when the
                            // text holds no quote mark, or when the token matches closeQuote and
                            // the evenQuotes count test passes; otherwise the text keeps growing.
                            // Either way the end-of-layout check is skipped for this pass.
                            boolean isQuoted = openQuote.matcher(accumulator.toString()).find() || quoteAny.matcher(accumulator.toString()).find();
                            boolean evenQuotes = closeQuote.matcher(token).find() && (quoteAny.matcher(token).groupCount() % 2 != 1);

                            if (!isQuoted || evenQuotes) {
                                if (addSegment(segmentIndex, bufferStart, new AdLayoutState(layoutState), accumulator, wordSpans)) {
                                    segmentIndex++;
                                }
                            }
                            continue;
                        }
                    }

                    // At the end of the layout the remainder is committed and the spans returned;
                    // addSegment's result is not needed since no later index follows.
                    if (layoutState.isEnd()) {
                        addSegment(segmentIndex, bufferStart, new AdLayoutState(layoutState), accumulator, wordSpans);
                        return wordSpans;
                    }
                }
            }
        }

        return wordSpans;
    }

    /**
     * Whether the text opens a curly quote that is not closed after it, e.g. "他说：“好" but not
     * "他说：“好。”".
     */
    public boolean hasUnclosedQuote(String text) {
        return text.lastIndexOf('\u201C') > text.lastIndexOf('\u201D');
    }
}
