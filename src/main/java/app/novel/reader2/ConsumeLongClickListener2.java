/*
 * Long-click listener that returns true for every view, so each long press counts as consumed; the
 * constructor ignores its activity argument.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class ConsumeLongClickListener2 implements View.OnLongClickListener {

    public ConsumeLongClickListener2(DiscoveryNovelSecondActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

}
