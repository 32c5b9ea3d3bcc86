/*
 * Holds the header and footer layouts, retry button text view and icon image view of one list
 * item.
 */
package app.reader.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ReaderItemHolder {

    public LinearLayout header;
    public LinearLayout footer;

    public TextView retryButton;
    public ImageView icon;

    public ReaderItemHolder(ShiftPageAdapter adapter) {
    }
}
