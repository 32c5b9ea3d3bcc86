/*
 * Shows a full-screen, bottom-anchored dialog fragment for typing a danmaku comment, with an
 * emotion button, a word counter and a send button. onCreate keeps the host activity. onCreateView
 * inflates the layout, attaches the back-key, editor-action, send-click and text listeners,
 * restores the saved draft and picks a hint from the current recommended book. onViewCreated hands
 * the activity, emotion panel and edit text to ReaderLifecycleHelper, and onResume raises the soft
 * keyboard and posts delayed tasks. onDismiss writes the typed text back to SharedState, releases
 * the edit text and its listeners, and tells ReaderLifecycleHelper to clean up; static accessors
 * let other classes reach the views and comment.
 */
package app.search.ui.listener.danmaku.input.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;
import com.baidu.searchbox.noveladapter.spswitch.NovelSPSwitchPanelLinearLayout;
import com.example.novelaarmerge.R;

import com.hz.lib.xutil.system.KeyboardUtils;
import app.novel.util.AdHelper;
import app.search.ui.listener.danmaku.input.filter.DanmuInputFilter;
import app.search.ui.listener.thread.main.UiThreadUtils;
import app.novel.reader.util.NovelUtils;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

import app.danmaku.send.DanmakuComment;
import app.danmaku.send.SharedState;
import app.novel.data.RecommendPage;
import lib.reader.core.data.comment.repo.recommend.cache.RecommendRepository;
import novel.sdk.business.comment.widget.touch.intercept.block.BlockTouchListener;
import app.download.impl.EmotionSpanProvider;
import app.download.impl.EmotionType;
import app.download.impl.ReaderLifecycleHelper;

import platform.common.fragment.base.BaseDialogFragment;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

public class CommentInputDialog extends BaseDialogFragment {
    /**
     * Made INVISIBLE in onViewCreated unless keepInputVisible is set, and emptied of children in
     * onDismiss.
     */
    public LinearLayout rootLayout;
    /**
     * Set from getActivity() in onCreate; onDestroyView casts it to Activity.
     */
    public Context context;
    /**
     * In onViewCreated, true keeps the root visible; in onResume, true schedules ResumeInputTask,
     * and false takes the keyboard path.
     */
    public boolean keepInputVisible = false;
    /**
     * Only read in onResume, where true takes the keyboard path even when keepInputVisible is set.
     */
    public boolean forceDismiss = false;

    /**
     * Kept so that onDismiss can remove the same watcher instance it added.
     */
    public TextWatcher textWatcher;

    public NovelCommentEditText commentEditText;
    public NovelSPSwitchPanelLinearLayout panelRoot;

    public ImageView emotionButton;
    public View sendLayout;
    public TextView sendButton;
    public TextView currentCount;
    public TextView maxCount;
    public View placeHolder;

    public DanmakuComment comment;
    /**
     * The host activity, set only when getActivity() returned an Activity; while it is null the
     * multi-window check in onCreateView is skipped.
     */
    public Activity bottomBar;

    /**
     * Posted on the edit text 400 ms after dismiss and removed again in onStop.
     */
    public Runnable hideRunnable = new HideKeyboardTask(this);

    /**
     * Needs the views bound by onCreateView, because both fields are dereferenced.
     */
    public static void setInputEnabled(CommentInputDialog view, boolean enable) {
        view.commentEditText.setEnabled(enable);
        view.emotionButton.setEnabled(enable);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        dialog.setCanceledOnTouchOutside(true);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.novel_dialog_danmu_input, container, false);
        rootLayout.setFocusableInTouchMode(true);

        Window window = dialog.getWindow();
        Resources res = requireContext().getResources();
        // A transparent background and zero decor padding let the inflated layout reach the window
        // edges.
        Drawable drawable = res.getDrawable(android.R.color.transparent);
        window.setBackgroundDrawable(drawable);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity with MATCH_PARENT in both directions makes the dialog window cover the
        // whole screen.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        rootLayout.setFocusableInTouchMode(true);
        // The root must be focusable in touch mode, as set above, to receive key events for this
        // back-key listener.
        rootLayout.setOnKeyListener(new BackKeyDismissListener(this));
        rootLayout.findViewById(R.id.bg_layout).setBackgroundColor(NovelUtils.getColor(R.color.NC226));
        rootLayout.findViewById(R.id.rl_input_layout).setBackground(NovelUtils.getDrawable(R.drawable.novel_danmu_input_dialog_inputbox_bg));
        commentEditText = (NovelCommentEditText) rootLayout.findViewById(R.id.novel_comment_edit_text);
        commentEditText.setOnEditorActionListener(new SendActionListener(this));
        commentEditText.setTextColor(NovelUtils.getColor(R.color.GC3));
        commentEditText.setHintTextColor(NovelUtils.getColor(R.color.GC5));
        // Gives the edit text access to the dialog, and a way to close it that does not throw when
        // state has already been saved.
        commentEditText.setPreImeListener(new NovelCommentEditText.PreImeListener() {
            @Override
            public Dialog getDialog() {
                return dialog;
            }

            @Override
            public void dismissDialog() {
                dismissAllowingStateLoss();
            }
        });

