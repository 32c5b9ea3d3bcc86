package com.hz.task.sdk.ui.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.hz.task.sdk.widget.HzztPhotoView;

/**
 * A task step's picture (extra "imagePath") on the whole screen; a tap closes it.
 */
public class FullScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HzztPhotoView photoView = new HzztPhotoView(this);
        setContentView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        HzztPhotoView.setImageView(photoView, getIntent().getStringExtra("imagePath"));
        photoView.setOnClickListener(v -> finish());
    }
}
