package app.tts.menu.catalog;

import android.view.View;

/**
 * Told which row of the listening catalog was clicked (ChapterClickListener passes the row
 * position it was made for).
 */
public interface ChapterCallback {
    void onItemClick(View view, int index);
}
