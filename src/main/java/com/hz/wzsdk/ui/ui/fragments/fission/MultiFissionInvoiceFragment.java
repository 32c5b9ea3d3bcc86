package com.hz.wzsdk.ui.ui.fragments.fission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.ui.BaseView.FissionContract.InvoiceView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeInvoiceBean;
import com.hz.wzsdk.ui.fission.presenter.InvoicePresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传发票："params" 参数为发票 id；选 pdf 上传后提交发票地址。
 */
public class MultiFissionInvoiceFragment extends MainHeaderFragment implements InvoiceView {

    private static final int REQUEST_PICK_PDF = 0x1F0;

    @Inject
    private InvoicePresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvAmount;
    private TextView tvCompany;
    private TextView tvFile;
    private Button btnPick;
    private Button btnCommit;
    private FrameLayout flLoading;

    private MultiFissionIncomeInvoiceBean invoice;
    private String invoiceUrl;

    public static MultiFissionInvoiceFragment newInstance() {
        return new MultiFissionInvoiceFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_assets_fission_invoice;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvAmount = findChildViewById(R.id.tv_amount);
        tvCompany = findChildViewById(R.id.tv_company);
        tvFile = findChildViewById(R.id.tv_file);
        btnPick = findChildViewById(R.id.btn_pick);
        btnCommit = findChildViewById(R.id.btn_commit);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.assets_title_fission_invoice));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        btnPick.setOnClickListener(this::onPickClick);
        btnCommit.setOnClickListener(this::onCommitClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        final String invoiceId = getSupportArguments().getString("params");
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.getIncomeInvoice(invoiceId);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void onPickClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_PDF);
    }

    /**
     * 选中的文件先复制到缓存目录，再交给 presenter 上传。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PDF || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File file = new File(mContext.getCacheDir(), "invoice_" + System.currentTimeMillis() + ".pdf");
        try (InputStream in = mContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            uploadFail("上传pdf文件失败！");
            return;
        }
        mPresenter.handleFile(file, file.getName());
    }

    private void onCommitClick(View v) {
        if (ClickUtils.isFastDoubleClick(v) || invoice == null) {
            return;
        }
        if (TextUtils.isEmpty(invoiceUrl)) {
            ToastUtils.toast(R.string.assets_fission_invoice_none);
            return;
        }
        mPresenter.commitInvoice(invoice.getWithdrawId(), invoiceUrl);
    }

    @Override
    public void multiFissionIncomeInvoice(MultiFissionIncomeInvoiceBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        invoice = bean;
        invoiceUrl = bean.getInvoiceUrl();
        tvAmount.setText(getString(R.string.assets_fission_invoice_amount, bean.getAmount()));
        tvCompany.setText(getString(R.string.assets_fission_invoice_company, bean.getCompanyName(), bean.getTaxNumber()));
        tvFile.setText(invoiceUrl);
    }

    @Override
    public void multiFissionIncomeInvoiceFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }

    @Override
    public void uploadSuccess(String filePath) {
        invoiceUrl = filePath;
        tvFile.setText(filePath);
    }

    @Override
    public void uploadFail(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void multiFissionCommitInvoice() {
        ToastUtils.toast(R.string.assets_fission_invoice_done);
        pop();
    }

    @Override
    public void multiFissionCommitInvoiceFail(String msg) {
        ToastUtils.toast(msg);
    }
}
