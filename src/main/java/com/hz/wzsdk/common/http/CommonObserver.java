/*
 * Base RxJava observer for HTTP calls that turns stream events into ResultCallback calls. onNext
 * checks the item's text for a code that calls for a token refresh, then passes the item to
 * onSuccess. onError maps the exception type to a reason, which onException turns into a user
 * message for onFail. The Disposable kept from onSubscribe is released on completion or error, and
 * a static timestamp shared by all instances throttles token refreshes.
 */
package com.hz.wzsdk.common.http;

import com.google.gson.JsonParseException;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.UrlReportUtils;

import app.stat.event.upload.DeviceActivationManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 通用请求观察者
 */
public abstract class CommonObserver<T> implements Observer<T>, ResultCallback<T> {

    private static final String TAG = "CommonObserver";

    protected Disposable disposable;

    /**
     * 网络连接异常
     */
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }

    /**
     * Shared by every observer; holds the time the last refresh was started.
     */
    private static long lastRefreshTime;
    private void refreshToken(){
        // The check and the update happen under the class lock, so observers seeing the code at
        // the same moment start only one refresh.
        synchronized (CommonObserver.class) {
            // Example: a call at 10000 ms after one at 8000 ms is skipped; a call at 11000 ms
            // proceeds and stores 11000.
            if(System.currentTimeMillis()-lastRefreshTime<3000){
                return;
            }
            lastRefreshTime=System.currentTimeMillis();
        }
        // Registration is queued on the serial task runner, outside the lock and off the caller's
        // thread.
        TaskRunner.getInstance().executeSerial(new Runnable() {
            @Override
            public void run() {
                DeviceActivationManager.getInstance().registerUser(null);
            }
        });
    }

    @Override
    public void onComplete() {
        if (this.disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
        HzLog.info3(TAG, "onCompleted被调用了");
    }

    @Override
    public void onError(Throwable e) {
        // HTTP错误
        HzLog.info3(TAG, "HTTP onError1 ==>" + e.getMessage());
        // Checks run top to bottom, so the first matching type decides the reason, and anything
        // unmatched becomes UNKNOWN_ERROR.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            HzLog.info3(TAG, "HTTP code ==>" + exception.code());
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
        // Disposal follows the callback, so onFail runs before the subscription is released.
        if (this.disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    /**
     * 网络异常对应的回调函数
     */
    public void onException(ExceptionReason reason) {
        // Subclasses can override this to react to the reason itself; the default maps each reason
        // to a fixed message, with CONNECT_ERROR and BAD_NETWORK sharing one text.
        switch (reason) {
            case CONNECT_ERROR:
               onFail("无法连接网络，请检查网络");
                break;
            case CONNECT_TIMEOUT:
                onFail("连接超时");
                break;
            case BAD_NETWORK:
                onFail("无法连接网络，请检查网络");
                break;
            case PARSE_ERROR:
                onFail("解析数据失败");
                break;
            default:
                onFail("未知错误");
                break;
        }
    }

    @Override
    public void onNext(T t) {
        try {
            UrlReportUtils.reportError();
            // The item's toString must yield JSON text; if it does not parse, the error is printed
            // and onSuccess still runs.
            JSONObject data =  new JSONObject(t.toString());
            if(data.has("code")){
                // A missing or different code leaves the token alone; only "100001" triggers a
                // refresh.
                String errorCode=data.optString("code","0000");
                if("100001".equals(errorCode)){
                    refreshToken();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Exceptions thrown by the subclass's onSuccess are logged and swallowed, so they
            // never reach onError.
            onSuccess(t);
        } catch (Throwable throwable) {
            HzLog.error4(TAG, "HTTP Exception ==>" + throwable.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    /**
     * Empty defaults let subclasses override only the callback they need.
     */
    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSuccess(T result) {
    }
}
