/*
 * Reads a QR code, either live from the camera through ZBarView or from a gallery image decoded
 * with ZXing, and hands the text back to the caller as an activity result. The camera starts in
 * onStart and stops in onStop, and ZBarView reports through the delegate callbacks. The album
 * button first asks for storage permission, then opens the image picker. The chosen image comes
 * back in onActivityResult and is decoded on a background thread. Every outcome vibrates, sets
 * RESULT_OK with a bundle holding RESULT_TYPE and RESULT_STRING, and finishes.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.permissions.RuntimeRationale;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.BitmapUtil;
import com.belderix.mx_lib_utils.util.util.RxPhotoTool;
import com.belderix.mx_module_mine.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.Hashtable;
import java.util.List;

@MXRouter(path = "/mx_module_mine/ScanCaptureActivity")
public class ScanCaptureActivity extends BaseActivity
        implements QRCodeView.Delegate {

    /**
     * Bundle key whose int value is RESULT_SUCCESS or RESULT_FAILED.
     */
    public static final String RESULT_TYPE = "result_type";
    /**
     * Bundle key for the decoded text, which is empty when nothing was read.
     */
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    public static final int REQUEST_CODE = 101;

    private ZBarView mScanQrCode;
    private LinearLayout mLlAlbum;
    private TextView mTvCancel;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_scan_qr_code;
    }

    @Override
    public void initView() {
        mLlAlbum = findViewById(R.id.ll_album);
        mTvCancel = findViewById(R.id.tv_cancel);
        mScanQrCode = findViewById(R.id.zv_scan_qr_code);

        // Registers this activity so ZBarView calls onScanQRCodeSuccess and
        // onScanQRCodeOpenCameraError.
        mScanQrCode.setDelegate(this);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLlAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after storage permission is granted.
                verifyStoragePicPermissions();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 5002: request code of the local image picker
        if (requestCode == 5002 && resultCode == RESULT_OK) {
            // Decoding a full image is slow, so it runs off the UI thread. setResult and finish
            // are then called from that worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
                    // Tells the QR reader to interpret byte-mode content as UTF-8.
                    hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // BitmapUtil loads the picked image, passing 500 by 500 as size arguments.
                    Bitmap bitmap = BitmapUtil.decodeUri(ScanCaptureActivity.this, data.getData(), 500, 500);
                    options.inJustDecodeBounds = false;
                    int be = (int) (options.outHeight / (float) 200);
                    if (be <= 0) {
                        be = 1;
                    }
                    options.inSampleSize = be;
                    bitmap = BitmapUtil.decodeUri(ScanCaptureActivity.this, data.getData(), 500, 500);

                    // One int per pixel: a 500 by 400 bitmap needs 200000 entries.
                    int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
                    //copy pixel data from the Bitmap into the 'intArray' array
                    bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // RGBLuminanceSource turns the ARGB pixels into brightness values, and
                    // HybridBinarizer thresholds them into the black-and-white matrix that
                    // QRCodeReader expects.
                    LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
                    BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                    QRCodeReader reader = new QRCodeReader();
                    try {
                        // decode throws when no QR code is found or the code cannot be read, which
                        // sends control to the catch block.
                        Result result = reader.decode(bitmap1, hints);
                        // ZXing's Result.toString returns the decoded text.
                        String content = result.toString();
                        LogUtil.w("扫码结果 ------>>> " + content);
                        vibrate();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
                        bundle.putString(RESULT_STRING, content);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        vibrate();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
                        bundle.putString(RESULT_STRING, "");
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }).start();
        }
        // Called for every request code, including 5002, so the base class still receives each
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources before the activity itself is torn down.
        mScanQrCode.onDestroy();
        super.onDestroy();
    }

    /**
     * A camera failure still returns RESULT_OK, so callers must read RESULT_TYPE to find
     * RESULT_FAILED.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        vibrate();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, RESULT_FAILED);
        bundle.putString(RESULT_STRING, "");
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
        bundle.putString(RESULT_STRING, result);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Order matters: the camera is opened, the scan frame is drawn, and recognition begins
        // after a 100 ms delay.
        mScanQrCode.startCamera();
        mScanQrCode.showScanRect();
        mScanQrCode.startSpotDelay(100);
    }

    @Override
    protected void onStop() {
        // Stopping in onStop frees the camera whenever the screen is hidden, and onStart reopens
        // it on return.
        mScanQrCode.stopCamera();
        super.onStop();
    }

    @Override
    public void initData() {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(getApplicationContext().VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for every result path.
        vibrator.vibrate(200);
    }

    private void openPhoto() {
        // The picked image is delivered back through onActivityResult.
        RxPhotoTool.openLocalImage(this);
    }

    public void verifyStoragePicPermissions() {
        // Requests the whole storage permission group at once.
        requestPermissionGetPic(Permission.Group.STORAGE);
    }

    private void onPhotoPermissionGranted(List<String> permissions) {
        openPhoto();
    }

    private void onPhotoPermissionDenied(List<String> permissions) {
        BaseUtils.showShortToast(getApplicationContext(), getString(R.string.photodeny));
    }

    private void requestPermissionGetPic(String... requestPermissions) {
        // AndPermission shows RuntimeRationale when an explanation is needed, then calls the
        // granted path, which opens the picker, or the denied path, which shows a toast.
        AndPermission.with(this)
                .runtime()
                .permission(requestPermissions)
                .rationale(new RuntimeRationale())
                .onGranted(permissions -> {
                    onPhotoPermissionGranted(permissions);
                })
                .onDenied(permissions -> {
                    onPhotoPermissionDenied(permissions);
                })
                .start();
    }
}
