/*
 * Contract for being told that a banner was shown or closed.
 */
package app.reader.banner.ad.view;

public interface BannerEventCallback {
    void onShow();
    void onClose();
}
