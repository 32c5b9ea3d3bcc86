package org.geometerplus.fbreader.fbreader;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's hyperlink words as the host hands them over: the host's "show_hypertext_ad" switch,
 * the word list of "request_word_data" and its page limit (see ReaderHelper.handleNativeCommand).
 */
public class HyperLinkTextManager {

    /** Whether hyperlink words are shown; the host sends it as "true" or "false". */
    public static volatile boolean showHypertext;

    /** The hyperlink words, in the order the host listed them. */
    public static final List<String> Fl1C26ĆFl1C26ಾĆ = new ArrayList<String>();

    /** The most hyperlink words on one page ("page_limit"). */
    public static int sXgrUĉsXgrUࡧĉ;

    /** Takes the host's show switch; anything other than "true" turns the words off. */
    public static void XOH9cvćXOH9cv়ć(String params) {
        showHypertext = Boolean.parseBoolean(params);
    }
}
