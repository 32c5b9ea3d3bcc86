package com.hz.wzsdk.core.ui.adapter.base;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.lang.ref.WeakReference;

/**
 * RVAdapter whose items may stand for ad rows: an item with {@link AdAdapterBean#isHasAd()} gets an
 * {@link AdViewHolder} whose container loads a native (info flow) ad, the others are filled by
 * {@link #convert}. {@link #destroyAd()} releases the ads when the list goes away.
 */
public abstract class AdRVAdapter<T extends AdAdapterBean> extends RVAdapter<T> {

    protected static final int TYPE_DATA = 0;
    protected static final int TYPE_AD = 1;

    /**
     * Held weakly so the adapter does not keep the Activity alive.
     */
    protected final WeakReference<Activity> adActivity;

    public AdRVAdapter(Activity activity, int layoutId) {
        super(layoutId);
        this.adActivity = new WeakReference<>(activity);
    }

    /**
     * Holder of an ad row: the row is the container the ad is put in.
     */
    public static class AdViewHolder extends ViewHolder {
        protected final LinearLayout mAdContainer;

        public AdViewHolder(LinearLayout itemView) {
            super(itemView);
            mAdContainer = itemView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isHasAd() ? TYPE_AD : TYPE_DATA;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            mContext = parent.getContext();
            LinearLayout container = new LinearLayout(mContext);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            LinearLayout container = ((AdViewHolder) holder).mAdContainer;
            // A container that already shows an ad is not asked to load another one.
            if (container.getChildCount() > 0) {
                return;
            }
            QuickManager.INSTANCE.showRealTimeInfoFlow(adActivity.get(), container,
                    ContentConfig.mBaseFinalBean.getHzAdLocation().getItem_centre_text(), 5, null, 0, null);
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Releases the ads of the list.
     */
    public void destroyAd() {
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }
}
