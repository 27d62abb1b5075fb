/*
 * Ignores the result it receives and resets the task's startTime to the current time on every
 * call.
 */
package com.branoro;

public final class UpdateTimestampCallback implements ResultCallback<Object> {
    public MSApConfigTask.ConfigMessageHandler owner;

    public UpdateTimestampCallback(MSApConfigTask.ConfigMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object o) {
        owner.owner.startTime = System.currentTimeMillis();
    }
}
