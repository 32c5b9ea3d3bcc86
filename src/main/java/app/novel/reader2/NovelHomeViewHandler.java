/*
 * Holds a click handler whose constructor ignores the activity and whose onViewClicked does
 * nothing.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class NovelHomeViewHandler {

    public NovelHomeViewHandler(NovelHomeActivity novelHomeActivity) {
    }

    public void onViewClicked(View view) {
    }
}
