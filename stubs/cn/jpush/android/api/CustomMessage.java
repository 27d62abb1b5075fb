// Stand-in for the JPush client (cn.jpush.android.api) CustomMessage: a pass-through message and its JSON extras.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
