/*
 * Runnable that sets image URLs on the bottom bar's two icon views: the first from firstText and
 * the second from secondText. It does nothing unless both views exist, so the pair is never half
 * updated.
 */
package app.novel.offline;

public class DualViewUpdateTask implements Runnable {

    public final NovelBottomBar host;
    public final String firstText;
    public final String secondText;

    public DualViewUpdateTask(NovelBottomBar host, String firstText, String secondText) {
        this.host = host;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public void run() {
        if (NovelBottomBar.getFirstIconView(host) != null && NovelBottomBar.getSecondIconView(host) != null) {
            NovelBottomBar.getFirstIconView(host).setImageUrl(firstText);
            NovelBottomBar.getSecondIconView(host).setImageUrl(secondText);
        }
    }
}
