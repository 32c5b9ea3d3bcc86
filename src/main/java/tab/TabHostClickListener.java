/*
 * Forwards a tab click to the host's click listener when one is set, then flips the host's
 * ascending flag. The flag toggles on every click, even when no listener is registered.
 */
package tab;

import android.view.View;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabHost;

public class TabHostClickListener implements View.OnClickListener {

    public final ReaderPagerTabHost host;

    public TabHostClickListener(ReaderPagerTabHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (ReaderPagerTabHost.getClickListener(host) != null) {
            ReaderPagerTabHost.getClickListener(host).onClick(v);
        }
        ReaderPagerTabHost.setAscending(host, !ReaderPagerTabHost.isAscending(host));
    }
}
