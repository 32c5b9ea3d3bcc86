/*
 * Task that registers the host's ad container with AdHelper and marks both the ad switch and the
 * ad view state as on.
 */
package ad.banner.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import platform.novel.core.reader.menu.settings.state.AdViewState;
import platform.novel.core.reader.menu.settings.toggle.SwitchHolder;
import app.novel.util.AdHelper;

public class AdLayoutRunnable implements Runnable {

    public final AdLifecycleHandler owner;

    @Override
    public void run() {
        RelativeLayout layout = owner.host.adRootView;
        // When the root view is null, no container is registered, but the switch and the view
        // state are still set to on.
        if (layout != null) {
            ViewGroup container = (ViewGroup) layout.findViewById(R.id.ad_view_container);
            AdHelper.setAdContainer(container);
        }
        SwitchHolder.setChecked(true);
        AdViewState.setVisible(true);
    }

    public AdLayoutRunnable(AdLifecycleHandler parent) {
        this.owner = parent;
    }
}
