/*
 * Runs SearchPlateTabbar.rootFlag().tickCount() at creation when rootFlag().tickTexts() returns
 * true, before the base class's onCreate runs; isStatEnabled wraps that check.
 */
package app.reader.bridge;

import android.os.Bundle;

import app.support.activity.BaseActivity2;
import novel.tabbar.SearchPlateTabbar;

public class ReaderStatActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isStatEnabled()) {
            SearchPlateTabbar.rootFlag().tickCount();
        }
        super.onCreate(savedInstanceState);
    }

    public boolean isStatEnabled() {
        return SearchPlateTabbar.rootFlag().tickTexts();
    }
}
