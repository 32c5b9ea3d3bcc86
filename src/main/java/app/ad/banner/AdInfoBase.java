package app.ad.banner;

public abstract class AdInfoBase {
    public boolean adEnabled;
    public String adName;
    public String adTag;
    public String adKey;
    /**
     * An unset limit is as large as an int allows.
     */
    public long delayLimit = Integer.MAX_VALUE;
    public long expireLimit = Integer.MAX_VALUE;
    public long loadStartTime;
    public AppButtonInfo adLayoutInfo;
    /** bar_time.ad_time of the response that carried this ad. */
    public long adTime;
    /** bar_time.banner_time of the response that carried this ad. */
    public long bannerTime;
}
