package sdk.novel.impl.business.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.core.ui.widget.Callback;
import app.novel.reader2.NovelLog;
import novelcore.app.common.framework.event.AccountEvent;

/**
 * 账号变化后下载选章页按新账号重新加载章节列表（已加载过时）。登录由页面的 onLoginSuccess
 * 处理，这里只管登出，免得登录时重复加载。
 */
public class AccountEventCallback implements Callback<AccountEvent> {
    public final NovelDownloadListActivity activity;

    public AccountEventCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(AccountEvent event) {
        NovelLog.logDebugTagged(NovelDownloadListActivity.TAG, "AccountEvent");
        if (event == null || event.loggedIn) {
            return;
        }
        if (activity.isFinishing() || NovelDownloadListActivity.getDownloadAdapter(activity) == null) {
            return;
        }
        if (NovelDownloadListActivity.getDownloadAdapter(activity).isLoaded()) {
            NovelDownloadListActivity.getDownloadAdapter(activity).reload();
        }
    }
}
