/*
 * Click handler that first dismisses the host's change-source menu and then asks the host to load
 * the source list.
 */
package app.reader.menu;

import android.view.View;

public class ReaderMenuClickListener implements View.OnClickListener {
    public final ReaderMenuController host;

    public ReaderMenuClickListener(ReaderMenuController host) {
        this.host = host;
    }

    public void onClick(View v) {

        this.host.changeSrcMenu.dismiss();

        this.host.loadSourceList();

    }
}
