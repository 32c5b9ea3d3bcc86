/*
 * A reader action that turns one page forward or backward. It is enabled by the auto-turn state or
 * the saved flick mode. execute either starts an animated scroll on the page widget from a touch
 * point, or asks the controller to turn the page with no start point. Both paths take orientation
 * and speed from pageTurnOptions.
 */
package app.reader.ui;

import app.reader.state.AdConfig2;
import app.reader.ui.FlickMode;
import app.reader.page.PageData;
import app.reader.page.PageDirection;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class PageTurnHandler extends ReaderAction {
  public final boolean forward;
  public final boolean flickEnabled;

  public PageTurnHandler(ReaderController controller, boolean direction) {
    super(controller);
    this.forward = direction;
    this.flickEnabled = false;
  }

  public PageTurnHandler(ReaderController controller, boolean direction, boolean flickEnabled) {
    super(controller);
    this.forward = direction;
    this.flickEnabled = flickEnabled;
  }

  @Override
  public boolean isEnabled() {
    // In auto-turn mode, only handlers built with flickEnabled true are enabled; the two-argument
    // constructor sets it to false.
    if (rootFlag.isAutoPageTurn()) return flickEnabled;
    // The saved page-flick setting (the reader options the gesture handler reads too).
    final FlickMode flickMode = rootFlag.config.mode.get();
    return flickMode == FlickMode.byTap || flickMode == FlickMode.byTapAndFlick;
  }

  @Override
  public void execute(Object... args) {
    final ReaderController readerContext = rootFlag;
    final AdConfig2 readerProfile = readerContext.pageTurnOptions;

    // Exactly two Integer arguments are treated as touch coordinates; any other arguments fall
    // through to the plain turn.
    if ((args.length == 2) && (args[0] instanceof Integer) && (args[1] instanceof Integer)) {
      int swipeX = (Integer) args[0];
      int swipeY = (Integer) args[1];

      ReaderController readerView = rootFlag;
      PageDirection direction = forward ? PageDirection.next : PageDirection.previous;
      // The horizontal option selects rightToLeft; otherwise the page turns upward.
      PageData swipeOrientation = readerProfile.horizontal.getValue() ? PageData.rightToLeft : PageData.up;
      int animationSpeed = readerProfile.animationSpeed.getValue();

      ZLAndroidWidget pageView = readerView.getPageWidget();
      // If there is no page widget, nothing happens.
      if (pageView != null) {
        pageView.startAnimatedScrolling(direction, swipeX, swipeY, swipeOrientation, animationSpeed);
      }
    } else {
      PageDirection pageDirection = forward ? PageDirection.next : PageDirection.previous;
      PageData pageOrientation = readerProfile.horizontal.getValue() ? PageData.rightToLeft : PageData.up;
      int turnSpeed = readerProfile.animationSpeed.getValue();
      readerContext.startPageTurn(pageDirection, pageOrientation, turnSpeed);
    }
  }
}
