/*
 * Single-method interface for any object that returns a View when asked.
 */
package app.reader.menu;

import android.view.View;

public interface ViewProvider {
    View getView();
}
