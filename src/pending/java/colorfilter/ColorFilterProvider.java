package colorfilter;

import android.graphics.ColorFilter;

import novel.core.ui.widget.base.common.TabViewHolder.DisplayUtils.Providers.AppContextHolder;
import novel.core.ui.widget.base.common.TabViewHolder.DisplayUtils.Providers.DisplayUtils;

/**
 * Returns the ColorFilter given at construction on every call and ignores the DisplayUtils
 * argument.
 */
public final class ColorFilterProvider implements AppContextHolder {

    public final ColorFilter colorFilter;

    public ColorFilterProvider(final ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public Object get(DisplayUtils displayUtils) {
        return this.colorFilter;
    }
}
