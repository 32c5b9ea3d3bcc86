/*
 * Callback taking two ints and an Intent, returning a boolean.
 */
package app.preference.adapter;

import android.content.Intent;

public interface ActivityResultListener {

    boolean onActivityResult(int n, int r, Intent in);
}
