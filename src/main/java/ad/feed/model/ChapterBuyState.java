/*
 * Records a chapter's purchase state: a timestamp, whether it was purchased, and an integer state
 * wrapped in a ValueHolder.
 */
package ad.feed.model;

public class ChapterBuyState {
    public long timestamp;
	public boolean isPurchase;
	public ValueHolder state;

	public ChapterBuyState(long timestamp, long expire, int state,
						   boolean isPurchase) {
		this.timestamp = timestamp;
		this.isPurchase = true;
		this.state = new ValueHolder(state);
		this.isPurchase = isPurchase;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
