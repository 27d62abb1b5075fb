/*
 * Passes the shared WifiConfigUtil hotspot pairing on to the classic PairStatusListener. init
 * replaces a null hotspot name with the Acme_Water prefix and a null PairInfo with an empty one.
 * It then wraps the listener so each pairing callback reaches the classic screen with fewer
 * arguments. Calls go init, then startPairNet, then Destroy. This class and WifiConfigUtil both
 * use one shared instance each, so a second init replaces the first one's listener and settings.
 */
package com.belderix.mx_module_link.connectnet;

import android.content.Context;

import com.belderix.mx_module_link.connectnet.bean.PairInfo;
import com.belderix.mx_module_link.connectnet.wifi.WifiConfigUtil;

/**
 * The classic screens' hotspot ("mix") pairing: the same pairing as {@link WifiConfigUtil}, told
 * to the classic listener.
 */
public class MixNetConfigUtil {

    /** Name prefix of a device's hotspot in setup mode. */
    private static final String DEFAULT_HOTSPOT_NAME = "Acme_Water";
    /**
     * Built eagerly, so every getInstance call returns this same object.
     */
    private static final MixNetConfigUtil INSTANCE = new MixNetConfigUtil();

    /** What the classic pairing screen is told. */
    public interface PairStatusListener {
        void onPairTimeOut();

        void onPairTwoFail(int status);

        void onPairOneFail();

        void onPhaseOnePairSuccess(String deviceId);

        void onPhaseTwoPairSuccess(String bindCode);

        void onLinkStatus(int status, String message);

        void onLinkProgress(int progress);

        void onConnectHotspotFail();

        void onConnectedHotspot(String mac);
    }

    /**
     * getInstance returns WifiConfigUtil's single instance, so any other code using WifiConfigUtil
     * drives this same pairing state.
     */
    private final WifiConfigUtil pairing = WifiConfigUtil.getInstance();

    public static MixNetConfigUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String hotspotName, PairInfo info, long timeoutMs, PairStatusListener listener) {
        pairing.init(context, hotspotName == null ? DEFAULT_HOTSPOT_NAME : hotspotName,
                info == null ? new PairInfo() : info, timeoutMs, new com.belderix.mx_module_link.connectnet.wifi.PairStatusListener() {
                    @Override
                    public void onPairTwoFail(int code) {
                        listener.onPairTwoFail(code);
                    }

                    // The failure message is dropped; the classic listener only learns that phase
                    // one failed.
                    @Override
                    public void onPairOneFail(String msg) {
                        listener.onPairOneFail();
                    }

                    @Override
                    public void onLinkStatus(int status, String msg) {
                        listener.onLinkStatus(status, msg);
                    }

                    @Override
                    public void onLinkProgress(int count) {
                        listener.onLinkProgress(count);
                    }

                    @Override
                    public void onPairTimeOut() {
                        listener.onPairTimeOut();
                    }

                    // Router data and router-link events have no counterpart in the classic
                    // listener and are ignored.
                    @Override
                    public void onLinkRouterDataReceived() {
                    }

                    // Only the device id is passed on; the extra message is dropped.
                    @Override
                    public void onPhaseOnePairSuccess(String deviceId, String msg) {
                        listener.onPhaseOnePairSuccess(deviceId);
                    }

                    @Override
                    public void onPhaseTwoPairSuccess(String msg) {
                        listener.onPhaseTwoPairSuccess(msg);
                    }

                    // The value is handed on unchanged as the classic listener's mac argument.
                    @Override
                    public void onConnectedHotspot(String ssid) {
                        listener.onConnectedHotspot(ssid);
                    }

                    // The hotspot name is dropped; the classic listener only learns that joining
                    // failed.
                    @Override
                    public void onConnectHotspotFail(String ssid) {
                        listener.onConnectHotspotFail();
                    }

                    @Override
                    public void onLinkRouter() {
                    }
                });
    }

    /**
     * WifiConfigUtil first tears down any earlier timer and service, so calling this again
     * restarts pairing.
     */
    public void startPairNet() {
        pairing.startPairNet();
    }

    /**
     * Stops the timer and pairing service but keeps the init values, so startPairNet can run again
     * without another init.
     */
    public void Destroy() {
        pairing.destroy();
    }
}
