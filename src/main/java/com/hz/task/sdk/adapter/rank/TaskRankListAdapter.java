package com.hz.task.sdk.adapter.rank;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base of the task rank lists: ranked rows numbered from 1 in list order (ad rows get no number)
 * and ad rows (items with hasAd) that show a real-time info-flow ad.
 */
public abstract class TaskRankListAdapter<T extends AdAdapterBean> extends RVAdapter<T> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;

    /**
     * Held weakly so the adapter does not keep the Activity alive.
     */
    protected WeakReference<Activity> adActivity;

    private static class AdViewHolder extends ViewHolder {
        private final LinearLayout adContainer;

        AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (LinearLayout) itemView;
        }
    }

    public TaskRankListAdapter(Activity activity, int itemLayoutId) {
        super(itemLayoutId);
        adActivity = new WeakReference<>(activity);
    }

    /**
     * Sets the place of a ranked row.
     */
    protected abstract void setRanking(T item, int ranking);

    /**
     * The place of a ranked row.
     */
    protected abstract int getRanking(T item);

    private void rank(List<T> items, int from) {
        if (items == null) {
            return;
        }
        int ranking = from;
        for (T item : items) {
            if (!item.isHasAd()) {
                setRanking(item, ranking++);
            }
        }
    }

    private int lastRanking() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (!mData.get(i).isHasAd()) {
                return getRanking(mData.get(i));
            }
        }
        return 0;
    }

    @Override
    public void replaceAll(List<T> data) {
        rank(data, 1);
        super.replaceAll(data);
    }

    @Override
    public void addAll(List<T> elements) {
        rank(elements, lastRanking() + 1);
        super.addAll(elements);
    }

    /**
     * Releases the info-flow ads shown in the list.
     */
    public void destroyAd() {
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isHasAd() ? TYPE_AD : TYPE_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            mContext = parent.getContext();
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ad_native_container, parent, false);
            return new AdViewHolder(root);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            // A container already holding the ad is not asked to load another one.
            if (((AdViewHolder) holder).adContainer.getChildCount() == 1) {
                return;
            }
            QuickManager.INSTANCE.showRealTimeInfoFlow(adActivity.get(), ((AdViewHolder) holder).adContainer,
                    ContentConfig.mBaseFinalBean.getHzAdLocation().getItem_centre_text(), 5, null, 0, null);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
