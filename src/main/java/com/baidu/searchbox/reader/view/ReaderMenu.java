package com.baidu.searchbox.reader.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.reader.bridge.ReaderItem;
import app.reader.menu.MenuItem2;
import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 宿主给阅读器的菜单：宿主加上自己的菜单项（评论等），并给出菜单图标的处理和菜单项点击的处理。
 */
public class ReaderMenu {

    public final Context context;
    public final List<MenuItem2> items = new ArrayList<MenuItem2>();
    public ReaderItem menuListener;
    public ReaderItem itemClickListener;

    public ReaderMenu(Context context) {
        this.context = context;
    }

    /** 加一个菜单项：标题取字符串资源，图标按当前日夜模式取白天或夜间的那张。 */
    public MenuItem2 addMenuItem(int id, int titleRes, int dayIconRes, int nightIconRes) {
        int iconRes = NightModeHelper.isNightMode() ? nightIconRes : dayIconRes;
        MenuItem2 item = new MenuItem2(context, id, context.getString(titleRes),
                context.getResources().getDrawable(iconRes), null);
        items.add(item);
        return item;
    }

    public void setMenuListener(ReaderItem listener) {
        menuListener = listener;
    }

    public void setItemClickListener(ReaderItem listener) {
        itemClickListener = listener;
    }
}
