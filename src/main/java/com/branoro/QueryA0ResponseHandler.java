/*
 * Receives the A0 query result and, while the task is still active, posts it to QueryA0ResultTask
 * on the task's handler for processing.
 */
package com.branoro;

public final class QueryA0ResponseHandler extends ResponseCallback {
    public final MSApConfigTask.ConfigMessageHandler owner;

    public QueryA0ResponseHandler(MSApConfigTask.ConfigMessageHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Result result) {
        if (owner.owner.connector.isActive()) {
            owner.owner.handler.post(new QueryA0ResultTask(this, result));
        }
    }
}
