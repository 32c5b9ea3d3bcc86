package app.novel.ui.listeners;

import app.novel.ad.video.AdVideoListener;
import app.novel.ad.video.JiliTextData;

/**
 * Both events are ignored and the constructor argument is not kept. A non-JiliTextData payload
 * still throws ClassCastException.
 */
public class EmptyCallback implements AdVideoListener {
    public EmptyCallback(AdVideoEventHandler txt2) {
    }

    @Override
    public void onEvent(Object data) {
        JiliTextData data2 = (JiliTextData)data;
    }

    @Override
    public void onMessage(String msg) {
    }
}
