/*
 * Dialog click handler that opens the novel pay page for one chapter of a book and closes the
 * current activity.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.searchbox.story.NovelPayActivity;

import app.config.flag.AppHolder;

public final class PayDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String gid;
    public final String chapterId;
    public final String bookTitle;

    public PayDialogListener(final Activity activity, final String gid, final String chapterId, final String bookTitle) {
        this.activity = activity;
        this.gid = gid;
        this.chapterId = chapterId;
        this.bookTitle = bookTitle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), NovelPayActivity.class);

        String baseUrl = app.net.callback.NovelActivityUtils.getPayBaseUrl();
        // The leading "&" assumes the pay base URL already carries a query string.
        baseUrl = String.format("%s&type=buy", baseUrl);


        // The book title is passed through, and the three remaining fields are filled with empty
        // strings.
        String data = NovelUtils.buildPayData(String.valueOf(gid), chapterId, this.bookTitle, "", "", "");

        // The pay data goes into the light-start URL as its "data" parameter.
        String url = AppHolder.getInstance().buildLightStartUrl(baseUrl, "data", data);
        intent.putExtra("bdsb_light_start_url", url);
        intent.putExtra("bdsb_append_param", true);
        intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
        // Started with NEW_TASK because the intent is built on the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The current activity finishes right after launching payment, so going back does not
        // return to it.
        activity.finish();
    }
}
