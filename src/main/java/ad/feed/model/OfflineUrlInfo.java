/*
 * Pairs a URL with its expiry time; toString shows only the URL.
 */
package ad.feed.model;

public class OfflineUrlInfo {
	public String url;
	public long expireTime;
	
	@Override
	public String toString() {
		return "OfflineUrlInfo [mUrl=" + url + "]";
	}
}
