/*
 * Receives the device error-code query result and, while the task is active, posts it to
 * QueryErrorCodeTask on the task's handler.
 */
package com.branoro;

public final class QueryErrorCodeHandler extends ResponseCallback {
    public final MSApConfigTask.WriteWifiConfigHandler owner;

    public QueryErrorCodeHandler(MSApConfigTask.WriteWifiConfigHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Result result) {
        if (owner.owner.connector.isActive()) {
            owner.owner.handler.post(new QueryErrorCodeTask(this, result));
        }
    }
}
