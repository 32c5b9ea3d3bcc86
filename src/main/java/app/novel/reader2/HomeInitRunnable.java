/*
 * Sets up the home activity's action bar in order: show the left zone, the action bar and the top
 * bar, build the content, then attach the back and menu listeners. Each step fetches the
 * controller from NovelHomeActivity again, and each action bar access is skipped when the bar is
 * null.
 */
package app.novel.reader2;

import app.download.actionbar.ActionBarController;
import app.novel.util2.DisplayMode;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.ui.BdActionBar;

public class HomeInitRunnable implements Runnable{
	/**
	 * The activity whose action bar is set up here. The back listener also reads it through this
	 * field and finishes it on a click, since that listener's mode check passes as well.
	 */
	public final NovelHomeActivity activity;
	public HomeInitRunnable(NovelHomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		BdActionBar bdactionbar = NovelHomeActivity.getActionBarController(activity).actionBar;
		if (bdactionbar != null) {
		    bdactionbar.setLeftZoneVisibility(0);
		}
		NovelHomeActivity.getActionBarController(activity).setActionBarVisibility(0);
		// The display mode is fixed to TOP, so this check always passes.
		DisplayMode mode = DisplayMode.TOP;
		if (mode == mode) {
		    NovelHomeActivity.getActionBarController(activity).setTopBarVisibility(0);
		}
		NovelHomeActivity.initContent(activity);
		ActionBarController controller = NovelHomeActivity.getActionBarController(activity);
		// Both listeners get this runnable rather than the activity directly.
		HomeBackClickListener backListener = new HomeBackClickListener(this);
		BdActionBar bdactionbar1 = controller.actionBar;
		if (bdactionbar1 != null) {
		    bdactionbar1.setLeftZoneOnClickListener(backListener);
		}
		ActionBarController controller1 = NovelHomeActivity.getActionBarController(activity);
		HomeMenuListener menuListener = new HomeMenuListener(this);
		BdActionBar bdactionbar2 = controller1.actionBar;
		if (bdactionbar2 != null) {
		    bdactionbar2.setRightMenuListener(menuListener);
		}

	}
}
