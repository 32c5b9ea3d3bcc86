/*
 * Posted by DelayedMenuTask; when run, calls shiftAd(0) on the shared chapter tail ad.
 */
package app.reader.menu2;

import app.ads.chapter.ChapterTailAd;

public class ClearSelectionTask implements Runnable
{
    public ClearSelectionTask(DelayedMenuTask task)
    {
    }

    @Override
    public void run()
    {
        ChapterTailAd.getInstance().shiftAd(0);
    }
}
