package app.swipeback.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import app.bridge.sailor.state.AdStateHolder;

/**
 * 带标题栏的页面基类（工具栏页面 ToolbarActivity 的父类）：内容外面包一层标题栏（BdActionBar），
 * 标题栏在内容上方（TOP）或浮在内容上（HOVER）；左边返回键关页面；跟着夜间模式换底色；
 * 按窗口可见高度的变化判断软键盘的弹出和收起（{@link KeyboardLayoutListener}）。
 */
public class TitleAlignmentSource extends SwipeBackActivity {

    /** 标题栏相对内容的位置。 */
    public enum TitleAlignmentMode {
        TOP,
        HOVER
    }

    public TitleAlignmentMode titleAlignmentMode = TitleAlignmentMode.TOP;
    public BdActionBar mActionBar;
    /** 夜间模式变化时是否跟着换页面底色。 */
    public boolean modeSyncEnabled = true;
    public boolean nightMode;
    /** 软键盘是否弹出。 */
    public boolean keyboardShown;
    public Rect visibleRect;
    public int lastHeight;
    public KeyboardLayoutListener keyboardListener;

    public static Rect getVisibleRect(TitleAlignmentSource source) {
        return source.visibleRect;
    }

    public static void setVisibleRect(TitleAlignmentSource source, Rect rect) {
        source.visibleRect = rect;
    }

    public static int getLastHeight(TitleAlignmentSource source) {
        return source.lastHeight;
    }

    public static void setLastHeight(TitleAlignmentSource source, int height) {
        source.lastHeight = height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nightMode = AdStateHolder.isNightMode();
        View decor = getWindow().getDecorView();
        keyboardListener = new KeyboardLayoutListener(this, decor);
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroy() {
        if (keyboardListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithActionBar(view));
        applyModeStyle();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapWithActionBar(view), params);
        applyModeStyle();
    }

    /** 内容外包上标题栏：TOP 时标题栏在上、内容占余下的高度；HOVER 时标题栏盖在内容顶上。 */
    public View wrapWithActionBar(View content) {
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.actionbar_root_frame_layout);
        mActionBar = new BdActionBar(this);
        if (getTitle() != null) {
            mActionBar.setTitle(getTitle());
        }
        mActionBar.setLeftZoneOnClickListener(new ClickForwarder(this));
        FrameLayout titleContainer = new FrameLayout(this);
        titleContainer.setId(R.id.title_bar_container);
        titleContainer.addView(mActionBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (titleAlignmentMode == TitleAlignmentMode.HOVER) {
            root.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(titleContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(titleContainer, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            contentParams.weight = 1;
            column.addView(content, contentParams);
            root.addView(column, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    /** 标题栏左边的返回键。 */
    public void handleClick() {
        onBackPressed();
    }

    /** 软键盘弹出或收起（KeyboardLayoutListener 按可见高度判断后调）。 */
    public void notifyKeyboardStateChanged(boolean shown) {
        keyboardShown = shown;
    }

    @Override
    public void onSwitchChanged(boolean night) {
        super.onSwitchChanged(night);
        onModeChanged(night);
    }

    /** 夜间模式切换：允许时先取最新的模式，再换底色。 */
    public void onModeChanged(boolean night) {
        if (modeSyncEnabled) {
            syncMode();
        }
        applyModeStyle();
    }

    /** 取当前的夜间模式。 */
    public void syncMode() {
        nightMode = AdStateHolder.isNightMode();
    }

    /** 按夜间模式换页面底色。 */
    public void applyModeStyle() {
        getWindow().getDecorView().setBackgroundColor(nightMode ? Color.parseColor("#191919") : Color.WHITE);
    }

    /** 这个页面是否带底部工具栏（工具栏页面建它、销毁时拆它）；子类或打开前可关掉。 */
    public boolean toolbarEnabled = true;

    public boolean isToolbarEnabled() {
        return toolbarEnabled;
    }
}
