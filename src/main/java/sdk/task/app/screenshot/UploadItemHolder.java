package sdk.task.app.screenshot;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;

import app.task.ui.AppUtils2;

/**
 * Views and state of one screenshot slot of a screenshot task: the sample, the picked image
 * (imagePath / uri, selected once picked) and its buttons. Guide slots have no pick views.
 */
public class UploadItemHolder {

    public UploadScreenshotBean bean;
    public int index;
    /** Request code of the image picker for this slot. */
    public int requestCode;
    public ImageView iconView;
    public View chooseLayout;
    public View indicator;
    public View deleteView;
    public View addView;
    public TextView copyText;
    public AutoAdjustHeightImageView sampleView;
    public TextView guideText;
    public String imagePath;
    public Uri uri;
    public boolean selected;

    /** Clears the picked image and shows the empty slot again. */
    public void resetState() {
        selected = false;
        imagePath = null;
        uri = null;
        if (iconView != null) {
            iconView.setImageDrawable(null);
        }
        if (addView != null) {
            addView.setVisibility(View.VISIBLE);
        }
        if (chooseLayout != null) {
            chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
        }
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
        refreshViews();
    }

    /** The delete button shows only for a slot with a picked or uploaded image. */
    public void refreshViews() {
        if (bean == null || bean.isGuide()) {
            return;
        }
        requestCode = 1000 + index;
        if (deleteView != null) {
            deleteView.setVisibility(selected || !AppUtils2.isEmpty(bean.uploaded) ? View.VISIBLE : View.GONE);
        }
    }
}
