/*
 * Receives the answer to the reward claim sent by the time reporter; onSuccess casts the result to
 * RewardResult and onError ignores its message.
 */
package app.novel.ad.video;

public class RewardResponseCallback implements ResponseCallback {
    public RewardResponseCallback(AdVideoTimeReporter adVideoTimeReporter) {
    }

    @Override
    public void onSuccess(Object o) {
        RewardResult data = (RewardResult) o;
    }

    @Override
    public void onError(String msg) {

    }
}
