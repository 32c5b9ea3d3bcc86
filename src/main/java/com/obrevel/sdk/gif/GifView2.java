package com.obrevel.sdk.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.gif.decoder.TaskKey;

import com.bumptech.glide.Glide;

/**
 * ImageView that plays an animated gif: setFile takes a raw resource (TaskKey by index) or a
 * file path / url (TaskKey by name).
 */
public class GifView2 extends AppCompatImageView {

    public GifView2(Context context) {
        super(context);
    }

    public GifView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFile(TaskKey key) {
        if (key == null) {
            return;
        }
        if (key.kind == 0) {
            Glide.with(getContext()).asGif().load(key.index).into(this);
        } else {
            Glide.with(getContext()).asGif().load(key.name).into(this);
        }
    }
}
