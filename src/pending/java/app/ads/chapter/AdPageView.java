package app.ads.chapter;

/**
 * The reader-side page view that hosts chapter ads. The canvas ad controller holds one while the
 * reader callback provides it; the ad request tasks only check that it is there.
 */
public interface AdPageView {
}
