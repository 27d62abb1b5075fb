// Stand-in for uCrop's crop screen: cuts the centred largest area of the asked aspect ratio, scales it down to the largest size and writes it as JPEG.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try (InputStream src = getContentResolver().openInputStream(in.getParcelableExtra(UCrop.EXTRA_INPUT))) {
            Bitmap bitmap = BitmapFactory.decodeStream(src);
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            float ratio = in.getFloatExtra(UCrop.EXTRA_RATIO_X, 0) / Math.max(1f, in.getFloatExtra(UCrop.EXTRA_RATIO_Y, 1));
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (ratio > 0) {
                w = Math.min(w, Math.round(h * ratio));
                h = Math.min(h, Math.round(w / ratio));
            }
            Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            float scale = Math.min(1f, Math.min((float) in.getIntExtra(UCrop.EXTRA_MAX_X, w) / w, (float) in.getIntExtra(UCrop.EXTRA_MAX_Y, h) / h));
            crop = Bitmap.createScaledBitmap(crop, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The result holds only the output Uri, while uCrop's result also gives the crop's
            // aspect ratio, image width and height, and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
