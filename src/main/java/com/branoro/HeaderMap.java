/*
 * Keeps HTTP header name/value pairs in a ConcurrentHashMap so they can be read and changed from
 * different threads; setHeader is the only write path here.
 */
package com.branoro;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HeaderMap {
    public final Map<String, String> headers = new ConcurrentHashMap();

    /**
     * A null value removes the header instead of storing null, which ConcurrentHashMap would
     * reject; a null name throws.
     */
    public final void setHeader(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Header should not be null!");
        }
        if (value == null) {
            this.headers.remove(name);
        } else {
            this.headers.put(name, value);
        }
    }
}
