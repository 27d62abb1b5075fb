/*
 * Lifecycle states of a config run: isActive counts RUNNING and WAITING as in progress, and
 * isWaiting counts only WAITING.
 */
package com.branoro;

public enum ConfigState {
    STATE_IDLE,
    STATE_RUNNING,
    STATE_WAITING,
    STATE_ERROR,
    STATE_COMPLETE,
    STATE_STOPPED;

    ConfigState() {
    }

    public final boolean isActive() {
        return this == STATE_RUNNING || this == STATE_WAITING;
    }

    public final boolean isWaiting() {
        return this == STATE_WAITING;
    }
}