        textWatcher = new CommentTextWatcher(this);
        // setFilters replaces any existing filters, so DanmuInputFilter is the only filter left.
        commentEditText.setFilters(new InputFilter[]{new DanmuInputFilter()});

        commentEditText.addTextChangedListener(textWatcher);

        // Binds emotionButton, panelRoot and placeHolder; the multi-window check below and
        // onViewCreated rely on them.
        initViews(rootLayout);
        sendLayout = rootLayout.findViewById(R.id.rl_send_layout);
        sendButton = (TextView) rootLayout.findViewById(R.id.tv_send);
        sendLayout.setOnClickListener(new SendClickListener(this));
        currentCount = (TextView) rootLayout.findViewById(R.id.tv_word_current_count);
        maxCount = (TextView) rootLayout.findViewById(R.id.tv_word_max_count);
        maxCount.setTextColor(NovelUtils.getColor(R.color.GC5));
        maxCount.setText("/20");

        // Must come after currentCount and sendButton are bound. With null, the counter starts at
        // 0 and send starts disabled.
        updateSendState(null);

        // This holds the text that onDismiss saved from the previous session.
        String draftText = SharedState.currentUser;

        if (!TextUtils.isEmpty(draftText)) {
            // The draft is passed through EmotionSpanProvider with the classic emotion type before
            // it is set.
            commentEditText.setText(EmotionSpanProvider.getInstance().createSpannable(EmotionType.EMOTION_CLASSIC_TYPE, getContext(),
                    draftText, commentEditText));
        }

        // Fallback hint used when no book title yields one.
        String hintContent = "发布弹幕，立刻上墙，biubiubiu~";
        String representative = null;
        RecommendPage nearestPageInfo = RecommendRepository.getCurrentRecommendPage();
        // Every link in the chain is null-checked. For example, with no current recommend page,
        // representative stays null and the fallback hint is used.
        if (nearestPageInfo != null && nearestPageInfo.header != null && nearestPageInfo.header.getBookInfo() != null) {
            representative = nearestPageInfo.header.getBookInfo().bookTitle;
            representative = AdHelper.buildHint(representative);
        }
        if (TextUtils.isEmpty(representative)) {
            representative = hintContent;
        }
        commentEditText.setHint(representative);

