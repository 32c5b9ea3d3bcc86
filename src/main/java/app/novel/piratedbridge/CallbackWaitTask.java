/*
 * Runnable that spins until NovelJsInterface.cachedTag holds a callback name or five seconds pass,
 * then builds a JSON message for that name and posts it to the bridge's reader as script. The
 * message carries an id from walletManager.enqueueAction, the action name and the url. On timeout
 * the supplied load args get an error instead. The wait spins without sleeping, so it occupies its
 * thread for up to five seconds.
 */
package app.novel.piratedbridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.cache.ChapterLoadArgs;
import novel.web.jsbridge.NovelJsInterface;

public class CallbackWaitTask implements Runnable {
	@Override
	public void run() {
		// Waits up to five seconds for the page to register its callback name
		long start = System.currentTimeMillis(); long current = start;
		while (TextUtils.isEmpty(NovelJsInterface.cachedTag) && current - start < 5000) {
			current = System.currentTimeMillis();
		}
		try {
			// On timeout, report code 0 to the load args' callback if there is one, and send
			// nothing to the page.
			if (TextUtils.isEmpty(NovelJsInterface.cachedTag)) {
				if (this.callback != null) {
					this.callback.callback.onError(0, "fe return error");
				}
				return;
			}
			JSONObject hookMsg = new JSONObject();
			// enqueueAction receives the action, url and params, but the page only gets back its
			// id, the action name and the url, never paramJson.
			hookMsg.put("id", this.walletManager.enqueueAction(actionName, url, paramJson));
			hookMsg.put("actionName", actionName);

			JSONObject hookData = new JSONObject();
			hookData.put("url", this.url);
			hookMsg.put("data", hookData);

			JSONObject hookWrapper = new JSONObject();
			hookWrapper.put("status", 0);
			hookWrapper.put("message", "调起成功");
			hookWrapper.put("data", hookMsg);
			// Forms a JavaScript call; for a tag cb the script is
			// cb({"status":0,"message":...,"data":{...}}).
			String callback = NovelJsInterface.cachedTag + "(" + hookWrapper + ")";
			// The script is dropped when the bridge has no reader attached.
			if (walletManager.getReader() != null) {
				walletManager.getReader().postScript(callback);
			}
		} catch (JSONException jsonE2) {
			jsonE2.printStackTrace();
		}
	}

	public CallbackWaitTask(PiratedNovelBridge walletManager, ChapterLoadArgs callback, String actionName, String url, String paramJson) {
		super();
		this.walletManager = walletManager;
		this.callback = callback;
		this.actionName = actionName;
		this.url = url;
		this.paramJson = paramJson;
	}

	public final PiratedNovelBridge walletManager;
	public final ChapterLoadArgs callback;
	public final String actionName;
	public final String url;
	public final String paramJson;
}
