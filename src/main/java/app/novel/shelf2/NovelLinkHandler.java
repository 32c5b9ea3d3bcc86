/*
 * Turns the result of a shelf link request into an activity launch. A detail link opens the book
 * detail page by POST, and a content link opens a third-party reader page. A failed request only
 * sends a message to the shelf tab's handler, while null results and other link types do nothing.
 */
package app.novel.shelf2;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.browser.model.ReaderHelper;
import ad.feed.model.PromoSchedule;
import app.data.net.request.NovelUrls;
import app.net.callback.ResultCallback;
import app.common.util.text.ChapterSourceStrings;

public class NovelLinkHandler implements ResultCallback {
    public final NovelBookShelfTab shelfTab;

    public NovelLinkHandler(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    @Override
    public void onFailure() {
        Message.obtain(NovelBookShelfTab.getShelfHandler(shelfTab), 4).sendToTarget();
    }

    @Override
    public void onSuccess(Object args) {
        PromoSchedule linkInfo = (PromoSchedule) args;
        if (linkInfo != null) {
            String nameType = linkInfo.title;
            String targetUrl;
            Intent intent;
            if (!TextUtils.isEmpty(nameType) && linkInfo.title.equals("detail")) {
                // For detail links startTime carries the shelf id, which looks up the book name
                // that becomes the POST body, e.g. data=<book name>.
                long shelfId = linkInfo.startTime;
                targetUrl = NovelUrls.getDetailUrl() + "&type=detail";
                String data = ChapterSourceStrings.obtain("data=").append(NovelBookShelfTab.getBookName(this.shelfTab, shelfId)).toString();
                intent = new Intent(NovelBookShelfTab.getContext(this.shelfTab), DiscoveryNovelDetailActivity.class);
                intent.putExtra("key_request_url", targetUrl);
                intent.putExtra("key_request_method", "post");
                intent.putExtra("key_request_postdata", data);
                intent.putExtra("key_novel_title", "书籍详情");
                intent.putExtra("key_need_params", true);
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                NovelBookShelfTab.getContext(this.shelfTab).startActivity(intent);
            } else if (!TextUtils.isEmpty(linkInfo.title) && linkInfo.title.equals("content") && !TextUtils.isEmpty(linkInfo.link)) {
                targetUrl = linkInfo.link;
                try {
                    // The link's data query parameter holds URL-encoded JSON, which is decoded and
                    // parsed, given frombox=true, re-encoded and swapped back in. For example
                    // %7B%22id%22%3A1%7D decodes to {"id":1} and becomes {"id":1,"frombox":true}.
                    String data = Uri.parse(targetUrl).getQueryParameter("data");
                    String decodeData = URLDecoder.decode(data, "UTF-8");
                    // Mark the request data as opened from the box
                    JSONObject jsonDataStr = new JSONObject(decodeData);
                    jsonDataStr.put("frombox", true);
                    String addBoxParasData = jsonDataStr.toString();
                    // The replace changes the URL only when the link encodes data exactly as
                    // URLEncoder would; otherwise the link text stays the same.
                    targetUrl = targetUrl.replace(URLEncoder.encode(decodeData), URLEncoder.encode(addBoxParasData));
                } catch (Exception e) {
                    // A missing data parameter or bad JSON ends up here, and the link is used
                    // unmodified.
                    e.printStackTrace();
                }
                // Both paths, changed or not, pass through processUrl before the launch.
                targetUrl = ReaderHelper.processUrl(targetUrl);
                intent = new Intent(NovelBookShelfTab.getContext(this.shelfTab), DiscoveryThirdNovelDetailActivity.class);
                intent.putExtra("bdsb_light_start_url", targetUrl);
                intent.addFlags(268435456);
                NovelBookShelfTab.getContext(this.shelfTab).startActivity(intent);
            }
        }
    }
}
