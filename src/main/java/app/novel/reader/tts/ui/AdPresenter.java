/*
 * Drives the recommended-books list in the voice player. It requests pages of recommendations for
 * the book currently playing, hands failures back to the view through a UI-thread refresh, and
 * opens a book's detail screen when an item is tapped. loadNextPage advances pageNumber before
 * requesting, and AdLoadCallback decrements it again if that request fails. The fetched items live
 * in a static list shared by every presenter instance, which both refresh and openDetail read.
 */
package app.novel.reader.tts.ui;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.tts.widget.VoicePlayerAdView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.AdItem;
import app.net.callback.ApiRequest;
import app.net.callback.NovelActivityUtils;
import app.novel.feed.BookRecommendRequest;
import app.reader.playback.ReaderPlayer;
import app.tone.callback.ToneListCallback;
import app.reader.tts.TtsFlowStat;
import app.reader.tts.TtsReaderTracker;
import app.common.util.text.ChapterSourceStrings;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;

public class AdPresenter implements VoicePlayerAdView.AdPresenter {
    public static final String DETAIL_URL = NovelActivityUtils.getBaseUrl()
            + "/detail?action=novel&type=detail";
    /**
     * Page requested next; it starts at 1 and changes only through loadNextPage and
     * decrementPageNumber.
     */
    public int pageNumber = 1;
    public ToneListCallback adView;
    /**
     * Static, so all presenters share the last item list; null until items have been stored.
     */
    public static List<AdItem> adItems;

    public AdPresenter(ToneListCallback adView) {
        this.adView = adView;
    }

    @Override
    public void openDetail(int position) {
        // A position outside the cached list does nothing at all, not even closing the player.
        if (adItems != null && position < adItems.size() && position >= 0) {
            TtsReaderTracker.getInstance().reportRecommend();
            AdItem adItem = adItems.get(position);
            if (adItem != null) {
                Intent intent = new Intent(NovelSkinUtils.getContext(), DiscoveryNovelDetailActivity.class);
                JSONObject data = new JSONObject();
                try {
                    // A JSONException here is only logged, and the intent is still sent with
                    // whatever keys were put.
                    data.put("gid", adItem.bookId);
                    data.put("fromaction", NovelHomeActivity.FROM_ACTION);
                    data.put("frombox", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String postData = ChapterSourceStrings.wrapData("data=")
                        .append(data.toString()).toString();
                intent.putExtra("key_request_url", DETAIL_URL);
                intent.putExtra("key_request_method", "post");
                intent.putExtra("key_request_postdata", postData);
                intent.putExtra("key_novel_title", adItem.title);
                intent.putExtra("key_need_params", true);
                final JSONObject bar = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("3");
                try {
                    bar.put("toolids", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("toolbaricons", bar.toString());
                // The activity is started from a plain context rather than an activity, so it
                // needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NovelSkinUtils.getContext().startActivity(intent);
            }
            // The player is closed and the reader statistics torn down even when the item at the
            // position is null.
            ReaderPlayer.getInstance().closePlayer();
            TtsFlowStat.getInstance().onDestroyReaderStat();
        }
    }

    public final void loadAds(boolean changePageNumber) {
        // With no book playing there is nothing to recommend against, so no request is sent.
        if (ReaderPlayer.getInstance().currentBook == null) {
            return;
        }
        String bookId = ReaderPlayer.getInstance().currentBook.bookId;
        // Uses the current pageNumber, so callers must adjust it before calling.
        ApiRequest request = new BookRecommendRequest(bookId, pageNumber);
        request.callback = new AdLoadCallback(this, changePageNumber);
        request.execute();
    }

    public static int decrementPageNumber(AdPresenter presenter) {
        // Postfix decrement: it returns the page number as it was before the rollback.
        return presenter.pageNumber--;
    }

    public static void reloadAds(AdPresenter presenter) {
        presenter.requestAds();
    }

    public static ToneListCallback getAdView(AdPresenter presenter) {
        return presenter.adView;
    }

    @Override
    public void loadNextPage() {
        TtsReaderTracker.getInstance().reportTranslateSwitch();
        // Incremented before loading, and loadAds(true) lets a failed request restore it: page 1
        // becomes 2, and a failure makes it 1 again.
        pageNumber++;
        loadAds(true);
    }

    public final void requestAds() {
        NovelShelfUtils.runOnUiThread(new ListRefreshTask(this));
    }

    public void refresh() {
        // The cached list is shown at once, cleared first so the items are not appended twice,
        // while a fresh request runs.
        if (adItems != null && adItems.size() > 0 && adView != null) {
            adView.onListCleared();
            adView.onListLoaded(adItems);
        }
        // Passes false because pageNumber was not changed, so a failure must not decrement it.
        loadAds(false);
    }
}
