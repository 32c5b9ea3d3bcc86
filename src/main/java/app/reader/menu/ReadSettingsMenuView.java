/*
 * Builds and drives the reader's settings menu: it inflates a layout with brightness and text-size
 * sub-menus, six background-color swatches, a more-settings button and an auto-paging button, and
 * styles them for day or night. Taps become integer action codes sent to the chapter-navigator
 * listener: 12 for more settings, 14 for auto paging and 3 to 8 for the swatches, and a swatch
 * picked at night also resets the stored night mode. State is shared through the reader host
 * (theme style, background theme), the text-style registry and a static orientation string that is
 * loaded lazily. onCreateView must run before setListener, refreshOnShow or applyTheme, because
 * those use the views it looks up. Static helpers map the current theme or a swatch code to a
 * label for event logging.
 */
package app.reader.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.BackgroundItemMenuView;
import com.baidu.searchbox.reader.view.BrightMenuView;
import com.baidu.searchbox.reader.view.TextSizeMenuView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.view.ShiftPageViewController;
import app.reader.library.ReaderLibrary;
import app.text.style.TextStyleRegistry;
import app.cache2.BookReadType;
import app.reader.ui.ReaderController;
import app.reader.tts2.SpeechController;
import bookkit.base.novel.reader.ui.ReaderUtils;
import app.reader.callback.ReaderHost;
import app.reader.tail.Logger2;
import app.novel.reader.util.NovelUtils;

/**
 * Menu view with three sources of change: onCreateView builds it, refreshOnShow and applyTheme
 * restyle it, and onClick forwards user choices to the listener and the menu callback.
 */
@SuppressLint({"ViewConstructor"})
public class ReadSettingsMenuView extends BMenuView implements View.OnClickListener, PageStateListener {
    public FBReader reader;
    // Pairs each swatch view with the action code it sends. onClick searches this list to work out
    // which swatch was tapped.
    public List<BackgroundColorItem> colorItems;
    // Told to refresh the page state after a swatch is picked while the menu is in night mode. It
    // may be null, and the call is then skipped.
    public ReaderMenuController menuCallback;
    public LinearLayout menuLayout;
    // Receives every action code from this menu. When it is null, onClick ignores all taps,
    // including swatch taps, so the selection highlight does not change either.
    public BMenuView.ChapterNavigator listener;
    public TextSizeMenuView textSizeMenu;
    public BrightMenuView brightMenu;
    public View exitTopLine;
    public TextView moreSettingText;
    public View autoScrollButton;
    public TextView autoScrollText;
    public BackgroundItemMenuView defaultItem;
    public BackgroundItemMenuView parchmentItem;
    public BackgroundItemMenuView greenItem;
    public BackgroundItemMenuView grayItem;
    public BackgroundItemMenuView brownItem;
    public BackgroundItemMenuView memoryItem;
    public LinearLayout firstItemLayout;
    public ImageView firstArrow;
    public LinearLayout secondItemLayout;
    public ImageView secondArrow;
    public LinearLayout thirdItemLayout;
    public ImageView rightArrow;
    public View settingsView;
    // Static, so every instance shares the last orientation value read by loadOrientation. It
    // starts as "portrait" until a value is read.
    public static String orientation = "portrait";
    // Per-instance guard. ensureOrientationLoaded sets it, clearOrientationLoaded resets it, and
    // onPrepared acts only while it is set.
    public boolean orientationLoaded;

    // Views are not built here; initRadioGroup only registers this view with the reader panel, so
    // it does not touch any view field.
    public ReadSettingsMenuView(Context context, FBReader fbReader) {
        super(context);
        this.reader = fbReader;
        initRadioGroup();
    }

