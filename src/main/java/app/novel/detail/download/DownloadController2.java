/*
 * Keeps one download state and progress for a novel entry's app and pushes them to listeners.
 * updateState stores the pair and posts a StateNotifier, which passes it to each registered
 * ToastDisplay. dispatchStatus turns the stored state into a TaskStatus for the download handler
 * built in the constructor. toggle reports the open state for an installed package and otherwise
 * picks a state through a switch, while prepare, refreshTheme and onStateReset resend the stored
 * pair.
 */
package app.novel.detail.download;

import android.text.TextUtils;

import app.download.status.DownloadItem;
import app.download.status.TaskStatus;
import novel.core.sdk.business.entry.data.model.NovelEntryInfo;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.toast.api.DownloadState;
import app.novel.toast.api.ToastDisplay;
import app.reader.stats.AdMetaInfo;
import app.ui.choice.item.ChoiceItemHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说简介，下载控制器
 */
public class DownloadController2 {

    /**
     * Filled by addListener and read when a posted StateNotifier runs; a listener added twice is
     * notified twice.
     */
    public List<ToastDisplay> listeners;

    public NovelEntryInfo info;
    public String packageName;
    /**
     * Null when the entry info is null; then toggle does nothing and dispatchStatus only defaults
     * currentState.
     */
    public ChoiceItemHandler handler;
    /**
     * Null until the first updateState or dispatchStatus call.
     */
    public DownloadState currentState;
    /** Progress (0-100) reported with currentState. */
    public int currentProgress;

    public DownloadController2(NovelEntryInfo entryInfo) {
        this.info = entryInfo;
        if (info != null){
            packageName= info.packageName;
        }
        this.listeners = new ArrayList<>();
         if (info != null && handler == null) {
            // An empty subtitle is replaced with the novel-detail meta value before it reaches the
            // handler.
            handler = new AppDownloadHandler(
                    info.url, info.title, info.description,
                    info.packageName,
                    TextUtils.isEmpty(info.subtitle) ? AdMetaInfo.NOVELDETAIL.value : info.subtitle,
                    info.coverUrl,
                    info.iconUrl,
                    info.imageUri
            );
        }
    }


    public void toggle() {
        //有安装包直接唤起，没有就去下载
        if (!TextUtils.isEmpty(packageName) && NovelShelfUtils
                .isInstalledPackage(NovelSkinUtils.getPackageName(true), packageName)) {
            // An installed package short-circuits the handler: the state becomes STATE_OPEN_APK at
            // 100 and nothing else is checked.
            updateState(DownloadState.STATE_OPEN_APK, 100);
            return;
        }
        if (null != handler) {
            DownloadItem delegate =handler.delegate;
            if (delegate!=null){
                delegate.getData();
            }
            // ordinal of app.download.status.DownloadState
            int ordinal = app.download.status.DownloadState.NOT_START.ordinal();
            // Ordinal 1 only reads the delegate data and sets no state; 2 pauses at 0, 3 completes
            // at 100, 4 fails at 0, and any other value resets to STATE_NONE at 0.
            switch (ordinal) {
                case 1: {
                    delegate = handler.delegate;
                    if (delegate != null) {
                        delegate.getData();
                    }
                }
                break;
                case 2: {
                    delegate = handler.delegate;
                    if (delegate != null) {
                        delegate.getData();
                    }
                    updateState(DownloadState.STATE_PAUSE, 0);
                }
                break;
                case 3: {
                    updateState(DownloadState.STATE_COMPLETED, 100);
                }
                break;
                case 4: {
                    updateState(DownloadState.STATE_FAILED, 0);
                }
                break;
                default: {
                    updateState(DownloadState.STATE_NONE, 0);
                }
                break;
            }
        }
    }

    public void dispatchStatus() {
        if (null == currentState) {
            currentState = DownloadState.STATE_NONE;
        }

        if (handler == null) {
            return;
        }

        // ordinal of the current DownloadState
        switch (currentState.ordinal()) {
            case 0:
                handler.canSelect(TaskStatus.STATUS_NONE);
                break;
            case 1:
                handler.canSelect(TaskStatus.STATUS_DOWNLOADING);
                break;
            case 2:
                handler.canSelect(TaskStatus.STATUS_PAUSED);
                break;
            case 4:
                handler.canSelect(TaskStatus.STATUS_SUCCESS);
                break;
            case 7:
                handler.canSelect(TaskStatus.STATUS_FAILED_RETRY);
                break;
            // Ordinals 8 and 9 both report install success.
            case 8:
                handler.canSelect(TaskStatus.STATUS_INSTALL_SUCCESS);
                break;
            case 9:
                handler.canSelect(TaskStatus.STATUS_INSTALL_SUCCESS);
                break;
            case 10:
                handler.canSelect(TaskStatus.STATUS_DOWNLOADING);
                break;
            // Ordinals 3, 5, 6 and any above 10 reach here and leave the handler unchanged.
            default:
                break;
        }
    }

    /**
     * The fields are set at once so a following prepare reads the new pair, while listeners are
     * reached only through the posted StateNotifier, which keeps its own copy of state and
     * progress.
     */
    public final void updateState(DownloadState state, int progress) {
        currentState = state;
        currentProgress = progress;
        NovelShelfUtils.post(new StateNotifier(this, state, progress));
    }

    /** Starts the download, or opens the app at once when it is already installed. */
    public void start() {
        toggle();
    }

    /**
     * Reports the current state (STATE_NONE before any) and its progress again, so listeners
     * attached since the last report show it.
     */
    public void prepare() {
        // Runs first so currentState is STATE_NONE rather than null when it is resent.
        dispatchStatus();
        updateState(currentState, currentProgress);
    }

    /** A theme change redraws the listeners from the current state. */
    public void refreshTheme() {
        prepare();
    }

    /** Same as refreshTheme: the listeners are reset to the current state. */
    public void onStateReset() {
        prepare();
    }

    public DownloadController2 addListener(ToastDisplay listener) {
        // Null listeners are ignored; returning this lets calls be chained.
        if (null != listener) {
            listeners.add(listener);
        }
        return this;
    }
}
