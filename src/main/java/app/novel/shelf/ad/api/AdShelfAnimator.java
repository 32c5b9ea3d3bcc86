/*
 * Contract for an ad shelf animation: it sets progress, reports whether it is running, starts, and
 * inherits visibility.
 */
package app.novel.shelf.ad.api;

public interface AdShelfAnimator extends AdShelfStateHolder{
    void setProgress(float alpha);

    boolean isAnimating();

    void start();
}
