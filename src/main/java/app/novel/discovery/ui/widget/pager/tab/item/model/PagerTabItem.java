package app.novel.discovery.ui.widget.pager.tab.item.model;

import android.content.res.ColorStateList;

/**
 * 分页标签栏上的一个标签：标题、角标/新提示点，以及标签栏统一写入的字号、颜色、粗体和背景。
 */
public class PagerTabItem {
    public String title;
    public String badgeText;
    public boolean showNewDot;
    public int textSize;
    public ColorStateList textColors;
    public int normalColor;
    public int selectedColor;
    public boolean boldWhenSelect;
    public int backgroundRes;
}
