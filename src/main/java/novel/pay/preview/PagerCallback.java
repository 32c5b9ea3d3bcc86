/*
 * Pager lifecycle callbacks plus navigation events, each carrying a page position.
 */
package novel.pay.preview;

public interface PagerCallback {
    void onStart();

    void onStop();

    void onPageSelected(int position);

    void onPrevious(int position);

    void onNext(int position);

}
