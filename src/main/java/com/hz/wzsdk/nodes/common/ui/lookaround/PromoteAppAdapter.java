package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of promoted apps/functions: each cell shows the icon and the name; a tap goes to the
 * item click listener.
 */
public class PromoteAppAdapter extends BaseAdapter {

    private final Context context;
    private final List<PromoteBean> data = new ArrayList<>();
    private RVAdapter.OnItemClickListener2<PromoteBean> onItemClickListener;

    public PromoteAppAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all cells with the list (none for null).
     */
    public void replaceAll(List<PromoteBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RVAdapter.OnItemClickListener2<PromoteBean> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PromoteBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_nodes_promote_app, parent, false);
        final PromoteBean item = data.get(position);
        ImageView iconView = view.findViewById(R.id.iv_promote_icon);
        TextView nameView = view.findViewById(R.id.tv_promote_name);
        nameView.setText(item.getFuncName());
        if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
            GlideUtils.with(context, item.getFuncIcon(), iconView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item, position);
                }
            }
        });
        return view;
    }
}
