/*
 * Builds and drives the reader's text-to-speech voice picker: eight tone items (four standard
 * voices plus a low variant of each) and an AI multi-role switch with subtitle, VIP tag and
 * animation. One lazily created instance holds the views, which showToneMenu looks up by tag, so
 * showToneMenu has to run before the click, highlight and mode methods that touch those views. A
 * tone choice goes through applyToneIndex, which stores the speaker index and type in
 * TtsPreferences, notifies VoiceMessenger and stops speech. highlightTone then restyles the items,
 * and refreshMultiRoleState rebuilds the multi-role block from TtsController's ChapterState. The
 * multi-role on/off state is kept both as TtsController.aiRoleEnabled and as a persisted boolean
 * under "key_tts_ai_checkbox_checked".
 */
package reader.speed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.imageutil.ImageUtils2;
import app.reader.bridge.ChapterState;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.callback.PageIndexListener;
import app.reader.bridge.ReaderHolder;
import app.reader.litereader.util.ThreadUtils;
import app.novel.reader.util.NovelUtils;
import app.reader.tail.TtsPreferences;
import app.reader.tail.TtsVoiceConfig;
import app.reader.tail.ValueListener;
import app.reader.tts.dispatch.VoiceMessenger;
import app.reader.tts2.MultiRoleSettings;
import app.reader.tts2.SpeechController;
import app.reader.ui.ReaderController;
import app.reader.ui.TtsController;
import app.reader.view.ShiftPageViewController;
import novel.skin.SkinColors;
import AppConfig.DiscountInfo.DiscountInfo.JsStringUtil;

/**
 * Serves as the click listener for every tone item and for the multi-role switch, and as a
 * ValueListener for range and value callbacks.
 */
public class TonePanel implements View.OnClickListener, ValueListener {
    public View menuView;
    public View containerView;
    public ViewGroup toneSelectView;
    public ViewGroup multiRoleView;
    public View[] toneItemViews;
    public TextView subTitleText;
    public TextView tryListenView;
    public CheckBox multiRoleSwitch;
    public ImageView vipTagView;
    /**
     * Drives the voice animation: onPageSelected when multi-role mode turns on, onPageChanged when
     * it turns off, each passing 1 on the default dark theme and 0 otherwise.
     */
    public PageIndexListener voiceAnimView;
    /**
     * The highlighted tone item; setMultiRoleMode(true) sets it to null, so no voice looks
     * selected while AI multi-role is on.
     */
    public ViewGroup selectedToneView;
    /**
     * Passed to the launcher as the progress listener in selectRole; it is created in the
     * constructor and recreated there if null.
     */
    public TtsStateListener toneListener;
    /**
     * Set to true by resumeRefresh whenever it posts a refresh.
     */
    public boolean refreshPending = false;
    public boolean autoSelectOn = true;
    /**
     * getToneName needs at least four entries: entries 0-3 supply displayName for the standard
     * voices and displayNameOff for their low variants.
     */
    public List<TtsVoiceConfig> toneList;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * panel.
     */
    public static volatile TonePanel instance;

    /**
     * roleKey is parsed as a boolean, and only "true" (any case) selects the low variant; a stored
     * speaker of -1 clamps to 0. Example: speaker 6 gives base 6 % 4 = 2, so "true" targets 6 and
     * anything else targets 2.
     */
    public void applyTone(String roleKey) {
        boolean isHq = Boolean.parseBoolean(roleKey);
        int baseIndex = Math.max(0, TtsPreferences.getSpeaker()) % 4;
        int targetIndex = isHq ? baseIndex + 4 : baseIndex;
        // Runs before the view checks, so the choice is saved and announced even when the menu
        // views were never built.
        applyToneIndex(targetIndex);

        // Bounds check, because toneItemViews may be shorter than the computed index (or not
        // built yet, before the tone menu was first shown).
        if (toneItemViews != null && targetIndex < toneItemViews.length) {
            View targetView = toneItemViews[targetIndex];
            if (targetView instanceof ViewGroup) {
                ViewGroup target = (ViewGroup) targetView;
                // Picking a single voice while the AI checkbox is checked turns multi-role off and
                // posts a background refresh.
                if (TtsController.getInstance().isAiCheckboxChecked()) {
                    setMultiRoleEnabled(false);
                    scheduleRefresh();
                }
                highlightTone(targetIndex, target);
            }
        }
    }

