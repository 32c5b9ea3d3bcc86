package app.novel.reader.shelf.layout.root;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.core.SdkRuntime;

/**
 * 当前界面的根视图：最近打开且未销毁的界面的内容区（android.R.id.content），没有界面时为 null。
 */
public class RootViewProvider {

    public static ViewGroup getRootView() {
        Activity activity = SdkRuntime.getCurrentActivity();
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : null;
    }
}
