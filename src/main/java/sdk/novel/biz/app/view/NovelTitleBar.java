package sdk.novel.biz.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * 小说页面的标题栏：居中的标题、右侧的操作按钮（搜索），上下两条分隔线。
 */
public class NovelTitleBar extends FrameLayout {

    public TextView titleView;
    public TextView actionView;
    public View topDivider;
    public View bottomDivider;

    public NovelTitleBar(Context context) {
        this(context, null);
    }

    public NovelTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = getResources().getDimensionPixelSize(R.dimen.novel_home_tab_height);
        setMinimumHeight(height);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        actionView = new TextView(context);
        actionView.setText(R.string.novel_search);
        actionView.setGravity(Gravity.CENTER);
        int padding = height / 3;
        actionView.setPadding(padding, 0, padding, 0);
        actionView.setVisibility(GONE);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
        topDivider = new View(context);
        topDivider.setBackgroundColor(0x1F000000);
        addView(topDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.TOP));
        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(0x1F000000);
        addView(bottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** 右侧操作按钮的点击；设了才显示按钮 */
    public void setActionClickListener(OnClickListener listener) {
        actionView.setOnClickListener(listener);
        actionView.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setTopDividerVisibility(int visibility) {
        topDivider.setVisibility(visibility);
    }

    public void setBottomDividerVisibility(int visibility) {
        bottomDivider.setVisibility(visibility);
    }
}
