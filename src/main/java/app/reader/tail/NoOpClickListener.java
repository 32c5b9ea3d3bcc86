/*
 * Click listener that ignores clicks and does not keep its BookTailManager argument.
 */
package app.reader.tail;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(BookTailManager param) {

    }

    @Override
    public void onClick(View v) {

    }
}
