package sdk.impl.core.mvp.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.yj.zbsdk.R;
import com.yj.zbsdk.SDKManager;

/** The user's own tasks: giving one up. */
public class MyTaskPresenter {

    private final Activity activity;

    public MyTaskPresenter(Activity activity) {
        this.activity = activity;
    }

    public interface GiveUpCallback {
        void onSuccess();
    }

    /** Gives up the user's task; the callback hears only a success, a failure is shown as a toast. */
    public void giveUpTask(String id, GiveUpCallback callback) {
        SDKManager.get().giveUpZbMyTask(id, ok -> {
            if (ok) {
                callback.onSuccess();
            } else if (activity != null && !activity.isFinishing()) {
                Toast.makeText(activity, R.string.zb_task_give_up_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
