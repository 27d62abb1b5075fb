package com.belderix.locklib.command;

import com.belderix.locklib.notification.Callback;
import com.belderix.locklib.utils.Code;

/**
 * Commands sent to the lock over the BLE link.
 */
public interface IBleCommand {
    void sendKeyCommand(String key, Callback<String> responseLinsenter, Callback<Code> success, Callback<Code> error);

    void sendcheckCommand(Callback<String> responseLinsenter, Callback<Code> success, Callback<Code> error);
}
