/*
 * Starts image and file picking screens from an activity or fragment and reads back the picked
 * gallery image's file path. Results come back through the caller's onActivityResult under the
 * request codes below. REQUEST_SELECT_PICTURE is shared by three of the starters, so the request
 * code alone does not tell those flows apart.
 */
package com.hz.wzsdk.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.core.ui.activity.PictureSelectActivity;

import java.lang.ref.WeakReference;

public class PictureSelectHelper {
    public static final int REQUEST_PICK_IMAGE = 0x11;
    public static final int REQUEST_SELECT_PICTURE = 0x15;
    public static final int REQUEST_PICK_FILE = 0x16;
    public static final String PICTURE_RESULT_KEY = "picture_result";
    public static final String SELECT_RESULT_KEY = "select_result";

    /**
     * Returns null unless the request code is REQUEST_PICK_IMAGE and the result is RESULT_OK. In
     * that case data must be non-null, and its Uri is turned into a path by ImageUtils.
     */
    public static String getPickedImagePath(Activity context, int requestCode, int resultCode, Intent data) {
        String filePatj = null;
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                filePatj = ImageUtils.getFileAbsolutePath(context, uri);
            }
        }
        return filePatj;
    }

    @SuppressLint("IntentReset")
    public static void pickImageFromGallery(Activity context) {
        // The gallery result arrives in the activity's onActivityResult with REQUEST_PICK_IMAGE
        // and is meant to be passed to getPickedImagePath.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        context.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Any Throwable while building or starting the intent is logged instead of thrown.
     */
    public static void openPictureSelectActivity(Activity context) {
        try {
            WeakReference<Activity> ml = new WeakReference<>(context);
            Intent it = new Intent(context, PictureSelectActivity.class);
            ml.get().startActivityForResult(it, REQUEST_SELECT_PICTURE);
        } catch (Throwable e) {
            HzLog.error3("select picture fail", e);
        }
    }

    public static void selectPicture( Fragment f) {
        com.donkingliang.imageselector.AAADyu103AAADyu774u103.AAADyu103AAADyu774u103.ERbZOsāERbZOsޡā()
                .M2DASđM2DASာđ(true).sXgrUĉsXgrUࡧĉ(true).ERbZOsāERbZOsޡā(false).Fl1C26ĆFl1C26ಾĆ(1)
                .tSreĐtSreၐĐ(f, REQUEST_SELECT_PICTURE);
    }

    /**
     * Accepts any MIME type but only openable content, shown through a chooser. The result goes to
     * the fragment under REQUEST_PICK_FILE. If no app can handle the intent, the error is logged.
     */
    public static void pickAnyFile(Fragment f){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            f.startActivityForResult(Intent.createChooser(intent, "请选择文件"), REQUEST_PICK_FILE);
        } catch (ActivityNotFoundException ex) {
            HzLog.error3("select picture fail", ex);
        }
    }


    /**
     * Opens the same screen as openPictureSelectActivity, but the result is delivered to the
     * fragment's onActivityResult. Failures, such as a missing context, are logged.
     */
    public static void openPictureSelectFragment(Fragment f) {
        try {
            Intent it = new Intent(f.getContext(), PictureSelectActivity.class);
            f.startActivityForResult(it, REQUEST_SELECT_PICTURE);
        } catch (Throwable e) {
            HzLog.error3("select picture fail", e);
        }
    }
}
