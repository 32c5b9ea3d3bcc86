/*
 * Turns ad results into a JSON reply for a JavaScript bridge callback. Both callbacks put an
 * adResponse string into a new object, wrap it with code 0 through ResultCode.SchemeResults, and
 * pass it, with the stored ExtendedCallback and BookInfoWrapper, to
 * NovelShelfUtils.sendRequestWithBody. Before replying, onResult also sends display statistics
 * chosen by adType.
 */
package app.novel.reader2;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.util.AdHelper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.book.BookInfoWrapper;
import app.novel.reader2.ad.JiliAdResult;
import app.novel.reader2.ad.ResultCallback;
import app.novel.net.core.ResultCode;
import app.novel.shelf.NovelShelfUtils;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

public class AdResponseHandler implements ResultCallback {
    public final int adType;
    /**
     * Holds the ExtendedCallback given to the constructor; the NovelJsDispatcher argument is not
     * kept.
     */
    public final ExtendedCallback dispatcher;
    public final BookInfoWrapper callback;

    @Override
    public void onResponse(String adResponse) {
        // If building or wrapping the JSON throws JSONException, result stays null and that null
        // is still passed to sendRequestWithBody.
        JSONObject result = null;
        try {
            result = ResultCode.SchemeResults.wrap(new JSONObject().put("adResponse", adResponse), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelShelfUtils.sendRequestWithBody(this.dispatcher, this.callback, result);
    }

    @Override
    public void onResult(Object data) {
        JSONObject result = null;
        try {
            // data must be a JiliAdResult; any other type throws ClassCastException, which the
            // JSONException handler does not catch. Only adType 1 and 2 send statistics.
            result = ResultCode.SchemeResults.wrap(new JSONObject().put("adResponse", ((JiliAdResult) data).adResponse), 0);
            // adType 1 sends one column-show event and one shelf report, adType 2 sends each of
            // them twice, and any other value sends none.
            if (this.adType == 1) {
                StatUtils.sendColumnShow(AdMetaInfo.ENTRANCE, null);
                NovelShelfUtils.reportBookShelf(AdHelper.buildParams(true), "show", "afd", "1313", "addetailurl", null, "encourage");
            } else if (this.adType == 2) {
                StatUtils.sendColumnShow(AdMetaInfo.ENTRANCE, null);
                StatUtils.sendColumnShow(AdMetaInfo.ENTRANCE, null);
                NovelShelfUtils.reportBookShelf(AdHelper.buildParams(true), "show", "afd", "1313", "addetailurl", null, "encourage");
                NovelShelfUtils.reportBookShelf(AdHelper.buildParams(true), "show", "afd", "1313", "addetailurl", null, "encourage");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NovelShelfUtils.sendRequestWithBody(this.dispatcher, this.callback, result);
    }

    /**
     * The dispatcher argument is accepted but not stored; adType, the callback and the book info
     * become final fields.
     */
    public AdResponseHandler(NovelJsDispatcher dispatcher, int adType, ExtendedCallback extendedCallback, BookInfoWrapper bookInfoWrapper) {
        this.adType = adType;
        this.dispatcher = extendedCallback;
        this.callback = bookInfoWrapper;
    }
}
