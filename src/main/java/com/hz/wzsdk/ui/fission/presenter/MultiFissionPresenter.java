/*
 * Handles the fission screens behind MultiFissionView: uploading a picture, fetching a member's
 * contact details and saving the user's own profile fields. A picture upload is a chain of two
 * steps. First, uploadImageFromUri copies a content Uri into a local file on an RxJava IO thread.
 * Then, on the main thread, it shows that local path with preLoadImg and calls uploadImage with a
 * multipart part. getContact and saveMyInfo share one pattern: an observer built on the caller's
 * thread, then a TaskRunner task that builds the encrypted parameter map and submits it with
 * addRequest. Every subscription is added to compositeDisposable.
 */
package com.hz.wzsdk.ui.fission.presenter;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.utils.LogUtils;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionUploadBean;
import com.hz.wzsdk.ui.view.fission.MultiFissionView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 分销裂变P
 */
public class MultiFissionPresenter extends BasePresenter<MultiFissionView> {

    /**
     * <p>上传图片</p>
     */
    public void uploadImage(MultipartBody.Part filePart) {
        LogUtils.error4("上传图片", "upLoadFile");
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean orderBean) {
                super.onSuccess(orderBean);
                // A successful response yields MultiFissionUploadBean, and its getFilePath() goes
                // to uploadSuccess. The view therefore receives the path the server returns, not
                // the local path sent earlier to preLoadImg.
                if (!orderBean.getError()) {
                    MultiFissionUploadBean bean = orderBean.getJavaBean(MultiFissionUploadBean.class);

                    view.uploadSuccess(bean.getFilePath());

                } else {


                    // The server's own message is dropped, so server errors and transport failures
                    // show the same fixed text.
                    view.uploadFail("上传图片失败！");

                }
                LogUtils.error4("上传图片", "onSuccess: " + orderBean.toString());

            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                LogUtils.error4("上传图片", "onFail: " + message);
                view.uploadFail("上传图片失败！");

            }
        };

        // Unlike getContact and saveMyInfo, this submits directly on the calling thread without
        // TaskRunner; when reached from uploadImageFromUri, that thread is the main thread.
        addRequest(createService(MainApiService.class).uploadMultiFissionImage(filePart), observer);
    }

    public void uploadImageFromUri(Uri mContentUri, String fileName) {
        LogUtils.error4("上传图片", "handle29File");

        // The emitter block opens the Uri, decodes it into a Bitmap and writes it to a file named
        // fileName through FileUtils.saveFastTaskImageBox. subscribeOn(Schedulers.io()) keeps that
        // blocking work off the main thread, and observeOn(mainThread) makes every view call below
        // run on the main thread.
        Observable.create((ObservableEmitter<File> emitter) -> {
            try {
                LogUtils.error4("上传图片", "subscribe");

                // With a null Uri or a null stream, nothing is emitted and the
                // view gets no callback at all.
                if (mContentUri != null) {
                    LogUtils.error4("上传图片", "mContentUri" + mContentUri);

                    // try-with-resources closes the stream once the decode and save finish,
                    // including when either of them throws.
                    try (InputStream inputStream = XUtil.getContext().getContentResolver().openInputStream(mContentUri)) {
                    if (inputStream != null) {
                        LogUtils.error4("上传图片", "inputStream");
                        File file = FileUtils.saveFastTaskImageBox(fileName, BitmapFactory.decodeStream(inputStream));
                        // At most one File is emitted per call.
                        emitter.onNext(file);

                        LogUtils.error4("上传图片", " emitter.onNext(file)");
                    }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error4("上传图片", "subscribeonfail" + e.getMessage());
                // tryOnError sends the exception downstream only while the subscriber is still
                // active. After disposal the exception is dropped rather than sent to RxJava's
                // global error handler.
                emitter.tryOnError(e);
            }

        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        LogUtils.error4("上传图片", "subscribeonSuccess");
                        // The body wraps the saved file with type multipart/form-data, and the
                        // part below is named "file" and carries the local file name.
                        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                        // preLoadImg runs before the upload starts, so the view can show the local
                        // copy while the request is in flight.
                        view.preLoadImg(file.getAbsolutePath());
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
                        uploadImage(filePart);
                    }

                    // Overridden only to add a log line; super.onNext keeps CommonObserver's own
                    // handling of the item.
                    @Override
                    public void onNext(File s) {
                        super.onNext(s);
                        LogUtils.error4("上传图片", "onNext");

                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // The text is the same fixed failure message that uploadImage uses, so the
                        // view cannot tell whether preparing the local copy or the upload failed.
                        view.uploadFail("上传图片失败！");
                    }
                });
    }


    /**
     * <p>对裂变的个人信息</p>
     */
    public void getContact(String queryMemberId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>()
        {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // A getError() value of false maps the payload to MultiFissionContactBean;
                // otherwise the server's message goes to multiFissionContactFail.
                if (!result.getError()) {
                    MultiFissionContactBean bean = result.getJavaBean(MultiFissionContactBean.class);

                    view.multiFissionContact(bean);
                } else {
                    view.multiFissionContactFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionContactFail(message);
            }
        };


        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> params = new HashMap<>();
                // queryMemberId is the only parameter and goes into the map as given, null
                // included.
                params.put("queryMemberId", queryMemberId);
                addRequest(createService(MainApiService.class).getMultiFissionContact(HttpParamUtils.buildEncryptedParams(params)), observer);

            }
        });

    }


    /**
     * <p>设置我的信息</p>
     */
    public void saveMyInfo(String name
            , String phone
            , String qq
            , String wechat
            , String groupQrCode
            , String nickName
            , String avatar) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    // The success callback takes no arguments, so the response payload is not
                    // read.
                    view.multiFissionMyInfo();
                } else {
                    view.multiFissionMyInfoFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionMyInfoFail(message);
            }
        };


        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // All seven fields are put on every call, null values included, so each request
                // carries all seven keys whatever the caller left empty.
                Map<String, Object> params = new HashMap<>();
                params.put("name", name);
                params.put("phone", phone);
                params.put("qq", qq);
                params.put("wechat", wechat);
                params.put("groupQrCode", groupQrCode);
                params.put("nickName", nickName);
                params.put("avatar", avatar);

                addRequest(createService(MainApiService.class).updateMultiFissionInfo(HttpParamUtils.buildEncryptedParams(params)), observer);

            }
        });

    }
}
