/*
 * Base for watching connectivity: the constructor takes the ConnectivityManager from the
 * application context. watchNetwork reports a disconnected state unless a connected NetworkInfo is
 * already recorded, then registers a NetworkWatcherCallback for the subclass's request, so
 * subclasses supply the request and receive connectivity changes.
 */
package com.branoro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

public abstract class NetworkWatcher {
    public Context context;
    public ConnectivityManager connectivityManager;
    public volatile Network network;
    public volatile NetworkInfo networkInfo;
    public ConnectivityManager.NetworkCallback networkCallback;

    public NetworkWatcher(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void onStop() {
    }

    public abstract void onConnectivityChanged(boolean isConnectivity, NetworkInfo networkinfo);

    public abstract NetworkRequest createNetworkRequest();

    /**
     * The negative report is made synchronously, before registration can deliver any callback.
     */
    public final void watchNetwork() {
        if (this.networkInfo == null || this.networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            this.onConnectivityChanged(false, null);
        }

        this.networkCallback = new NetworkWatcherCallback(this);
        connectivityManager.registerNetworkCallback(createNetworkRequest(), this.networkCallback);
    }
}
