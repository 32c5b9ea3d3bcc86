/*
 * Builds a JSON object of the form {"value": ...}, where the value comes from
 * UpdateChecker.checkUpdates for the findtab_novel_shelf key. It wraps that object in a scheme
 * result with code 0 and passes it, together with the stored callback and book, to
 * NovelShelfUtils.sendRequestWithBody.
 */
package novel.reader.preload;

import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.net.core.ResultCode;
import app.novel.shelf.NovelShelfUtils;
import app.update.check.UpdateChecker;

import org.json.JSONObject;

public final class ShelfFindTabRunnable implements Runnable {
    public final ExtendedCallback bookTask;
    public final BookInfoWrapper shelfCallback;

    public ShelfFindTabRunnable(ExtendedCallback bookTask,
                         BookInfoWrapper shelfCallback) {
        this.bookTask = bookTask;
        this.shelfCallback = shelfCallback;
    }

    @Override
    public void run() {
        try {
            JSONObject resultObj = new JSONObject();

            resultObj.put("value", UpdateChecker.checkUpdates("findtab_novel_shelf"));

            JSONObject searchDataObj = ResultCode.SchemeResults.create(resultObj, 0);
            NovelShelfUtils.sendRequestWithBody(bookTask, shelfCallback, searchDataObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
