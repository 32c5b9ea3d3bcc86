package com.baidu.android.common.menu;

import android.widget.BaseAdapter;

/**
 * Adapter of the quick menu's items (MenuAlphaController is built for one). Its callers use only
 * the type, so the item list is left to each subclass.
 */
public abstract class MenuContentAdapter extends BaseAdapter {
}
