package app.reader.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ads.chapter.BannerAdController;
import app.reader.state.AdConstants;
import app.reader.view.ShiftPageViewController;

import com.example.novelaarmerge.R;

/**
 * Runnable class：shows or hides the container of a ReadTimeBottomBar
 * and adjusts its bottom margin based on the current ad state.
 */
public class LayoutMarginRunnable implements Runnable {
    public final ReadTimeBottomBar host;
    /**
     * visibility状态标记：true shows the container, false hides it
     */
    public final boolean visible;

    /**
     * Visibility is applied first; a hidden container returns early and keeps whatever bottom
     * margin it had before.
     */
    @Override
    public void run() {
        // The container is read when the task runs, not when it is built, so a container set or
        // cleared in between is seen here.
        ViewGroup container = this.host.container;
        //container为空时直接跳过，避免空指针
        if (container == null) {
            return;
        }
        //1. Handle visibility: if visible is false, set container to invisible and return immediately
        if (!visible) {
            container.setVisibility(View.INVISIBLE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        //2. Get container layout params
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.host.container.getLayoutParams();
        //Default bottom margin is 7dp
        int defaultMarginPx = AdConstants.ChapterTailSettings.getDimen(R.dimen.dimen_7dp);
        //3. Determine whether to use the ad-dependent bottom margin
        boolean shouldApplyAdMargin = false;
        
        //Condition 1: current page ad is ready
        if (BannerAdController.getInstance().isCurrentPageAdReady()) {
            // A ready ad on the current page is enough; the three other checks are consulted only
            // when it is not.
            shouldApplyAdMargin = true;
        } else {
            //Condition 2: all three ad checks pass
            if (ShiftPageViewController.isAdEnabled() 
                    && ReaderHelper.canShowLegalBanner() 
                    && BannerAdController.isVisible()) {
                // All three must hold; any false one keeps the default 7dp margin.
                shouldApplyAdMargin = true;
            }
        }
        
        //4. Compute the bottom margin: ad-dependent value plus 2dp, otherwise default 7dp
        int bottomMarginPx = shouldApplyAdMargin 
                ? (ReaderHelper.getDimen52_5dp() + AdConstants.ChapterTailSettings.getDimen(R.dimen.dimen_2dp)) 
                : defaultMarginPx;
        
        //5. layout参数赋值和修改：only the bottom margin is set
        params.setMargins(0, 0, 0, bottomMarginPx);
        //layout参数重新设回给容器
        this.host.container.setLayoutParams(params);
    }

    /**
     * host must be non-null, because run() dereferences it before any check.
     */
    public LayoutMarginRunnable(ReadTimeBottomBar host, boolean visible) {
        this.host = host;
        this.visible = visible;
    }
}
