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
