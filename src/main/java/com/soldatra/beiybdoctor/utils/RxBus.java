/*
 * A process-wide event bus over one RxJava subject; post pushes events in and toObserverable
 * filters them by type.
 */
package com.soldatra.beiybdoctor.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：post 发送事件，toObserverable 按事件类型订阅。
 */
public class RxBus {

    /**
     * volatile lets the double-checked locking in getDefault publish a fully built instance.
     */
    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus;

    private RxBus() {
        // The serialized wrapper lets several threads post at once; a PublishSubject delivers only
        // events posted after a subscriber joins.
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 只收 eventType 类型的事件
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        // ofType also passes subclasses of eventType, cast to T.
        return bus.ofType(eventType);
    }
}
