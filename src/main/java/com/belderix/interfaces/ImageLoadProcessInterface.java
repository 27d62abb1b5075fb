/*
 * Four no-argument callbacks, passed to ImageLoadInterface.display, marking load stages.
 */
package com.belderix.interfaces;

/**
 * 加载状态接口
 */
public interface ImageLoadProcessInterface {

    void onLoadFailed();

    void onResourceReady();

    void onLoadStarted();

    void onLoadCleared();
}
