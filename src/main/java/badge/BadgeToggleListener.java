/*
 * Bridges a checked-state change to a badge: whatever the new state, the wrapped BadgeView is
 * asked to refresh itself.
 */
package badge;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;

public class BadgeToggleListener implements AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.BadgeCallbacks.CheckedListener {

    public final BadgeView badgeView;

    public BadgeToggleListener(BadgeView badgeView) {
        this.badgeView = badgeView;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        badgeView.refreshBadge();
    }


}
