package com.branoro;

/**
 * Single-method callback that hands back a result of type T.
 */
public interface ResultCallback<T> {
    /**
     * 结果回调。
     * @param result 结果
     */
    void onResult(T result);
}