    /**
     * Posts RefreshTtsTask to a background thread with no delay, so callers on the UI thread do
     * not wait for it.
     */
    public final void scheduleRefresh() {
        ThreadUtils.postDelayedOnBackground(new RefreshTtsTask(this), 0L);
    }

    @Override
    public void onRangeChanged(int current, int total) {
        // Only total is used and is shown as the remaining time in seconds; current is ignored.
        updateTimeText(total);
    }

    /**
     * Indices 0-3 give displayName of that entry, and higher indices give displayNameOff of entry
     * index % 4 (index 6 gives entry 2's displayNameOff). A negative index, or a list that is null
     * or has fewer than four entries, gives "".
     */
    public final String getToneName(int index) {
        if (index < 0 || toneList == null || toneList.size() < 4) {
            return "";
        }
        return index < 4 ? toneList.get(index).displayName : toneList.get(index % 4).displayNameOff;
    }

    /**
     * Resets every TextView inside low-variant items (indices 4 and up) to the unselected color,
     * normal weight and background. If selected is true it then styles selectedToneView's
     * TextViews with the selected color, bold and background. Callers pass whether the highlighted
     * item is a low variant; standard items are not touched here.
     */
    public final void updateItemStyles(boolean selected) {
        // reset the low-variant tone items (indices 4 and up)
        int i = 4;
        while (true) {
            if (toneItemViews == null || i >= toneItemViews.length) {
                break;
            }
            View v = toneItemViews[i];
            if (v instanceof RelativeLayout) {
                RelativeLayout item = (RelativeLayout) v;
                for (int j = 0; j < item.getChildCount(); ++j) {
                    View child = item.getChildAt(j);
                    if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        ShiftPageViewController.getWidgetContext();
                        tv.setTextColor(SkinColors.getColor(R.color.NC3));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv.setBackground(NovelUtils.getNovelDrawable(
                                NovelUtils.isDefaultDarkTheme() ?
                                        "novel_tts_tone_background_night_unselect" :
                                        "novel_tts_tone_background"
                        ));
                    }
                }
            }
            ++i;
        }

