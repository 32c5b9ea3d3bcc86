/*
 * Adapts a ranked list for a RecyclerView in which row 0 is a header and the rows after it come
 * from mData, one position later. Non-ad items get consecutive rankings: replaceAll numbers from
 * 1, and addAll carries on from the last non-ad item already in mData. The first three non-ad
 * items are moved out of the list into rankTopItems, which the header draws through
 * rankTopConvert. Ad items stay in mData, and each one is shown in a container view that
 * QuickManager fills. Non-ad items must be GameRankingSetBean instances, because both setRanking
 * methods cast them to that type.
 */
package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameRankingSetBean;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *  game rank RecyclerView Adapter
 */
public abstract class GameRankListAdapter<T extends AdAdapterBean> extends RVAdapter<T> {
    /**
     * Layout inflated for every ad row; its root is cast to LinearLayout in AdViewHolder.
     */
    private final int mLayoutAdContainer = R.layout.layout_ad_native_container;
    /**
     * Layout inflated once, for the header at position 0.
     */
    protected int mHeadLayoutId;
    /**
     * Items drawn by the header; they are taken out of the list, so they never also appear in
     * mData.
     */
    protected List<T> rankTopItems = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the activity alive, which means get() can return
     * null once the activity is collected.
     */
    protected WeakReference<Activity> adActivity;

    /**
     * The whole item view is the ad container, so the layout root must be a LinearLayout.
     */
    private static class AdViewHolder extends ViewHolder{
        private LinearLayout mAdContainer;

        AdViewHolder(View itemView) {
            super(itemView);
            mAdContainer = (LinearLayout) itemView;
        }
    }

    public interface ViewType{
        /**
         * getItemViewType returns tickTexts for the header, rootFlag for normal rows and tickCount
         * for ad rows.
         */
        int rootFlag = 0,tickCount = 1,tickTexts = 2;
    }

    /**
     * Appends the yuan suffix to the float's string form, so 1.5f gives "1.5元".
     */
    public String getPreWardStr(float preReward){
        return new StringBuilder(preReward + "元").toString();
    }

    public GameRankListAdapter(Activity activity, int itemLayoutId, int headLayoutId) {
        super(itemLayoutId);
        this.mHeadLayoutId = headLayoutId;
        adActivity = new WeakReference<>(activity);
    }

    /**
     *  sort and rank
     */
    public void setRanking(List<T> topItem,int index) {
        if(topItem == null) return;
        // Ads are skipped so the numbers have no gaps: [A, ad, B] with index 1 gives A=1 and B=2.
        for (T rankingItem : topItem) {
            if (rankingItem.isHasAd()) continue;
            ((GameRankingSetBean) rankingItem).setRanking(index++);
        }
    }

    public void setRanking(List<T> preAllData, List<T> newData) {
        if(preAllData == null) return;

        // Walks back from the end past trailing ads to find the last ranked item, and returns
        // without numbering if every item is an ad.
        int lastIndex = preAllData.size() - 1;
        while (preAllData.get(lastIndex).isHasAd()) {
            lastIndex--;
            if(lastIndex < 0) return;
        }
        // For example, if the last non-ad ranking is 7, the new items start at 8.
        setRanking(newData, ((GameRankingSetBean) preAllData.get(lastIndex)).getRanking() + 1);
    }

    @Override
    public void replaceAll(List<T> elements) {
        mData.clear();

        // Numbering happens before the split, so the header items get rankings 1 to 3.
        setRanking(elements, 1);
        rankTopItems = new ArrayList<>();
        if(elements == null){
            elements = new ArrayList<>();
        }else if(elements.size()<=3){
            setCurrentHeadItem(elements);
            elements.clear();
        }else{
            // Ads stay in the list and keep their places between the remaining ranked items.
            setCurrentHeadItemAndRemove(elements, 3);
        }
        mData.addAll(elements);
        notifyDataSetChanged();
    }

    /**
     *  adds every item that is not an Ad to the head items.
     */
    public void setCurrentHeadItem(List<T> elements) {
        for(int i = 0;i < elements.size();i++){
            if(!elements.get(i).isHasAd()){
                rankTopItems.add(elements.get(i));
            }
        }
    }

