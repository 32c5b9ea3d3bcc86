/*
 * Builds the TTS speed picker inside a menu view supplied by the host: a SpeechProgressBar over a
 * row of seven speed labels, kept in step through selectedIndex. setupProgressMenu must run first,
 * since it creates the bar, the label row and the labels that the other methods and listeners
 * touch. Label clicks and bar touches both go through updateSpeedSelection for styling. They store
 * the chosen index plus 3 as the speed preference and call refreshSpeedMenu to stop speech after a
 * successful write.
 */
package reader.speed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BackgroundMenuLayout;
import com.baidu.searchbox.reader.view.SpeechProgressBar;
import com.example.novelaarmerge.R;

import app.reader.state.AdConstants.ChapterTailSettings;
import app.reader.view.ShiftPageViewController;
import app.reader.tts2.SpeechController;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.menu.ReaderHelper;
import app.reader.tail.TtsPreferences;
import app.novel.reader.util.NovelUtils;

public class SpeedMenu {
    /**
     * One label per speed, indexed like the bar levels; null until createSpeedLabels runs.
     */
    public TextView[] speedLabels;
    public ViewGroup speedContainer;
    public BackgroundMenuLayout menuLayout;
    public SpeechProgressBar progressBar;
    /**
     * Index of the label currently styled as selected; it starts at 0, so the first restyle resets
     * label 0.
     */
    public int selectedIndex;

    public final void updateSpeedSelection(int index, Context context) {
        // Does nothing while labels are absent or index is out of range, so selectedIndex keeps
        // its last valid value.
        if (this.speedLabels != null && this.speedLabels.length != 0 && index >= 0 && index < this.speedLabels.length) {
            // The old selection is reset to the plain style first; when index equals
            // selectedIndex, the same label is reset and then restyled as selected.
            TextView textView = this.speedLabels[this.selectedIndex];
            // The size is in pixels because getPixelSize already returns pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChapterTailSettings.getPixelSize(R.dimen.dimen_9dp));
            textView.setTextColor(NovelUtils.getColor(R.color.GC4));
            TextView selectedView = this.speedLabels[index];
            selectedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChapterTailSettings.getPixelSize(R.dimen.dimen_10_5dp));
            ShiftPageViewController.getWidgetContext();
            selectedView.setTextColor(NovelUtils.getColor(R.color.NC1));
            this.selectedIndex = index;
        }
    }

    /**
     * Called after each successful speed write; it only asks SpeechController to stop.
     */
    public final void refreshSpeedMenu() {
        SpeechController.getInstance().requestStop();
    }

    public void setupProgressMenu() {
        View menuView;
        Context widgetContext = ShiftPageViewController.getWidgetContext();
        ReaderHost readerHost = ReaderManager.getInstance(widgetContext).launcher;
        // The host view's tag carries the actual layout; without a host or a ViewGroup tag,
        // nothing is built and the fields stay unset.
        if (readerHost != null && ((menuView = readerHost.createItemView("GET_TTS_SPEED_MENU_VIEW", null)).getTag() instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) menuView.getTag();
            View containerView = viewGroup.findViewWithTag("ll_speed_container");
            if (containerView instanceof LinearLayout) {
                this.speedContainer = (ViewGroup) containerView;
            }
            Context context = viewGroup.getContext();
            this.progressBar = new SpeechProgressBar(context);
            // The bar spans the container width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ChapterTailSettings.getPixelSize(R.dimen.dimen_30dp));
            layoutParams.topMargin = ChapterTailSettings.getPixelSize(R.dimen.dimen_2dp);
            layoutParams.bottomMargin = ChapterTailSettings.getPixelSize(R.dimen.dimen_2dp);
            this.speedContainer.addView(this.progressBar, layoutParams);
            this.menuLayout = new BackgroundMenuLayout(context);
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ChapterTailSettings.getPixelSize(R.dimen.dimen_12dp));
            menuParams.topMargin = ChapterTailSettings.getPixelSize(R.dimen.dimen_3dp);
            this.speedContainer.addView(this.menuLayout, menuParams);
            Drawable novelDrawable = ReaderHelper.getNovelDrawable("bdreader_seekbar_thumb");
            if (novelDrawable instanceof BitmapDrawable) {
                this.progressBar.setThumbScaled(((BitmapDrawable) novelDrawable).getBitmap(), ChapterTailSettings.getPixelSize(R.dimen.dimen_30dp), ChapterTailSettings.getPixelSize(R.dimen.dimen_30dp));
            }
            int color = NovelUtils.getColor(R.color.GC17);
            int secondColor = NovelUtils.getColor(R.color.GC37);
            this.progressBar.setColors(color, color);
            this.progressBar.setLevels(0, 7);
            this.progressBar.setColors2(secondColor, secondColor);
            // Must follow the creation of menuLayout, since each label is added to it.
            createSpeedLabels(context);
            // Attached after the labels exist, because every callback restyles them.
            this.progressBar.setListener(new SpeedProgressListener(this));
            if (this.progressBar != null) {
                // Stored speed values are the bar level plus 3.
                int level = Math.max(TtsPreferences.getSpeed() - 3, 0);
                this.progressBar.setCurrentLevel(level);
                updateSpeedSelection(level, this.progressBar.getContext());
            }
        }
    }

    public final void createSpeedLabels(Context context) {
        // Label i belongs to bar level i and is stored as i + 3, so "0.5x" is 3 and "2x" is 9.
        String[] labels = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"};
        this.speedLabels = new TextView[labels.length];
        for (int i = 0; i < this.speedLabels.length; i++) {
            TextView textView = new TextView(ShiftPageViewController.getWidgetContext());
            textView.setText(labels[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChapterTailSettings.getPixelSize(R.dimen.dimen_9dp));
            ShiftPageViewController.getWidgetContext();
            textView.setTextColor(NovelUtils.getColor(R.color.GC4));
            // Each listener keeps its own index i.
            textView.setOnClickListener(new SpeedItemClickListener(this, i));
            int pixelSize = ChapterTailSettings.getPixelSize(R.dimen.dimen_25dp);
            textView.setGravity(Gravity.CENTER);
            // Each label has a fixed width and wraps its height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pixelSize, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.START_OF);
            this.speedLabels[i] = textView;
            this.menuLayout.addView(textView, layoutParams);
        }
    }
}
