package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

public class PayPreviewTouchListener implements View.OnTouchListener {
    public PayPreviewTouchListener(NovelPayPreviewView novelPayPreviewView) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_MOVE is consumed, so drags stop here while taps and other actions pass
        // through.
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
