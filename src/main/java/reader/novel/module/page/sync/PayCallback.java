package reader.novel.module.page.sync;

import app.novel.shelf.NovelShelfUtils;

/**
 * Made when the shelf shows its cloud-sync login guide (offline books and a guide not closed):
 * it reports the guide's show event, the counterpart of the "shelf_login" click the tab reports.
 */
public class PayCallback {

    public PayCallback() {
        NovelShelfUtils.reportEvent("novel", "show", "shelf", "shelf_login", null, null, null);
    }
}