        // isInMultiWindowMode exists only from API 24, so the check is guarded; in multi-window
        // mode the emotion button is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (bottomBar != null && bottomBar.isInMultiWindowMode()) {
                if (emotionButton != null) {
                    emotionButton.setVisibility(View.GONE);
                }
            }
        }

        return rootLayout;
    }


    @Override
    public void onStart() {
        super.onStart();
        shown = true;
        if (dialog != null) {
            coverImage = false;
            // Shown explicitly because onPause hides the dialog instead of dismissing it.
            dialog.show();
            Window window = dialog.getWindow();
            View decorView = window.getDecorView();

            // The dialog's decor view is in a separate window from the activity, so the lifecycle,
            // ViewModel-store and saved-state owners are attached to it directly.
            ViewTreeLifecycleOwner.set(decorView, this);
            ViewTreeViewModelStoreOwner.set(decorView, this);
            ViewTreeSavedStateRegistryOwner.set(decorView, this);
        }
        getActivity().getWindow().setDimAmount(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        shown = true;
        if (commentEditText != null) {
            // Removes the pending hide task posted by onDismiss, so it does not run after stop.
            commentEditText.removeCallbacks(hideRunnable);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float originDimAmount = layoutParams.dimAmount;
        // Removes the dim behind the dialog window; onStart also sets the activity window's dim to
        // 0.
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
        // Skipped when the layout has no panel_root, or after onDismiss has cleared panelRoot.
        if (panelRoot != null) {
            View view1 = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
            ViewGroup decorView = (ViewGroup) view1;
            emotionButton.setOnTouchListener(new BlockTouchListener());
            getActivity();
            // ADJUST_RESIZE makes the dialog window resize when the soft keyboard opens, keeping
            // the input row above it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow();
            // Passes the activity, panel and edit text along with the current night-mode flag;
            // onDismiss calls onDestroy on the same helper.
            ReaderLifecycleHelper.getInstance()
                    .onActivityReady(bottomBar, panelRoot, commentEditText, ServiceRegistry.isNightMode());

            ReaderLifecycleHelper.getInstance().register(new CommentDialogContext(this));

            placeHolder.setOnTouchListener(new OutsideTouchDismissListener(this));
            // The root stays invisible here; for this case onResume posts ShowInputAreaTask after
            // 280 ms.
            if (!keepInputVisible) {
                rootLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void onDestroyView() {
        if (commentEditText != null) {
            // Dismisses only while the host activity is not finishing; exceptions are printed so
            // the view teardown below still runs.
            if (context != null && !((Activity) context).isFinishing()) {
                try {
                    super.performDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared both here and in onDismiss, whichever runs.
        SharedState.isSending = false;
        if (rootLayout != null) {
            rootLayout.setOnKeyListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        shown = true;
        if (!keepInputVisible || forceDismiss) {
            // The keyboard is requested at once, while ShowInputAreaTask runs 280 ms later on the
            // content view.
            KeyboardUtils.showSoftInput(commentEditText);
            ViewGroup decorView = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
            decorView.postDelayed(new ShowInputAreaTask(this), 280);
        }

        if (keepInputVisible) {
            // Runs on the UI thread after 200 ms; both branches can run when keepInputVisible and
            // forceDismiss are both true.
            UiThreadUtils.postDelayed(new ResumeInputTask(this), 200);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (commentEditText != null && commentEditText.getText() != null) {
            // Saves the text as a draft; onCreateView reads it back the next time the dialog is
            // created.
            SharedState.currentUser = commentEditText.getText().toString();
        }
        SharedState.isSending = false;
        if (commentEditText != null) {
            commentEditText.postDelayed(hideRunnable, 400);
        }
        if (commentEditText != null) {
            // Releases the edit text and detaches its pre-IME listener and the watcher stored in
            // textWatcher.
            commentEditText.release();
            commentEditText.setPreImeListener(null);
            commentEditText.removeTextChangedListener(textWatcher);
        }
        // Pairs with the onActivityReady and register calls made in onViewCreated.
        ReaderLifecycleHelper.getInstance().onDestroy();
        SharedState.isLoggedIn = false;
        if (rootLayout != null) {
            // Once the views are removed and panelRoot is cleared, later panel-dependent code is
            // skipped.
            rootLayout.removeAllViews();
        }
        panelRoot = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        shown = true;
        if (dialog != null) {
            // hide() keeps the dialog instance, so onStart can call show() on it again.
            dialog.hide();
        }
    }


    /**
     * These static accessors read the fields directly and return null before onCreateView has
     * bound the views.
     */
    public static NovelCommentEditText getCommentEditText(CommentInputDialog dialogFragment) {
        return dialogFragment.commentEditText;
    }

    public static NovelSPSwitchPanelLinearLayout getPanelRoot(CommentInputDialog dialogFragment) {
        return dialogFragment.panelRoot;
    }

    /**
     * Forwards to updateSendState, which resets the counter and send button.
     */
    public static void refreshSendState(CommentInputDialog dialogFragment, CharSequence cha) {
        dialogFragment.updateSendState(cha);
    }

    public static ImageView getEmotionButton(CommentInputDialog dialogFragment) {
        return dialogFragment.emotionButton;
    }

    public static TextView getSendButton(CommentInputDialog dialogFragment) {
        return dialogFragment.sendButton;
    }

    public static LinearLayout getRootLayout(CommentInputDialog dialogFragment) {
        return dialogFragment.rootLayout;
    }

    public static DanmakuComment getComment(CommentInputDialog dialogFragment) {
        return dialogFragment.comment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // A window feature must be requested before content is added, which is why it is done
        // here, before onCreateView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // getActivity() can return null when the fragment is not attached; the instanceof check
        // then leaves bottomBar null.
        if (context instanceof Activity) {
            bottomBar = (Activity) context;
        }
    }

    public final void updateSendState(CharSequence s) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
            EmotionType type = EmotionType.EMOTION_CLASSIC_TYPE;
            s.toString();
        }
        // Resets the counter to 0 in GC5 and disables the send button with the NC228 color.
        currentCount.setText("0");
        currentCount.setTextColor(NovelUtils.getColor(R.color.GC5));

        sendButton.setTextColor(NovelUtils.getColor(R.color.NC228));
        sendButton.setEnabled(false);
    }

    /**
     * Binds the emotion button, forces it VISIBLE with its drawable, and binds the panel root and
     * the placeholder view.
     */
    public final void initViews(View view) {
        emotionButton = (ImageView) view.findViewById(R.id.emotion_button);
        Drawable drawable = NovelUtils.getDrawable(R.drawable.novel_comment_input_dialog_emotion);
        emotionButton.setImageDrawable(drawable);
        emotionButton.setVisibility(View.VISIBLE);
        // Can be null if the layout has no panel_root; onViewCreated checks for this.
        panelRoot = (NovelSPSwitchPanelLinearLayout) view.findViewById(R.id.panel_root);
        placeHolder = view.findViewById(R.id.place_holder);
    }
}
