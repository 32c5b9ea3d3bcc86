/*
 * Backs the invoice screens by submitting an invoice address for a withdrawal, fetching a
 * supplementary-invoice record, and uploading a file chosen by the user. Each request first builds
 * a CommonObserver, then issues the call, and reports to the shared view through a success or a
 * failure callback. commitInvoice and getIncomeInvoice build their parameter maps and start the
 * request inside an AppExecutors task. handleFile takes a local file, passes it through an
 * Observable that emits on the io scheduler and is observed on the main thread, wraps it as a
 * multipart "file" part and hands it to uploadFile. Every subscription's Disposable goes into
 * compositeDisposable.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.FissionContract.InvoiceView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeInvoiceBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionUploadBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发票
 */
public class InvoicePresenter extends BasePresenter<InvoiceView> {
    public InvoicePresenter() {

    }

    /**
     * 提交发票地址
     *
     * @param withdrawId 提现id
     * @param invoiceUrl 发票地址
     */
    public void commitInvoice(final String withdrawId,final String invoiceUrl) {
        // The observer is created on the calling thread but is only used once the executor task
        // calls subscribe. When the result's error flag is false the view gets
        // multiFissionCommitInvoice; otherwise it gets the server's message.
        CommonObserver<ResultBean> resultBeanCommonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()) {
                    view.multiFissionCommitInvoice();
                }else{
                    view.multiFissionCommitInvoiceFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // A transport failure passes its raw string to the same fail callback as a
                // server-reported error, so the view cannot tell the two apart by which method is
                // called.
                view.multiFissionCommitInvoiceFail(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The Disposable is kept with the presenter's other subscriptions in
                // compositeDisposable.
                compositeDisposable.add(d);
            }
        };

        // The parameter map is built and the request is started inside an AppExecutors task. The
        // method parameters are final so the anonymous Runnable can capture them.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> param = new HashMap<>();
                param.put("withdrawId",withdrawId);
                param.put("invoiceUrl",invoiceUrl);
                // The keys must match the server's field names. The whole map goes through
                // buildHAesParams before it reaches the service call.
                subscribe(getService(MainApiService.class).commitMultiFissionInvoice(HttpParamUtils.buildHAesParams(param)),resultBeanCommonObserver);
            }
        });

    }

    /**
     * 补充发票
     */
    public void getIncomeInvoice(final String invoiceId){
        CommonObserver<ResultBean> resultBeanCommonObserver = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()) {
                    // The payload is converted to MultiFissionIncomeInvoiceBean only when the
                    // error flag is false. On an error only the message reaches the view.
                    MultiFissionIncomeInvoiceBean bean = resultBean.getJavaBean(MultiFissionIncomeInvoiceBean.class);
                    view.multiFissionIncomeInvoice(bean);
                }else{
                    view.multiFissionIncomeInvoiceFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.multiFissionIncomeInvoiceFail(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> param = new HashMap<>();
                param.put("invoiceId",invoiceId);
                subscribe(getService(MainApiService.class).getIncomeInvoice(HttpParamUtils.buildHAesParams(param)),resultBeanCommonObserver);
            }
        });


    }

    /**
     * Sends a multipart part that is already built. Unlike the other requests it calls subscribe
     * directly on the calling thread, which is the main thread when it is called from handleFile.
     */
    public void uploadFile(MultipartBody.Part file) {
        HzLog.error4("上传pdf文件","upLoadFile");
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionUploadBean multiFissionUploadBean = resultBean.getJavaBean(MultiFissionUploadBean.class);
                    // Of the parsed upload result, only the file path reaches the view.
                    view.uploadSuccess(multiFissionUploadBean.getFilePath());
                } else {
                    // Server errors and transport failures both show this same fixed text. The
                    // server's own message appears only in the log line below.
                    view.uploadFail("上传pdf文件失败！");
                }
                HzLog.error4("上传pdf文件","onSuccess: "+resultBean.toString());
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                HzLog.error4("上传pdf文件","onFail: "+s);
                view.uploadFail("上传pdf文件失败！");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        subscribe(getService(MainApiService.class).uploadMultiFissionImage(file),observer);
    }

    /**
     * 在io线程中取出文件，回到主线程后上传
     */
    public void handleFile(final File file, final String fileName) {
        HzLog.error4("上传pdf文件","handle29File");
        // Emits the file at most once. For a null file nothing is emitted, so no upload starts and
        // no view callback fires. An exception is only logged and likewise leads to no upload.
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            try {
                HzLog.error4("上传pdf文件","subscribe");
                if (file!=null) {
                    HzLog.error4("上传pdf文件", "mContentUri" + file);
                    emitter.onNext(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                HzLog.error4("上传pdf文件","subscribeonfail"+e.getMessage());
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<File>() {
                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        HzLog.error4("上传pdf文件","subscribeonSuccess");
                        // The file content is sent with the media type multipart/form-data. The
                        // part is named "file" and carries the File's own name.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        // Runs on the main thread because of observeOn, so uploadFile's subscribe
                        // call is issued from there.
                        uploadFile(body);
                    }

                    @Override
                    public void onNext(File file) {
                        super.onNext(file);
                        HzLog.error4("上传pdf文件","onNext");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Holding this Disposable in compositeDisposable lets the file pipeline be
                        // disposed together with the network requests.
                        compositeDisposable.add(d);
                    }
                });
    }


}
