package app.reader.view;

/**
 * 付费预览页视图上的标记（View 的 tag）：说明这一页是哪个翻页适配器放上的付费视图。
 */
public class PayViewTag {
    public final ShiftPageAdapter adapter;

    public PayViewTag(ShiftPageAdapter adapter) {
        this.adapter = adapter;
    }
}
