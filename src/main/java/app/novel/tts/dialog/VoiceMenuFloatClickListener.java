/*
 * Forwards a click from whatever view it is attached to onto the float view's stored listener,
 * passing the float view as the source, and does nothing when no listener is stored.
 */
package app.novel.tts.dialog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;

public class VoiceMenuFloatClickListener implements View.OnClickListener {
    public final VoiceMenuFloatView floatView;

    public VoiceMenuFloatClickListener(VoiceMenuFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        if (VoiceMenuFloatView.getClickListener(this.floatView) != null) {
            VoiceMenuFloatView.getClickListener(this.floatView).onClick(this.floatView);
        }
    }
}
