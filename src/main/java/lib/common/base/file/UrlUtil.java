package lib.common.base.file;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import java.io.File;

/**
 * Files of the customer service page's image upload: the photo folder, the camera intent that
 * writes into it, and the path of the picked or taken picture.
 */
public class UrlUtil {

    private static final String EXTRA_PHOTO_PATH = "obrevel_photo_path";

    public static String getPhotoDirPath() {
        File dir = ((SdkConfigImpl) AppContext.instance).application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(((SdkConfigImpl) AppContext.instance).application.getFilesDir(), "photos");
        }
        return dir.getAbsolutePath();
    }

    /** Camera intent that saves the photo as a new file in the photo folder. */
    public static Intent createCameraIntent() {
        File photo = new File(getPhotoDirPath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Context context = ((SdkConfigImpl) AppContext.instance).application;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(EXTRA_PHOTO_PATH, photo.getAbsolutePath());
        return intent;
    }

    /** The picked image (data's uri) or else the photo the camera intent wrote. */
    public static String getResultFilePath(Context context, Intent chooserIntent, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                AppContext.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        return chooserIntent == null ? null : chooserIntent.getStringExtra(EXTRA_PHOTO_PATH);
    }
}
