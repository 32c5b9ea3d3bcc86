/*
 * Abstract base for banner views whose constructor runs a fixed order of subclass hooks:
 * attributes, layout inflation, views, data, an optional first refreshView, then listeners. When
 * needsBinding returns true, a BannerActionListener is registered through NovelUtils so bridge
 * refresh events redraw the view. That registration is repeated on each attach, and
 * NovelUtils.track is called on both attach and detach.
 */
package ad.video.jili.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;

/***
 *父类
 */

public abstract class BannerView extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public boolean withClose;

    public BannerView(Context context, AttributeSet attrs,boolean withClose) {
        super(context, attrs);
        // Set before any hook runs, so subclasses can read withClose in getLayoutId while this
        // superclass constructor is still executing.
        this.withClose = withClose;
        // Runs before the context field is assigned, so overrides must not read that field.
        initAttributes(attrs);
        this.context = context;
        // A layout id of zero skips inflation; otherwise the inflated children are attached
        // directly to this view.
        if (getLayoutId() != 0) {
            LayoutInflater.from(this.context).inflate(getLayoutId(), this, true);
        }
        initViews();
        initData();
        if (isRefreshEnabled()) {
            refreshView();
        }
        initListeners();
        if (needsBinding()) {
            registerAdListener();
        }
    }

    public boolean isNightMode() {
        return ServiceRegistry.isNightMode();
    }

    public abstract void initAttributes(AttributeSet attrs);

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public boolean needsBinding() {
        return false;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public final void registerAdListener() {
        NovelUtils.addListener(this, new BannerActionListener(this));
    }

    public abstract int getLayoutId();

    @Override
    public void onClick(View v) {

    }

    public abstract void refreshView();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needsBinding()) {
            try {
                // A failure from track is only logged, so the listener registration below still
                // happens.
                NovelUtils.track(this);
            }catch (Exception e){
                NovelLog.logError(e.toString());
            }
            NovelUtils.addListener(this, new BannerActionListener(this));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (needsBinding()) {
            NovelUtils.track(this);
        }
        super.onDetachedFromWindow();
    }

}
