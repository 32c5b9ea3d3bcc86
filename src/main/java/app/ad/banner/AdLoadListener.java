/*
 * Callback pair through which a banner request reports one ad or a failure.
 */
package app.ad.banner;

public interface AdLoadListener {
    void onAdLoaded(AdInfoBase adInfo);

    void onError();
}
