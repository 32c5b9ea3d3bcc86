/*
 * Backs the try and close buttons of a TTS role guide. Each button first sends the shared pending
 * video task its own progress code (4 for try, 5 for close), then finishes the activity and
 * reports a click. Try starts loading a multi-role reward ad, while close asks the reader menu to
 * check the network and sync.
 */
package novel.reader.shelfguide;

import android.app.Activity;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.AdRewardCallback;
import app.novel.shelf.AdRewardCallback2;
import app.novel.shelf.AdRewardState;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.novel.reader.util.NovelUtils;
import app.ads.core.NovelAdRepository;
import app.novel.reader2.ReaderMenuManager;
import app.reader.callback.ProgressListener;
import app.novel.data.RoleModel;

public class TtsGuidePresenter {

    public Activity activity;

    public RoleModel dataHolder;

    /**
     * This field is never set here, so it stays false, and close reports AIrole_popup1, unless a
     * caller assigns it.
     */
    public boolean aiRoleVariant;

    public void onTryClick() {

        // NovelUtils.pendingVideoTask is static and may be null. It is notified before the
        // activity finishes.
        ProgressListener readerTask = NovelUtils.pendingVideoTask;
        if (readerTask != null) {
            readerTask.onProgressChanged(4, 0);
        }
        if (activity != null) {
            activity.finish();
        }
        if (dataHolder != null) {
            // The role's retry count goes into shared static state before the ad request starts.
            AdRewardState.pendingCount = dataHolder.retryNum;
            NovelAdRepository.instance.loadMultiRolesRewardAd(new AdRewardCallback2(), new AdRewardCallback(null));
        }

        //埋点
        NovelShelfUtils.reportBookShelf(AdHelper.buildSourceTag(true),
                "click", "afd", "1429", "tts_multi", null, null);
    }

    public TtsGuidePresenter(Activity _activity, RoleModel _data) {
        activity = _activity;
        dataHolder = _data;
    }

    public void onCloseClick() {
        ProgressListener readerTask = NovelUtils.pendingVideoTask;
        if (readerTask != null) {
            readerTask.onProgressChanged(5, 0);
        }
        if (activity != null) {
            activity.finish();
        }

        // Sync only happens when role data was supplied to the constructor.
        if (dataHolder != null) {
            ReaderMenuManager.getInstance(NovelSkinUtils.getContext()).checkNetworkAndSync("memberReaderTTS");
        }

        boolean aiRole = aiRoleVariant;
        //埋点
        NovelShelfUtils.reportGidCid("novel",
                "click", "reader_setting", aiRole ? "AIrole_popup2" : "AIrole_popup1", null);
    }
}
