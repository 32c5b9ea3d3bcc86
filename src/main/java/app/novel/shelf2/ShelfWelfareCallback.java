/*
 * Handles the result of a welfare info request for the shelf tab. On success it stores the result
 * on ShelfTipManager and flattens its act, book and user parts into a JSON string nested under
 * "welfare". That string is handed to NovelUtils.setSignInLink. When enabled, it then queues
 * either a signed-in toast or a throttled task for the act command. The tab's UI handler gets
 * message 3 after 300 ms on success, or message 2 at once on failure.
 */
package app.novel.shelf2;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.json.JSONObject;

import app.novel.reader.util.NovelUtils;
import ad.feed.model.LabelPair;
import ad.feed.model.ReaderKey;
import ad.feed.model.WelfareInfo;
import ad.feed.model.WelfareUserInfo;
import app.net.callback.ResultCallback;
import app.novel.shelf3.ShelfTipManager;
import app.novel.shelf.NovelShelfUtils;

public class ShelfWelfareCallback implements ResultCallback {
    public final NovelBookShelfTab shelfTab;

    /**
     * When false, the stored config and sign-in link are still updated, but no toast or act task
     * is queued.
     */
    public final boolean welfareEnabled;

    public ShelfWelfareCallback(NovelBookShelfTab shelfTab, boolean welfareEnabled) {
        this.shelfTab = shelfTab;
        this.welfareEnabled = welfareEnabled;
    }

    @Override
    public void onSuccess(Object result) {
        WelfareInfo welfareInfo = (WelfareInfo) result;
        // Assigned before the null check, so a null result replaces the previous config with null.
        ShelfTipManager.getInstance().readerConfig = welfareInfo;
        if (welfareInfo != null) {
            // If any put throws, the partly built JSON is discarded and this initial value is
            // passed to setSignInLink.
            String welfareInfoString = "";
            try {
                JSONObject welfareJson = new JSONObject();

                LabelPair labelPair = welfareInfo.actData;
                if (labelPair != null) {
                    JSONObject actData = new JSONObject();
                    actData.put("user_text", labelPair.name);
                    actData.put("user_command", LabelPair.getLabel(labelPair));
                    actData.put("user_type", LabelPair.getValue(labelPair));
                    actData.put("pic", labelPair.pic);
                    welfareJson.put("actData", actData);
                }

                ReaderKey readerKey = welfareInfo.bookData;
                if (readerKey != null) {
                    JSONObject bookData = new JSONObject();
                    bookData.put("user_text", readerKey.chapterId);
                    bookData.put("user_command", readerKey.name);
                    bookData.put("user_type", readerKey.desc);
                    bookData.put("title", readerKey.title);
                    bookData.put("book_id", readerKey.bookId);
                    bookData.put("coverImage", readerKey.coverImage);
                    welfareJson.put("bookData", bookData);
                }

                WelfareUserInfo userRelatedData = welfareInfo.welfareUserInfo;
                if (userRelatedData != null) {
                    JSONObject userInfo = new JSONObject();
                    // Encoded as the strings "1" or "0", not as a JSON boolean.
                    userInfo.put("is_sign", userRelatedData.isSign ? "1" : "0");
                    userInfo.put("firstInfoTime", userRelatedData.firstInfoTime);
                    userInfo.put("firstInfoSuffix", userRelatedData.firstInfoSuffix);
                    userInfo.put("secondInfo", userRelatedData.secondInfo);
                    userInfo.put("button_text", userRelatedData.buttonText);
                    userInfo.put("welfareType", WelfareUserInfo.getWelfareType(userRelatedData));
                    userInfo.put("welfare_command", userRelatedData.welfareCommand);
                    welfareJson.put("userRelatedData", userInfo);
                }

                // Only sections whose source object is non-null appear. For example, a result with
                // only user info gives {"welfare":{"userRelatedData":{...}}}.
                JSONObject nAdVideoParam = new JSONObject();
                nAdVideoParam.put("welfare", welfareJson);
                welfareInfoString = nAdVideoParam.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            NovelUtils.setSignInLink(welfareInfoString);
        }
        if (welfareInfo != null && welfareEnabled) {
            WelfareUserInfo welfare = welfareInfo.welfareUserInfo;
            // A signed-in user gets the toast even if an act command exists. The act task is
            // queued only when there is no user info or the user is not signed in, and the command
            // is non-empty.
            if (welfare != null && welfare.isSign) {
                NovelShelfUtils.submitTask(new SignInDoneToast(this));
            } else if (!TextUtils.isEmpty(welfareInfo.getActCommand())) {
                NovelShelfUtils.submitTask(new ShelfThrottledTask(this, welfareInfo));
            }
        }

        // Sent for every success call, including a null result.
        Message shelf = new Message();
        shelf.what = 3;
        NovelBookShelfTab.getUiHandler(shelfTab).sendMessageDelayed(shelf, 300L);
    }

    @Override
    public void onFailure() {
        NovelBookShelfTab.getUiHandler(shelfTab).obtainMessage(2).sendToTarget();
    }

}
