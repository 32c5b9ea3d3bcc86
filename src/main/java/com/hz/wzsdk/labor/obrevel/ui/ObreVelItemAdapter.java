package com.hz.wzsdk.labor.obrevel.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the ongoing Obrevel tasks: icon, name and the time left, which counts down once a
 * second until onDestory stops it.
 */
public class ObreVelItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<ObreVelBean> datas = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            boolean running = false;
            for (ObreVelBean bean : datas) {
                if (bean.getRemainTime() > 0) {
                    bean.setRemainTime(bean.getRemainTime() - 1);
                    running = true;
                }
            }
            notifyDataSetChanged();
            if (running) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public ObreVelItemAdapter(Context context) {
        this.context = context;
    }

    public List<ObreVelBean> getDatas() {
        return datas;
    }

    public void replaceAll(List<ObreVelBean> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 1000L);
    }

    /** Stops the countdown; called when the page goes away. */
    public void onDestory() {
        handler.removeCallbacks(ticker);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ObreVelBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_obrevel_going, parent, false);
        }
        ObreVelBean bean = getItem(position);
        ImageView iconView = view.findViewById(R.id.iv_obrevel_icon);
        TextView nameView = view.findViewById(R.id.tv_obrevel_name);
        TextView timeView = view.findViewById(R.id.tv_obrevel_remain);
        GlideUtils.with(context, bean.getApp_logo(), iconView);
        nameView.setText(bean.getApp_name());
        int left = bean.getRemainTime();
        timeView.setText(left > 0
                ? String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60)
                : bean.getReward());
        return view;
    }
}
