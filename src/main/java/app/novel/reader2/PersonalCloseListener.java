/*
 * Click listener for the personal page's close control that steps back within the page when
 * possible and otherwise finishes the activity. The presenter's state supplies both the list web
 * view and the back permission.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalCloseListener implements View.OnClickListener {
    public final DiscoveryNovelPersonalActivity activity;

    public PersonalCloseListener(DiscoveryNovelPersonalActivity discoveryNovelPersonalActivity) {
        activity = discoveryNovelPersonalActivity;
    }

    @Override
    public void onClick(View view) {
        // Navigate back inside the page when allowed, otherwise close the activity.
        if (DiscoveryNovelPersonalActivity.getPresenter(activity) != null) {
            BdSailorWebView boxWebView = DiscoveryNovelPersonalActivity.getPresenter(activity).getState().listContainer;

            // Going back needs both conditions: the web view is absent or not yet loaded, and the
            // state allows back; a loaded web view or a refused back finishes the activity.
            if ((boxWebView == null || !boxWebView.isLoaded()) &&
                    DiscoveryNovelPersonalActivity.getPresenter(activity).getState().isBackAllowed()) {
                DiscoveryNovelPersonalActivity.getPresenter(activity).goBack();
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }
}
