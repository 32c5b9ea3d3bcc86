/*
 * Main-thread runnable from preloadPages that turns the page through ReaderBridge.
 */
package app.reader.tts2;

public class TurnPageTask implements Runnable {

    public TurnPageTask(PageLoader loader) {
    }

    @Override
    public void run() {
        ReaderBridge.getInstance().turnPage();
    }
}
