/*
 * Single-method callback that receives a string result, so a lambda can implement it.
 */
package app.reader.menu;

public interface ResultCallback {
    void onResult(String result);
}
