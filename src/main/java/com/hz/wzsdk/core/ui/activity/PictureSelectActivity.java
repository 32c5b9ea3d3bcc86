package com.hz.wzsdk.core.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.core.utils.PictureSelectHelper;

/**
 * Picks one picture for the page that started it (PictureSelectHelper, request
 * REQUEST_SELECT_PICTURE): it opens the system's image picker and answers RESULT_OK with the
 * picture's file path under PICTURE_RESULT_KEY, or RESULT_CANCELED when none was picked.
 */
public class PictureSelectActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, PictureSelectHelper.REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            HzLog.error3("select picture fail", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (requestCode == PictureSelectHelper.REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            path = ImageUtils.getFileAbsolutePath(this, data.getData());
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelectHelper.PICTURE_RESULT_KEY, path));
        }
        finish();
    }
}
