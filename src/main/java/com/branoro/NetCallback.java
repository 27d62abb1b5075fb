package com.branoro;

/** Receives the answer of a request run on a pool. */
public interface NetCallback extends EmptyMarker {
    /**
     * Called on the pool thread that ran the request, not on the main thread.
     */
    void onResponse(BaseHttpRequest request, HttpResponse response);
}
