/*
 * Binds AppItem rows to the list item layout in one of two modes. In plain mode every row's name
 * and icon are shown. In highlighted mode only the row whose name matches the current app stays
 * visible, on a white rounded background. The activity fills it through setItems or
 * setItemsHighlighted, and enableFingerAnimation takes effect only in highlighted mode. Each
 * setter calls notifyDataSetChanged, and getView chooses per row from the two flags and the app
 * name.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.customview.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

    private Context context;
    private List<AppItem> items = new ArrayList<>();

    /**
     * Both flags only switch on; no method clears them, so once set they apply to every later
     * bind.
     */
    private boolean highlightSelected;
    private boolean animateFinger;

    /**
     * A non-null list is kept by reference, so later setters refill the caller's list in place;
     * null leaves the empty list created at the field.
     */
    public AppListAdapter(Context context, List<AppItem> items) {
        new HashMap<>();
        this.context = context;
        if (items != null) {
            this.items = items;
        }
    }

    public void setItems(List<AppItem> items) {
        // The identity check matters: clearing and then copying from the same list object would
        // leave it empty.
        if (items != null && items != this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void enableFingerAnimation() {
        animateFinger = true;
        notifyDataSetChanged();
    }

    public void setItemsHighlighted(List<AppItem> items) {
        if (items != null && items != this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
        highlightSelected = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled views arrive with their holder in the tag, so the view lookups happen only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mdtec_app_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
            holder.fingerIcon = (ImageView) convertView.findViewById(R.id.iv_finger);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arror);
            holder.waveView = (WaveView) convertView.findViewById(R.id.wave_view2);
            holder.itemView = convertView.findViewById(R.id.itemView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppItem item = items.get(i);
        holder.nameText.setText(item.getName());
        holder.icon.setImageDrawable(item.getIcon());

        // Alpha is set in both branches, so a recycled view that last showed the host row becomes
        // invisible again when it is bound to another row.
        if (highlightSelected) {
            if(AppUtils2.getAppName(context).equals(item.getName())){
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.mdtec_bg_white_corner));
                holder.itemView.setAlpha(1.0f);
                // Each bind of the host row while the flag is on restarts the one-second rotation
                // to -45 degrees and schedules another wave start 500 ms later.
                if (animateFinger) {
                    holder.fingerIcon.setVisibility(View.VISIBLE);
                    ObjectAnimator fingerAnim = ObjectAnimator.ofFloat(holder.fingerIcon, "rotation", 0f, -45f);
                    fingerAnim.setDuration(1000);
                    fingerAnim.start();

                    holder.arrowIcon.setVisibility(View.GONE);
                    holder.waveView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.waveView.setVisibility(View.VISIBLE);
                            holder.waveView.start();
                        }
                    }, 500);



                }
            }else{
                holder.itemView.setAlpha(0.0f);
            }

        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView nameText;
        ImageView fingerIcon;
        ImageView arrowIcon;
        WaveView waveView;
        View itemView;
    }
}
