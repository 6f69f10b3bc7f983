package com.soldatra.beiybdoctor.network;

import com.google.gson.Gson;
import com.soldatra.beiybdoctor.base.BaseBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Unwraps the backend's envelope: a success hands on its payload (data, else objects, which may
 * be null), a failure becomes a ServerException with the envelope's code and error for RxSubscribe.
 * The request runs on the io scheduler and its result arrives on the main thread.
 */
public class RxHelper {

    public static <T> Observable.Transformer<BaseBean<T>, T> handleResult() {
        return new Observable.Transformer<BaseBean<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseBean<T>> observable) {
                return observable.flatMap(result -> {
                    if (result.success()) {
                        return Observable.just(result.data != null ? result.data : result.objects);
                    }
                    // ServerException reads the error as JSON text ({"message", "description"}) or
                    // takes plain text as it is.
                    Object error = result.error == null || result.error instanceof String
                            ? result.error : new Gson().toJson(result.error);
                    return Observable.<T>error(new ServerException(result.code, error));
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
