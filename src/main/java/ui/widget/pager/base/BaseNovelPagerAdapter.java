package ui.widget.pager.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 小说页面里ViewPager的适配器基类：PagerAdapter的各个回调交给子类的 xxx2 方法处理。
 */
public abstract class BaseNovelPagerAdapter extends PagerAdapter {

    public abstract int getCount2();

    public abstract Object instantiateItem2(ViewGroup container, int position);

    public abstract void destroyItem2(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject2(View view, Object o);

    @Override
    public final int getCount() {
        return getCount2();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem2(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem2(container, position, object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return isViewFromObject2(view, object);
    }
}
