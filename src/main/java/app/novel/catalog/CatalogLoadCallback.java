package app.novel.catalog;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;

import app.novel.reader2.NovelLog;
import app.novel.toast.ToastUtil;
import app.reader.bridge.PageGroup;

/**
 * Decides after a catalog reload whether to show the last page or an update toast.
 */
public final class CatalogLoadCallback implements DataServiceCallbackImpl.CatalogCallback {

    public final int oldCatalogSize;

    public CatalogLoadCallback(int oldCatalogSize) {
        this.oldCatalogSize = oldCatalogSize;
    }

    @Override
    public void onCatalogLoaded(PageGroup pageGroup) {
        NovelLog.logDebugTagged("lastPageInHost", "loadCatalogFromServer suc");
        // A catalog that grew shows a toast instead of the last page; a smaller one shows neither.
        // With oldCatalogSize -1 (size unknown), any catalog, even an empty one, shows the last page.
        if (oldCatalogSize != -1 && pageGroup.size() > oldCatalogSize) {
            ToastUtil.makeText(NovelSkinUtils.getAppContext(), R.string.novel_update_catalog).show(false);
        } else if (oldCatalogSize == -1 || pageGroup.size() == oldCatalogSize) {
            LastPageManager.showLastPage();
        }
    }

    @Override
    public void onCatalogFailed() {
        NovelLog.logDebugTagged("lastPageInHost", "loadCatalogFromServer fail");
        LastPageManager.showLastPage();
    }
}
