/*
 * Subscribes to code 0 for RxBusBaseMessage and expects only the first post to arrive. The code 1
 * post and the String on code 0 are filtered out, and the post made after dispose is not received.
 */
package com.belderix.mx_lib_base.rxbus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * A message posted under a code reaches the subscribers of that code only.
 */
public class RxBusTest {

    @Test
    public void postedMessageReachesSubscribersOfItsCode() {
        List<Integer> received = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(message -> received.add(message.getCode()));

        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.ACTION_AIRPLANE_MODE_CHANGED, ""));
        RxBus.getDefault().post(1, new RxBusBaseMessage(RxCodeConstants.UPDATELIST, ""));
        // This post has the right code but the wrong type, so it shows that toObservable filters
        // by class as well as by code.
        RxBus.getDefault().post(0, "not a message");
        subscription.dispose();
        RxBus.getDefault().post(0, new RxBusBaseMessage(RxCodeConstants.UNBOUND, ""));

        assertEquals(List.of(RxCodeConstants.ACTION_AIRPLANE_MODE_CHANGED), received);
    }
}
