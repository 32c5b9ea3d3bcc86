/*
 * Shows a feedback form for a game task and submits it. onCreate finds the views and starts
 * loading through CplFeedbackPresenter. The public show and bind methods then fill in the game
 * info, account, reason, screenshot slots and a submit button that depends on the feedback state.
 * Each screenshot slot is a ScreenshotHolder kept in screenshotItems in display order. A slot is
 * filled by picking an image through a content chooser; onActivityResult resolves the image to a
 * file path and decodes a preview. Submit checks the account, the reason and the screenshots, then
 * runs SubmitFeedbackTask on the SDK executor.
 */
package com.obrevel.sdk.cpl_task;

import app.sdk.core.feedback.CplFeedbackPresenter;
import app.sdk.core.feedback.SampleScreenshotLoader;
import app.cpl.feedback.UploadedImageLoader;
import app.sdk.core.feedback.SubmitFeedbackTask;
import app.download.task.ImageLoader;
import app.task.ui.AppUtils2;
import sdkbase.framework.core.activity.BaseActivity;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.imagezoom.ImageOpenClickListener;
import app.sdk.module.permission.PermissionCallback;
import app.sdk.module.permission.PermissionRequester;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 提交反馈
 *
 */
public class CplFeedbackActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {

    /**
     * The feedback id goes in the "id" extra, which onCreate reads back into feedbackId, so both
     * places must use the same key.
     */
    public static void start(Context context, String feedbackId) {
        Intent intent = new Intent(context, CplFeedbackActivity.class);
        intent.putExtra("id", feedbackId);
        context.startActivity(intent);
    }


