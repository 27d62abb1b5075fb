/*
 * Callback contract that receives a message's type code and payload bytes.
 */
package com.branoro;

public interface ReceiveCallback {
    void onReceive(int type, byte[] content);
}
