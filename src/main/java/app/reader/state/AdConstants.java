package app.reader.state;

import android.content.Context;
import android.content.res.Configuration;

import app.core.SdkRuntime;
import app.reader.bridge.ReaderHolder;
import app.reader.ui.ReaderController;

/**
 * 阅读器里广告的常量与设置。
 */
public final class AdConstants {
    private AdConstants() {
    }

    /**
     * 章尾广告：它放在章节最后一页文字的下方。文字之下剩余的高度（像素）超过 offset + showThreshold
     * 才放普通广告，低于 offset + jiliThreshold 时换成激励样式；页距不足 threshold 或剩余低于
     * minThreshold 时不放。横屏或没有当前页时不放章尾广告。
     */
    public static final class ChapterTailSettings {
        public static int offset;
        public static int showThreshold = 360;
        public static int jiliThreshold = 600;
        public static int minThreshold = 200;
        public static int threshold = 3;

        private ChapterTailSettings() {
        }

        private static Context context() {
            return SdkRuntime.getContext();
        }

        /** 尺寸资源换成像素。 */
        public static int getPixelSize(int resId) {
            Context context = context();
            return context == null ? 0 : context.getResources().getDimensionPixelSize(resId);
        }

        public static int getDimen(int resId) {
            return getPixelSize(resId);
        }

        public static int getDimensionPx(int resId) {
            return getPixelSize(resId);
        }

        /** 当前阅读器的当前页；没有打开的书时为 null。 */
        public static ReaderPage getCurrentPage() {
            Object holder = ReaderHolder.ControllerHolder.instance;
            if (!(holder instanceof ReaderController)) {
                return null;
            }
            AdConfig2 view = ((ReaderController) holder).adConfig;
            return view == null ? null : view.getCurrentPage();
        }

        /** 横屏时不放章尾广告。 */
        public static boolean isDisabled() {
            Context context = context();
            return context == null
                    || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

        public static boolean isTailDisabled() {
            return isDisabled() || getCurrentPage() == null;
        }

        /** 页上文字占的高度：各行行高与行后留白之和。 */
        private static int textHeight(ReaderPage page) {
            int total = 0;
            if (page != null && page.layouts != null) {
                for (PageLayoutInfo line : page.layouts) {
                    total += line == null ? 0 : line.loadCount + line.extraCount;
                }
            }
            return total;
        }

        /** 章尾内容在页上的起点：文字之下（文字从正文区的上边排起），再加 offset。 */
        public static int getOffset(ReaderPage page) {
            Object holder = ReaderHolder.ControllerHolder.instance;
            AdConfig2 view = holder instanceof ReaderController ? ((ReaderController) holder).adConfig : null;
            return (view == null ? 0 : view.getLayoutOffset()) + textHeight(page) + offset;
        }

        public static int getTailTop(ReaderPage page) {
            return getOffset(page);
        }

        public static int getMarginTop(ReaderPage page) {
            return getOffset(page);
        }

        /** 文字之下到正文区下边还剩的高度。 */
        public static int computeDistance(ReaderPage page) {
            Object holder = ReaderHolder.ControllerHolder.instance;
            AdConfig2 view = holder instanceof ReaderController ? ((ReaderController) holder).adConfig : null;
            int height = view == null ? 0 : view.getLayoutBottom();
            return Math.max(0, height - getOffset(page));
        }
    }
}
