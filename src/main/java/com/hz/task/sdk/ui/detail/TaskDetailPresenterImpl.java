/*
 * A presenter for a task detail page that loads a task's steps and records grabs, collections and
 * completions. It also asks for a recommended task and uploads or saves screenshots, reporting
 * each outcome to the attached view. Every network call follows one pattern: an anonymous
 * CommonObserver adds its Disposable to the inherited disposables set, and the request goes
 * through subscribeRequest, mostly from a Runnable on AppExecutors. Screenshot upload takes one of
 * two paths. When both the device and the target SDK are at least Q, the path is resolved to a
 * MediaStore URI, decoded on the io scheduler and re-encoded as JPEG into the app's pictures
 * folder before the multipart post; otherwise the file itself is posted. The position and
 * imageCount given for an upload come back unchanged in uploadSuccess, so the view can place the
 * returned server path.
 */
package com.hz.task.sdk.ui.detail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;
import com.hz.task.sdk.TaskAnimUtils;
import com.hz.task.sdk.TaskApi;
import com.hz.task.sdk.bean.FinishYadBean;
import com.hz.task.sdk.bean.GrapSuccess;
import com.hz.task.sdk.bean.RecBean;
import com.hz.task.sdk.bean.TaskDetailImage;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.task.sdk.ui.photo.FullScreenActivity;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TaskDetailPresenterImpl extends BasePresenter<TaskDetailContract.View> implements TaskDetailContract.TaskDetailPresenter {

    /**
     * Log tag used by the collect and finish callbacks; the upload steps log under their own fixed
     * tag instead.
     */
    public static final String LOG_TAG = "pgaipc666";

    /**
     * Decodes and re-saves the image at mContentUri on the io scheduler, then handles the result
     * on the main thread. The saved file is previewed locally, wrapped as multipart and handed to
     * uploadImagePart with the same adId, position and imageCount. A failure at any step before
     * the request reaches the view as the generic upload-failed message.
     */
    private void uploadImageFromUri(Uri mContentUri, final String name, final int adId,
                                    final int position, final int imageCount) {
        HzLog.error4("上传图片", "handle29File");
        Observable.create((ObservableOnSubscribe<File>) emitter ->
                loadBitmapFromUri(mContentUri, name, emitter))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription in the presenter's shared disposables set, as
                        // every observer in this class does except the one in uploadImage.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        HzLog.error4("上传图片", "subscribeonSuccess");
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The view gets the local path before the network request starts, so it
                        // can show the picture while the upload runs.
                        view.preLoadImg(file.getAbsolutePath());

                        // The form field is named "file", and the file name is the caller's name,
                        // because saveBitmapToFile writes to fastTask/<name>.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        uploadImagePart(body, adId, position,imageCount);
                    }

                    @Override
                    public void onNext(File file) {
                        super.onNext(file);
                        HzLog.error4("上传图片", "onNext");
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.uploadFail("上传图片失败！");
                    }

                });
    }

    /**
     * Any exception from opening, decoding or saving is logged here. In that case, or when there
     * is no URI or stream, the stream ends with an error instead of a file.
     */
    private void loadBitmapFromUri(Uri mContentUri, String name, ObservableEmitter<File> e) throws Exception {
        File file;
        try {
            HzLog.error4("上传图片", "subscribe");
            if (mContentUri != null) {
                HzLog.error4("上传图片", "mContentUri" + mContentUri);
                InputStream inputStream = XUtil.getContext().getContentResolver().openInputStream(mContentUri);
                if (inputStream != null) {
                    HzLog.error4("上传图片", "inputStream");
                    // decodeStream returns null for data it cannot decode. compress then throws
                    // inside saveBitmapToFile, which catches it and returns null.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    file = saveBitmapToFile(name, bitmap);
                    // A null file here is turned into a NullPointerException error by the RxJava 2
                    // create emitter, so a failed save still ends in onFail rather than onSuccess.
                    e.onNext(file);
                    HzLog.error4("上传图片", " emitter.onNext(file)");
                    // Returning here skips the "no image stream" error below; it is reached only
                    // when a non-null stream was decoded and saved.
                    return;
                }
            }
            e.onError(new IllegalStateException("no image stream"));
        } catch (Exception exception) {
            exception.printStackTrace();
            HzLog.error4("上传图片", "subscribeonfail" + exception.getMessage());
            e.onError(exception);
        }
    }

    /**
     * Posts one multipart image with adId and a deviceId parameter through getService. It is
     * called directly on the caller's thread, not through AppExecutors. A body without the error
     * flag is parsed as TaskDetailImage, and its server path goes to the view with the unchanged
     * position and imageCount. An error flag or a network failure gives the same upload-failed
     * message.
     */
    private void uploadImagePart(MultipartBody.Part body, int adId , final int position,final int imageCount) {
        HzLog.error4("上传图片", "upLoadFile");
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    TaskDetailImage image = bean.getJavaBean(TaskDetailImage.class);
                    String imagePath = image.getImagePath() ;
                    view.uploadSuccess(imagePath,position,imageCount);
                } else {
                    view.uploadFail("上传图片失败！");
                }
                HzLog.error4("上传图片", "onSuccess: " + bean.toString());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                HzLog.error4("上传图片", "onFail: " + message);
                view.uploadFail("上传图片失败！");
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("adId", adId);
        params.put("deviceId", TokenManager.getAndroidVersion());
        subscribeRequest(getService(TaskApi.Api.class).uploadFile(params,body), observer);
    }
    /**
     * Requests a recommended task with the default key. An adId of 0 and a body that does not
     * parse both mean there is nothing to recommend; the two messages differ only in their final
     * mark. A server error flag and a network failure both go through showError with the prefix
     * 推荐任务失败:.
     */
    @Override
    public void clearRequests() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    RecBean recBean = bean.getJavaBean(RecBean.class);
                    if (recBean != null) {
                        if (recBean.getAdId() != 0) {
                            view.recSuccess(recBean.getAdId());
                        } else {
                            view.onFail("暂无可推荐的任务。");
                        }
                    } else {
                        view.onFail("暂无可推荐的任务!");
                    }
                } else {
                    showError("推荐任务失败:" + bean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                showError("推荐任务失败:" + message);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request is created on an AppExecutors thread, not on the caller's thread;
                // the observer is built beforehand on the calling thread.
                subscribeRequest(getApi(TaskApi.Api.class).getRecommendTask(HttpParamUtils.getDefaultKey()), observer);
            }
        });
    }

    /**
     * Passes the failure message to the page (BaseView.onError), when one is attached.
     */
    private void showError(String msg) {
        if (view != null) {
            view.onError(msg);
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to fastTask/<name> under the app's external
     * pictures directory and returns that file. An existing file with the same name is
     * overwritten. The result is null when the folder neither exists nor can be made, or when any
     * step throws.
     */
    private File saveBitmapToFile(String name, Bitmap bitmap) {
        try {
            File imageFile = XUtil.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File imageFileDirctory = new File(imageFile + "/fastTask");
            if (imageFileDirctory.exists()) {
                HzLog.error4("上传图片", "imageFileDirctory.exists()");
                File baseFile = new File(imageFile + "/fastTask/" + name);
                FileOutputStream fos = new FileOutputStream(baseFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                return baseFile;
            } else if (imageFileDirctory.mkdir()) {
                if (!imageFileDirctory.exists()) {
                    imageFileDirctory.mkdir();
                }
                HzLog.error4("上传图片", "imageFileDirctory.mkdir()");
                File baseFile = new File(imageFile + "/fastTask/" + name);
                FileOutputStream fos = new FileOutputStream(baseFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                return baseFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HzLog.error4("上传图片", "saveFastTaskImageBox:Exception" + e.getMessage());
        }
        return null;
    }

    public Uri getMediaUriForPath(String path) {
        ContentResolver resolver1 = XUtil.getContext().getContentResolver();
        Cursor cursor = resolver1.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The projection holds only _ID, so this column index is 0.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (new File(path).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return XUtil.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Opens FullScreenActivity with the path under the key imagePath.
     */
    @Override
    public void showFullImage(String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        startActivity(FullScreenActivity.class, bundle);
    }

    /**
     * The detail of the task adId is its steps' answer (loadYadStep), which carries the task too.
     */
    @Override
    public void loadYadDetail(String adId) {
        // A non-numeric adId throws NumberFormatException here, before any request is made.
        loadYadStep(Integer.parseInt(adId));
    }

    /**
     * Loads the task's steps with adId and loc, both as strings and encoded. A success with a
     * non-empty step list shows the task info first, then the steps. An empty or missing list
     * gives showYadError with an empty message. An error flag still tries to parse the body, so
     * the task can be shown with the server message, or 未知错误 when that message is empty.
     */
    @Override
    public void loadYadStep(final int adId) {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    YadDetailBean yadDetailBean = bean.getJavaBean(YadDetailBean.class);
                    if (yadDetailBean != null && yadDetailBean.getYadStepList()!=null && yadDetailBean.getYadStepList().size() > 0){
                        view.showInfo(yadDetailBean.getTaskFast());
                        view.showYadStep(yadDetailBean.getYadStepList());
                    } else {
                        view.showYadError("");
                    }
                } else {
                    YadDetailBean yadDetailBean = bean.getJavaBean(YadDetailBean.class);
                    if (yadDetailBean != null ){
                        if(!TextUtils.isEmpty(bean.getMsg())){
                            view.showYadDetailError(bean.getMsg(), yadDetailBean.getTaskFast());
                        } else {
                            view.showYadDetailError("未知错误", yadDetailBean.getTaskFast());
                        }
                    } else {
                        // Reached only when the error response body cannot be parsed into a
                        // YadDetailBean at all.
                        view.showYadError("后端数据异常");
                    }
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A transport failure passes the observer's message straight to the view.
                view.showYadError(message);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> maps = new HashMap<String, Object>();
                maps.put("adId", String.valueOf(adId));
                // loc is the ad id currently held by PutStatHelper; recordGrab and finishYad send
                // the same value.
                maps.put("loc", String.valueOf(PutStatHelper.getInstance().getAdId()));
                subscribeRequest(getApi(TaskApi.Api.class).getYadStep(HttpParamUtils.encodeParams(maps)), observer);
            }
        });
    }

    /**
     * Uploads the screenshot at mCameraFilePath. A missing file returns silently. Size is checked
     * in whole megabytes by integer division, so 3.9 MB gives 3 and passes, while 4.0 MB gives 4
     * and is refused with a toast.
     */
    @Override
    public void loadYadList(String mCameraFilePath , int adId , final int position , final int imageCount) {
        HzLog.error4("上传图片", "setIvSelectImagePath");
        final File file = new File(mCameraFilePath);
        String name = file.getName();
        if (!file.exists()) {
            return;
        }
        long length = file.length();
        long fileSize = length / (1024 * 1024);
        if (fileSize > 3) {
            ToastUtils.toast("请选择截屏图片！");
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        int targetSdkVersion = XUtil.getContext().getApplicationInfo().targetSdkVersion;
        // Both checks must hold: the app must target Q and run on Q or later for the content-URI
        // path to be used; every other combination posts the file directly.
        if (targetSdkVersion >= Build.VERSION_CODES.Q && sdkInt >= Build.VERSION_CODES.Q) {
            HzLog.error4("上传图片", "Android>10");
            // getMediaUriForPath can return null when the MediaStore insert yields no URI.
            // loadBitmapFromUri then signals an error, so no upload starts.
            Uri mContentUri = getMediaUriForPath(mCameraFilePath);
            uploadImageFromUri(mContentUri, name, adId, position , imageCount);
        } else {
            HzLog.error4("上传图片", "Android 10 以下");
            // On this path the original file bytes are sent as they are, with no decoding or JPEG
            // re-encoding and no preLoadImg call.
            final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            uploadImagePart(body, adId, position , imageCount);
        }
    }

    /**
     * 提交抢占成功数据
     */
    @Override
    public void recordGrab(final int adId, final int position) {
        // The server's lastTime goes to the view with the caller's position. A success body that
        // cannot be parsed gives grapFail("grap is null"), and an error flag passes the server
        // message.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    GrapSuccess grapSuccess = bean.getJavaBean(GrapSuccess.class);
                    if(grapSuccess != null) {
                        view.grapSuccess(grapSuccess.getLastTime(), position);
                    } else {
                        view.grapFail("grap is null");
                    }
                } else {
                    view.grapFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.grapFail(message);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> maps = new HashMap<>();
                maps.put("adId", String.valueOf(adId));
                maps.put("loc", String.valueOf(PutStatHelper.getInstance().getAdId()));
                subscribeRequest(getApi(TaskApi.Api.class).submitGrab(HttpParamUtils.encodeParams(maps)), observer);
            }
        });
    }


    /**
     * Adds or removes a collection, as chosen by opt; adId and opt are sent as integers, not
     * strings. opt is echoed to collectionResult with true or false according to the server's
     * error flag. A network failure goes to view.onFail instead, so collectionResult is not called
     * in that case.
     */
    public void collectTask(int adId, int opt) {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                HzLog.error4( LOG_TAG, "TaskDetailPersenterImp-->onSuccess--->"+bean);
                if(!bean.getError()){
                    view.collectionResult(opt,true);
                } else {
                    view.collectionResult(opt,false);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onFail(msg);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> maps = new HashMap<>();
                maps.put("adId", adId);
                maps.put("opt", opt);
                subscribeRequest(getApi(TaskApi.Api.class).collectTask(HttpParamUtils.encodeParams(maps)), observer);
            }
        });
    }

    /**
     * Saves the bitmap to the gallery through TaskAnimUtils.ImageSaver on the io scheduler. Only a
     * true result shows a toast; false gives no message. The subscription is not added to
     * disposables.
     */
    @Override
    public void uploadImage(Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                e.onNext(TaskAnimUtils.ImageSaver.saveImage(XUtil.getContext(), bitmap));
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        super.onNext(result);
                        if (result){
                            ToastUtils.toast("图片下载成功，请到相册查看");
                        }
                    }
                });
    }

    /**
     * Marks the task adId as finished, with the step entries from taskIds. A success calls
     * finishYadSuccess. An error flag toasts the server message before finishYadFail, while a
     * network failure uses the no-argument onToast.
     */
    @Override
    public void finishYad(final int adId, HashMap<Integer, FinishYadBean> taskIds) {
        List<FinishYadBean> idss= new ArrayList<>() ;
        // Only the map's values are sent; the keys are dropped and the list follows HashMap
        // iteration order.
        for (Map.Entry entry:taskIds.entrySet()){
            idss.add((FinishYadBean) entry.getValue());
        }
        // The JSON is built on the calling thread before the Runnable is queued, so changes to
        // taskIds after this call do not alter the request.
        final  String json = GsonUtils.toJson(idss);

        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    view.finishYadSuccess();
                } else {
                    view.onToast(bean.getMsg());
                    view.finishYadFail();
                }
                HzLog.error4(LOG_TAG, "onSuccess: "+bean.toString());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                HzLog.error4( LOG_TAG, "onFail: " +message);
                view.onToast();
                view.finishYadFail();
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsmap = new HashMap<String, Object>();
                paramsmap.put("adId", adId);
                paramsmap.put("list", json);
                // Besides adId and the JSON list, the same loc value as in loadYadStep and
                // recordGrab is sent.
                paramsmap.put("loc", String.valueOf(PutStatHelper.getInstance().getAdId()));
                subscribeRequest(getApi(TaskApi.Api.class).finishYad(HttpParamUtils.encodeParams(paramsmap)), observer);
            }
        });
    }
}
