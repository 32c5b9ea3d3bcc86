/*
 * Flattens a tree of preferences into a list adapter. A rebuild walks the root group depth-first,
 * sets each item's background from its place in its parent, collects the items in order and
 * records a sorted, duplicate-free list of view-type keys. getItemViewType and getView find items
 * in that key list by binary search. The first call to either type method freezes the key list, so
 * later rebuilds add no new types.
 */
package app.preference.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceCategory;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreferenceAdapter extends BaseAdapter implements Preference.AdSetupParams  {

    public PreferenceGroup listContainer;
    /**
     * Current flat list in display order; each rebuild replaces it whole rather than editing it.
     */
    public List<Preference> lastRiskConditionKeysKey;
    /**
     * Sorted view-type keys; an item's type is its index here, so the list must stay sorted for
     * binary search.
     */
    public ArrayList<PreferenceTypeKey> context;
    /**
     * Scratch key reused by getItemViewType and getView to avoid allocating on every call; it is
     * never stored in context.
     */
    public PreferenceTypeKey riskAdDayShowNumKey = new PreferenceTypeKey(null);
    /**
     * Becomes true once the list has asked for types; after that, rebuilds stop adding keys, which
     * keeps the type count fixed.
     */
    public boolean priceContainer = false;
    /**
     * True while a rebuild runs; a call arriving meanwhile returns at once.
     */
    public volatile boolean riskFileNameKey = false;
    public Handler handler = new Handler();
    public Runnable refreshRunnable = new RefreshRunnable(this);

    /**
     * 构造方法
     */
    public PreferenceAdapter(PreferenceGroup root) {
        this.listContainer = root;
        root.setOnChangeListener(this);
        lastRiskConditionKeysKey = new ArrayList<Preference>();
        context = new ArrayList<PreferenceTypeKey>();
        // Builds the first flat list, so getCount is valid right after construction.
        tickCount();
    }



    /**
     * 刷新适配器
     * @param adapter
     */
    public static void refreshAdapter(PreferenceAdapter adapter) {
        adapter.tickCount();
    }

    /**
     * 刷新适配器
     */
    public final void tickCount() {
        synchronized (this) {
            // The check and set happen under the lock, so only one caller can be inside a rebuild
            // at a time.
            if (riskFileNameKey) return;
            riskFileNameKey = true;
        }
        // The new list is built apart from the old one and swapped in whole, so readers never see
        // a half-filled list.
        List<Preference> lastRiskConditionKeysKey = new ArrayList<Preference>(this.lastRiskConditionKeysKey.size());
        tickTexts(lastRiskConditionKeysKey, listContainer);
        this.lastRiskConditionKeysKey = lastRiskConditionKeysKey;
        notifyDataSetChanged();
        synchronized (this) {
            riskFileNameKey = false;
            // Wakes any thread waiting on this adapter's monitor for the rebuild to end.
            notifyAll();
        }
    }

    /**
     * 遍历树
     * @param list
     * @param root
     */
    public void tickTexts(List<Preference> list, PreferenceGroup root) {
        // Sorting first makes the flat order, and the choice of top or bottom background, follow
        // the group's sort order.
        root.sortPreferences();
        int count = root.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = root.getPreference(i);
            // Inside a category the background depends on position: three children get top, middle
            // and bottom, and a lone child gets single.
            if (root instanceof PreferenceCategory) {
                if (count == 1) {
                    preference.setItemBackground(R.drawable.bdreader_preference_item_single);
                } else if (i == 0) {
                    preference.setItemBackground(R.drawable.bdreader_preference_item_top);
                } else if (i == count-1) {
                    preference.setItemBackground(R.drawable.bdreader_preference_item_bottom);
                } else {
                    preference.setItemBackground(R.drawable.bdreader_preference_item_middle);
                }
            }else{
                // Each child of a non-category group gets the single background plus 10dp padding.
                preference.setItemBackground(R.drawable.bdreader_preference_item_single);
                preference.setPaddingRes(R.dimen.bdreader_dimens_10dp);
            }
            if (root instanceof PreferenceCategory) {
                preference.setIndentLevel(0);
            }
            // Hidden items are still listed; only their view-type key is skipped.
            list.add(preference);
            if (!priceContainer) {
                if (!preference.isHidden()) {
                    // A fresh key is made here because it is stored in context; reusing the
                    // scratch key would change entries already stored.
                    PreferenceTypeKey key = rootFlag(preference, null);
                    int index = Collections.binarySearch(
                            context, key
                    );
                    if (index < 0) {
                        // When the key is absent, binarySearch returns -(insertion point) - 1, so
                        // an index of -3 inserts at 2.
                        context.add(
                                (index * (-1)) - 1,
                                key);
                    }
                }
            }
            if (preference instanceof PreferenceGroup) {
                PreferenceGroup group = (PreferenceGroup) preference;
                // Only groups ordered from XML are expanded; other nested groups show as a single
                // item.
                if (group.getOrderingFromXml()) {
                    tickTexts(list, group);
                }
            }
            preference.setOnChangeListener(this);
        }
    }


    /**
     * 生成偏好项的视图类型键，key 不为空时复用
     */
    public final PreferenceTypeKey rootFlag(Preference preference, PreferenceTypeKey key) {
        PreferenceTypeKey rootKey = key;
        if (key == null) {
            rootKey = new PreferenceTypeKey(null);
        }
        // Each call overwrites all three fields, so a reused key carries nothing over from the
        // previous item.
        PreferenceTypeKey.tickCount(rootKey, preference.getClass().getName());
        PreferenceTypeKey.rootFlag(rootKey, preference.getKey());
        PreferenceTypeKey.setSortOrder(rootKey, preference.getSortOrder());
        return rootKey;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (position >= 0 && position < getCount()) {
            return getItem(position).isItemEnabled();
        }
        // Positions outside the list report as enabled.
        return true;
    }

    @Override
    public int getCount() {
        return lastRiskConditionKeysKey.size();
    }

    @Override
    public Preference getItem(int position) {
        if (position >= 0 && position < lastRiskConditionKeysKey.size()) {
            return lastRiskConditionKeysKey.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= getCount()) {
            // Out-of-range positions get Long.MIN_VALUE as their id.
            return Long.MIN_VALUE;
        }
        return getItem(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Asking for a type freezes the key list, so from now on rebuilds add no keys.
        if (!priceContainer) {
            priceContainer = true;
        }

        Preference preference = getItem(position);

        if (preference.isHidden()) {
            // -1 is AdapterView's ignore type, so views for hidden items are not recycled.
            return -1;
        }

        riskAdDayShowNumKey = rootFlag(preference, riskAdDayShowNumKey);

        int index = Collections.binarySearch(
                context, riskAdDayShowNumKey);
        // A key missing from context, for example one whose item only appeared after the freeze,
        // also gets -1.
        if (index < 0){
            return -1;
        }

        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Preference preference = getItem(position);
        riskAdDayShowNumKey = rootFlag(preference, riskAdDayShowNumKey);
        int index = Collections.binarySearch(
                context, riskAdDayShowNumKey);
        // For an unknown type the recycled view is dropped, so the preference builds a new view
        // instead of reusing one of another type.
        convertView = preference.getView(index < 0 ? null : convertView, parent);
        return convertView;

    }

    @Override
    public int getViewTypeCount() {

        if (!priceContainer) {
            priceContainer = true;
        }

        // At least 1 is returned because a list needs one view type even when no keys exist yet,
        // as with an empty tree.
        return Math.max(1, context.size());
    }
}
