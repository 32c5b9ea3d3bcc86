/*
 * Shows a fixed hint toast when a step's subtitle is tapped; the holder passed to the constructor
 * is not stored.
 */
package app.cpl.feedback;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class TrialTipClickListener implements View.OnClickListener {
    public TrialTipClickListener(CPLTaskDetailsActivity.RankItemHolder holder) {
    }

    @Override
    public void onClick(View v) {
        app.imagezoom.config.AppContext.showToast(
                "按要求试玩即可领取该步骤奖励~~ ");
    }
}
