// Stand-in for bga-qrcode's camera scanning view (cn.bingoogolapple.qrcode.core, not served here; no camera can be had):
// it keeps the scanning state, and a decoded text handed in while it is looking for codes goes to the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    private Delegate delegate;
    private boolean previewing;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Opens no camera, so onScanQRCodeOpenCameraError never comes here, unlike the library, which
     * sends it when opening fails.
     */
    public void startCamera() {
        previewing = true;
    }

    public void stopCamera() {
        spotting = false;
        previewing = false;
    }

    public void showScanRect() {
    }

    /** Starts looking for codes after the delay (the preview needs it to start first). */
    public void startSpotDelay(int delay) {
        postDelayed(() -> spotting = previewing, delay);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** The text decoded from a camera frame: reaches the delegate once, while codes are looked for. */
    public void onDecoded(String result) {
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
