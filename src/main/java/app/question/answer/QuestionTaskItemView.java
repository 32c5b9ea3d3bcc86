/*
 * Shows one question task as a card: a header with icon, name, title, reward and day badge, a
 * download/open button with a progress bar, and either a multiple-choice question or a fill-in
 * question with an image and a submit button. setTaskItem binds a TaskManageTaskItem, registers
 * this view as the item's callBack and as a DownloadManager2 listener, wires the button through
 * bindDownloadTask, renders the current question and schedules the first-use guide. Grabbing a
 * task runs requestTask on the SDK executor and passes the result Bundle back on the main handler
 * to handleResult. Guide overlays are drawn on the PartTransparentLayout noBannerKey, and several
 * dialogs reload the presenter with context.load(false) when closed. release undoes the
 * registrations made by setTaskItem.
 */
package app.question.answer;

import app.sdk.module.question.QuestionTaskDetailPresenter;
import app.util.text.TextBuilder;
import app.imagezoom.click.ClickInterceptor;
import app.sdk.module.question.AnswerClickListener;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.support.InstallStats;

import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.download.TaskButtonHandler;
import app.download.task.ImageLoader;
import app.task.ui.AppUtils2;
import app.task.ui.DisplayHelper;
import app.countdown.CountDownListener;
import sdk.base.core.widget.MessageDialog;
import sdk.base.core.widget.RewardDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.AnswerBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.QuestionBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.download.TaskManageTaskItem;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.question_task.QuestionProgressBarView;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the rewards-detail button, the CountDownListener for the task's
 * remaining time (onTick and onFinish), and the TaskListener that receives download progress for
 * the bound task.
 */
public class QuestionTaskItemView extends FrameLayout implements View.OnClickListener, CountDownListener, DownloadManager2.TaskListener {
    /**
     * Presenter that owns this card; its activity is the Android context for every dialog, and its
     * load(false) is the reload that runs after dialogs close and when the countdown ends.
     */
    public QuestionTaskDetailPresenter context;
    /**
     * Created on the first showLoadingDialog call and reused after that; dismissLoading only hides
     * it.
     */
    public AlertDialog loadingDialog = null;

    /**
     * Bound task item, read everywhere through getTaskItem. It is null until setTaskItem runs, and
     * most handlers here dereference it without a check, so they assume a task has been bound.
     */
    public TaskManageTaskItem listContainer;
    /**
     * Shown for choice questions and hidden for fill-in questions, together with placeholder2View.
     */
    public View appOutSceneDialogEndAdKey;
    public ImageView riskFileNameKey;
    public View appOutSceneKey;
    public ViewGroup appOutTimerAdKey;
    public TextView nameText;
    public View riskAdDayShowNumKey;
    public View priceContainer;
    /**
     * Submit button of the current fill-in question; its isCounting flag decides whether a tap
     * submits or shows the play-time guide. It stays null until showFillingQuestion runs.
     */
    public CountDownTextView appInOtherAdKey;
    public TextView appInTimerAdKey;
    /**
     * Answer input of the current fill-in question, assigned only by showFillingQuestion;
     * updateSubmitButton writes its hint inside a try, so a card with a choice question simply
     * skips that write.
     */
    public EditText noWithdrawKey;
    /**
     * Right-answer hint of the current fill-in question, shown or hidden by updateHints.
     */
    public TextView lockScreenBarKey;
    public TextView accountLoginDeviceKey;
    public CountDownTextView remainTimeText;
    public ImageView noRemainIcon;
    public View appOutTimerKey;
    public QuestionProgressBarView appOutOtherAdKey;
    public TextView symbolDayText;
    public TextView totalRewardText;
    /**
     * Download task obtained in bindDownloadTask. Its dialog field is pointed at the install guide
     * dialog and cleared again in release.
     */
    public DownloadTask downloadTask;
    public ProgressBar noInfoAdKey;
    public View placeholder2View;
    /**
     * Download/open button. onTaskChanged writes the download state into its label, isDownloading
     * reads that label back, and performClick on it is used to continue the flow after a task is
     * grabbed or a guide is tapped.
     */
    public TextView lockScreenKey;
    /**
     * Handler installed as the click listener of lockScreenKey; its listener field receives the
     * callbacks built in bindDownloadTask.
     */
    public TaskButtonHandler noFullVideoKey;
    /**
     * Answer blocks of the current choice question. showQuestion replaces the list with a single
     * block each time. It is null until the first showQuestion, which is why updateHints and
     * clearAnswers run their loops inside a try.
     */
    public List<Md5Utils> noDailyTaskKey;
    /**
     * Written by the global layout listener: true while the root view is more than 200dp taller
     * than this layout, which the listener treats as the soft keyboard being open. The three
     * delayed guides then show a toast instead of drawing an overlay.
     */
    public boolean noInterstitialAdKey;
    /**
     * Overlay that draws guide bitmaps and click regions over the card; it is visible only while a
     * guide is on screen, which isBannerVisible reports.
     */
    public PartTransparentLayout noBannerKey;
    /**
     * Install guide dialog currently shown, or null; dismissInstallGuide closes it and always
     * clears the field.
     */
    public AlertDialog installGuideDialog;
    /**
     * updateHints does nothing while this is null.
     */
    public QuestionTaskDetailActivity lastRiskConditionKeysKey;

    /**
     * Groups one choice question: the rows of its answers, the container that holds the
     * right-answer bubble, and the row currently selected, which clearAnswers resets.
     */
    public class Md5Utils {
        public ViewGroup answerContainer;
        public List<AdSessionInfo> answers;
        public AdSessionInfo selected;

        public Md5Utils() {
            this.selected = null;
            this.answers = new ArrayList<>();
        }

