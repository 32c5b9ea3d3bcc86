/*
 * List adapter for the flat catalog: each string item becomes one row with a title and an optional
 * postfix label. Rows reuse their views through a ChapterItemHolder stored as the view tag.
 */
package app.reader.chapterlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.Collections;
import java.util.List;

public class ChapterListAdapter3 extends BaseAdapter {

    public Context context;
    public List<String> items;

    public ChapterListAdapter3(Context context, List<String> items) {
        this.context = context;
        this.items = items;

        // 读取颜色资源，返回值未使用
        context.getResources().getColor(R.color.ff666666);
        context.getResources().getColor(R.color.ff333333);
        context.getResources().getColor(R.color.ff999999);
    }

    /**
     * Reverses the list passed to the constructor in place, so its owner sees the new order too,
     * then redraws.
     */
    public void reverseItems() {
        if (this.items == null) {
            return;
        }
        Collections.reverse(this.items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterItemHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        
        // The holder is created only for newly inflated rows; recycled rows reuse the one in their
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);

            // 创建ViewHolder持有所有子View的引用
            holder = new ChapterItemHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.postfixText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            convertView.setTag(holder);
        } else {

            // 从Holder中获取View的引用
            holder = (ChapterItemHolder) convertView.getTag();
        }
        
        String groupTitle = items.get(position);

        // 处理下架标识
        boolean hasPostfix = false;
        // When the title contains the fixed marker, the marker is stripped from the title and the
        // postfix shows the label. Otherwise the postfix is reset to empty, so a recycled row does
        // not keep an old label.
        if (TextUtils.isEmpty(groupTitle) == false && groupTitle.contains("##已下架##")) {
            hasPostfix = true;
            groupTitle = groupTitle.replace("##已下架##", "");
        }

        holder.postfixText.setText(hasPostfix ? "已下架" : "");
        holder.titleText.setText(groupTitle);
        
        return convertView;
    }
}
