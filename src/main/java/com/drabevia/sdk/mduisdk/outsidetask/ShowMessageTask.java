/*
 * Puts the error text of a failed finish request into the bottom tip; the concatenation shows a
 * null message as "null".
 */
package com.drabevia.sdk.mduisdk.outsidetask;

class ShowMessageTask implements Runnable {
    final FinishTaskCallback callback;
    final String message;

    ShowMessageTask(FinishTaskCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.fragment.bottomText.setText("" + message);
    }
}
