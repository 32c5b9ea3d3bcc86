/*
 * Single-method callback that carries one boolean check result.
 */
package app.ads.core;

public interface BooleanCallback {
    void onChecked(boolean result);
}
