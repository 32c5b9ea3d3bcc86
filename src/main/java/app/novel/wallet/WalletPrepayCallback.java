/*
 * Result listener for a prepay request that casts the result to PrePayResponse, reports a
 * tickCount of 0 to failCallback as not logged in, and passes rootFlag, source and both callbacks
 * to NovelActivityUtils.sendPrePay.
 */
package app.novel.wallet;

import app.ads.core.ResultListener;
import app.net.callback.NovelActivityUtils;
import app.novel.reader2.NovelLog;

public final class WalletPrepayCallback implements app.ads.core.ResultListener {
	public WalletPrepayCallback(ResultListener failCallback, String source, ResultListener resultCallback) {
		this.failCallback = failCallback;
		this.source = source;
		this.resultCallback = resultCallback;
	}

	public final ResultListener failCallback;
	public final String source;
	public final ResultListener resultCallback;

	@Override
	public void onResult(Object result) {
		// The cast throws ClassCastException if the result is not a PrePayResponse, and a null
		// result throws NullPointerException on the field read.
		PrePayResponse prepayResponse = (PrePayResponse) result;
		if (prepayResponse.tickCount == 0) {
			NovelLog.logDebugTagged("NovelWalletManagerWrapper", "prepay: user is no login");
			this.failCallback.onResult("user no login");
		}
		NovelLog.logDebugTagged("NovelWalletManagerWrapper", "prePay onSuccess");
		NovelActivityUtils.sendPrePay(prepayResponse.rootFlag, this.source, this.resultCallback, this.failCallback);
	}
}