    /**
     * PermissionCallback hook that asks only for external storage read access. Picked images are
     * read later from file paths that queryFilePath resolves.
     */
    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }


    public PermissionRequester permissionHelper;

    /**
     * Request code that the permission helper uses. onRequestPermissionsResult lets the helper
     * check results before the default handling runs.
     */
    @Override
    public int getRequestCode() {
        return 1110;
    }

    /**
     * Nothing to do here, because onCreate has already started loading the feedback whether or not
     * access was granted.
     */
    @Override
    public void onGranted() {

    }

    /**
     * Without storage access the screen cannot be used, so it shows a toast and closes.
     */
    @Override
    public void onDenied() {
        AppContext.showToast("需要开启访问SD卡权限");
        finish();
    }

    public CplFeedbackPresenter presenter;


    /**
     * Holds the state and views of one screenshot slot. Guide slots inflate a layout in which
     * chosenImageView, chooseLayout, indicatorView, deleteButton and addButton are never assigned.
     * Any code that touches those fields must check isGuide first. imagePath and imageUri are
     * filled only by onActivityResult.
     */
    public static class ScreenshotHolder {
        public UploadScreenshotBean screenshotBean;
        public boolean picked;
        public int position;
        public AutoAdjustHeightImageView sampleView;
        public ImageView chosenImageView;
        public TextView guideTextView;
        public TextView guideTextView2;
        public View addButton;
        public View indicatorView;
        public View deleteButton;
        public String imagePath;
        public Uri imageUri;
        public int requestCode;
        public View chooseLayout;

        /**
         * Guide slots return at once because their deleteButton is null. The delete button shows
         * only when the server holds no image for the slot and the user has picked one locally.
         */
        public void updateDeleteVisibility() {
            if (screenshotBean.isGuide()) {
                return;
            }
            if (AppUtils2.isEmpty(screenshotBean.uploaded) && picked) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }

        /**
         * Puts the slot back to its empty look. imagePath is left as it was, but it is ignored
         * because picked is false. If uploaded is empty, isScreenshotsComplete then fails on this
         * slot.
         */
        public void clearImage() {
            this.picked = false;
            this.chosenImageView.setImageDrawable(null);
            this.addButton.setVisibility(View.VISIBLE);
            this.indicatorView.setVisibility(View.GONE);
            this.chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
            this.updateDeleteVisibility();
        }
    }


    public View loadingProgressBar;
    public View netErrorLayout;
    public View successLayout;
    public View failButton;
    public ViewGroup uploadContainer;
    public TextView yellowHintView;
    public EditText gameAccountInput;
    public EditText moreInfoInput;
    public TextView submitButton;
    public TextView feedbackView;
    public ImageView logoView;
    public TextView titleView;
    public View reason1View;
    public View reason2View;
    public View reason3View;

    /**
     * Read from the launching intent. The retry button reuses it to call loadFeedback again.
     */
    public String feedbackId;
    public ProgressDialog loadingDialog;


    /**
     * The presenter is created and its load starts before permissionHelper exists. onResume, which
     * runs after onCreate, is the first place that uses the helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_cpl_feedback);


        AppUtils2.setStatusBarColor(this, R.color.pure_white);
        AppUtils2.setStatusBarDarkMode(this, true);

        loadingProgressBar = this.findViewById(R.id.loading_progressBar);
        netErrorLayout = this.findViewById(R.id.net_err_lay);
        successLayout = this.findViewById(R.id.success_lay);
        failButton = this.findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        this.findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        feedbackId = getIntent().getStringExtra("id");
        uploadContainer = findViewById(R.id.container_upload_item);
        yellowHintView = findViewById(R.id.tv_yellow_hint);
        submitButton = findViewById(R.id.btn_submit);
        feedbackView = findViewById(R.id.tv_feedback);
        gameAccountInput = findViewById(R.id.et_game_account);
        moreInfoInput = findViewById(R.id.et_more_info);
        logoView = this.findViewById(R.id.iv_logo);
        titleView = this.findViewById(R.id.tv_title);
        reason1View = findViewById(R.id.btn_reason1);
        reason2View = findViewById(R.id.btn_reason2);
        reason3View = findViewById(R.id.btn_reason3);

        presenter = new CplFeedbackPresenter(this);
        presenter.loadFeedback(feedbackId);


        permissionHelper = new PermissionRequester(this, this);
    }


    /**
     * Calls request each time the activity comes back to the foreground, including when it returns
     * from the image chooser.
     */
    @Override
    public void onResume() {
        super.onResume();
        permissionHelper.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the helper reports that it handled the result, the default activity handling is
        // skipped.
        if (permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Together with the next two methods, this shows exactly one of three views: the loading bar,
     * the network error layout or the content.
     */
    public void showSuccessLayout() {
        this.loadingProgressBar.setVisibility(View.GONE);
        this.netErrorLayout.setVisibility(View.GONE);
        this.successLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadingState() {
        this.loadingProgressBar.setVisibility(View.VISIBLE);
        this.netErrorLayout.setVisibility(View.GONE);
        this.successLayout.setVisibility(View.GONE);
    }

    public void showNetErrorState() {
        this.loadingProgressBar.setVisibility(View.GONE);
        this.netErrorLayout.setVisibility(View.VISIBLE);
        this.successLayout.setVisibility(View.GONE);
    }

    /**
     * Creates a single dialog on first use and reuses it. Making it non-cancelable keeps it open
     * while a submit runs, until dismissLoadingDialog is called.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setMoreInfo(String moreInfo) {
        moreInfoInput.setText(moreInfo);
    }

    public void setGameAccount(String gameAccount) {
        gameAccountInput.setText(gameAccount);
    }

    public void showUploadSuccess(String msg) {
        // show is called before setContentView, so the inflated view replaces the content the
        // AlertDialog builds when it is first shown. Confirm closes both the dialog and the
        // activity.
        final AlertDialog dialog = new AlertDialog.Builder(CplFeedbackActivity.this).create();
        dialog.show();
        View view = View.inflate(CplFeedbackActivity.this, R.layout.obrevel_cpl_feedback_activity_upload_success, null);
        TextView tv = view.findViewById(R.id.msg_tv);
        tv.setText(msg);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Rebuilds every slot from scratch: it removes the old views and stores a new LinkedHashMap
     * keyed by index. Earlier local picks are therefore dropped. Insertion order matches display
     * order, which getSelectedImagePaths and adjustSampleIndex depend on.
     */
    public void showScreenshots(ArrayList<UploadScreenshotBean> uploadItemBeans) {
        this.uploadContainer.removeAllViews();
        Map<Integer, ScreenshotHolder> uploadItems = new LinkedHashMap<>();
        for (int i = 0; i < uploadItemBeans.size(); ++i) {
            ScreenshotHolder holder = new ScreenshotHolder();
            holder.screenshotBean = uploadItemBeans.get(i);
            holder.position = i;
            View screenshotView;
            if (holder.screenshotBean.isGuide()) {
                // The layout is inflated with the SDK application context taken from AppContext,
                // not with this activity.
                screenshotView = View.inflate(((SdkConfigImpl) AppContext.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_guide_lay, null);
            } else {
                screenshotView = View.inflate(((SdkConfigImpl) AppContext.instance).application,
                                              R.layout.obrevel_change_device_activity_upload_screenshot_list_item_lay, null);
                holder.chosenImageView = screenshotView.findViewById(R.id.iv_chosen);
                // The holder is stored under tag1 for the image view. The delete button uses the
                // plain tag instead, and onClick reads each one back the same way.
                holder.chosenImageView.setOnClickListener(this);
                holder.chosenImageView.setTag(R.id.tag1, holder);
                holder.chooseLayout = screenshotView.findViewById(R.id.layout_choose_pic);
                holder.indicatorView = screenshotView.findViewById(R.id.iv_customer_indicator);
                holder.deleteButton = screenshotView.findViewById(R.id.delete_iv);
                holder.addButton = screenshotView.findViewById(R.id.btn_add_screenshot);
                holder.deleteButton.setOnClickListener(this);
                holder.deleteButton.setTag(holder);
            }
            holder.sampleView = screenshotView.findViewById(R.id.iv_sample);
            // For guide slots chosenImageView is null, so linkedImage is null as well.
            holder.sampleView.linkedImage = holder.chosenImageView;
            holder.guideTextView = screenshotView.findViewById(R.id.tv_guide);
            holder.guideTextView2 = screenshotView.findViewById(R.id.tv_guide2);
            screenshotView.setTag(holder);

            // The first guide text is read as HTML, and a null value becomes empty. The second is
            // set as plain text.
            holder.guideTextView.setText(holder.screenshotBean.upload_introduce == null ? "" : Html.fromHtml(holder.screenshotBean.upload_introduce));
            holder.guideTextView2.setText(holder.screenshotBean.upload_introduce2);
            // The sample image is loaded through a runnable posted 500 ms later on the guide text
            // view.
            holder.guideTextView.postDelayed(new SampleScreenshotLoader(holder), 500);
            ArrayList<String> list = new ArrayList<String>();
            list.add(holder.screenshotBean.sample);
            holder.sampleView.setOnClickListener(new ImageOpenClickListener(list, holder.position));
            if (!holder.screenshotBean.isGuide()) {
                holder.indicatorView.setVisibility(View.GONE);
                // A slot with no server image shows the add button and an orange dashed border. A
                // slot with a server image gets a grey border and its indicator, and loads that
                // image after a 500 ms delay.
                if (AppUtils2.isEmpty(holder.screenshotBean.uploaded)) {
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    holder.addButton.setVisibility(View.GONE);
                    holder.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    holder.guideTextView.postDelayed(new UploadedImageLoader(holder), 500);
                    holder.indicatorView.setVisibility(View.VISIBLE);
                }
            }
            holder.updateDeleteVisibility();
            this.uploadContainer.addView(screenshotView);
            uploadItems.put(i, holder);
        }
        // Assigned only after the loop, so the map is complete before any click handler reads it.
        this.screenshotItems = uploadItems;
    }

    public Map<Integer, ScreenshotHolder> screenshotItems;
    public ScreenshotHolder pendingScreenshot;

    /**
     * Indexes 0 to 2 select exactly one of the three reasons. Any other value, such as -1, clears
     * all three, so the submit check then asks for a reason.
     */
    public void selectReason(int index) {
        switch (index) {
            case 0:
                reason1View.setSelected(true);
                reason2View.setSelected(false);
                reason3View.setSelected(false);
                break;
            case 1:
                reason1View.setSelected(false);
                reason2View.setSelected(true);
                reason3View.setSelected(false);
                break;
            case 2:
                reason1View.setSelected(false);
                reason2View.setSelected(false);
                reason3View.setSelected(true);
                break;
            default:
                reason1View.setSelected(false);
                reason2View.setSelected(false);
                reason3View.setSelected(false);
                break;
        }
    }

    /**
     * The yellow hint is set only when it is non-empty. Otherwise the view keeps whatever text it
     * already had.
     */
    public void bindGameInfo(CplFeedbackBean bean) {
        ImageLoader.getInstance()
                   .loadImageSized(ImageLoader.resolveUrl(bean.app_logo), this.logoView,
                                   ImageLoader.display, ImageLoader.display, false);
        titleView.setText(bean.title);
        if (!AppUtils2.isEmpty(bean.yellow_hint)) {
            yellowHintView.setText(Html.fromHtml(bean.yellow_hint));
        }
    }

    /**
     * Reuses the success layout with a different icon, title and message. Confirm only dismisses
     * the dialog and does not finish the activity.
     */
    public void showContinueFeedbackDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View view = View.inflate(this, R.layout.obrevel_cpl_feedback_activity_upload_success, null);
        view.findViewById(R.id.iv).setBackgroundResource(R.mipmap.pop_feedbackagain_icon);
        ((TextView) view.findViewById(R.id.tv_title)).setText("继续反馈");
        TextView tv = view.findViewById(R.id.msg_tv);
        tv.setText("请重新填写未同步信息并提交");
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
    }

    /**
     * Picks one of four submit behaviours. Pending clears the click listener, so tapping does
     * nothing. Replied shows the reply and offers to continue. Invalid sends the user to customer
     * service. Every other state wires up the normal submit.
     */
    public void bindFeedbackState(final CplFeedbackBean bean) {
        feedbackView.setVisibility(View.GONE);
        if (bean.isPendingStateFeedback()) {
            submitButton.setText("待回复");
            submitButton.setBackgroundResource(R.drawable.public_button_gray);
            submitButton.setOnClickListener(null);
        } else if (bean.isRepliedStateFeedback()) {
            submitButton.setText("继续反馈");
            feedbackView.setText(bean.feedback);
            feedbackView.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.drawable.public_button_orange);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the bean to the normal state and binds it again. The rebind rebuilds
                    // the screenshot slots and sends this method into its final branch, which sets
                    // up the real submit button.
                    bean.changeToNormalState();
                    bindFeedbackData(bean);
                    showContinueFeedbackDialog();
                }
            });
        } else if (bean.isInvalidStateFeedback()) {
            submitButton.setText("联系客服");
            feedbackView.setText("该游戏已下线，具体问题请联系官方客服");
            feedbackView.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.drawable.public_button_green);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerServiceWebview.start(CplFeedbackActivity.this);
                }
            });
        } else {
            submitButton.setText("提交");
            submitButton.setBackgroundResource(R.drawable.public_button_orange);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in a fixed order: account, then reason, then screenshots. The
                    // first failure shows a toast and stops.
                    String gameAccountStr = gameAccountInput.getText().toString();
                    String moreInfo = moreInfoInput.getText().toString();

                    if (AppUtils2.isEmpty(gameAccountStr)) {
                        AppContext.showToast("请填写游戏ID或游戏注册账号");
                        return;
                    }
                    // The reason index comes from whichever view is selected, checked in order 0,
                    // 1, 2. If none is selected, it stays at -1 and the submit is rejected.
                    int currentReason = -1;
                    if (reason1View.isSelected()) {
                        currentReason = 0;
                    } else if (reason2View.isSelected()) {
                        currentReason = 1;
                    } else if (reason3View.isSelected()) {
                        currentReason = 2;
                    }
                    if (currentReason < 0) {
                        AppContext.showToast("请选择不同步内容");
                        return;
                    }
                    if (!isScreenshotsComplete()) {
                        AppContext.showToast("请选择完截图后再上传");
                        return;
                    }

                    // The loading dialog is shown first, and then the task is handed to the SDK
                    // executor with the entered values.
                    presenter.view.showLoadingDialog();
                    ((SdkConfigImpl) AppContext.instance).getExecutor()
                            .execute(new SubmitFeedbackTask(presenter, gameAccountStr, currentReason, moreInfo));
                }
            });
        }
    }

    /**
     * Binds every part of the form from one bean. The slots are rebuilt before the submit state is
     * bound.
     */
    public void bindFeedbackData(final CplFeedbackBean bean) {
        bindGameInfo(bean);
        setGameAccount(bean.game_account);
        selectReason(bean.reason);
        showScreenshots(bean.screenshot_samples);
        setMoreInfo(bean.more_info);
        bindFeedbackState(bean);
    }

    /**
     * Returns false before any slots exist. Otherwise every non-guide slot must have either a
     * local pick or a server image. For example, with a guide slot, an uploaded slot and an empty
     * unpicked slot, the loop returns false at the third slot.
     */
    public boolean isScreenshotsComplete() {
        if (screenshotItems == null) {
            return false;
        }
        for (Map.Entry<Integer, ScreenshotHolder> entry : screenshotItems.entrySet()) {
            ScreenshotHolder holder = entry.getValue();
            if (!holder.picked && AppUtils2.isEmpty(holder.screenshotBean.uploaded) && !holder.screenshotBean.isGuide()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps each bean id to its local path, but only for slots that are picked and not yet on the
     * server, in display order. If two beans share an id, the later one replaces the earlier.
     */
    public Map<String, String> getUploadedScreenshots() {
        Map<String, String> ids = new LinkedHashMap<>();
        if (screenshotItems != null) {
            for (Map.Entry<Integer, ScreenshotHolder> entry : screenshotItems.entrySet()) {
                ScreenshotHolder holder = entry.getValue();
                if (holder.picked && AppUtils2.isEmpty(holder.screenshotBean.uploaded)) {
                    ids.put(holder.screenshotBean.id, holder.imagePath);
                }
            }
        }
        return ids;
    }

    /**
     * Collects the paths of all picked slots in display order. This list is the local gallery
     * shown by ImageDetailActivity.
     */
    public ArrayList<String> getSelectedImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (screenshotItems != null) {
            for (Map.Entry<Integer, ScreenshotHolder> entry : screenshotItems.entrySet()) {
                ScreenshotHolder holder = entry.getValue();
                if (holder.picked) {
                    paths.add(holder.imagePath);
                }
            }
        }
        return paths;
    }

    //换算为已选图片列表中的下标
    public int adjustSampleIndex(int pos) {
        // Subtracts one for every unpicked slot that comes before pos, and guide slots always
        // count as unpicked. For example, with slots 0 guide, 1 picked, 2 unpicked and 3 picked,
        // pos 3 gives 3 - 2 = 1. That is the index of slot 3 in the picked list [path1, path3].
        int inx = pos;
        if (screenshotItems != null) {
            for (Map.Entry<Integer, ScreenshotHolder> entry : screenshotItems.entrySet()) {
                ScreenshotHolder holder = entry.getValue();
                if (!holder.picked) {
                    if (holder.position < pos) {
                        inx--;
                    }
                }
            }
        }
        return inx;
    }

    @Override
    public void onClick(View v) {
        // One listener handles every clickable view here, so the branches are chosen by view id.
        int id = v.getId();
        if (id == R.id.fail_btn) {
            presenter.loadFeedback(feedbackId);
        } else if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.iv_chosen) {
            ScreenshotHolder holder = (ScreenshotHolder) v.getTag(R.id.tag1);
            // A picked slot opens all local picks, starting at this slot's index. A slot with a
            // server image opens a remote view.
            if (holder.picked) {
                this.startActivity(ImageDetailActivity.createIntent(this,
                                                                    getSelectedImagePaths(),
                                                                    adjustSampleIndex(holder.position),
                                                                    ImageDetailActivity.MODE_LOCAL));
            } else if (!AppUtils2.isEmpty(holder.screenshotBean.uploaded)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(v.getTag().toString());
                this.startActivity(ImageDetailActivity.createIntent(this, list, 0, ImageDetailActivity.MODE_REMOTE));
            } else if (presenter.state.feedback.isNormalStateFeedback()) {
                //选择图片
                pendingScreenshot = holder;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                this.startActivityForResult(intent, pendingScreenshot.requestCode);
            }
        } else if (id == R.id.delete_iv) {
            ScreenshotHolder holder = (ScreenshotHolder) v.getTag();
            holder.clearImage();
        } else if (id == R.id.layout_head_right) {
            CustomerServiceWebview.start(this);
        } else if (id == R.id.btn_reason1) {
            selectReason(0);
        } else if (id == R.id.btn_reason2) {
            selectReason(1);
        } else if (id == R.id.btn_reason3) {
            selectReason(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results that arrive with no pending slot. Otherwise it needs RESULT_OK and the
        // request code of the pending slot.
        if (pendingScreenshot == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == pendingScreenshot.requestCode) {
            pendingScreenshot.imageUri = data.getData();
            if (pendingScreenshot.imageUri == null) {
                AppContext.showToast("选择图片文件出错");
                return;
            }
            // From KitKat on, the file path is found by URI kind: document URIs from the media or
            // downloads providers, then plain content URIs, then file URIs. Any other kind leaves
            // the path null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //4.4以上采用此方法
                pendingScreenshot.imagePath = null;
                if (DocumentsContract.isDocumentUri(this, pendingScreenshot.imageUri)) {
                    String docId = DocumentsContract.getDocumentId(pendingScreenshot.imageUri);
                    if ("com.android.providers.media.documents".equals(pendingScreenshot.imageUri.getAuthority())) {
                        // The document id has the form type:number, for example image:42. Taking
                        // the part after the colon gives the selection _id=42.
                        String id = docId.split(":")[1];
                        String selection = MediaStore.Images.Media._ID + "=" + id;
                        pendingScreenshot.imagePath = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(pendingScreenshot.imageUri.getAuthority())) {
                        // Download document ids are parsed as a long. A non-numeric id leaves the
                        // path null.
                        try {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                                        Long.valueOf(docId));
                            pendingScreenshot.imagePath = queryFilePath(contentUri, null);
                        } catch (NumberFormatException e) {
                            pendingScreenshot.imagePath = null;
                        }
                    }
                } else if ("content".equalsIgnoreCase(pendingScreenshot.imageUri.getScheme())) {
                    pendingScreenshot.imagePath = queryFilePath(pendingScreenshot.imageUri, null);
                } else if ("file".equalsIgnoreCase(pendingScreenshot.imageUri.getScheme())) {
                    pendingScreenshot.imagePath = pendingScreenshot.imageUri.getPath();
                }
            } else {
                //4.4以下使用此方法
                pendingScreenshot.imagePath = queryFilePath(pendingScreenshot.imageUri, null);
            }
            // The image is decoded to fit halfSize bounds in both directions. On success the slot
            // is marked picked and switched to its filled look. If the decode fails, the slot is
            // cleared and an error toast is shown.
            if (pendingScreenshot.imagePath != null) {
                int exp = ImageLoader.halfSize;
                Bitmap bitmap = ImageLoader.decodeSampledBitmap(pendingScreenshot.imagePath, exp, exp,
                                                                false);
                if (bitmap != null) {
                    pendingScreenshot.picked = true;
                    pendingScreenshot.chosenImageView.setImageBitmap(bitmap);
                    pendingScreenshot.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    pendingScreenshot.addButton.setVisibility(View.GONE);
                    pendingScreenshot.indicatorView.setVisibility(View.VISIBLE);
                    pendingScreenshot.updateDeleteVisibility();
                } else {
                    pendingScreenshot.clearImage();
                    AppContext.showToast("图片解析错误,请选择正确图片文件");
                }
            } else {
                AppContext.showToast("获取图片路径失败,请尝试使用<文件管理>选取图片");
            }
        }
    }

    /**
     * Asks the content resolver for the image data column and reads it from the first row only. If
     * the cursor is null or has no rows, it returns null. The cursor is closed whenever it is not
     * null.
     */
    public final String queryFilePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, null,
                                                        null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
