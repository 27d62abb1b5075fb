/*
 * Checks that a display request through ImageLoader reaches Glide. A global Glide listener records
 * the model of whichever load finishes first. The test then drives the main looper until that
 * happens and compares the recorded model with the file url form of the path.
 */
package com.belderix.image_loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The facade hands a display request to the Glide engine, which starts a Glide load of the url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    @Test
    public void displayStartsAGlideLoadOfTheUrl() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CountDownLatch done = new CountDownLatch(1);
        // A one-slot array lets the anonymous listener store the model for the assertions to read.
        Object[] model = new Object[1];
        // Drops any existing Glide instance so that the one built here, with the listener, serves
        // the loader.
        Glide.tearDown();
        Glide.init(app, new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            // Both outcomes record the model and release the latch, so the path need not exist.
            // Returning false leaves the usual handling to Glide.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<Object> target, boolean isFirstResource) {
                model[0] = m;
                done.countDown();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object m, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                model[0] = m;
                done.countDown();
                return false;
            }
        }));

        ImageView imageView = new ImageView(app);
        // A fixed 64 by 64 size lets Glide's view target know its size without a layout pass.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        ImageLoader.get().display(app, imageView, "/no/such/device.png");

        // Runs queued main-thread work between waits: at most 100 rounds of 50 ms, about five
        // seconds, before the count check fails.
        for (int i = 0; i < 100 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, done.getCount());
        // the engine turns a file path into a file url
        assertEquals("file:///no/such/device.png", model[0]);
    }
}