    /**
     * Moves the first non-ad item into rankTopItems, removes it from elements and rescans from
     * index 0, until minNum items have moved or only ads are left. For example, [ad, A, B, C, D]
     * with minNum 3 leaves the header with A, B, C and the list as [ad, D].
     */
    public void setCurrentHeadItemAndRemove(List<T> elements, int minNum) {
        int curIndex = 0;
        for(int i = 0; i < minNum;){
            if(curIndex>=elements.size()){
                return;
            }
            if(elements.get(curIndex).isHasAd()){
                curIndex ++;
                continue;
            }

            rankTopItems.add(elements.get(curIndex));
            elements.remove(curIndex);
            curIndex = 0;
            i++;
        }
    }


    /**
     * Goes straight to the base adapter, with no ranking and no header split.
     */
    @Deprecated
    @Override
    public void add(T elem) {
        super.add(elem);
    }

    @Override
    public void addAll(List<T> elements) {
        // An empty mData, including after a replaceAll of three or fewer items, makes this a fresh
        // load that rebuilds the header from the new items alone.
        if(mData.size() == 0) {
            replaceAll(elements);
            return;
        }

        int curNum = mData.size();

        setRanking(mData,elements);

        // While the header still has room, new items are used to fill it first.
        if(rankTopItems.size()< 3){
            // If everything fits into the header (three items or fewer in total), all new items go
            // there, including any ads, and nothing is added to mData.
            if(rankTopItems.size()+elements.size()<4){
                rankTopItems.addAll(elements);
                elements.clear();
                notifyDataSetChanged();
                return;
            }

            for(int i = 0;i < 3 - rankTopItems.size();i++){
                setCurrentHeadItemAndRemove(elements, 3 - rankTopItems.size());
            }
        }

        mData.addAll(elements);
        // Position 0 is the header, so old items fill positions 1 to n and new ones start at n+1;
        // with 10 existing items the insert starts at 11.
        curNum++;
        notifyItemRangeInserted(curNum, elements.size());
    }

    /**
     * The remaining items are not renumbered after a removal.
     */
    @Deprecated
    @Override
    public void remove(T elem) {
        super.remove(elem);
    }

    @Deprecated
    @Override
    public void remove(int index) {
        super.remove(index);
    }

    /**
     *  destroy Ad
     */
    public void destroyAd(){
        // Calls the same QuickManager singleton that onBindViewHolder uses to show the real-time
        // info flow in ad rows.
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row; when mData is null the count is 0, so the header is not
        // shown either.
        return mData != null ? mData.size()+1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ViewType.tickTexts;
        } else if(!mData.get(position-1).isHasAd()){
            return ViewType.rootFlag;
        }else{
            // ad .
            return ViewType.tickCount;
        }
    }

    protected int marginBottom() {
        return (int) ResUtils.getDimens(R.dimen.dp_8);
    }

    protected int marginTop() {
        return 0;
    }

    protected abstract void rankTopConvert(ViewHolder viewHolder, List<T> items);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Keeps the parent's context in the base adapter's mContext field.
        mContext = context;
        switch (viewType){
            case ViewType.rootFlag:{
                // An item layout id of 0 means the row view comes from getItemView() instead of
                // being inflated.
                return mItemLayoutId == 0 ? getViewHolder(parent, getItemView()) : getViewHolder(parent, mItemLayoutId);
            }
            case ViewType.tickCount:{
                View root = LayoutInflater.from(context).inflate(mLayoutAdContainer, parent, false);
                return new AdViewHolder(root);
            }
            case ViewType.tickTexts:{
                View root = LayoutInflater.from(context).inflate(mHeadLayoutId, parent, false);
                return new ViewHolder(root);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(holder instanceof AdViewHolder) {
            // A container that already holds one child is not filled again when it is rebound.
            if(((AdViewHolder)holder).mAdContainer.getChildCount() == 1) {
                return;
            }
            QuickManager.INSTANCE.showRealTimeInfoFlow(adActivity.get(), ((AdViewHolder) holder).mAdContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getItem_centre_text(), 5, null, 0, null);
        }else if(position == 0){
            // The header gets the whole rankTopItems list, not a single item.
            rankTopConvert(holder, rankTopItems);
        } else{
            // Data is indexed at position - 1 because of the header, while the click listener is
            // given the adapter position.
            convert(holder, getData(position - 1), position - 1);
            initItemClickListener(holder, position);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener2<T> onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }
}
