package sdk.lib.base.mvp.presenter;

import android.app.Activity;

/** The task pages' presenter for appeals, bound to the page's activity. */
public class AppealPresenter {

    private final Activity activity;

    public AppealPresenter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
