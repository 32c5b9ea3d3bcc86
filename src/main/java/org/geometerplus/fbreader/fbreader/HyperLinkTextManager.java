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
    public static final List<String> hyperlinkWords = new ArrayList<String>();

    /** The most hyperlink words on one page ("page_limit"). */
    public static int pageLimit;

    /** Takes the host's show switch; anything other than "true" turns the words off. */
    public static void setShowHypertext(String params) {
        showHypertext = Boolean.parseBoolean(params);
    }
}
