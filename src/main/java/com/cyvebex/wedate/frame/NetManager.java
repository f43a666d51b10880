package com.cyvebex.wedate.frame;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit service for the whole app. Work runs on the io thread and each reply bean is handed
 * whole to the view on the main thread, under the request code it was asked with.
 */
public class NetManager {

    private static volatile NetManager netManager;
    private final INetService netService;

    private NetManager() {
        // The system property points the app at another server, such as the backend replacement
        // on this machine.
        String baseUrl = System.getProperty("wedate.baseurl", Config.BASEURL);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new NetHeaders()).build();
        netService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(INetService.class);
    }

    public static NetManager getNetManager() {
        if (netManager == null) {
            synchronized (NetManager.class) {
                if (netManager == null) {
                    netManager = new NetManager();
                }
            }
        }
        return netManager;
    }

    public INetService getNetService() {
        return netService;
    }

    public <T> void method(Observable<T> observable, final int code, final ICommonView view) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        view.onSuccess(code, t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFailed(code, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
