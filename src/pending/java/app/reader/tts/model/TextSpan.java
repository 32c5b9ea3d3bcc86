package app.reader.tts.model;

import app.reader.state.AdLayoutState;

public class TextSpan {
    public final AdLayoutState leftNode;
    public final AdLayoutState rightNode;
    public final int depth;
    public int order;
    public final String label;

    /**
     * sourceId is stored as label; order is the only mutable field and starts at 0.
     */
    public TextSpan(int depth, AdLayoutState leftNode, AdLayoutState rightNode, String sourceId) {
        this.depth = depth;
        this.leftNode = leftNode;
        this.rightNode = rightNode;
        this.label = sourceId;
    }
}
