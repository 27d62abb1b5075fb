// Stand-in for the fogcloud EasyLink SDK (not served here): what one EasyLink run sends.
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkParams {
    /** Router SSID. */
    public String a;
    /** Router password. */
    public String b;
    /** How long to send, in milliseconds. */
    public int c;
    /** Extra data the device hands back when it announces itself. */
    public String d;
}
