/*
 * Action that opens the host app's preference screen. It builds an implicit intent for the
 * SHOW_PREFERENCE action and asks the package manager for matching default activities. It keeps
 * the first match whose package equals the host context's package. When one is found, it targets
 * that class, adds the current book's novel id as "gid" when available, and starts it; otherwise,
 * or if starting throws, it shows an error toast.
 */
package app.reader.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.imageutil.ImageUtils2;
import app.reader.bridge.ReaderHolder;
import app.reader.ui.ReaderController;

/**
 * 启动偏好设置
 * 
 */
public class PreferenceOpenAction extends ReaderActionBase {

    public PreferenceOpenAction(FBReader reader, ReaderController controller) {
        super(reader, controller);
    }
    
    @Override
    public void execute(Object... args) {
        if (readerRef == null || readerRef.get() == null) {
            return;
        }
        Intent intent = new Intent("com.baidu.searchbox.reader.action.SHOW_PREFERENCE");
        // MATCH_DEFAULT_ONLY limits the query to activities whose filters declare the DEFAULT
        // category.
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context hostContext = readerRef.get().n();
        
        List<ResolveInfo> intentList = hostContext.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        String hostPreferenceActivity = null;
                
        // Matches from other packages are ignored; with an empty list the name stays null and the
        // error toast is shown.
        for (ResolveInfo info : intentList) {
            if (info == null || info.activityInfo == null) {
                continue;
            }
            String resolvePkg = info.activityInfo.packageName;
            if (hostContext.getPackageName().equals(resolvePkg)) {
                hostPreferenceActivity = info.activityInfo.name;
                break;
            }
        }
        
        if (hostPreferenceActivity != null) {
            
            intent.setClassName(readerRef.get().n(),
                    hostPreferenceActivity);
            
            try {        
                // gid is added only when both the session controller and its book are non-null;
                // otherwise the screen starts without it.
                ReaderController controller = (ReaderController) ReaderHolder.Session.controller;
                if (controller != null) {
                    Book priceContainer = controller.book;
                    
                    if (priceContainer != null) {
                        intent.putExtra("gid", priceContainer.getNovelId());
                    }
                }
                // Any exception from the cast, the extras or startActivity skips this return and
                // falls through to the error toast.
                readerRef.get().n().startActivity(intent);
                return;
            } catch (Exception e) {
            }
        }
        showPreferenceError();
    }

    public final void showPreferenceError() {
        if (readerRef == null || readerRef.get() == null) {
            return;
        }
        ImageUtils2.showToast(readerRef.get().n(), "showPreferenceError");
    }
}
