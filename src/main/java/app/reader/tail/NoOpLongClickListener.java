package app.reader.tail;

import android.view.View;

/**
 * Long-click listener that ignores its manager argument and returns false, leaving every long
 * click unconsumed.
 */
public class NoOpLongClickListener implements View.OnLongClickListener {


    public NoOpLongClickListener(BookTailManager param) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
