package com.hz.wzsdk.common.base;

/**
 * Base of the views a {@link BasePresenter} reports to. All callbacks here are optional.
 */
public interface BaseView {

    /**
     * A request failed before a reply arrived (network or parse failure).
     */
    default void onError(String msg) {
    }

    /**
     * The server answered with an error flag; msg is its message.
     */
    default void onRequestError(String msg) {
    }

    /**
     * A message to show the user briefly.
     */
    default void onToast(String msg) {
    }

    /**
     * The view shows its own brief message.
     */
    default void onToast() {
    }
}
