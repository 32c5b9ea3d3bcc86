/*
 * Callback contract for an image load, receiving the decoded bitmap or a bare failure notice.
 */
package AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image;

import android.graphics.Bitmap;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public interface ImageLoadListener extends ButtonClickCallback {
    void onLoadSucceeded(Bitmap bitmap);

    void onLoadFailed();
}
