/*
 * Builds toast layouts from templates and shows them in one of two ways. When
 * ToastHelper.isAppForeground returns true, a framework Toast is posted to the main thread;
 * otherwise a ToastCustom is shown directly. Both paths record the shown toast in a static weak
 * reference: lastToast through setLastToast from the posted tasks, and lastCustomToast here.
 * cancelToasts can later hide whichever of these is still alive, and reset drops both references.
 * All of this state is static and shared by every caller.
 */
package app.novel.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.searchbox.novel.common.toast.ToastCustom;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;

import java.lang.ref.WeakReference;

public abstract class ToastUtils2 {
    /**
     * Bound to the main looper, so the posted show tasks run on the UI thread whatever thread
     * called the show method.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak references, so this class never keeps a finished toast or its views alive. get() may
     * return null at any time, which cancelToasts checks.
     */
    public static WeakReference<Toast> lastToast;
    public static WeakReference<ToastCustom> lastCustomToast;

    /**
     * 展示带有图标、主文本或副标题链接的 Toast
     */
    @SuppressLint("PrivateResource")
    public static void showTemplateToast(Context context, Uri url, Drawable drawable, View view,
            CharSequence text, ToastColors textColors, CharSequence subTitle,
            ToastColors subTitleColors, int duration, InstallTimes position, ClickAction callback,
            boolean interactive) {

        // A null context shows nothing and leaves the tracked toasts untouched.
        if (context == null) {
            return;
        }

        // The application context is used for the foreground test and backs ToastCustom. The
        // caller's context inflates the layout and is passed to the posted Toast.
        Context context1 = context.getApplicationContext();
        Resources resources = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout;
        NovelContainerImageView icon;
        TextView info;
        LinearLayout clickArea;
        TextView link;
        View divider;

        layout =
                (LinearLayout) inflater.inflate(R.layout.novel_toast_template_a_d20, null);
        layout.setBackground(NovelUtils.getDrawable(R.drawable.novel_toast_bg_d20));
        icon = layout.findViewById(R.id.left_icon_fresco);
        info = layout.findViewById(R.id.left_toast_info_view);
        clickArea = layout.findViewById(R.id.right_toast_click_area);
        link = layout.findViewById(R.id.right_toast_jump_text);
        divider = layout.findViewById(R.id.right_toast_vertical_line);

        // Null or empty text skips everything below and only logs a warning, so no toast appears
        // even when an icon or subtitle was given.
        if (!TextUtils.isEmpty(text)) {
            if (textColors != null) {
                // Night mode uses textColor, and day mode uses backgroundColor from the same
                // ToastColors pair.
                info.setTextColor(
                        ServiceRegistry.isNightMode() ? textColors.textColor : textColors.backgroundColor);
            }

            // Any one of these selects the single-line layout with an optional icon. With none of
            // them, the text-only branch below lets the text wrap.
            boolean hasExtras = view != null || drawable != null || url != null
                    || !TextUtils.isEmpty(subTitle);
            if (hasExtras) {
                boolean noIcon = false;
                // Icon sources take precedence in the order view, then drawable, then url; a later
                // one is ignored when an earlier one is set.
                if (view != null) {
                    icon.setVisibility(View.VISIBLE);
                    if (icon.getParent() instanceof ViewGroup) {
                        ViewGroup container = (ViewGroup) icon.getParent();
                        int index = container.indexOfChild(icon);
                        // The custom view takes the icon's layout params and its child index, so
                        // it lands exactly where the icon sat. If the icon has no ViewGroup
                        // parent, the view is never added and the icon stays visible but empty.
                        view.setLayoutParams(icon.getLayoutParams());
                        container.addView(view, index);
                        // RelativeLayout 中用 INVISIBLE 占位
                        if (container instanceof RelativeLayout) {
                            icon.setVisibility(View.INVISIBLE);
                        } else {
                            icon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (url != null || drawable != null) {
                        icon.setVisibility(View.VISIBLE);
                        if (drawable != null) {
                            ToastHelper.applyTheme(drawable);
                            icon.setImageDrawable(drawable);
                        } else if (url != null) {
                            // Only reached when url is set and drawable is null.
                            icon.setImageUrl(url.toString());
                        }
                    } else {
                        // Records the missing icon so that the text gets a wider left margin
                        // below.
                        noIcon = true;
                        icon.setVisibility(View.GONE);
                    }
                }

                info.setSingleLine();     // 内容显示一行
                info.setText(text);       // 设置主文本
                LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The left margin is 14dp without an icon and 5dp next to one. For example, a
                // text-only toast with a subtitle indents its text by dpToPx(14).
                infoParams.setMargins(DisplayUtils.dpToPx(noIcon ? 14.0f : 5.0f), DisplayUtils.dpToPx(9.0f),
                        DisplayUtils.dpToPx(14.0f), DisplayUtils.dpToPx(10.0f));
                info.setLayoutParams(infoParams);

                // 有副标题时显示在底部，点击区域可用
                if (!TextUtils.isEmpty(subTitle)) {
                    // A subtitle forces bottom placement and overrides the caller's position. This
                    // only affects the foreground path, because the ToastCustom branch always
                    // centres.
                    position = InstallTimes.BOTTOM;
                    clickArea.setVisibility(View.VISIBLE);
                    ImageView jumpImg = layout.findViewById(R.id.right_jump_img);
                    Drawable jumpDrawable = NovelUtils.getDrawable(R.drawable.novel_toast_right_jump_d20);

                    jumpImg.setImageDrawable(jumpDrawable);
                    link.setText(subTitle);
                    if (subTitleColors != null) {
                        link.setTextColor(ServiceRegistry.isNightMode() ? subTitleColors.textColor : subTitleColors.backgroundColor);
                    }

                    divider.setBackground(NovelUtils.getDrawable(R.color.GC36));

                    // The caller's callback runs through ToastClickListener, which also cancels
                    // the tracked toasts after a tap.
                    clickArea.setOnClickListener(new ToastClickListener(callback));
                    clickArea.setOnTouchListener(new AlphaTouchListener());
                } else {
                    clickArea.setVisibility(View.GONE);
                }

            } else {
                // Text-only case: no icon, no click area, and up to two lines capped at 200dp
                // wide.
                icon.setVisibility(View.GONE);
                clickArea.setVisibility(View.GONE);
                info.setMaxLines(2);
                info.setText(text);
                info.setMaxWidth(DisplayUtils.dpToPx(200.0f)); // 纯文本，内容显示两行
            }

            // In the foreground, a framework Toast is shown through the main handler. duration and
            // interactive are applied only in the ToastCustom branch.
            if (ToastHelper.isAppForeground(context1)) {
                mainHandler.post(new ShowClickableToastTask(position, resources, context, layout));
            } else {
                ToastCustom toast1 = new ToastCustom(context1);
                // Only the reference is dropped here; an earlier ToastCustom that is still showing
                // is not hidden.
                if (lastCustomToast != null) {
                    lastCustomToast.clear();
                }

                lastCustomToast = new WeakReference<>(toast1);
                toast1.setView(layout);
                toast1.setInteractive(interactive);
                // Always centred here, whatever position was passed or forced.
                toast1.setPosition(Gravity.CENTER, 0, 0);
                toast1.setDuration(duration);
                // 动画
                toast1.setWindowAnimations(R.style.highlight_toast_animation);
                toast1.show();
            }

        } else {
            ToastHelper.logWarning("has no main text");
        }
    }

    /**
     * Called by the show tasks on the main thread just before show(). Clearing the old reference
     * does not cancel the previous toast; it only stops tracking it.
     */
    public static void setLastToast(Toast toast) {
        if (lastToast != null) {
            lastToast.clear();
        }

        lastToast = new WeakReference<>(toast);
    }

    /**
     * 带有 view或drawable图标的Toast
     */
    @SuppressLint("PrivateResource")
    public static void showHighlightToast(Context context, CharSequence text, Drawable drawable,
            View view, int duration, boolean interactive) {

        // A null context shows nothing.
        if (context == null) {
            return;
        }

        Context context1 = context.getApplicationContext();
        context.getResources();
        // Unlike showTemplateToast, this inflates the layout with the application context.
        LayoutInflater inflater = LayoutInflater.from(context1);
        LinearLayout layout;
        layout = (LinearLayout) inflater.inflate(R.layout.novel_toast_template_square_d20, null);
        layout.setBackground(NovelUtils.getDrawable(R.drawable.novel_toast_bg_d20));
        // Marking the layout clickable makes it consume taps on the toast surface.
        layout.setClickable(true);

        // set text
        if (!TextUtils.isEmpty(text)) {
            TextView textView =
                    layout.findViewById(R.id.highlight_toast_text_d20);
            if (textView != null) {
                textView.setTextColor(NovelUtils.getColor(R.color.GC6));
                textView.setText(text);
            }
        }
        // set image
        ImageView imageView = layout.findViewById(R.id.highlight_toast_imageView_d20);
        if (imageView != null) {
            // Same swap as in showTemplateToast: the custom view replaces the image at its index
            // and takes its layout params.
            if (view != null) {
                if (imageView.getParent() instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) imageView.getParent();
                    int index = container.indexOfChild(imageView);
                    view.setLayoutParams(imageView.getLayoutParams());
                    container.addView(view, index);
                    // RelativeLayout 中用 INVISIBLE 占位
                    int visibility = (container instanceof RelativeLayout) ? View.INVISIBLE : View.GONE;
                    imageView.setVisibility(visibility);
                }
            } else {
                // With neither a view nor a drawable, a default image is used, so this toast
                // always has an icon unless the image view is missing.
                if (drawable == null) {
                    drawable = NovelUtils.getDrawable(R.drawable.novel_highlight_toast_image_d20);
                }

                ToastHelper.applyTheme(drawable);
                imageView.setImageDrawable(drawable);
            }
        }

        // Same foreground split as showTemplateToast, except that both branches centre the toast.
        if (ToastHelper.isAppForeground(context1)) {
            mainHandler.post(new ShowLayoutToastTask(context, layout));
        } else {
            ToastCustom toast1 = new ToastCustom(context1);
            if (lastCustomToast != null) {
                lastCustomToast.clear();
            }

            lastCustomToast = new WeakReference<>(toast1);
            toast1.setView(layout);
            toast1.setInteractive(interactive);
            toast1.setPosition(Gravity.CENTER, 0, 0);
            toast1.setDuration(duration);
            // 动画
            toast1.setWindowAnimations(R.style.highlight_toast_animation);
            toast1.show();
        }
    }

    /** 不再跟踪之前的提示（不隐藏它们） */
    public static void reset() {
        // After reset, cancelToasts does nothing until a new toast is tracked.
        if (lastToast != null) {
            lastToast.clear();
        }
        if (lastCustomToast != null) {
            lastCustomToast.clear();
        }
    }

    /**
     * Hides the tracked ToastCustom first, then cancels the tracked framework Toast. Each step is
     * skipped when its reference was never set, was reset, or its toast has been collected.
     */
    public static void cancelToasts() {
        if (lastCustomToast != null) {
            ToastCustom toast1 = lastCustomToast.get();
            if (toast1 != null) {
                toast1.hide();
            }
        }

        if (lastToast != null) {
            Toast toast = lastToast.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    /**
     * context must be non-null here. Unlike the other show methods, there is no foreground check
     * and no ToastCustom path; the view always goes through ShowViewToastTask with the application
     * context.
     */
    public static void showViewToast(Context context, View view, int yOffset) {
        Context appCtx = context.getApplicationContext();
        mainHandler.post(new ShowViewToastTask(appCtx, view, yOffset));
    }
}
