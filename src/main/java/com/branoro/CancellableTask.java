package com.branoro;

import java.util.concurrent.Callable;

/**
 * 可以取消的异步任务
 *
 * @param <V> 任务结果类型
 */
public interface CancellableTask<V> extends Callable<V> {
    /**
     * A Callable that can additionally be told to stop through cancel().
     */
    void cancel();
}