        /**
         * Adds a one-line right-answer bubble for answers whose bean reports a right answer. The
         * bubble's top margin grows by 45dp per row: index 0 gives 35dp, index 2 gives 125dp, so
         * it lines up beside its own row.
         */
        public void showRightAnswers() {
            for (AdSessionInfo cur : this.answers) {
                if (cur.answerBean.haveRightAnswer()) {
                    TextView textView = new TextView(QuestionTaskItemView.this.getActivity());
                    textView.setText(cur.answerBean.rightAnswer);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(DisplayHelper.getInstance().dpToPx(12.0f), 0, DisplayHelper.getInstance().dpToPx(12.0f), 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                    textView.setTextColor(Color.parseColor(""));
                    textView.setBackgroundResource(R.drawable.answer_tips_bubble_left_green);
                    textView.setMaxLines(1);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DisplayHelper.getInstance().dpToPx(28.0f));
                    params.setMargins(0, DisplayHelper.getInstance().dpToPx(((cur.index + 1) * 45) - 10), 0, 0);
                    // The container is emptied before every add, so when several answers carry a
                    // right answer only the bubble of the last one remains.
                    cur.block.answerContainer.removeAllViews();
                    cur.block.answerContainer.addView(textView, params);
                }
            }
        }
    }

    /**
     * State of one answer row: its views, its bean, its position in the question, the question id
     * and a selection flag. showQuestion attaches it as the row's tag and hands it to the row's
     * AnswerClickListener.
     */
    public class AdSessionInfo {
        /**
         * Captures the enclosing card so code holding only this row can reach it.
         */
        public QuestionTaskItemView activity = QuestionTaskItemView.this;
        public AnswerBean answerBean;
        public TextView answerNoText;
        public View answerLayout;
        public TextView answerText;
        public Md5Utils block;
        public int index;
        public boolean selected = false;
        public int qid;

        public AdSessionInfo() {
        }

