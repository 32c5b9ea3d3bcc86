/*
 * View holder that keeps a catalog row's title and postfix text views.
 */
package app.reader.chapterlist;

import android.widget.TextView;

public class ChapterItemHolder {
    public TextView titleText;
    public TextView postfixText;
}
