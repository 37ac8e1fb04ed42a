/*
 * Sends one real query through HttpClient to a local BackendServer set up as proxy. It records, in
 * a list, which callback methods fire and in what order. The call completes off the test thread
 * and posts back to the main looper. The test therefore idles that looper in a bounded polling
 * loop until onFinish() arrives.
 */
package com.jk360.android.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jk360.android.core.entity.ResponseData;
import com.jk360.android.core.http.callback.DataCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/**
 * A callback written the way the login callback is (raw, onSuccess(Object) handing on to a typed
 * handler, onFinish(String) reading the answer's text) gets the typed data and then the raw answer
 * text, before onFinish().
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientAnswerTest {

    @After
    public void stopBackend() {
        // Stops the backend after the test, even when it fails.
        BackendServer.stop();
    }

    @SuppressWarnings("rawtypes")
    static class RawCallback extends DataCallback {
        final List<String> heard = new ArrayList<>();
        ResponseData data;
        String content;

        @Override
        public void onSuccess(Object result) {
            // Casts to ResponseData and hands on to the typed handler, as the login callback does.
            onData((ResponseData) result);
        }

        public void onData(ResponseData data) {
            this.data = data;
            heard.add("success");
        }

        @Override
        public void onFinish(String content) {
            this.content = content;
            heard.add("content");
        }

        @Override
        public void onFinish() {
            heard.add("finish");
        }
    }

    @Test
    public void rawCallbackGetsTypedDataThenTheAnswerText() throws Exception {
        BackendServer.start();
        // Makes HttpClient's requests reach the local backend.
        BackendServer.useAsProxy();
        HttpRequest request = HttpRequest.create();
        request.addQueryParam("method", "fastlogin.code");
        request.addQueryParam("loginMobile", "13800000000");
        RawCallback callback = new RawCallback();

        HttpClient.getInstance().executeQuery(request, callback);
        // Polls every 20 ms for at most 5 seconds, idling the main looper so posted callbacks can
        // run.
        long end = System.currentTimeMillis() + 5000;
        while (!callback.heard.contains("finish") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The order must be typed data first, then the raw text, then the final onFinish().
        assertEquals("[success, content, finish]", callback.heard.toString());
        assertNotNull(callback.data);
        assertEquals(1, callback.data.result);
        assertTrue(callback.content, callback.content.contains("\"issuccessful\":true"));
        // Exactly one fastlogin.code request reached the backend.
        assertEquals(1, BackendServer.received("fastlogin.code").size());
    }
}