    public void setMenuCallback(ReaderMenuController menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public int getMenuMode() {
        return 0;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View onCreateView() {
        // The reader passed to the constructor is replaced by the library's reader when a library
        // instance exists, so the brightness menu gets the current one.
        ReaderLibrary lib = (ReaderLibrary) ZLibrary.Instance();
        if (lib != null) {
            this.reader = lib.getReader();
        }
        this.menuLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bdreader_choice_menu_layout, null, false);
        this.settingsView = this.menuLayout.findViewById(R.id.setting_menu_layout);
        initColorItems(this.menuLayout);
        BrightMenuView brightMenuView = (BrightMenuView) this.menuLayout.findViewById(R.id.bright_menu_view);
        this.brightMenu = brightMenuView;
        brightMenuView.setReader(this.reader);
        TextSizeMenuView textSizeMenuView = (TextSizeMenuView) this.menuLayout.findViewById(R.id.text_size_menu_view);
        this.textSizeMenu = textSizeMenuView;
        // The theme is applied before the size is set. The size passed is the registry's active
        // index plus one, so an active index of 0 shows as 1.
        textSizeMenuView.updateTheme(this, true);
        int textSize = TextStyleRegistry.getInstance().getActiveIndex() + 1;
        this.textSizeMenu.setTextSize(textSize);
        // init runs before updateTheme so the brightness controls exist when they are themed.
        this.brightMenu.init();
        this.brightMenu.updateTheme(this, true);
        this.exitTopLine = this.menuLayout.findViewById(R.id.exit_btn_top_line);
        this.moreSettingText = (TextView) this.menuLayout.findViewById(R.id.more_setting_btn);
        LinearLayout startSettingsBtn = (LinearLayout) this.menuLayout.findViewById(R.id.more_setting_btn_bg);
        startSettingsBtn.setOnClickListener(this);
        this.autoScrollText = (TextView) this.menuLayout.findViewById(R.id.auto_scroll_btn);
        this.autoScrollButton = (LinearLayout) this.menuLayout.findViewById(R.id.auto_scroll_btn_bg);
        this.autoScrollButton.setOnClickListener(this);
        return this.menuLayout;
    }

    @Override
    public void setListener(BMenuView.ChapterNavigator listener) {
        this.listener = listener;
        // Also forwards the listener to the text-size menu, so this throws if called before
        // onCreateView has set textSizeMenu.
        setTextSizeListener(listener);
    }

    public void setTextSizeListener(BMenuView.ChapterNavigator listener) {
        this.textSizeMenu.setListener(listener);
    }

    public void setBrightnessListener(BMenuView.PageView listener) {
        this.brightMenu.setPageListener(listener);
    }

    public void refreshBrightMenu() {
        if (this.brightMenu != null) {
            this.brightMenu.refresh();
        }
    }

    @Override
    public void refreshOnShow() {
        super.refreshOnShow();
        boolean hasChanged = false;
        ReaderController readerContext = (ReaderController) ReaderHost.instance;
        if (readerContext != null && readerContext.getThemeStyle() != null) {
            // A mismatch exists when the style is "defaultDark" but the menu is in day mode, or
            // any other style is paired with night mode. Only then is the stored mode rewritten
            // and the whole menu restyled.
            if ((readerContext.getThemeStyle().equals("defaultDark") && getThemeMode() == BMenuView.ReaderThemeMode.Day) || (!readerContext.getThemeStyle().equals("defaultDark") && getThemeMode() == BMenuView.ReaderThemeMode.Night)) {
                hasChanged = true;
                updateMode();
            }
        }
        if (hasChanged) {
            applyTheme(hasChanged);
        }
        if (this.brightMenu != null) {
            this.brightMenu.onShow();
        }
        // Runs on every show, because speech may have started or stopped since the menu was last
        // open.
        updateAutoPagingText();
    }

    public final void updateAutoPagingText() {
        // While speech is playing, auto paging is disabled and greyed, and the method returns
        // early so the enabled styling below is skipped.
        if (SpeechController.getInstance().isSpeaking()) {
            this.autoScrollButton.setClickable(false);
            this.autoScrollButton.setEnabled(false);
            Drawable autoPagingDrawable = ReaderHelper.getNovelDrawable("bdreader_menu_auto_paging_disable");
            this.autoScrollText.setTextColor(NovelUtils.Companion.getColor(R.color.GC5));
            this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(autoPagingDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
            return;
        }
        this.autoScrollButton.setClickable(true);
        this.autoScrollButton.setEnabled(true);
        Drawable autoPagingDrawable2 = getResources().getDrawable(R.drawable.bdreader_menu_auto_paging);
        this.autoScrollText.setTextColor(NovelUtils.Companion.getColor(R.color.GC1));
        // The enabled icon keeps its own colors in day mode and gets the shared night color filter
        // otherwise.
        if (BMenuView.ReaderThemeMode.Day == getThemeMode()) {
            autoPagingDrawable2.clearColorFilter();
        } else {
            autoPagingDrawable2.setColorFilter(ReaderUtils.getNightColorFilter());
        }
        this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(autoPagingDrawable2, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    public void ensureOrientationLoaded() {
        // Loads the orientation at most once until clearOrientationLoaded resets the flag.
        if (!this.orientationLoaded) {
            this.orientationLoaded = true;
            loadOrientation();
        }
    }

    public void clearOrientationLoaded() {
        if (this.orientationLoaded) {
            this.orientationLoaded = false;
        }
    }

    @Override
    public void onMenuClosed() {
        super.onMenuClosed();
        if (this.brightMenu != null) {
            this.brightMenu.onClose();
        }
    }

    @Override
    public void onPrepared() {
        // Does nothing until the orientation has been loaded. Both branches post their task to the
        // main looper after 50 ms, and landscape without ads selects ProgressTask instead of
        // MenuDelayRunnable.
        if (this.orientationLoaded) {
            if ("landscape".equals(orientation) && !ShiftPageViewController.isAdEnabled()) {
                new Handler(Looper.getMainLooper()).postDelayed(new ProgressTask(this), 50L);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new MenuDelayRunnable(this), 50L);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (this.listener == null) {
            return;
        }
        // These two ids are checked independently, and the click still falls through to the swatch
        // search below, which finds nothing for these buttons.
        if (v.getId() == R.id.more_setting_btn_bg) {
            this.listener.onAction(12);
        }
        if (v.getId() == R.id.auto_scroll_btn_bg) {
            this.listener.onAction(14);
        }
        Iterator<BackgroundColorItem> it = this.colorItems.iterator();
        BackgroundColorItem targetItem = null;
        View menuItem = null;
        // Stops at the first swatch whose view equals the clicked one. targetItem stays null for
        // any other view.
        while (true) {
            if (it.hasNext()) {
                BackgroundColorItem item = it.next();
                if (v.equals(item.itemView)) {
                    targetItem = item;
                    menuItem = v;
                    break;
                }
            } else {
                break;
            }
        }
        if (targetItem != null) {
            int colorIndex = targetItem.colorIndex;
            int id = menuItem.getId();
            if (this.listener != null) {
                // Sends the swatch code, for example 8 for the gray swatch.
                this.listener.onAction(colorIndex);
            }
            // Picking a swatch at night rewrites the stored night mode to match the reader's theme
            // style, then posts a menu refresh and asks the callback to refresh the page.
            if (getThemeMode() == BMenuView.ReaderThemeMode.Night) {
                updateMode();
                post(new MenuRefreshTask(this));
                if (this.menuCallback != null) {
                    this.menuCallback.refreshPageState();
                }
            }
            // Every swatch gets the same highlight color, and only the one whose id matches the
            // clicked view is selected. For example, tapping the brown swatch selects brownItem
            // and clears the other five.
            int colorCheck = getResources().getColor(R.color.FFFF824A);
            this.defaultItem.setColor(colorCheck);
            this.defaultItem.setSelected(id == R.id.bg_item_color_default);
            this.grayItem.setColor(colorCheck);
            this.grayItem.setSelected(id == R.id.bg_item_color_gray);
            this.greenItem.setColor(colorCheck);
            this.greenItem.setSelected(id == R.id.bg_item_color_green);
            this.parchmentItem.setColor(colorCheck);
            this.parchmentItem.setSelected(id == R.id.bg_item_color_yellow);
            this.memoryItem.setColor(colorCheck);
            this.memoryItem.setSelected(id == R.id.bg_item_color_pink);
            this.brownItem.setColor(colorCheck);
            this.brownItem.setSelected(id == R.id.bg_item_color_brown);
        }
    }

    private int getReaderStyleCode() {
        int currentStyleId = TextStyleRegistry.getInstance().getStyle().fontSize;
        boolean defaultText = currentStyleId == 8 || currentStyleId == 161;
        if (defaultText) {
            return 20;
        }
        boolean largeText = currentStyleId == 15 || currentStyleId == 180;
        return largeText ? 22 : 21;
    }

    public final void applyTheme(boolean refresh) {
        boolean isDay = true;
        // isDay is true only for Day mode, so any other mode takes the night styling.
        if (getThemeMode() != BMenuView.ReaderThemeMode.Day) {
            isDay = false;
        }
        setBackgroundDrawables(isDay);
        // In day mode this marks the swatch matching the reader's background theme; in night mode
        // it clears all six.
        updateColorSelection(isDay);
        TextSizeMenuView textSizeMenuView = this.textSizeMenu;
        textSizeMenuView.updateTheme(this, refresh);
        BrightMenuView brightMenuView = this.brightMenu;
        brightMenuView.updateTheme(this, refresh);
        // Both icons are fetched again on each call, and their filters are set before they are
        // attached to the text views.
        Drawable autoDrawable = getResources().getDrawable(R.drawable.bdreader_menu_auto_paging);
        Drawable settingDrawable = getResources().getDrawable(R.drawable.bdreader_menu_more_settings);
        this.settingsView.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_background"));
        this.autoScrollText.setTextColor(NovelUtils.Companion.getColor(R.color.GC1));
        this.moreSettingText.setTextColor(NovelUtils.Companion.getColor(R.color.GC1));
        this.exitTopLine.setBackgroundColor(NovelUtils.Companion.getColor(R.color.GC34));
        // Day mode clears both color filters. Any other mode applies the night filter to both
        // icons, and the settings icon is attached after the branch in either case.
        if (BMenuView.ReaderThemeMode.Day == getThemeMode()) {
            autoDrawable.clearColorFilter();
            settingDrawable.clearColorFilter();
            this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(autoDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        } else {
            autoDrawable.setColorFilter(ReaderUtils.getNightColorFilter());
            this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(autoDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
            settingDrawable.setColorFilter(ReaderUtils.getNightColorFilter());
        }
        this.moreSettingText.setCompoundDrawablesWithIntrinsicBounds(settingDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    public final void initRadioGroup() {
        getResources().getColor(R.color.ff333333);
        getResources().getColor(R.color.ff666666);
        getResources().getColor(R.color.ffffff);
        getResources().getColor(R.color.ff666666);
        ReaderLibrary lib = (ReaderLibrary) ZLibrary.Instance();
        // Needs both an activity and a widget. The widget's reader panel then gets this view as
        // its holder.
        if (lib != null && lib.getActivity() != null) {
            ZLAndroidWidget widget = lib.getWidget();
            if (widget instanceof ZLAndroidWidget) {
                ReaderPanel provider = widget.getReaderPanel();
                if (provider != null) {
                    provider.holder = this;
                    // If the panel is not showing, the orientation flag is cleared so the next
                    // onReleased reads the orientation again.
                    if (provider.isShowing()) {
                        Logger2.debugWithTag("ReadSettingsMenuView", "initRadioGroup: disable RadioGroup!");
                    } else {
                        Logger2.debugWithTag("ReadSettingsMenuView", "initRadioGroup: enable RadioGroup!");
                        clearOrientationLoaded();
                    }
                }
            }
        }
    }

    // Static entry point that lets code holding only a reference to the view run applyTheme.
    public static void applyThemeOf(ReadSettingsMenuView view, boolean refresh) {
        view.applyTheme(refresh);
    }

    /**
     * Brings the stored night mode in line with the reader's theme style: night exactly when the
     * style is "defaultDark". Without a reader the mode is set to day.
     */
    public void updateMode() {
        ReaderController reader = (ReaderController) ReaderHost.instance;
        boolean night = reader != null && "defaultDark".equals(reader.getThemeStyle());
        // Written on every call, even when the stored value already matches.
        novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper.getPrefs("NOVEL_SP_APP").putBoolean("key_night_mode", night);
    }

    private void setOptionItemsEnabled(boolean enabled) {
        float alpha = enabled ? 1.0F : 0.2F;
        this.firstItemLayout.setEnabled(enabled);
        this.firstArrow.setAlpha(alpha);
        this.secondItemLayout.setEnabled(enabled);
        this.secondArrow.setAlpha(alpha);
        this.thirdItemLayout.setEnabled(enabled);
        this.rightArrow.setAlpha(alpha);
    }

    // Marks the option layout matching the style code (20, 21 or 22) as checked.
    private void updateOptionSelection(int styleCode) {
        boolean isDay = isDayMode();
        int checked = isDay ? R.drawable.bdreader_menu_item_checkable_checked : R.drawable.bdreader_menu_item_checkable_checked_night;
        int unchecked = isDay ? R.drawable.bdreader_menu_item_checkable_default : R.drawable.bdreader_menu_item_checkable_default_night;
        if (styleCode == 20) {
            this.firstItemLayout.setBackground(getResources().getDrawable(checked));
            this.secondItemLayout.setBackground(getResources().getDrawable(unchecked));
            this.thirdItemLayout.setBackground(getResources().getDrawable(unchecked));
            this.firstItemLayout.setTag("checked");
            this.secondItemLayout.setTag(null);
            this.thirdItemLayout.setTag(null);
        } else if (styleCode == 21) {
            this.firstItemLayout.setBackground(getResources().getDrawable(unchecked));
            this.secondItemLayout.setBackground(getResources().getDrawable(checked));
            this.thirdItemLayout.setBackground(getResources().getDrawable(unchecked));
            this.firstItemLayout.setTag(null);
            this.secondItemLayout.setTag("checked");
            this.thirdItemLayout.setTag(null);
        } else if (styleCode == 22) {
            this.firstItemLayout.setBackground(getResources().getDrawable(unchecked));
            this.secondItemLayout.setBackground(getResources().getDrawable(unchecked));
            this.thirdItemLayout.setBackground(getResources().getDrawable(checked));
            this.firstItemLayout.setTag(null);
            this.secondItemLayout.setTag(null);
            this.thirdItemLayout.setTag("checked");
        }
    }

    // Static accessor for the listener field; getSeekBar and getPageStateListener return the same
    // object.
    public static BMenuView.ChapterNavigator getListenerOf(ReadSettingsMenuView view) {
        return view.listener;
    }

    private void updateColorSelection(boolean isDay) {
        if (isDay) {
            // With no reader host, the theme is taken as "simple", which selects the default
            // swatch.
            ReaderController readerContext = (ReaderController) ReaderHost.instance;
            String textKind = "simple";
            if (readerContext != null) {
                textKind = readerContext.getBackgroundTheme();
            }
            int colorCheck = getResources().getColor(R.color.FFFF824A);
            // Only the swatch matching the theme name is changed here. An unknown name selects
            // none.
            if ("simple".equals(textKind)) {
                this.defaultItem.setColor(colorCheck);
                this.defaultItem.setSelected(true);
            } else if ("gray".equals(textKind)) {
                this.grayItem.setColor(colorCheck);
                this.grayItem.setSelected(true);
            } else if ("eye_friendly".equals(textKind)) {
                this.greenItem.setColor(colorCheck);
                this.greenItem.setSelected(true);
            } else if ("parchment".equals(textKind)) {
                this.parchmentItem.setColor(colorCheck);
                this.parchmentItem.setSelected(true);
            } else if ("memory".equals(textKind)) {
                this.memoryItem.setColor(colorCheck);
                this.memoryItem.setSelected(true);
            } else if ("darkyellow".equals(textKind)) {
                this.brownItem.setColor(colorCheck);
                this.brownItem.setSelected(true);
            }
        } else {
            // At night no swatch is shown as selected, whatever the background theme is.
            this.defaultItem.setSelected(false);
            this.greenItem.setSelected(false);
            this.parchmentItem.setSelected(false);
            this.memoryItem.setSelected(false);
            this.brownItem.setSelected(false);
            this.grayItem.setSelected(false);
        }
    }

    private void setBackgroundDrawables(boolean isDay) {
        this.defaultItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_default"));
        this.grayItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_gray"));
        this.greenItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_green"));
        this.parchmentItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_yellow"));
        this.memoryItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_pink"));
        this.brownItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_brown"));
    }

    public void onIndexChanged(int i) {
    }

    public final void initColorItems(View menuView) {
        // A fresh list replaces any earlier one, so calling this again does not add duplicate
        // entries.
        this.colorItems = new ArrayList<>();
        this.defaultItem = (BackgroundItemMenuView) menuView.findViewById(R.id.bg_item_color_default);
        this.grayItem = (BackgroundItemMenuView) menuView.findViewById(R.id.bg_item_color_gray);
        this.greenItem = (BackgroundItemMenuView) menuView.findViewById(R.id.bg_item_color_green);
        this.parchmentItem = (BackgroundItemMenuView) menuView.findViewById(R.id.bg_item_color_yellow);
        this.memoryItem = (BackgroundItemMenuView) menuView.findViewById(R.id.bg_item_color_pink);
        this.brownItem = (BackgroundItemMenuView) menuView.findViewById(R.id.bg_item_color_brown);
        // All six swatches share this view's onClick, which tells them apart through colorItems.
        this.defaultItem.setOnClickListener(this);
        this.grayItem.setOnClickListener(this);
        this.greenItem.setOnClickListener(this);
        this.parchmentItem.setOnClickListener(this);
        this.memoryItem.setOnClickListener(this);
        this.brownItem.setOnClickListener(this);
        // Action codes: default 3, green 4, parchment 5, memory 6, brown 7 and gray 8.
        // trackBackgroundColor maps the same codes to log labels.
        this.colorItems.add(new BackgroundColorItem(3, this.defaultItem));
        this.colorItems.add(new BackgroundColorItem(4, this.greenItem));
        this.colorItems.add(new BackgroundColorItem(5, this.parchmentItem));
        this.colorItems.add(new BackgroundColorItem(6, this.memoryItem));
        this.colorItems.add(new BackgroundColorItem(7, this.brownItem));
        this.colorItems.add(new BackgroundColorItem(8, this.grayItem));
        // Swatches are styled right after lookup, before onCreateView goes on to the brightness
        // and text-size menus.
        setBackgroundDrawables(isDayMode());
        updateColorSelection(isDayMode());
    }

    @Override
    public void onReleased() {
        // Each release loads the orientation at most once until the flag is cleared.
        ensureOrientationLoaded();
    }

    public final boolean isDayMode() {
        if (getThemeMode() == BMenuView.ReaderThemeMode.Day) {
            return true;
        }
        return false;
    }

    public void loadOrientation() {
        ZLibrary lib = ZLibrary.Instance();
        if (lib != null) {
            // If no library instance exists, the previous static value, or "portrait", is kept.
            orientation = lib.getOrientationOption().getValue();
        }
    }

    public static String getThemeName() {
        String backgroundColor;
        String theme;
        String styleName;
        ReaderController readerContext = (ReaderController) ReaderHost.instance;
        if (readerContext != null) {
            theme = readerContext.getBackgroundTheme();
            styleName = readerContext.getThemeStyle();
        } else {
            String theme2 = "simple";
            theme = theme2;
            styleName = theme2;
        }
        // Under "defaultDark" the result is "night"; any other style maps the background theme
        // to a color label. With no reader context, both values default to "simple", which
        // yields "default".
        if ("defaultDark".equals(styleName)) {
            backgroundColor = "night";
        } else {
            boolean z = false;
            if ("simple".equals(theme)) {
                backgroundColor = "default";
            } else if ("gray".equals(theme)) {
                backgroundColor = "grey";
            } else if ("eye_friendly".equals(theme)) {
                backgroundColor = "green";
            } else {
                boolean isParchment = "parchment".equals(theme);
                if (isParchment) {
                    backgroundColor = "orange";
                } else {
                    if ("memory".equals(theme)) {
                        z = true;
                    }
                    if (z) {
                        backgroundColor = "pink";
                    } else {
                        String backgroundColor2 = "darkyellow";
                        if (backgroundColor2.equals(theme)) {
                            backgroundColor = "brown";
                        } else {
                            backgroundColor = "default";
                        }
                    }
                }
            }
        }
        // The label is never null; any unmatched theme gives "default".
        return backgroundColor;
    }

    public static void trackBackgroundColor(int colorIndex) {
        boolean isLocalBook;
        String bgColor;
        ReaderController readerContext = (ReaderController) ReaderHost.instance;
        Book book;
        // A book counts as local only when the host, its book and the LOCAL_TXT read type are all
        // present. Any missing link gives false.
        if (readerContext != null && (book = readerContext.book) != null && book.getReadType() == BookReadType.LOCAL_TXT) {
            isLocalBook = true;
        } else {
            isLocalBook = false;
        }
        if (colorIndex == 3) {
            bgColor = "default";
        } else if (colorIndex == 8) {
            bgColor = "grey";
        } else if (colorIndex == 4) {
            bgColor = "green";
        } else if (colorIndex == 5) {
            bgColor = "orange";
        } else if (colorIndex == 6) {
            bgColor = "pink";
        } else if (colorIndex == 7) {
            bgColor = "brown";
        } else {
            bgColor = getThemeName();
        }
        // Local books log under the "novel_native" category and others under "novel". The last
        // argument is always empty.
        ReaderUtils.logEvent(isLocalBook ? "novel_native" : "novel", "click", "reader_setting_backgroundcolor", bgColor, "");
    }

    // Links a swatch view to its action code. onClick matches views with equals, so each view must
    // appear once.
    private static class BackgroundColorItem {
        public int colorIndex;
        public View itemView;

        public BackgroundColorItem(int index, View view) {
            this.colorIndex = index;
            this.itemView = view;
        }
    }

    /** 设置菜单的动作监听（字号、横竖屏等动作交给它）。 */
    public static BMenuView.ChapterNavigator getSeekBar(ReadSettingsMenuView view) {
        return view.listener;
    }

    // Returns the same listener field as getListenerOf and getSeekBar.
    public static BMenuView.ChapterNavigator getPageStateListener(ReadSettingsMenuView view) {
        return view.listener;
    }
}
