/*
 * Holds the views and upload state for one screenshot slot: the preview image, the uploading and
 * placeholder views, the border, the guide view and the UploadScreenshotBean shown in the slot.
 * resetState puts the slot back to its first look, and updateGuideVisibility decides whether the
 * guide view is shown. The views and uploadBean must be assigned before either method is called.
 */
package app.screenshot.task.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.task.ui.AppUtils2;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;

public class UploadPreviewHolder {

    public int index;
    public View uploadingView;
    public View placeholderView;
    public View borderView;
    public TextView tipText;
    public TextView statusText;
    public ImageView previewImage;
    public View guideView;
    public AutoAdjustHeightImageView photoView;
    public int dashWidth;
    public UploadScreenshotBean uploadBean;
    public String uploadedUrl;
    public Uri imageUri;
    public boolean guideShown;

    /**
     * 更新UI重置为初始状态
     */
    public void resetState() {
        this.guideShown = false;
        previewImage.setImageDrawable(null);
        uploadingView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
        borderView.setBackgroundResource(R.drawable.border_dash_orange_1px);
        updateGuideVisibility();
    }

    public void updateGuideVisibility() {
        // Guide beans return early and leave guideView as it is; otherwise the guide shows only
        // when the bean has a valid uploaded URL and guideShown is true.
        if (this.uploadBean.isGuide()) {
            return;
        }
        if (AppUtils2.isUrlValid(uploadBean.uploaded) && this.guideShown) {
            guideView.setVisibility(View.VISIBLE);
        } else {
            guideView.setVisibility(View.GONE);
        }
    }

}
