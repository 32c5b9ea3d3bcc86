/*
 * Empty marker type; ad tasks cast instances to the reader callback's page view.
 */
package app.ads.chapter;

public interface AdPageView {
}
