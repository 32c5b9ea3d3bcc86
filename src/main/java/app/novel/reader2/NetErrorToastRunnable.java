/*
 * A runnable that, each time it runs, shows the common network-error toast text through the
 * application context rather than an activity.
 */
package app.novel.reader2;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.toast.ToastUtil;

public class NetErrorToastRunnable implements Runnable {

    public NetErrorToastRunnable(NovelRedirectTask task) {
    }

    @Override
    public void run() {
        ToastUtil.makeText(NovelSkinUtils.getAppContext(), R.string.novel_common_net_error).show(true);
    }
}
