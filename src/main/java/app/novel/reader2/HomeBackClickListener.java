package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.util2.DisplayMode;

/**
 * Back-button handler attached by HomeInitRunnable. It reaches the home activity through that
 * runnable.
 */
public class HomeBackClickListener implements View.OnClickListener {
   public final HomeInitRunnable parent;

   public HomeBackClickListener(HomeInitRunnable owner) {
      parent = owner;
   }

   @Override
   public void onClick(View v) {
     // The display mode is fixed to TOP, so the activity is always finished.
     DisplayMode mode = DisplayMode.TOP;
     if (mode == mode) {
         parent.activity.finish();
     } else {
         NovelHomeActivity.handleBack(parent.activity);
     }
   }
}