        /**
         * Returns the row to its unselected look. The padding is read first and written back
         * afterwards because setBackgroundResource can replace a view's padding with the padding
         * of the new drawable.
         */
        public void reset() {
            this.selected = false;
            int leftPadding = this.answerLayout.getPaddingLeft();
            int topPadding = this.answerLayout.getPaddingTop();
            int rightPadding = this.answerLayout.getPaddingRight();
            int bottomPadding = this.answerLayout.getPaddingBottom();
            this.answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_normal);
            this.answerLayout.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            this.answerNoText.setBackgroundResource(R.mipmap.draw_answer_list_no_normal);
            this.answerText.setTextColor(getResources().getColor(R.color.question_answer_color));
            this.answerNoText.setTextColor(getResources().getColor(R.color.question_option_color));
        }
    }

    /**
     * This helper and the other static invoke helpers forward to the instance method of the same
     * name on the given view.
     */
    public static void invokeShowProgress(QuestionTaskItemView view, int total, int current) {
        view.showProgress(total, current);
    }

    public static void invokeUpdateHints(QuestionTaskItemView view) {
        view.updateHints();
    }

    public static void invokeDisplayReward(QuestionTaskItemView view, String title, String msg, List stages, boolean show2Week, boolean showGuideTop, String homeEntryBeanString) {
        view.displayReward(title, msg, stages, show2Week, showGuideTop, homeEntryBeanString);
    }

    public static void invokeShowFillingQuestion(QuestionTaskItemView view, FillingQuestionBean question) {
        view.showFillingQuestion(question);
    }

    /**
     * Hides the soft keyboard first, then runs QuestionReportTask on the SDK executor instead of
     * the calling thread. The fill-in submit passes 0 for both qid and answerNo.
     */
    public static void submitAnswer(QuestionTaskItemView view, int qid, int answerNo, String answer) {
        AppContext.hideSoftInput(view.getActivity());
        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new QuestionReportTask(view, answer, qid, answerNo));
    }

    public static void invokeClearAnswers(QuestionTaskItemView view) {
        view.clearAnswers();
    }

    public static void invokeShowHtmlDialog(QuestionTaskItemView view, String contents) {
        view.showHtmlDialog(contents);
    }

    /**
     * Works from the download button's label; while a download runs, onTaskChanged writes a
     * percentage such as "42%" there.
     */
    public static boolean isDownloading(QuestionTaskItemView view) {
        String text = view.lockScreenKey.getText().toString();
        return text.endsWith("%") || text.contains("");
    }

    public static void invokeShowQuestion(QuestionTaskItemView view, QuestionBean questionBean) {
        view.showQuestion(questionBean);
    }

    /**
     * True while a guide overlay is on screen; onCheck uses it to avoid opening the install guide
     * over a guide.
     */
    public static boolean isBannerVisible(QuestionTaskItemView view) {
        return view.noBannerKey.getVisibility() == View.VISIBLE;
    }

    public static void invokeShowWrongAnswerDialog(QuestionTaskItemView view, String beforeReapAppName, String reapAppName, String chanceTimes) {
        view.showWrongAnswerDialog(beforeReapAppName, reapAppName, chanceTimes);
    }

    /**
     * Passes the presenter's activity to FrameLayout, so getContext() and getActivity() return the
     * same activity, and inflates the card straight into this view.
     */
    public QuestionTaskItemView(QuestionTaskDetailPresenter context) {
        super(context.activity);
        this.context = context;
        initViews(LayoutInflater.from(context.activity), this);
    }

    /**
     * Shows the loading dialog, runs buildRequestBundle for the bound task id on the executor, and
     * posts the result back to the main handler, where the dialog is closed and the result
     * handled. Any exception during that step is dropped, so a failure leaves the card unchanged
     * apart from the closed dialog.
     */
    public void requestTask() {
        showLoadingDialog();
        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bundle result = AppContext.buildRequestBundle(QuestionTaskItemView.this.getTaskItem().id);
                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            QuestionTaskItemView.this.dismissLoading();
                            QuestionTaskItemView.this.handleResult(result);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * The first call builds, shows and fills the dialog; later calls only show it again if it is
     * hidden.
     */
    public void showLoadingDialog() {
        if (this.loadingDialog == null) {
            View view = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            this.loadingDialog = new AlertDialog.Builder(getActivity()).create();
            // A transparent window background lets only the fetching layout itself appear.
            this.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.loadingDialog.setCancelable(false);
            // show() comes before setContentView because AlertDialog installs its own content when
            // it is first shown, which would replace a view set earlier.
            this.loadingDialog.show();
            this.loadingDialog.setContentView(view);
            return;
        }
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    /**
     * Inflates with attachToRoot set to true, so inflate returns parent and riskAdDayShowNumKey
     * ends up being this view; the views are then looked up inside it.
     */
    public View initViews(LayoutInflater inflater, @Nullable ViewGroup parent) {
        riskAdDayShowNumKey = inflater.inflate(R.layout.obrevel_question_task_item_fragment, parent, true);
        this.riskFileNameKey = (ImageView) this.riskAdDayShowNumKey.findViewById(R.id.iv_icon);
        this.priceContainer = this.riskAdDayShowNumKey.findViewById(R.id.layout_high_light);
        this.noRemainIcon = (ImageView) this.riskAdDayShowNumKey.findViewById(R.id.iv_icon_task_no_remain);
        this.appInTimerAdKey = (TextView) this.riskAdDayShowNumKey.findViewById(R.id.tv_title);
        this.accountLoginDeviceKey = (TextView) this.riskAdDayShowNumKey.findViewById(R.id.tv_reward);
        this.totalRewardText = (TextView) this.riskAdDayShowNumKey.findViewById(R.id.tv_reward_total);
        this.nameText = (TextView) this.riskAdDayShowNumKey.findViewById(R.id.tv_name);
        this.remainTimeText = (CountDownTextView) this.riskAdDayShowNumKey.findViewById(R.id.tv_remain_time);
        this.appOutSceneKey = this.riskAdDayShowNumKey.findViewById(R.id.layout_title);
        this.appOutTimerKey = this.riskAdDayShowNumKey.findViewById(R.id.iv_reward_total);
        this.riskAdDayShowNumKey.findViewById(R.id.download_layout);
        this.lockScreenKey = (TextView) this.riskAdDayShowNumKey.findViewById(R.id.download_btn);
        this.noInfoAdKey = (ProgressBar) this.riskAdDayShowNumKey.findViewById(R.id.download_progress);
        this.appOutOtherAdKey = (QuestionProgressBarView) this.riskAdDayShowNumKey.findViewById(R.id.question_progress_bar);
        this.appOutTimerAdKey = (ViewGroup) this.riskAdDayShowNumKey.findViewById(R.id.container);
        this.appOutSceneDialogEndAdKey = this.riskAdDayShowNumKey.findViewById(R.id.view_placeholder1);
        this.placeholder2View = this.riskAdDayShowNumKey.findViewById(R.id.view_placeholder2);
        this.symbolDayText = (TextView) this.riskAdDayShowNumKey.findViewById(R.id.symbol_day);
        this.noBannerKey = (PartTransparentLayout) this.riskAdDayShowNumKey.findViewById(R.id.layout_part_transparent);
        // This is the only view that uses the card as its click listener; onClick checks for this
        // id.
        this.riskAdDayShowNumKey.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);
        // The listener runs on every layout pass, so the keyboard flag follows the keyboard as it
        // opens and closes.
        this.riskAdDayShowNumKey.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // a large gap between root and view height means the soft keyboard is shown
                if (QuestionTaskItemView.this.riskAdDayShowNumKey.getRootView().getHeight() - QuestionTaskItemView.this.riskAdDayShowNumKey.getHeight() > DisplayHelper.getInstance().dpToPx(200.0f)) {
                    // Example: with a root height of 2000px, a layout height of 1300px and a
                    // density of 3, 200dp is 600px; the gap of 700px is larger, so the flag is
                    // set.
                    QuestionTaskItemView.this.noInterstitialAdKey = true;
                } else {
                    QuestionTaskItemView.this.noInterstitialAdKey = false;
                }
            }
        });
        return this.riskAdDayShowNumKey;
    }

    /**
     * Parses homeEntryBeanString from JSON with Gson into a HomeEntryBean when it is not empty,
     * and passes null otherwise. It then shows the reward dialog with the given title, message and
     * stages and reloads the presenter when the dialog is dismissed. The dialog's click listener
     * does nothing.
     */
    public final void displayReward(String showTitile, String showMsg, List<Stage> stages, boolean show2Week, boolean showGuideTop, String homeEntryBeanString) {
        int titleIcon = R.mipmap.public_pop_top_money_icon;
        HomeEntryBean homeEntryBean;
        if (!AppUtils2.isEmptyText(homeEntryBeanString)) {
            homeEntryBean = new Gson().fromJson(homeEntryBeanString, HomeEntryBean.class);
        } else {
            homeEntryBean = null;
        }
        RewardDialog.show(getActivity(), true, titleIcon, showTitile, showMsg, "不要卸载,明天还可获取奖励哦~~", stages, true, false, homeEntryBean, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, false, null, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                QuestionTaskItemView.this.context.load(false);
            }
        });
    }

    /**
     * Renders contents as HTML in a MessageDialog; the confirm button closes it and reloads the
     * presenter. Used for the timed-out result.
     */
    public final void showHtmlDialog(String contents) {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.messageText.setText(Html.fromHtml(contents));
        dialog.setConfirmButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                QuestionTaskItemView.this.context.load(false);
            }
        }).show();
    }

    /**
     * Same as showHtmlDialog but built on getActivity(), which is the same activity as
     * getContext() here. Used for the sold-out results.
     */
    public final void showInfoDialog(String contents) {
        final MessageDialog dialog = new MessageDialog(getActivity());
        dialog.messageText.setText(Html.fromHtml(contents));
        dialog.setConfirmButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                QuestionTaskItemView.this.context.load(false);
            }
        }).show();
    }

    /**
     * Builds a fresh question layout with one answer block. For each answer it inflates a row
     * labeled from QuestionBean.ANSWER_NO by position, records an AdSessionInfo and attaches the
     * click listener. It then refreshes the hints, swaps the new layout into the container and
     * shows both placeholders.
     */
    public final void showQuestion(QuestionBean questionBean) {
        View questionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_question, this.appOutTimerAdKey, false);
        Md5Utils block = new Md5Utils();
        // Replacing the list keeps updateHints and clearAnswers working only on the question now
        // on screen.
        this.noDailyTaskKey = new ArrayList<>();
        this.noDailyTaskKey.add(block);
        ((TextView) questionLayout.findViewById(R.id.question_title)).setText(TextBuilder.create("").append(questionBean.question).toString());
        LinearLayout answerLayout = (LinearLayout) questionLayout.findViewById(R.id.answers_lay);
        block.answerContainer = (ViewGroup) questionLayout.findViewById(R.id.container_right_answer);
        int size = questionBean.answers.size();
        for (int i = 0; i < size; i++) {
            View answerView = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_answer, answerLayout, false);
            AnswerBean curBean = questionBean.answers.get(i);
            AdSessionInfo sessionInfo = new AdSessionInfo();
            block.answers.add(sessionInfo);
            int qid = questionBean.qid;
            sessionInfo.answerNoText = (TextView) answerView.findViewById(R.id.question_answer_no_tv);
            // Row labels are taken by position, so a question with more answers than ANSWER_NO has
            // entries throws here; setTaskItem catches that and the question is not shown.
            sessionInfo.answerNoText.setText(QuestionBean.ANSWER_NO[i]);
            sessionInfo.answerText = (TextView) answerView.findViewById(R.id.question_answer_tv);
            sessionInfo.answerText.setText(curBean.answer);
            sessionInfo.block = block;
            sessionInfo.answerLayout = answerView.findViewById(R.id.answer_lay);
            sessionInfo.answerBean = curBean;
            sessionInfo.index = i;
            sessionInfo.qid = qid;
            answerView.setOnClickListener(new AnswerClickListener(sessionInfo));
            answerView.setTag(sessionInfo);
            answerLayout.addView(answerView);
        }
        // Runs before the layout is attached; it only needs the block's answerContainer, which is
        // already set.
        invokeUpdateHints(this);
        this.appOutTimerAdKey.removeAllViews();
        this.appOutSceneDialogEndAdKey.setVisibility(View.VISIBLE);
        this.placeholder2View.setVisibility(View.VISIBLE);
        this.appOutTimerAdKey.addView(questionLayout);
    }

    /**
     * Clears the container, then builds the fill-in layout: a hint, a right-answer label, an
     * answer input, a tappable image and a submit button. The image is loaded at half size, and
     * both placeholders are hidden before the layout is attached.
     */
    public final void showFillingQuestion(final FillingQuestionBean question) {
        this.appOutTimerAdKey.removeAllViews();
        View questionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_filling_question, this.appOutTimerAdKey, false);
        TextView questionTitle = (TextView) questionLayout.findViewById(R.id.tv_filling_question_hint);
        this.lockScreenBarKey = (TextView) questionLayout.findViewById(R.id.tv_right_answer);
        this.noWithdrawKey = (EditText) questionLayout.findViewById(R.id.et_answer);
        final ImageView imageView = (ImageView) questionLayout.findViewById(R.id.iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen viewer gets a single-entry list made from the ImageView's tag
                // and opens at position 0.
                ArrayList<String> images = new ArrayList<>();
                images.add((String) imageView.getTag());
                QuestionTaskItemView.this.getActivity().startActivity(ImageDetailActivity.createIntent(QuestionTaskItemView.this.getActivity(), images, 0, ImageDetailActivity.TYPE_NETWORK));
            }
        });
        questionTitle.setText(question.fillingTaskHint);
        // Called only after lockScreenBarKey has been assigned, because the fill-in branch of
        // updateHints writes to that view.
        updateHints();
        this.appInOtherAdKey = (CountDownTextView) questionLayout.findViewById(R.id.btn_filling_question_submit);
        // Decision on tap: a task not yet started but still available shows the open guide, and
        // one with none left does nothing. A started task whose app was never launched shows a
        // toast while downloading and the install-and-open guide otherwise. After launch, a tap
        // while the button is counting shows the play-time guide; otherwise a non-empty answer is
        // submitted and an empty one only shows a toast.
        this.appInOtherAdKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = QuestionTaskItemView.this.noWithdrawKey.getText().toString();
                if (!QuestionTaskItemView.this.getTaskItem().isDoing()) {
                    if (!QuestionTaskItemView.this.getTaskItem().isNoRemain()) {
                        QuestionTaskItemView.this.showAnswerOpenGuide();
                    }
                } else if (!QuestionTaskItemView.this.getTaskItem().haveLaunchedApp()) {
                    if (QuestionTaskItemView.isDownloading(QuestionTaskItemView.this)) {
                        AppContext.toast(TextBuilder.create("").append(QuestionTaskItemView.this.getTaskItem().name).append("里,安装打开应用再答题").toString());
                    } else {
                        QuestionTaskItemView.this.showAnswerSevenGuide();
                    }
                } else if (QuestionTaskItemView.this.appInOtherAdKey == null || !QuestionTaskItemView.this.appInOtherAdKey.isCounting) {
                    if (AppUtils2.isEmptyText(answer)) {
                        AppContext.toast("");
                    } else {
                        QuestionTaskItemView.submitAnswer(QuestionTaskItemView.this, 0, 0, answer);
                    }
                } else {
                    QuestionTaskItemView.this.showPlaytimeGuide();
                }
            }
        });
        AppContext.bindSubmitButton(this.appInOtherAdKey, getTaskItem());
        // Colors the button green or gray and sets the input hint, depending on whether the app
        // has been launched.
        updateSubmitButton();
        ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(question.img), imageView, ImageLoader.halfSize, ImageLoader.halfSize, false);
        this.appOutSceneDialogEndAdKey.setVisibility(View.GONE);
        this.placeholder2View.setVisibility(View.GONE);
        this.appOutTimerAdKey.addView(questionLayout);
    }

    /**
     * The bar is shown only when there is more than one question; with a total of 1 it keeps the
     * hidden state that setTaskItem gave it. current is passed on unchanged as the question index.
     */
    public final void showProgress(int total, int current) {
        if (total > 1) {
            this.appOutOtherAdKey.setVisibility(View.VISIBLE);
            this.appOutOtherAdKey.setProgress(total, current);
        }
    }

    /**
     * Only acts when lastRiskConditionKeysKey is set and the task is in progress. For a fill-in
     * task it shows the stored right answer of the current question, or hides the label if that
     * answer is empty. For a choice task it asks each block to draw its right-answer bubble,
     * dropping any exception such as a block list that has not been built yet.
     */
    public final void updateHints() {
        if (this.lastRiskConditionKeysKey != null && getTaskItem().isDoing()) {
            if (getTaskItem().isFillingTask) {
                FillingQuestionBean question = getTaskItem().filling_questions.get(getTaskItem().currentQuestion);
                if (!AppUtils2.isEmptyText(question.fillingTaskRightAnswer)) {
                    this.lockScreenBarKey.setVisibility(View.VISIBLE);
                    this.lockScreenBarKey.setText(question.fillingTaskRightAnswer);
                    return;
                }
                this.lockScreenBarKey.setVisibility(View.GONE);
                return;
            }
            try {
                for (int i = 0; i < this.noDailyTaskKey.size(); i++) {
                    this.noDailyTaskKey.get(i).showRightAnswers();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets the selected row of each block to its normal look and forgets the selection.
     * Exceptions are dropped, so calling it before any choice question exists has no effect.
     */
    public final void clearAnswers() {
        try {
            for (int i = 0; i < this.noDailyTaskKey.size(); i++) {
                Md5Utils qBlock = this.noDailyTaskKey.get(i);
                if (qBlock.selected != null) {
                    qBlock.selected.reset();
                    qBlock.selected = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a non-cancelable dialog whose hint joins beforeReapAppName, the app name with "APP"
     * appended and a fixed suffix, each range in its own color. Example: reapAppName "Foo" gives
     * "FooAPP", so appNameLegth is 6 and that span covers six characters.
     */
    public final void showWrongAnswerDialog(String beforeReapAppName, String reapAppName, String chanceTimes) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The layout is inflated with the application context, while the dialog itself is built on
        // the activity.
        View view = View.inflate(((SdkConfigImpl) AppContext.instance).application, R.layout.obrevel_question_wrong_answer_dialog, null);
        TextView hintTextTv = (TextView) view.findViewById(R.id.hint_text);
        String displayAppName = reapAppName + "APP";
        int appNameLegth = displayAppName.length();
        SpannableString spannableString = new SpannableString(beforeReapAppName + "" + displayAppName + "里，要认真体验哦！");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, beforeReapAppName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), beforeReapAppName.length(), (beforeReapAppName + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), (beforeReapAppName + "").length(), (beforeReapAppName + "").length() + appNameLegth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last span runs from the end of the app name to the end of the whole string, so it
        // covers the fixed suffix.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), (beforeReapAppName + "").length() + appNameLegth, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTextTv.setText(spannableString);
        ((TextView) view.findViewById(R.id.chance_times_tv)).setText("" + chanceTimes + "次答题机会！）");
        ((TextView) view.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                QuestionTaskItemView.invokeClearAnswers(QuestionTaskItemView.this);
                AppUtils2.openApp(QuestionTaskItemView.this.getActivity(), QuestionTaskItemView.this.getTaskItem().apkname);
            }
        });
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                QuestionTaskItemView.invokeClearAnswers(QuestionTaskItemView.this);
            }
        });
        // Shown before setContentView for the same AlertDialog reason as the loading dialog; with
        // setCancelable(false) only the two buttons close it.
        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
    }

    public void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Chooses by the ISSUCCESS code: 407 shows the timed-out dialog, and 401 and 402 show the two
     * sold-out dialogs, each of which reloads on confirm. 200 starts the task locally. Any other
     * code toasts the MSG value, or an empty toast when MSG is empty.
     */
    public void handleResult(Bundle data) {
        String isSuccess = data.getString("ISSUCCESS");
        if ("407".equals(isSuccess)) {
            showHtmlDialog("该任务已超时");
        } else if ("401".equals(isSuccess)) {
            showInfoDialog("哎呀，这个任务已被抢完，看看其他任务吧！");
        } else if ("402".equals(isSuccess)) {
            showInfoDialog("哎呀，该时段这个任务已被抢完，看看其他任务吧！");
        } else if ("200".equals(isSuccess)) {
            getTaskItem().setIsDoing();
            // 3600 matches the 60 minutes in the following toast when counted in seconds.
            getTaskItem().expire_time = 3600;
            getTaskItem().startCountDown();
            AppContext.toast("任务已抢到，请在60分钟内完成答题");
            // Clicking the button programmatically passes control back to the TaskButtonHandler,
            // so the grabbed task continues straight into its download or open step.
            this.lockScreenKey.performClick();
        } else {
            String msg = data.getString("MSG");
            AppUtils2.showToast(AppUtils2.isEmptyText(msg) ? "" : msg);
        }
    }

    /**
     * Runs 200 ms later on the main handler. With the keyboard open it only shows a toast.
     * Otherwise it anchors a 235x130dp guide above the download button and adds a click region
     * over the button that hides the overlay and clicks the button.
     */
    public void showAnswerSevenGuide() {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QuestionTaskItemView.this.noInterstitialAdKey) {
                    AppContext.toast("请先安装打开应用再答题");
                    return;
                }
                QuestionTaskItemView.this.noBannerKey.reset();
                RectF rect = QuestionTaskItemView.this.noBannerKey.getViewRect(QuestionTaskItemView.this.lockScreenKey, true);
                PartTransparentLayout.AnchoredBitmap closeArea = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(QuestionTaskItemView.this.getResources(), R.mipmap.guide_answer_7), DisplayHelper.getInstance().dpToPx(235.0f), DisplayHelper.getInstance().dpToPx(130.0f));
                QuestionTaskItemView.this.noBannerKey.addAnchor(closeArea);
                closeArea.anchorRect = new RectF(0.0f, rect.top, 0.0f, 0.0f);
                closeArea.anchorMode = 1;
                // Centers the bitmap horizontally: on a 1080px screen at density 3, 235dp is
                // 705px, so baseX is (1080 - 705) / 2 = 187.
                closeArea.baseX = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dpToPx(235.0f)) / 2;
                closeArea.baseY = DisplayHelper.getInstance().dpToPx(-15.0f);
                QuestionTaskItemView.this.noBannerKey.addClickRegion(new PartTransparentLayout.ClickRegion(rect.left, rect.top, rect.right, rect.bottom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionTaskItemView.this.noBannerKey.setVisibility(View.GONE);
                        QuestionTaskItemView.this.lockScreenKey.performClick();
                    }
                }));
                QuestionTaskItemView.this.noBannerKey.setVisibility(View.VISIBLE);
                QuestionTaskItemView.this.noBannerKey.invalidate();
            }
        }, 200);
    }

    /**
     * Shows the install guide only while InstallStats.installedCount is zero and at most once per
     * day. It compares the date string kept in the default preferences under
     * install_guide_dialog_show with today's formatted date, and stores today's date before
     * showing anything. Any earlier guide is dismissed first.
     */
    public void showInstallGuide() {
        if (InstallStats.installedCount == 0) {
            String showTime = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application).getString("install_guide_dialog_show", null);
            if (!AppUtils2.formatDate(System.currentTimeMillis()).equals(showTime)) {
                PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application).edit().putString("install_guide_dialog_show", AppUtils2.formatDate(System.currentTimeMillis())).apply();
                dismissInstallGuide();
                this.installGuideDialog = new AlertDialog.Builder(getActivity()).create();
                // Needs downloadTask, which bindDownloadTask sets during setTaskItem; linking the
                // dialog to the task lets release unlink it later.
                this.downloadTask.dialog = this.installGuideDialog;
                this.installGuideDialog.setCancelable(false);
                this.installGuideDialog.setCanceledOnTouchOutside(false);
                this.installGuideDialog.show();
                this.installGuideDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_install_guide_dialog, this.appOutTimerAdKey, false));
                final CountDownTextView button = (CountDownTextView) this.installGuideDialog.findViewById(R.id.btn_confirm);
                // The confirm button counts down 5 ticks of 1000 ms and gets its click listener
                // only in onFinish. Because the dialog is not cancelable, it stays open for about
                // five seconds.
                button.setCountDown(5, 1000, new CountDownListener() {
                    @Override
                    public void onTick(int progress) {
                        button.setText("" + progress + "");
                    }

                    @Override
                    public void onFinish() {
                        button.setText("");
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QuestionTaskItemView.this.dismissInstallGuide();
                                try {
                                    // Starts the APK install only when both the file name check
                                    // and the existence check of filePath pass; any exception is
                                    // dropped after the dialog has already closed.
                                    if (QuestionTaskItemView.this.downloadTask.fileName.equals("") && new File(QuestionTaskItemView.this.downloadTask.filePath).exists()) {
                                        AppUtils2.installApk(QuestionTaskItemView.this.downloadTask.filePath);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Runs only until the question_task_guide_task_manage_activity preference is set, which
     * onCheck does on the first button press. It draws a 260x150dp guide tied to the bottom of
     * priceContainer, then a 120x44dp button bitmap placed relative to that guide, and makes only
     * the button bitmap clickable.
     */
    public void showTaskGuide() {
        if (!AppContext.getPrefs().getBoolean("question_task_guide_task_manage_activity", false)) {
            this.noBannerKey.reset();
            RectF rect = this.noBannerKey.getViewRect(this.priceContainer, true);
            PartTransparentLayout.AnchoredBitmap closeArea = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_1), DisplayHelper.getInstance().dpToPx(260.0f), DisplayHelper.getInstance().dpToPx(150.0f));
            this.noBannerKey.addAnchor(closeArea);
            // anchorMode 3 together with a bottom edge of rect.top plus the view's height ties the
            // guide to the lower edge of the highlighted header area.
            closeArea.anchorRect = new RectF(0.0f, 0.0f, 0.0f, rect.top + this.priceContainer.getHeight());
            closeArea.anchorMode = 3;
            closeArea.baseX = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dpToPx(260.0f)) / 2;
            closeArea.baseY = DisplayHelper.getInstance().dpToPx(25.0f);
            final PartTransparentLayout.AnchoredBitmap target = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_answer), DisplayHelper.getInstance().dpToPx(120.0f), DisplayHelper.getInstance().dpToPx(44.0f));
            this.noBannerKey.addAnchor(target);
            // These positions read closeArea's computed bounds, so closeArea must be fully set up
            // before target is placed: 140dp right of its left edge and 18dp below its bottom.
            target.baseX = (int) (closeArea.getLeft() + DisplayHelper.getInstance().dpToPx(140.0f));
            target.baseY = (int) (closeArea.getBottom() + DisplayHelper.getInstance().dpToPx(18.0f));
            this.noBannerKey.addClickRegion(new PartTransparentLayout.ClickRegion(target.getLeft(), target.getTop(), target.getRight(), target.getBottom(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionTaskItemView.this.noBannerKey.setVisibility(View.GONE);
                    QuestionTaskItemView.this.lockScreenKey.performClick();
                }
            }));
            this.noBannerKey.setVisibility(View.VISIBLE);
            this.noBannerKey.invalidate();
        }
    }

    /**
     * Same flow as showAnswerSevenGuide, but with the open-app bitmap at 224x130dp; it is shown
     * when a task that has not started is tapped.
     */
    public void showAnswerOpenGuide() {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QuestionTaskItemView.this.noInterstitialAdKey) {
                    AppContext.toast("请先安装打开应用再答题");
                    return;
                }
                QuestionTaskItemView.this.noBannerKey.reset();
                RectF rect = QuestionTaskItemView.this.noBannerKey.getViewRect(QuestionTaskItemView.this.lockScreenKey, true);
                PartTransparentLayout.AnchoredBitmap closeArea = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(QuestionTaskItemView.this.getResources(), R.mipmap.guide_answer_open), DisplayHelper.getInstance().dpToPx(224.0f), DisplayHelper.getInstance().dpToPx(130.0f));
                QuestionTaskItemView.this.noBannerKey.addAnchor(closeArea);
                closeArea.anchorRect = new RectF(0.0f, rect.top, 0.0f, 0.0f);
                closeArea.anchorMode = 1;
                closeArea.baseX = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dpToPx(224.0f)) / 2;
                closeArea.baseY = DisplayHelper.getInstance().dpToPx(-15.0f);
                QuestionTaskItemView.this.noBannerKey.addClickRegion(new PartTransparentLayout.ClickRegion(rect.left, rect.top, rect.right, rect.bottom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionTaskItemView.this.noBannerKey.setVisibility(View.GONE);
                        QuestionTaskItemView.this.lockScreenKey.performClick();
                    }
                }));
                QuestionTaskItemView.this.noBannerKey.setVisibility(View.VISIBLE);
                QuestionTaskItemView.this.noBannerKey.invalidate();
            }
        }, 200);
    }

    /**
     * Same flow again, with the play-time bitmap at 200x130dp and a play-time toast when the
     * keyboard is open; it is shown while the submit delay is still counting.
     */
    public void showPlaytimeGuide() {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QuestionTaskItemView.this.noInterstitialAdKey) {
                    AppContext.toast("试玩时间未到,请先打开应用试玩");
                    return;
                }
                QuestionTaskItemView.this.noBannerKey.reset();
                RectF rect = QuestionTaskItemView.this.noBannerKey.getViewRect(QuestionTaskItemView.this.lockScreenKey, true);
                PartTransparentLayout.AnchoredBitmap closeArea = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(QuestionTaskItemView.this.getResources(), R.mipmap.guide_answer_playtime), DisplayHelper.getInstance().dpToPx(200.0f), DisplayHelper.getInstance().dpToPx(130.0f));
                QuestionTaskItemView.this.noBannerKey.addAnchor(closeArea);
                closeArea.anchorRect = new RectF(0.0f, rect.top, 0.0f, 0.0f);
                closeArea.anchorMode = 1;
                closeArea.baseX = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dpToPx(200.0f)) / 2;
                closeArea.baseY = DisplayHelper.getInstance().dpToPx(-15.0f);
                QuestionTaskItemView.this.noBannerKey.addClickRegion(new PartTransparentLayout.ClickRegion(rect.left, rect.top, rect.right, rect.bottom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionTaskItemView.this.noBannerKey.setVisibility(View.GONE);
                        QuestionTaskItemView.this.lockScreenKey.performClick();
                    }
                }));
                QuestionTaskItemView.this.noBannerKey.setVisibility(View.VISIBLE);
                QuestionTaskItemView.this.noBannerKey.invalidate();
            }
        }, 200);
    }

    /**
     * Safe to call with no dialog shown; the field always ends up null.
     */
    public void dismissInstallGuide() {
        if (this.installGuideDialog != null) {
            this.installGuideDialog.dismiss();
        }
        this.installGuideDialog = null;
    }

    public Activity getActivity() {
        return this.context.activity;
    }

    /**
     * Returns whatever setTaskItem stored last, possibly null.
     */
    public TaskManageTaskItem getTaskItem() {
        return this.listContainer;
    }

    /**
     * Binds the item. It registers the view as the item's callBack and as the download listener
     * for the item's id, fills the header, builds the download button, sets the not-started button
     * state, renders the current question and schedules the task guide. Passing null only clears
     * the field.
     */
    public void setTaskItem(TaskManageTaskItem item) {
        this.listContainer = item;
        if (item != null) {
            getTaskItem().callBack = this;
            DownloadManager2.getInstance().addTaskListener(getTaskItem().id, this);
            ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(item.image_thumb), this.riskFileNameKey, ImageLoader.thumbSize, ImageLoader.thumbSize, false);
            this.nameText.setText(item.name);
            this.appInTimerAdKey.setText(item.title);
            this.accountLoginDeviceKey.setText(item.today_reward);
            // The same two views are toggled again further down, so the net result is
            // appOutSceneKey hidden and appOutTimerKey visible.
            this.appOutTimerKey.setVisibility(View.GONE);
            this.appOutSceneKey.setVisibility(View.VISIBLE);
            this.noRemainIcon.setVisibility(View.GONE);
            this.appOutOtherAdKey.setVisibility(View.GONE);
            this.lockScreenKey.setEnabled(true);
            if (item.isDayOne()) {
                this.symbolDayText.setVisibility(View.VISIBLE);
                this.symbolDayText.setText("");
            } else if (item.isDayTwo()) {
                this.symbolDayText.setVisibility(View.VISIBLE);
                this.symbolDayText.setText("");
            } else {
                this.symbolDayText.setVisibility(View.GONE);
            }
            this.appOutSceneKey.setVisibility(View.GONE);
            this.appOutTimerKey.setVisibility(View.VISIBLE);
            this.totalRewardText.setText(TextBuilder.create("").append(item.got_reward).toString());
            // The button is bound before the state checks below, so their label and progress
            // values win over the ones bindDownloadTask sets.
            bindDownloadTask(getTaskItem().getDownloadTaskBean());
            // A task that has not started shows a full bar when still available. When none are
            // left, the bar is empty and the button is disabled, labeled either for good or for
            // the next full hour.
            if (!item.isDoing()) {
                if (!item.isNoRemain()) {
                    this.noInfoAdKey.setProgress(100);
                } else {
                    this.noInfoAdKey.setProgress(0);
                    this.lockScreenKey.setEnabled(false);
                    if (item.isNoRemainForever()) {
                        this.lockScreenKey.setText("");
                    } else {
                        this.lockScreenKey.setText("下个整点开始");
                    }
                }
            }
            boolean isFillingTask = getTaskItem().isFillingTask;
            // Shows the question at currentQuestion from the list matching the task type.
            // Exceptions such as an index outside the list are dropped, leaving the question area
            // as it was.
            try {
                if (isFillingTask) {
                    showProgress(getTaskItem().filling_questions.size(), getTaskItem().currentQuestion);
                    showFillingQuestion(getTaskItem().filling_questions.get(getTaskItem().currentQuestion));
                } else {
                    showProgress(getTaskItem().questions.size(), getTaskItem().currentQuestion);
                    showQuestion(getTaskItem().questions.get(getTaskItem().currentQuestion));
                }
            } catch (Exception e) {
            }
            ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    QuestionTaskItemView.this.showTaskGuide();
                }
            }, 200);
        }
    }

    /**
     * Undoes setTaskItem: it clears the item's callBack, cancels its countdown, removes the
     * download listener and unlinks the install guide dialog. It does nothing when no item is
     * bound.
     */
    public void release() {
        if (getTaskItem() != null) {
            getTaskItem().callBack = null;
            getTaskItem().cancelCountDown();
            DownloadManager2.getInstance().removeTaskListener(getTaskItem().id);
            if (this.downloadTask != null) {
                this.downloadTask.dialog = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the reward detail screen with the item's earned reward and its timeline.
        if (v.getId() == R.id.btn_task_rewards_detail) {
            AppContext.openRewardDetail(getActivity(), getTaskItem().got_reward, getTaskItem().timeline);
        }
    }

    @Override
    public void onTick(int progress) {
        this.remainTimeText.setTextColor(Color.parseColor(""));
        this.remainTimeText.setText("" + AppUtils2.formatDuration(progress));
    }

    @Override
    public void onFinish() {
        this.context.load(false);
    }

    @Override
    public void onTaskChanged(final DownloadTask task) {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String apkname = QuestionTaskItemView.this.getTaskItem().apkname;
                if (!TextUtils.isEmpty(apkname) && apkname.equals(task.packageName)) {
                    if (task.isDownloading()) {
                        // While downloading, the label becomes the percentage, for example "42%",
                        // which isDownloading recognizes by the trailing "%". When paused it shows
                        // the task's status text and otherwise its default text; the bar follows
                        // task.progress in every case.
                        QuestionTaskItemView.this.lockScreenKey.setText(task.progress + "%");
                    } else if (task.isPaused()) {
                        QuestionTaskItemView.this.lockScreenKey.setText(task.statusText);
                    } else {
                        QuestionTaskItemView.this.lockScreenKey.setText(task.getDefaultText());
                    }
                    QuestionTaskItemView.this.noInfoAdKey.setProgress(task.progress);
                }
            }
        });
    }

    /**
     * Gets the download task for the bean, turns on the install hint dialog for one manufacturer
     * value, installs a TaskButtonHandler on the download button and supplies its listener. It
     * also sets a click interceptor that asks for confirmation before a running download is
     * interrupted. A task that still has to be grabbed starts with a full bar.
     */
    public void bindDownloadTask(DownloadTaskBean bean) {
        this.downloadTask = DownloadManager2.obtainTask(bean, "");
        if ("".equals(Build.MANUFACTURER)) {
            bean.setShowInstallHintDialog(true);
            this.downloadTask.setShowInstallHintDialog(true);
        }
        this.downloadTask.installHint = "";
        this.noFullVideoKey = new TaskButtonHandler(this.downloadTask, this.lockScreenKey, this.noInfoAdKey, "");
        this.lockScreenKey.setOnClickListener(this.noFullVideoKey);
        if (getTaskItem().needRob()) {
            this.lockScreenKey.setText("");
            this.noInfoAdKey.setProgress(100);
        }
        this.noFullVideoKey.listener = new TaskButtonHandler.TaskButtonListener() {
            @Override
            public boolean onCheck() {
                // The first press marks the task guide as seen, so showTaskGuide will not show it
                // again.
                AppContext.getPrefs().edit().putBoolean("question_task_guide_task_manage_activity", true).apply();
                // While the task still has to be grabbed, the press starts requestTask and returns
                // true. Otherwise it refreshes the hints, opens the install guide unless a guide
                // overlay is showing, and returns false.
                if (QuestionTaskItemView.this.getTaskItem().needRob()) {
                    QuestionTaskItemView.this.requestTask();
                    return true;
                }
                QuestionTaskItemView.invokeUpdateHints(QuestionTaskItemView.this);
                if (!QuestionTaskItemView.isBannerVisible(QuestionTaskItemView.this)) {
                    QuestionTaskItemView.this.showInstallGuide();
                }
                return false;
            }

            @Override
            public boolean onOpenApp() {
                TaskButtonHandler.openApp(QuestionTaskItemView.this.getActivity(), QuestionTaskItemView.this.downloadTask, "");
                QuestionTaskItemView.this.getTaskItem().setHaveLaunchedApp(true);
                AppContext.bindSubmitButton(QuestionTaskItemView.this.appInOtherAdKey, QuestionTaskItemView.this.getTaskItem());
                if (QuestionTaskItemView.this.getTaskItem().isFillingTask && QuestionTaskItemView.this.appInOtherAdKey != null && QuestionTaskItemView.this.appInOtherAdKey.isCounting) {
                    AppContext.toast(TextBuilder.create("").append(QuestionTaskItemView.this.getTaskItem().submitDelayTime).append("秒应用再提交答案").toString());
                    QuestionTaskItemView.this.updateSubmitButton();
                }
                return true;
            }

            @Override
            public boolean onRob() {
                return false;
            }
        };
        AppContext.setClickInterceptor(this.lockScreenKey, new ClickInterceptor() {
            @Override
            public boolean call() {
                // Steps in only while the download is running: it shows a dialog warning that
                // pausing loses the reward and returns true. Otherwise, or on any exception such
                // as a missing task, it returns false.
                try {
                    if (!QuestionTaskItemView.this.downloadTask.isDownloading()) {
                        return false;
                    }
                    final MessageDialog dialog = new MessageDialog(QuestionTaskItemView.this.getActivity());
                    dialog.messageText.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    // The cancel button of this dialog resumes the download by package name; the
                    // confirm button only closes the dialog.
                    dialog.setCancelButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            try {
                                DownloadManager2.getInstance().resumeTask(QuestionTaskItemView.this.downloadTask.packageName);
                            } catch (Exception e) {
                            }
                        }
                    });
                    dialog.setConfirmButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /**
     * Green with a hint built from submitDelayTime once the app has been launched, gray before
     * that. Exceptions are dropped, which covers cards whose fill-in views were never created.
     */
    public void updateSubmitButton() {
        try {
            if (getTaskItem().haveLaunchedApp()) {
                this.appInOtherAdKey.setBackgroundResource(R.drawable.public_button_green);
                this.noWithdrawKey.setHint("" + getTaskItem().submitDelayTime + "");
                return;
            }
            this.appInOtherAdKey.setBackgroundResource(R.drawable.public_button_gray);
            this.noWithdrawKey.setHint("");
        } catch (Exception e) {
        }
    }
}
