package com.hz.wzsdk.common.base;

import android.content.Intent;
import android.os.Bundle;

import com.hz.lib.xutil.XUtil;
import com.hz.wzsdk.common.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters. Holds the view the results go to and the disposables of the running
 * requests; {@link #detachView()} drops the view and cancels those requests.
 * <p>
 * Subclasses use several names for the same things: view, mView, baseVp and tickCount are the one view;
 * compositeDisposable, disposables, mCompositeDisposable, mDisposables and rootFlag the one
 * disposable set; subscribe, addSubscribe, addSubscription, request and addRequest the one request call;
 * getService, createService, getApi, createApi, apiService and create the one Retrofit service
 * lookup.
 */
public class BasePresenter<V> {

    protected V view;
    protected V mView;
    protected V baseVp;
    protected V tickCount;

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected final CompositeDisposable disposables = compositeDisposable;
    protected final CompositeDisposable mCompositeDisposable = compositeDisposable;
    protected final CompositeDisposable mDisposables = compositeDisposable;
    protected final CompositeDisposable rootFlag = compositeDisposable;

    public void attachView(V view) {
        this.view = view;
        this.mView = view;
        this.baseVp = view;
        this.tickCount = view;
    }

    public void detachView() {
        compositeDisposable.clear();
        this.view = null;
        this.mView = null;
        this.baseVp = null;
        this.tickCount = null;
    }

    /**
     * Runs the request on the io thread and delivers the result to the observer on the main
     * thread.
     */
    protected <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        HttpClient.INSTANCE.execute(observable, new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    protected <T> void addSubscribe(Observable<T> observable, Observer<? super T> observer) {
        subscribe(observable, observer);
    }

    protected <T> void addSubscription(Observable<T> observable, Observer<? super T> observer) {
        subscribe(observable, observer);
    }

    protected <T> void request(Observable<T> observable, Observer<? super T> observer) {
        subscribe(observable, observer);
    }

    protected <T> void execute(Observable<T> observable, Observer<? super T> observer) {
        subscribe(observable, observer);
    }

    protected <T> void addRequest(Observable<T> observable, Observer<? super T> observer) {
        subscribe(observable, observer);
    }

    protected <T> void subscribeRequest(Observable<T> observable, Observer<? super T> observer) {
        subscribe(observable, observer);
    }

    /**
     * Starts an activity of the app with the given extras (from any context, so in a new task).
     */
    protected void startActivity(Class<?> activity, Bundle extras) {
        Intent intent = new Intent(XUtil.getContext(), activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        XUtil.getContext().startActivity(intent);
    }

    /**
     * The Retrofit service of the given interface, on the current api domain.
     */
    protected <S> S getService(Class<S> service) {
        return HttpClient.INSTANCE.getService(service);
    }

    protected <S> S createService(Class<S> service) {
        return getService(service);
    }

    protected <S> S getApi(Class<S> service) {
        return getService(service);
    }

    protected <S> S createApi(Class<S> service) {
        return getService(service);
    }

    /**
     * The Retrofit service of the given interface on another base url (a service outside the
     * app's api domain).
     */
    protected <S> S createApi(String baseUrl, Class<S> service) {
        return HttpClient.INSTANCE.getCustomService(baseUrl, service);
    }

    protected <S> S apiService(Class<S> service) {
        return getService(service);
    }

    protected <S> S create(Class<S> service) {
        return getService(service);
    }
}
