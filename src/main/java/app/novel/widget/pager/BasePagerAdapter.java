package app.novel.widget.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 以视图为页的 ViewPager 适配器基类：子类在 instantiateItem 里建出一页的视图，基类负责把它放进容器
 * （createItem，或成为当前页时补放），移除时从容器拿掉并通知子类 onItemRemoved。
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    /** 建出 position 页并放进容器 */
    public Object createItem(ViewGroup container, int position) {
        Object item = instantiateItem(container, position);
        attach(container, item);
        return item;
    }

    private static void attach(ViewGroup container, Object item) {
        if (item instanceof View && ((View) item).getParent() == null) {
            container.addView((View) item);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // 子类直接交回的视图还不在容器里时，成为当前页时补放进去
        attach(container, object);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
            onItemRemoved((View) object, position);
        }
    }

    /** 一页的视图从容器移除之后 */
    public abstract void onItemRemoved(View view, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
