/*
 * Routes view clicks to the owning TitleAlignmentSource's handleClick and keeps no state of its
 * own.
 */
package app.swipeback.ui;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    public final TitleAlignmentSource owner;

    public ClickForwarder(TitleAlignmentSource source) {
        this.owner = source;
    }

    @Override
    public void onClick(View v) {
        owner.handleClick();
    }
}
