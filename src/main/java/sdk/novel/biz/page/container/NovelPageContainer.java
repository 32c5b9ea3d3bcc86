package sdk.novel.biz.page.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import sdk.novel.biz.app.view.NovelTitleBar;

/**
 * 小说页面的外壳：上面是标题栏，下面放页面内容。
 */
public class NovelPageContainer extends LinearLayout {

    public final NovelTitleBar titleBar;

    public NovelPageContainer(Context context) {
        this(context, null);
    }

    public NovelPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new NovelTitleBar(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
