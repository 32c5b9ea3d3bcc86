package sdk.novel.reader.contract.toolbar;

import android.content.Context;

/**
 * 网页容器工具栏的对外约定：所在页面的 Context，和挂在工具栏上的宿主对象与内容对象。
 */
public interface ToolbarContract {
    Object setHostObject(Object v);

    Object setContentObject(Object v);

    Context getContext();

    Object getHostObject();

    Object getContentObject();
}