        if (selectedToneView != null && selected && selectedToneView instanceof RelativeLayout) {
            for (int j = 0; j < selectedToneView.getChildCount(); ++j) {
                View child = selectedToneView.getChildAt(j);
                if (child instanceof TextView) {
                    TextView tv = (TextView) child;
                    ShiftPageViewController.getWidgetContext();
                    tv.setTextColor(SkinColors.getColor(R.color.NC1));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setBackground(NovelUtils.getNovelDrawable(
                            NovelUtils.isDefaultDarkTheme() ?
                                    "novel_tts_tone_background_night_select" :
                                    "novel_tts_tone_background"
                    ));
                }
            }
        }
    }

    /**
     * Saves speech state and drops multi-role before the host opens the role (speaker) entity.
     * Nothing is switched when the reader has no host (ReaderManager launcher), and
     * ReaderHolder.Current.instance must be a ReaderController.
     */
    public void selectRole(int roleType, boolean showLimitToast) {
        // Speech state is saved before multi-role is switched off, so the host's role flow starts
        // from the saved state.
        SpeechController.getInstance().saveState();
        setMultiRoleEnabled(false);
        ReaderController host = (ReaderController) ReaderHolder.Current.instance;
        if (ReaderManager.getInstance(host.context).launcher != null) {
            if (toneListener == null) {
                toneListener = new TtsStateListener(this, null);
            }
            // Progress for this role type is reported to toneListener; showLimitToast is true from
            // the switch click and false from onValueChanged.
            ReaderManager.getInstance(host.context).launcher.setProgressListener(roleType, toneListener, showLimitToast);
        }
    }

    /**
     * Sets the in-memory flag and the persisted key to the same value. Only enabling also clears
     * the TtsPreferences multi-role flag, which applyToneIndex sets to true for low-variant
     * voices.
     */
    public final void setMultiRoleEnabled(boolean enabled) {
        TtsController.getInstance().aiRoleEnabled = enabled;
        if (enabled) {
            TtsPreferences.setMultiRoleFlag(false);
        }
        TtsController.getInstance().saveBoolean("key_tts_ai_checkbox_checked", enabled);
    }

    @Override
    public void onClick(View view) {
        ChapterState ttsState;
        if (view == multiRoleSwitch) {
            ttsState = TtsController.getInstance().getTtsState();
            // paid is refreshed from MultiRoleSettings before the VIP check, so the state that
            // refreshMultiRoleState reads later is current.
            ttsState.paid = MultiRoleSettings.getInstance().isMultiRoleEnabled();
            if (ttsState.vip) {
                // Turning off: announce the change, disable multi-role, post a refresh, mark the
                // voice as not hand-picked, and restore the multi-role flag from its saved value.
                // The scan of items 4-7 below decides whether the highlighted item is a low
                // variant, and so whether updateItemStyles styles it as selected.
                if (TtsController.getInstance().isAiCheckboxChecked()) {
                    VoiceMessenger.getInstance().sendClickMultiRoles(String.valueOf(false));
                    setMultiRoleEnabled(false);
                    scheduleRefresh();
                    TtsController.getInstance().saveLastHandSelect(false);
                    TtsPreferences.setMultiRoleFlag(TtsPreferences.isMultiRoleSaved());
                    refreshMultiRoleState();

                    boolean found = false;
                    if (selectedToneView != null) {
                        int i = 4;
                        while (true) {
                            if (i >= toneItemViews.length) {
                                break;
                            }
                            if (toneItemViews[i] == selectedToneView) {
                                found = true;
                                break;
                            }
                            ++i;
                        }
                    }
                    updateItemStyles(found);
                    SpeechController.getInstance().requestStop();
                } else {
                    // Turning on: checkTtsRole(false) decides the outcome. 0 switches multi-role
                    // straight back off. 1-100 hand off to selectRole with a limit toast. 101 and
                    // above enable multi-role, and 102 or 103 also start role speech with the free
                    // time from getFreeTimeLeft(true) or (false).
                    VoiceMessenger.getInstance().sendClickMultiRoles(String.valueOf(true));
                    int roleType = TtsController.getInstance().checkTtsRole(false);
                    updateItemStyles(false);
                    if (roleType == 0) {
                        setMultiRoleEnabled(false);
                        refreshMultiRoleState();
                        SpeechController.getInstance().requestStop();
                    } else {
                        if (roleType < 101) {
                            selectRole(roleType, true);
                        } else {
                            TtsPreferences.setTypeOne(TtsPreferences.isTypeOne());
                            TtsController.getInstance().saveLastHandSelect(true);
                            setMultiRoleEnabled(true);
                            int chars;
                            if (roleType == 102) {
                                chars = TtsController.getInstance().getFreeTimeLeft(true);
                                startRoleTts(chars, roleType);
                            } else if (roleType == 103) {
                                chars = TtsController.getInstance().getFreeTimeLeft(false);
                                startRoleTts(chars, roleType);
                            }
                            refreshMultiRoleState();
                            SpeechController.getInstance().requestStop();
                        }
                    }
                }
                // Recorded for VIP users on both the on and off paths; non-VIP clicks only uncheck
                // the switch again.
                TtsController.getInstance().saveBoolean("key_tts_isSwitchClickOpen", true);
            } else {
                multiRoleSwitch.setChecked(false);
            }
        } else if (selectedToneView != view) {
            for (int i = 0; i < toneItemViews.length; ++i) {
                View item = toneItemViews[i];
                if (item instanceof ViewGroup) {
                    ViewGroup target = (ViewGroup) item;
                    if (view == item) {
                        if (TtsController.getInstance().isAiCheckboxChecked()) {
                            setMultiRoleEnabled(false);
                            scheduleRefresh();
                        }
                        applyToneIndex(i);
                        highlightTone(i, target);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Loads the TTS config first when it is not loaded yet, so the tone list read next comes from
     * loaded preferences.
     */
    public TonePanel() {
        if (!TtsPreferences.loaded) {
            ShiftPageViewController.getWidgetContext();
            TtsPreferences.loadTtsConfig();
        }
        toneList = VoicePlayManager.getToneList();
        toneListener = new TtsStateListener(this, null);
    }

    /**
     * Static forwarders that let other classes reach these instance members of a given panel.
     */
    public static void refreshPanel(TonePanel panel) {
        panel.refreshMultiRoleState();
    }

    public static void startPanelRoleTts(TonePanel panel, int freeTime, int roleType) {
        panel.startRoleTts(freeTime, roleType);
    }

    public static CheckBox getMultiRoleSwitch(TonePanel panel) {
        return panel.multiRoleSwitch;
    }

    public static void setPanelMultiRoleEnabled(TonePanel panel, boolean enabled) {
        panel.setMultiRoleEnabled(enabled);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from each creating a panel.
     */
    public static TonePanel getInstance() {
        if (instance == null) {
            synchronized (TonePanel.class) {
                if (instance == null) {
                    instance = new TonePanel();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the AI multi-role label only when multi-role is enabled in settings, the AI checkbox
     * is checked and a network is available. Otherwise it names the stored speaker, with -1
     * treated as 0 and +4 for type one; speaker 1 with type one gives index 5, which is entry 1's
     * displayNameOff.
     */
    public String getCurrentToneName() {
        String result;
        if (MultiRoleSettings.getInstance().isMultiRoleEnabled() &&
                TtsController.getInstance().isAiCheckboxChecked() &&
                ImageUtils2.isNetworkAvailable(ShiftPageViewController.getWidgetContext())) {
            result = "AI多角色";
        } else {
            int index = TtsPreferences.getSpeaker();
            if (index == -1) {
                index = 0;
            }
            index = TtsPreferences.isTypeOne() ? index + 4 : index;
            result = getToneName(index);
        }
        return result;
    }

    /**
     * Removes any listener registered under this class before adding the singleton, so it is
     * registered once. No speech is requested while the chapter state is locked. It always
     * registers the static instance, not necessarily this panel.
     */
    public final void startRoleTts(int freeTime, int roleType) {
        TtsController.getInstance().removeListener(instance.getClass());
        ChapterState chapterState = TtsController.getInstance().getTtsState();
        if (!chapterState.locked) {
            TtsController.getInstance().addListener(instance);
            TtsController.getInstance().requestTts(freeTime, roleType);
        }
    }

    /**
     * A null target is looked up in toneItemViews by index. If the resolved target is already
     * selected, or still null, nothing changes.
     */
    public final void highlightTone(int index, ViewGroup target) {
        if (target == null && toneItemViews != null && index >= 0 && index < toneItemViews.length) {
            View v = toneItemViews[index];
            if (v instanceof ViewGroup) {
                target = (ViewGroup) v;
            }
        }

        if (target != null && selectedToneView != target) {
            ViewGroup previous = selectedToneView;
            // Indices above 3 are the low variants; this also decides whether the previous item's
            // text backgrounds are reset.
            boolean isAiMode = index > 3;
            selectedToneView = target;
            // Child 1 of an item is its selection marker and is hidden on the previous item. Its
            // TextViews from child 4 onward get the unselected color.
            if (previous != null && previous.getChildAt(1) != null) {
                previous.getChildAt(1).setVisibility(View.GONE);
                for (int w = 4; w < previous.getChildCount(); ++w) {
                    View child = previous.getChildAt(w);
                    if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        ShiftPageViewController.getWidgetContext();
                        tv.setTextColor(SkinColors.getColor(R.color.NC3));
                        if (isAiMode) {
                            tv.setBackground(NovelUtils.getNovelDrawable(
                                    NovelUtils.isDefaultDarkTheme() ?
                                            "novel_tts_tone_background_night_unselect" :
                                            "novel_tts_tone_background"
                            ));
                        }
                    }
                }
            }
            // After the swap, all low variants are restyled (with selectedToneView emphasized when
            // it is one) and the multi-role block is recomputed.
            updateItemStyles(isAiMode);
            refreshMultiRoleState();
        }
    }

    /**
     * Does nothing before the menu is built. Not paid hides both blocks. Paid but not VIP unchecks
     * the switch. VIP and locked shows the remaining message and follows the checkbox. Otherwise
     * role types 1, 102 and 103 with the checkbox checked turn the mode on with a countdown, and
     * every other case ends with the mode off.
     */
    public final void refreshMultiRoleState() {
        if (menuView == null) {
            return;
        }
        ChapterState ttsState = TtsController.getInstance().getTtsState();
        ttsState.paid = MultiRoleSettings.getInstance().isMultiRoleEnabled();
        if (ttsState.paid) {
            multiRoleView.setVisibility(View.VISIBLE);
            containerView.setVisibility(View.VISIBLE);
            if (!ttsState.vip) {
                multiRoleSwitch.setChecked(false);
                setMultiRoleMode(false);
                subTitleText.setText("智能识别小说角色，会员专享特权");
                return;
            } else {
                // Checked ahead of the locked test; every branch that turns the mode off unchecks
                // it again through setMultiRoleMode(false).
                multiRoleSwitch.setChecked(true);
                if (ttsState.locked) {
                    tryListenView.setVisibility(View.GONE);
                    vipTagView.setSelected(true);
                    scheduleRefresh();
                    // The subtitle is a fixed prefix followed by ttsState.message, built with a
                    // StringBuilder-style append.
                    subTitleText.setText(JsStringUtil.ChapterSourceStrings.getString("会员专享AI多角色朗读特权，还剩下")
                            .append(ttsState.message).toString());
                    if (TtsController.getInstance().isAiCheckboxChecked()) {
                        setMultiRoleMode(true);
                        return;
                    } else {
                        setMultiRoleMode(false);
                        return;
                    }
                }
                vipTagView.setSelected(false);
                tryListenView.setVisibility(View.VISIBLE);
                int roleType = TtsController.getInstance().checkTtsRole(false);
                if (roleType == 102 || roleType == 1 || roleType == 103) {
                    if (TtsController.getInstance().isAiCheckboxChecked()) {
                        setMultiRoleMode(true);
                        // A positive roleCount wins; otherwise 102 and 103 fall back to their free
                        // time, while role type 1 keeps the non-positive count.
                        int chars = TtsController.getInstance().roleCount;
                        if (chars <= 0) {
                            if (roleType == 102) {
                                chars = TtsController.getInstance().getFreeTimeLeft(true);
                            } else if (roleType == 103) {
                                chars = TtsController.getInstance().getFreeTimeLeft(false);
                            }
                        }
                        // The value is read as seconds: for example, 125 is shown as 2 minutes 5
                        // seconds.
                        updateTimeText(chars);
                        return;
                    }
                    // Clears only the persisted checkbox and does not return, so control reaches
                    // setMultiRoleMode(false) at the end.
                    TtsController.getInstance().saveBoolean("key_tts_ai_checkbox_checked", false);
                    subTitleText.setText("智能识别小说角色，会员专享特权");
                } else {
                    tryListenView.setVisibility(View.INVISIBLE);
                    multiRoleSwitch.setChecked(false);
                    setMultiRoleMode(false);
                    subTitleText.setText("智能识别小说角色，会员专享特权");
                    return;
                }
            }
        } else {
            multiRoleView.setVisibility(View.GONE);
            containerView.setVisibility(View.GONE);
        }
        setMultiRoleMode(false);
    }

    /**
     * Reloads preferences and the tone list if needed. With minimal set and a menu already built,
     * it only refreshes the multi-role block; otherwise it rebuilds all views from the launcher
     * and then highlights the stored voice.
     */
    public void showToneMenu(boolean minimal) {
        if (!TtsPreferences.loaded || toneList == null) {
            ShiftPageViewController.getWidgetContext();
            TtsPreferences.loadTtsConfig();
            toneList = VoicePlayManager.getToneList();
        }
        if (menuView != null && minimal) {
            refreshMultiRoleState();
            return;
        }
        ReaderHost reader = ReaderManager.getInstance(ShiftPageViewController.getWidgetContext()).launcher;
        if (reader != null) {
            // The returned view's tag holds the menu root, and the root's tag holds the container
            // that setMultiRoleMode shows and hides.
            menuView = reader.createItemView("GET_TONE_MENU_VIEW", null);
            if (menuView.getTag() instanceof View) {
                View menu = (View) menuView.getTag();
                if (menu.getTag() instanceof ViewGroup) {
                    containerView = (ViewGroup) menu.getTag();
                }
                toneSelectView = (ViewGroup) menu.findViewWithTag("tone_select_view");
                multiRoleView = (ViewGroup) menu.findViewWithTag("multi_role_view");
                // indices 0-3 are the standard tones, 4-7 their low variants
                toneItemViews = new View[8];
                toneItemViews[0] = toneSelectView.findViewWithTag("rl_tone_high_male");
                toneItemViews[1] = toneSelectView.findViewWithTag("rl_tone_high_female");
                toneItemViews[2] = toneSelectView.findViewWithTag("rl_tone_normal_male");
                toneItemViews[3] = toneSelectView.findViewWithTag("rl_tone_normal_female");
                toneItemViews[4] = toneSelectView.findViewWithTag("rl_tone_high_male_low");
                toneItemViews[5] = toneSelectView.findViewWithTag("rl_tone_high_female_low");
                toneItemViews[6] = toneSelectView.findViewWithTag("rl_tone_normal_male_low");
                toneItemViews[7] = toneSelectView.findViewWithTag("rl_tone_normal_female_low");
                int index;
                for (index = 0; index < toneItemViews.length; ++index) {
                    final View item = toneItemViews[index];

                    // Every item routes its clicks to onClick, and each of its TextView children
                    // gets the name from getToneName for the same index.
                    item.setOnClickListener(this);
                    if (item instanceof RelativeLayout) {
                        RelativeLayout layout = (RelativeLayout) item;
                        for (int j = 0; j < layout.getChildCount(); ++j) {
                            View child = layout.getChildAt(j);
                            if (child instanceof TextView) {
                                ((TextView) child).setText(getToneName(index));
                            }
                        }
                    }
                }

                multiRoleView.findViewWithTag("layoutMRTRoot");
                multiRoleView.findViewWithTag("viewLine");
                TextView titleView = (TextView) multiRoleView.findViewWithTag("textTitle");
                voiceAnimView = (PageIndexListener) multiRoleView.findViewWithTag("image_voice_anim");
                multiRoleSwitch = (CheckBox) multiRoleView.findViewWithTag("checkbox_muti_role_switch");
                subTitleText = (TextView) multiRoleView.findViewWithTag("text_sub_title");
                vipTagView = (ImageView) multiRoleView.findViewWithTag("image_user_vip_tag");
                tryListenView = (TextView) multiRoleView.findViewWithTag("text_try_listen");
                // The switch shares onClick with the tone items; onClick tells them apart by
                // identity.
                multiRoleSwitch.setOnClickListener(this);
            }
        }

        // Highlights the stored speaker, with -1 clamped to 0 and type one mapped to its low
        // variant (speaker 3 becomes 7). Without a launcher, highlightTone relies on its own null
        // checks.
        int index = TtsPreferences.getSpeaker();
        index = Math.max(index, 0);
        if (TtsPreferences.isTypeOne()) {
            index = index % 4 + 4;
        }
        highlightTone(index, null);
    }

    /**
     * Indices 0-3 save type "0" and clear the multi-role flag; on network type 0 the launcher
     * first shows TTS message 1. Higher indices clear the last hand selection, set the flag and
     * save type "1" with the base index. For example, 5 is stored as type "1", speaker "1".
     */
    public final void applyToneIndex(int index) {
        String typeStr;
        if (index <= 3) {
            if (ImageUtils2.getNetworkType(ShiftPageViewController.getWidgetContext()) == 0) {
                ReaderHost reader = ReaderManager.getInstance(ShiftPageViewController.getWidgetContext()).launcher;
                if (reader != null) {
                    reader.showTtsMessage(1);
                }
            }
            TtsPreferences.setMultiRoleFlag(false);
            typeStr = "0";
        } else {
            TtsController.getInstance().clearLastHandSelect();
            // low variants are stored as type "1" with their base index
            index %= 4;
            TtsPreferences.setMultiRoleFlag(true);
            typeStr = "1";
        }

        String indexStr = String.valueOf(index);
        VoiceMessenger.getInstance().sendSelectedMultiRoles(typeStr, indexStr);
        TtsController.getInstance().saveLastHandSelect(false);
        TtsPreferences.writeString("speaker", index + "");
        // Stops current speech after the new speaker is written, so playback does not continue in
        // the old voice.
        SpeechController.getInstance().requestStop();
    }

    /**
     * Needs the views from showToneMenu. Turning on shows the container, checks the switch, hides
     * the current marker, clears the selection and announces the AI label. Turning off hides the
     * container, unchecks the switch and announces the stored voice's name. It also reselects that
     * voice's item if nothing is selected and shows its marker.
     */
    public void setMultiRoleMode(boolean enabled) {
        if (enabled) {
            TtsController.getInstance().getTtsState().paid = MultiRoleSettings.getInstance().isMultiRoleEnabled();
            containerView.setVisibility(View.VISIBLE);
            voiceAnimView.onPageSelected(NovelUtils.isDefaultDarkTheme() ? 1 : 0);
            multiRoleSwitch.setChecked(true);
            if (selectedToneView != null && selectedToneView.getChildAt(1) != null) {
                selectedToneView.getChildAt(1).setVisibility(View.GONE);
            }
            selectedToneView = null;
            VoiceMessenger.getInstance().sendUpdateToneText("AI多角色");
        } else {
            voiceAnimView.onPageChanged(NovelUtils.isDefaultDarkTheme() ? 1 : 0);
            containerView.setVisibility(View.GONE);
            multiRoleSwitch.setChecked(false);
            int index = TtsPreferences.getSpeaker();
            if (index == -1) {
                index = 0;
            }
            if (TtsPreferences.isTypeOne()) {
                index += 4;
            }
            VoiceMessenger.getInstance().sendUpdateToneText(getToneName(index));
            if (selectedToneView == null) {
                // The index comes from the stored speaker plus 4 for type one; for example,
                // speaker 2 with type one gives item 6.
                View v = toneItemViews[index];
                if (v instanceof ViewGroup) {
                    selectedToneView = (ViewGroup) v;
                }
            }
            if (selectedToneView != null && selectedToneView.getChildAt(1) != null) {
                selectedToneView.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Splits the seconds into minutes and remainder; the last argument is true unless the default
     * dark theme is on.
     */
    public void updateTimeText(int remainingSeconds) {
        if (subTitleText == null) {
            return;
        }
        subTitleText.setText(app.browser.model.ReaderHelper.buildCountdownText(remainingSeconds / 60, remainingSeconds % 60, !NovelUtils.isDefaultDarkTheme()));
    }

    /**
     * Posts a refresh only while AI multi-role is enabled in TtsController.
     */
    public void resumeRefresh() {
        if (TtsController.getInstance().aiRoleEnabled) {
            scheduleRefresh();
            refreshPending = true;
        }
    }

    @Override
    public void onValueChanged(int index) {
        TtsController.getInstance().saveBoolean("key_tts_ai_checkbox_checked", false);
        if (index == 102) {
            selectRole(1, false);
        } else if (index == 103) {
            selectRole(2, false);
        }
        refreshMultiRoleState();
    }
}
