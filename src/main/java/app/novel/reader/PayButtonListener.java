/*
 * Click handler for the reader's pay button, driven by the PayStatus fixed at construction.
 * NOT_LOGIN opens the login activity. NOT_PAY builds a purchase URL from the chapter id, the book
 * gid and the auto-buy setting, then opens the pay activity. Any other status does nothing.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderLoginActivity;

import app.reader.bridge.BookInfo;
import app.reader.bridge.BookInfo2;
import reader.sdk.plugin.core.PayStatus;
import app.reader.bridge.ReadRecord;
import app.config.flag.AppHolder;
import app.searchbox.download.SearchBoxDownloadDao;

public class PayButtonListener implements View.OnClickListener {

	public final Context context;

	public final ReadRecord book;

	public final PayStatus state;
	public final BookInfo payInfo;

	public PayButtonListener(final NovelCoreReaderManagerCallbackImpl manager,
			final PayStatus state, final Context context,
			final ReadRecord book, final BookInfo bInfo) {
		this.state = state;
		this.context = context;
		this.book = book;
		this.payInfo = bInfo;
	}

	@Override
	public void onClick(final View v) {
		if (state == PayStatus.NOT_LOGIN) {
			Intent intent = new Intent(context, ReaderLoginActivity.class);
			intent.putExtra("LOGIN_REQUEST_CODE", 1002);
			intent.putExtra("LOGIN_SOURCE", "novel_pay");
			// The new-task flag is needed when the context is not an Activity; the same applies to
			// the pay intent below.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (state == PayStatus.NOT_PAY) {

			String cId;
			ReadRecord record = book;
			if (record != null) {
				// The chapter id comes from the record's "cid" parameter, falling back to the
				// chapter's name. With no record, it is the empty string.
				cId = NovelUtils.getParamValue(record.params, "cid");
				if (TextUtils.isEmpty(cId)) {
					BookInfo2 chapter = book.bookInfo;
					if (chapter != null) {
						cId = chapter.name;
					}
				}
			} else {
				cId = "";
			}
			final long gid = NovelUtils.parseGid(payInfo.gid);
			String autoBuy;
			// Only a positive gid is looked up; otherwise, or when the stored value is empty,
			// auto-buy defaults to "0".
			if (gid > 0) {
				autoBuy = SearchBoxDownloadDao
						.getInstance().getAutoBuyInfo(gid);
			} else {
				autoBuy = "0";
			}
			autoBuy = (TextUtils.isEmpty(autoBuy)) ? "0" : autoBuy;

			Intent intent = new Intent(context, NovelPayActivity.class);
			// The pay base URL gets "&type=buy" appended, and the encoded order data is added to
			// it as its "data" parameter.
			String paySchema = String.format("%s&type=buy",
					app.net.callback.NovelActivityUtils.getPayBaseUrl());
			String encode = NovelUtils.buildPayData(String.valueOf(payInfo.gid),
					cId, "reader", "", "", autoBuy);
			String url = AppHolder.getInstance()
					.appendParam(paySchema, "data", encode);
			intent.putExtra("bdsb_light_start_url", url);
			intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
			intent.putExtra("bdsb_append_param", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

}
