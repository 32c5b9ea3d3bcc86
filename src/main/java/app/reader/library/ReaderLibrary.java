package app.reader.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderManager;
import app.reader.ui.ReaderController;
import app.reader.page.PageView;

/**
 * 阅读引擎在 Android 上的实现：持有当前的阅读界面（翻页阅读 FBReader 或轻阅读），由它找到阅读视图，
 * 并保存亮度与横竖屏设置。阅读界面创建时调用 setActivity 登记自己。
 */
public class ReaderLibrary extends ZLibrary {
    private static final String PREFS = "reader_library";

    /** 亮度取值范围（百分比）。 */
    public static final class Bounds {
        public final int min;
        public final int max;

        Bounds(int min, int max) {
            this.min = min;
            this.max = max;
        }
    }

    public final Bounds brightnessBounds = new Bounds(1, 100);

    private final Application application;
    private Activity activity;
    private final StringOption orientationOption = new StringOption() {
        @Override
        public String getValue() {
            return prefs().getString("orientation", "portrait");
        }

        @Override
        public void setValue(String value) {
            prefs().edit().putString("orientation", value).apply();
        }
    };

    public ReaderLibrary(Application application) {
        this.application = application;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Activity getActivity() {
        return activity;
    }

    public FBReader getFBReader() {
        return activity instanceof FBReader ? (FBReader) activity : null;
    }

    public FBReader getReader() {
        return getFBReader();
    }

    public LiteReaderActivity getLiteReaderActivity() {
        return activity instanceof LiteReaderActivity ? (LiteReaderActivity) activity : null;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return activity != null ? activity : application;
    }

    /** 当前阅读界面里的阅读视图；没有打开阅读界面时为 null。 */
    public ZLAndroidWidget getWidget() {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return findWidget(activity.getWindow().getDecorView());
    }

    private static ZLAndroidWidget findWidget(View view) {
        if (view instanceof ZLAndroidWidget) {
            return (ZLAndroidWidget) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ZLAndroidWidget found = findWidget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public PageView getPageView() {
        return getWidget();
    }

    public String getCurrentBookId() {
        return ReaderManager.getInstance(getContext()).getBookId();
    }

    /** 当前打开的书；没有打开的书时为 null。 */
    public Book getCurrentBook() {
        Object controller = ReaderHolder.ControllerHolder.instance;
        return controller instanceof ReaderController ? ((ReaderController) controller).book : null;
    }

    /** 保存的亮度，未设置过时为 50。 */
    public int getBrightnessLevel() {
        return prefs().getInt("brightness", 50);
    }

    public void setBrightness(int level) {
        prefs().edit().putInt("brightness", level).apply();
    }

    public Drawable getResourceDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public int getDimensionPixelSize(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    @Override
    public String getCurrentTimeString() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    @Override
    public int getDisplayDPI() {
        return getContext().getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public StringOption getOrientationOption() {
        return orientationOption;
    }
}
