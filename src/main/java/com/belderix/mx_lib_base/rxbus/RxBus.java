package com.belderix.mx_lib_base.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava: post(code, object) reaches every subscriber of toObservable(code, type).
 */
public class RxBus {

    private static volatile RxBus mDefaultInstance;
    /**
     * toSerialized delivers posts from several threads one at a time. A PublishSubject replays
     * nothing, so only subscribers present at the post receive it.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        // Double-checked locking; the volatile field keeps another thread from seeing a half-built
        // instance.
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    /**
     * Sends the object under the given code.
     */
    public void post(int code, Object o) {
        mBus.onNext(new RxBusBaseMessage(code, o));
    }

    /**
     * Objects posted under the code that are instances of the type.
     */
    public <T> Observable<T> toObservable(final int code, final Class<T> eventType) {
        return mBus.ofType(RxBusBaseMessage.class)
                .filter(message -> message.getCode() == code && eventType.isInstance(message.getObject()))
                .map(message -> eventType.cast(message.getObject()));
    }
}
