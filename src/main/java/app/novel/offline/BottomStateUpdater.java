/*
 * Applies a requested bottom-bar state to a NovelBottomBar when run. It returns early if the bar
 * has no layout. It also returns early if a non-zero action type is already set and the request is
 * type 0, so type 0 never replaces another type. Otherwise it stores the type and source and
 * resets the two icon views when the page index differs and night mode is off. It then shows the
 * normal text for types 0 and 1. For type 2, when canShow is set, it hides that text while the
 * icon animations play and schedules ShowViewTask to restore it.
 */
package app.novel.offline;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.common.util.text.ChapterSourceStrings;
import app.novel.reader2.NovelLog;
import app.novel.util.AdHelper;

public class BottomStateUpdater implements Runnable {

    public final NovelBottomBar host;
    public final int bottomType;
    public final String source;
    public final boolean canShow;

    public BottomStateUpdater(NovelBottomBar host, int bottomType, String source, boolean canShow) {
        this.host = host;
        this.bottomType = bottomType;
        this.source = source;
        this.canShow = canShow;
    }

    @Override
    public void run() {
        if (NovelBottomBar.getBottomLayout(host) == null) {
            return;
        }

        if (NovelBottomBar.getActionType(host) != 0 && bottomType == 0) {
            return;
        }

        NovelLog.logDebugTagged("NovelNewActUtils", ChapterSourceStrings.withPrefix("show, bottomType =  ")
                .append(bottomType).toString());
        host.actionType = bottomType;
        NovelBottomBar.setSource(host, source);
        // The page index is updated only inside the second-icon branch, so while that view is null
        // this icon reset runs again on each call.
        if (NovelBottomBar.getPageIndex(host) != bottomType && !NovelBottomBar.isNightMode(host)) {
            if (TextUtils.equals("yunying", host.source)) {
                AdHelper.reportAdEvent("1022", "show", "readpage", "noad", "novel", "yunying", null);
            }

            if (NovelBottomBar.getFirstIconView(host) != null) {
                ImageView view = NovelBottomBar.getFirstIconView(host);
                // Icons are hidden for types 0 and 1 and shown for any other type. The first icon
                // is made fully opaque and the second fully transparent, so only the first is
                // visible before an animation.
                view.setVisibility((bottomType == 0 || bottomType == 1) ? View.GONE : View.VISIBLE);
                NovelBottomBar.getFirstIconView(host).setAlpha(1.0f);
            }
            if (NovelBottomBar.getSecondIconView(host) != null) {
                ImageView view = NovelBottomBar.getSecondIconView(host);
                view.setVisibility((bottomType == 0 || bottomType == 1) ? View.GONE : View.VISIBLE);
                NovelBottomBar.getSecondIconView(host).setAlpha(0.0f);
                NovelBottomBar.setPageIndex(host, bottomType);
            }
        }

        switch (bottomType) {
            case 0:
                // Type 0 also requests a load using the current title text, then falls through to
                // show the normal text as type 1 does.
                host.requestLoad(NovelBottomBar.getTitleText(host));
                // fall through

            case 1:
                if (NovelBottomBar.getNormalTextView(host) != null) {
                    NovelBottomBar.getNormalTextView(host).setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                // All four views must exist and night mode must be off; if not, type 2 leaves
                // every view unchanged.
                if (!NovelBottomBar.isNightMode(host)
                        && NovelBottomBar.getNormalTextView(host) != null
                        && NovelBottomBar.getLoomingTextView(host) != null
                        && NovelBottomBar.getSecondIconView(host) != null
                        && NovelBottomBar.getFirstIconView(host) != null) {

                    if (canShow) {
                        NovelBottomBar.getNormalTextView(host).setVisibility(View.GONE);
                        // The 5000 ms delay is how long the normal text stays hidden before
                        // ShowViewTask shows it again and runs the crossfade.
                        NovelBottomBar.getLoomingTextView(host).postDelayed(new ShowViewTask(this), 5000);
                        host.playFadeScaleAnimation(NovelBottomBar.getFirstIconView(host));
                        host.playBounceAnimation(NovelBottomBar.getSecondIconView(host));
                    }
                }
                break;
        }
    }
}
