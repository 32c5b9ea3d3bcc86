/*
 * A node in a singly linked chain of start-to-end spans, with next null until it is linked. The
 * paragraph and state arguments are not kept.
 */
package app.reader.state;

public class Span {

    public final int start;
    public final int end;
    public Span next;

    public Span(TextParagraph paragraph, int start, int end, BaseDownloadState state) {
        this.start = start;
        this.end = end;
        next = null;
    }
}
