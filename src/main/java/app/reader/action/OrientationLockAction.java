/*
 * Menu action that locks screen orientation to one named mode. Each instance holds an orientation
 * string. Its toggle state reports whether that string matches the orientation option in ZLibrary.
 * Execute applies the mode to the result of readerRef.get().n(), stores it in that option, then
 * walks the menu holder's items and refreshes each one's visibility and check mark from its
 * action.
 */
package app.reader.action;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.MenuItem;

import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.core.menu.MenuHolder;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.reader.util.state.ToggleState;

/**
 * 设置屏幕旋转操作
 *
 */
public class OrientationLockAction extends ReaderActionBase {
    public final String orientation;
    
    public OrientationLockAction(FBReader reader, ReaderController controller, String orientation){
        super(reader, controller);
        this.orientation = orientation;
    }

    /**
     * Maps an orientation name to an ActivityInfo constant: "landscape" becomes
     * SCREEN_ORIENTATION_LANDSCAPE, while null or any unlisted name such as "auto" falls through
     * to SCREEN_ORIENTATION_UNSPECIFIED. Each equals call is made on the literal, so a null name
     * needs no check.
     */
    public static void applyOrientation(Activity activity, String orientation) {
        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if ("portrait".equals(orientation)) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if ("landscape".equals(orientation)) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if ("sensor".equals(orientation)) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        } else if ("reversePortrait".equals(orientation)) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if ("reverseLandscape".equals(orientation)) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }

        activity.setRequestedOrientation(newOrientation);
    }

    @Override
    public ToggleState getToggleState() {
        // Without a ZLibrary instance the action reports B3_FALSE, so it shows as unchecked rather
        // than undefined.
        ZLibrary library = ZLibrary.Instance();
        if (library == null) {
            return ToggleState.B3_FALSE;
        }
        // Example: an action built with "sensor" while the option holds "portrait" returns
        // B3_FALSE.
        return this.orientation.equals(library.getOrientationOption().getValue()) ? ToggleState.B3_TRUE : ToggleState.B3_FALSE;
    }

    @Override
    public void execute(Object... args) {
        ZLibrary library = ZLibrary.Instance();
        if (library == null) {
            return;
        }
        // The activity update is skipped once the weakly held reader is gone, but the option below
        // is still written.
        if (readerRef != null && readerRef.get() != null) {
            applyOrientation(readerRef.get().n(), this.orientation);
        }
        library.getOrientationOption().setValue(this.orientation);
        
        // 刷新菜单项的可见与勾选状态
        ReaderController application = rootFlag;
        if (application.menuHolder != null) {
            MenuHolder menuHolder = application.menuHolder;
            for (Map.Entry<MenuItem, String> entry : menuHolder.menuItemMap.entrySet()) {
                String actionId = entry.getValue();
                ReaderController owner = menuHolder.getApplication();
                MenuItem menuItem = entry.getKey();
                ReaderAction action = owner.actions.get(actionId);
                boolean visible;
                // An item is visible only when its action exists, is visible and is enabled; an
                // unknown action id hides the item.
                if (action != null && action.isVisible()) {
                    ReaderAction enabledAction = owner.actions.get(actionId);
                    visible = enabledAction != null && enabledAction.isEnabled();
                } else {
                    visible = false;
                }
                menuItem.setVisible(visible);
                ReaderAction checkedAction = owner.actions.get(actionId);
                // An item with no matching action is treated as B3_UNDEFINED; any ordinal outside
                // 0 to 2 leaves the item's checkable state untouched.
                int ordinal = (checkedAction != null ? checkedAction.getToggleState() : ToggleState.B3_UNDEFINED).ordinal();
                // 0: 可勾选未勾选, 1: 已勾选, 2: 不可勾选
                if (ordinal == 0) {
                    menuItem.setCheckable(true);
                    menuItem.setChecked(false);
                } else if (ordinal == 1) {
                    menuItem.setCheckable(true);
                    menuItem.setChecked(true);
                } else if (ordinal == 2) {
                    menuItem.setCheckable(false);
                }
            }
        }
    }
}
