// Stand-in for Nordic's ble-livedata ConnectionState (not served here).
package no.nordicsemi.android.ble.livedata.state;

/**
 * Holds no disconnect reason, unlike the library's disconnected state.
 */
public class ConnectionState {
    public enum State { CONNECTING, INITIALIZING, READY, DISCONNECTING, DISCONNECTED }

    private final State state;

    public ConnectionState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    @Override
    public String toString() {
        return state.name();
    }
}
