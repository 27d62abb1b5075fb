package com.branoro.iot.msmart;

/**
 * The return value tells the caller whether a new token was obtained.
 */
public interface MSTokenRefresh {
    /**
     * @return boolean 是否重新获取成功
     */
    boolean refreshToken();
}
