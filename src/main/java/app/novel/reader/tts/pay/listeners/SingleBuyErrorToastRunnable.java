/*
 * Posted form of the network-error notice for PaySingleViewCallback; when run, it passes the
 * message to AdResourceHelpers.removeChapter.
 */
package app.novel.reader.tts.pay.listeners;

import app.novel.reader.util.AdResourceHelpers;

public class SingleBuyErrorToastRunnable implements Runnable {
    public SingleBuyErrorToastRunnable(PaySingleViewCallback chapterBuyRequest) {
    }

    @Override // java.lang.Runnable
    public void run() {
        AdResourceHelpers.removeChapter("网络异常，请稍后再试");
    }
}
