package colorfilter;

import novel.core.ui.widget.base.common.TabViewHolder.DisplayUtils.Providers.AppContextHolder;
import novel.core.ui.widget.base.common.TabViewHolder.DisplayUtils.Providers.DisplayUtils;

/**
 * Always returns null and ignores the DisplayUtils argument.
 */
public final class NullColorFilterProvider implements AppContextHolder {

    @Override
    public Object get(final DisplayUtils displayUtils) {
            return null;
    }
}
