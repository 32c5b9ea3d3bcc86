/*
 * Click handler for a floating guide. Only for the shelf-group guide, it stores true under the
 * shelf_group_guide key in the default shared preferences, then it closes the activity.
 */
package app.novel.guide.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.shelf.group.ShelfGroupManager;

public class ShelfGroupGuideClickListener implements View.OnClickListener {

    public final NovelFloatGuideActivity activity;
    public final String guideKey;

    public ShelfGroupGuideClickListener(NovelFloatGuideActivity activity, String guideKey) {
        this.activity = activity;
        this.guideKey = guideKey;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.equals returns false for a null key, so a null or any other guideKey only
        // finishes the activity.
        if (TextUtils.equals(guideKey, "shelf_group_guide")) {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ShelfGroupManager.getInstance().context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("shelf_group_guide", true);
            // apply writes to disk asynchronously, so the finish below does not wait on storage.
            editor.apply();
        }
        activity.finish();
    }
}
