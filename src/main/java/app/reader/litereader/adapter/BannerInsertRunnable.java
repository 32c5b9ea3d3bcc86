/*
 * Main-thread step that adds the operate banner to the adapter unless one of two conditions shown
 * in run() blocks it.
 */
package app.reader.litereader.adapter;

import app.reader.engine.bridge.page.pirated.ReaderBookRepository;

public class BannerInsertRunnable implements Runnable {
    public final BannerInsertCallback owner;


    @Override
    public void run() {
        LiteReaderRcvAdapter adapter = owner.adapter;
        // The banner is added only when isLastChapterLoading(0) is true and the book does not
        // report getPiratedWebsiteReadExp(); if either check fails, the adapter is left unchanged.
        boolean containsReadyPage = adapter.isLastChapterLoading(0);
        if (!containsReadyPage ||
                ReaderBookRepository.getInstance().book.getPiratedWebsiteReadExp()) {
            return;
        }
        owner.adapter.addOperateBanner();
    }

    public BannerInsertRunnable(BannerInsertCallback owner) {
        this.owner = owner;
    }
}
