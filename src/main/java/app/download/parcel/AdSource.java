package app.download.parcel;

/**
 * Where a login-for-free-ads request comes from; the tag goes into the share intent the pay
 * manager builds (the same "native" the download helper passes).
 */
public enum AdSource {
    NATIVE("native");

    public final String tag;

    AdSource(String tag) {
        this.tag = tag;
    }
}
