package com.belderix.mx_lib_mqtt.mqtt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belderix.mx_lib_mqtt.mqtt.bean.HostBean;
import com.belderix.mx_lib_mqtt.mqtt.fake.FakeProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
        // The override records each content that gets past the send rules, in order, instead of
        // publishing. So the unreachable host (port 1) never matters.
        MxMqttClient client = new MxMqttClient(hostBean) {
            @Override
            public void sendMqttMessage(String content) {
                published.add(content);
            }
        };

        // a wide interval: the rule is the same as the 300 ms default, and a slow machine can't pass it
        client.sendMessege("{\"Power\":1}", 60_000L);
        // This second control comes within 60 s of the first, so it is dropped and only
        // {"Power":1} is recorded.
        client.sendMessege("{\"Power\":0}", 60_000L);
        assertEquals(Collections.singletonList("{\"Power\":1}"), published);

        // Once SetTemp is a watched key, its sends wait for the delay timer, and a newer value
        // replaces the one waiting.
        new FakeProxy(client).addKey("SetTemp");
        client.sendMessegeRightNow("{\"SetTemp\":40}");
        client.sendMessegeRightNow("{\"SetTemp\":45}");
        // Sleep past the timer with a 200 ms margin, then idle the main looper so the delayed send
        // can run. Only the last value, 45, goes out.
        Thread.sleep(FakeProxy.DELAT_SEND_TIMER_LENGTH + 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("{\"Power\":1}", "{\"SetTemp\":45}"), published);
    }
}
