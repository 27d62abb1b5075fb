package com.belderix.mx_lib_mqtt.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belderix.mx_lib_mqtt.mqtt.bean.HostBean;
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy;
import com.belderix.mx_lib_threadpool.ThreadPoolUtil;
import com.belderix.mx_threadpool.manager.ThreadPoolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The send rules in front of the publish: controls closer than 300 ms are dropped, and a watched
 * property waits until the user stops changing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MxMqttClientSendTest {

    @Test
    public void throttlesAndDebouncesControls() throws Exception {
        HostBean hostBean = new HostBean();
        hostBean.setHost("tcp://127.0.0.1:1");
        hostBean.setClient_id("app-1");
        hostBean.setDevice_list(Collections.singletonList("dev-1"));
        List<String> published = new ArrayList<>();
        MxMqttClient client = new MxMqttClient(hostBean) {
            @Override
            public void sendMqttMessage(String content) {
                published.add(content);
            }
        };

        // a wide interval: the rule is the same as the 300 ms default, and a slow machine can't pass it
        client.sendMessege("{\"Power\":1}", 60_000L);
        client.sendMessege("{\"Power\":0}", 60_000L);
        assertEquals(Collections.singletonList("{\"Power\":1}"), published);

        new FakeProxy(client).addKey("SetTemp");
        client.sendMessegeRightNow("{\"SetTemp\":40}");
        client.sendMessegeRightNow("{\"SetTemp\":45}");
        Thread.sleep(FakeProxy.DELAT_SEND_TIMER_LENGTH + 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("{\"Power\":1}", "{\"SetTemp\":45}"), published);
    }

    /** The client's connects run on the IO pool; a task for another pool waits for that pool's own threads. */
    @Test
    public void eachPoolRunsOnlyItsOwnTasks() throws Exception {
        CountDownLatch ioDone = new CountDownLatch(1);
        ThreadPoolManager.getManager().executeIO(ioDone::countDown);
        assertTrue(ioDone.await(10, TimeUnit.SECONDS));
        CountDownLatch release = new CountDownLatch(1), done = new CountDownLatch(5);
        ConcurrentLinkedQueue<String> threads = new ConcurrentLinkedQueue<>();
        for (int i = 0; i < 5; i++) {
            ThreadPoolManager.getManager().executeCompute(() -> {
                threads.add(Thread.currentThread().getName());
                try {
                    release.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                done.countDown();
            });
        }
        Thread.sleep(300);
        release.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(5, threads.stream().filter(name -> name.startsWith("mx-Compute-thread-pool")).count());
    }

    /** Another thread's choice of pool leaves this thread's single-thread pool in place. */
    @Test
    public void eachThreadKeepsThePoolItChose() throws Exception {
        ThreadPoolUtil single = ThreadPoolUtil.getInstance().getSingleThread();
        ConcurrentLinkedQueue<String> threads = new ConcurrentLinkedQueue<>();
        CountDownLatch done = new CountDownLatch(2);
        single.execute(() -> { threads.add(Thread.currentThread().getName()); done.countDown(); });
        Thread other = new Thread(() -> ThreadPoolUtil.getInstance().getCachedThread());
        other.start();
        other.join();
        single.execute(() -> { threads.add(Thread.currentThread().getName()); done.countDown(); });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, threads.stream().distinct().count());
    }

    /** A task that throws on the manager's pools is written to the log. */
    @Test
    public void aFailingTaskIsLogged() throws Exception {
        ThreadPoolManager.getManager().executeIO(() -> {
            throw new IllegalStateException("task failed");
        });
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("task failed"))) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
