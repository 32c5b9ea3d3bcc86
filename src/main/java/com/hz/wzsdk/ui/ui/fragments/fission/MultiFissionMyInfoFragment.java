package com.hz.wzsdk.ui.ui.fragments.fission;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoBean;
import com.hz.wzsdk.ui.fission.presenter.FissionInfoPresenter;
import com.hz.wzsdk.ui.fission.presenter.MultiFissionPresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.fission.FissionInfoView2;
import com.hz.wzsdk.ui.view.fission.MultiFissionView;

/**
 * 多级裂变我的信息：我的ID、邀请码、上级；填写团队成员联系我的方式（姓名、手机、QQ、微信、群二维码）并保存。
 */
public class MultiFissionMyInfoFragment extends MainHeaderFragment implements FissionInfoView2, MultiFissionView {

    private static final int REQUEST_PICK_IMAGE = 0x1F1;

    @Inject
    private FissionInfoPresenter mInfoPresenter;
    @Inject
    private MultiFissionPresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvMember;
    private TextView tvInviteCode;
    private TextView tvSuperior;
    private EditText etName;
    private EditText etPhone;
    private EditText etQq;
    private EditText etWechat;
    private ImageView ivGroupQr;
    private TextView tvUploadQr;
    private Button btnSave;
    private FrameLayout flLoading;

    private MultiFissionInfoBean info;
    private String groupQrCode = "";

    public static MultiFissionMyInfoFragment newInstance() {
        return new MultiFissionMyInfoFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_my_info;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvMember = findChildViewById(R.id.tv_member);
        tvInviteCode = findChildViewById(R.id.tv_invite_code);
        tvSuperior = findChildViewById(R.id.tv_superior);
        etName = findChildViewById(R.id.et_name);
        etPhone = findChildViewById(R.id.et_phone);
        etQq = findChildViewById(R.id.et_qq);
        etWechat = findChildViewById(R.id.et_wechat);
        ivGroupQr = findChildViewById(R.id.iv_group_qr);
        tvUploadQr = findChildViewById(R.id.tv_upload_qr);
        btnSave = findChildViewById(R.id.btn_save);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_my_info));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        tvUploadQr.setOnClickListener(this::onUploadClick);
        btnSave.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mInfoPresenter.loadFissionInfo();
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void onUploadClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 选中的图片交给 presenter 另存后上传。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        mPresenter.uploadImageFromUri(data.getData(), "fission_group_qr_" + System.currentTimeMillis() + ".jpg");
    }

    private void onSaveClick(View v) {
        if (ClickUtils.isFastDoubleClick(v) || info == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity());
        mPresenter.saveMyInfo(etName.getText().toString().trim(),
                etPhone.getText().toString().trim(),
                etQq.getText().toString().trim(),
                etWechat.getText().toString().trim(),
                groupQrCode,
                info.getNickName(),
                info.getAvatar());
    }

    @Override
    public void multiFissionInfo(MultiFissionInfoBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        info = bean;
        tvMember.setText(getString(R.string.fission2_info_member, bean.getNickName(), bean.getMemberId()));
        tvInviteCode.setText(getString(R.string.fission2_info_invite_code, bean.getInviteCode()));
        tvSuperior.setText(TextUtils.isEmpty(bean.getSuperiorNickName())
                ? getString(R.string.fission2_info_superior_none)
                : getString(R.string.fission2_info_superior, bean.getSuperiorNickName()));
        // 已填写的联系方式
        mPresenter.getContact(bean.getMemberId());
    }

    @Override
    public void multiFissionInfoFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }

    @Override
    public void multiFissionContact(MultiFissionContactBean bean) {
        if (bean == null) {
            return;
        }
        etName.setText(bean.getName());
        etPhone.setText(bean.getPhone());
        etQq.setText(bean.getQq());
        etWechat.setText(bean.getWechat());
        groupQrCode = bean.getGroupQrCode() == null ? "" : bean.getGroupQrCode();
        if (!TextUtils.isEmpty(groupQrCode)) {
            GlideUtils.with(getContext(), groupQrCode, ivGroupQr);
        }
    }

    @Override
    public void multiFissionContactFail(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void preLoadImg(String path) {
        GlideUtils.with(getContext(), path, ivGroupQr);
    }

    @Override
    public void uploadSuccess(String filePath) {
        groupQrCode = filePath;
    }

    @Override
    public void uploadFail(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void multiFissionMyInfo() {
        ToastUtils.toast(R.string.fission2_info_saved);
        pop();
    }

    @Override
    public void multiFissionMyInfoFail(String msg) {
        ToastUtils.toast(msg);
    }
}
