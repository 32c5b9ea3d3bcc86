/*
 * Opens ImageDetailActivity when clicked. It passes the stored URL list and start position with
 * the network type, so the images load from remote addresses.
 */
package app.imagezoom;

import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

public class ImageOpenClickListener implements View.OnClickListener {

    public ArrayList<String> imageUrls; // 图片地址列表
    /**
     * The constructor stores the position as given and does not check it against the list size.
     */
    public int position; // 当前图片在列表中的位置

    public ImageOpenClickListener(ArrayList<String> urls, int position) {
        this.position = position;
        this.imageUrls = urls;
    }

    @Override
    public void onClick(View v) {

        v.getContext().startActivity(ImageDetailActivity.createIntent(v.getContext(), imageUrls,
                position, ImageDetailActivity.TYPE_NETWORK));

    }

}
