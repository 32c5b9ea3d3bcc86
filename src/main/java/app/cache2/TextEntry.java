package app.cache2;

import app.reader.menu.ReaderHelper;

import app.reader.state.PageState;

public class TextEntry {
    public app.reader.state.AdLayoutState span;
    public boolean enabled;
    public PageState state;
    public app.reader.state.AdLayoutState range;
    public int kind;
    public String label;
    /** The page draws its info strip above the footer (a tail ad takes the bottom). */
    public boolean withFooter;
    /** Key of the layout this entry was hit in; a different key means the page was laid out again. */
    public String version;
    /** Name of the chapter the entry belongs to. */
    public String name;

    public TextEntry(app.reader.state.AdLayoutState range, int kind, String label) {
        this.range = range;
        this.kind = kind;
        this.label = label;
    }

    /**
     * Stays false whenever ReaderHelper.canShowLegalBanner() returns false, whatever value the
     * caller passes in.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled && ReaderHelper.canShowLegalBanner();
    }
}
