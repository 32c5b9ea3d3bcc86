/*
 * Lifecycle callbacks for an ad host: start, stop, attach and detach.
 */
package ad.banner.view;

public interface AdStateCallback {
    void onStart();

    void onStop();

    void onAttach();

    void onDetach();

}
