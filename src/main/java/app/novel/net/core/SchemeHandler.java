/*
 * Contract for handling one scheme request; dispatch returns whether it was handled.
 */
package app.novel.net.core;

import android.content.Context;

public interface SchemeHandler {

    boolean dispatch(Context context, SchemeRequest request, UbcReporter reporter);
}
