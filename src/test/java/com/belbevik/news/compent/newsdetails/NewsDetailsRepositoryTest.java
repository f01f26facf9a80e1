/*
 * Calls NewsDetailsRepository against the test backend and keeps whatever reaches the callback,
 * success or error, in one shared answer field. Each step clears that field and waits until it is
 * set again, so the steps must run in order. The read-aloud test also fetches the returned audio
 * URL directly and checks that cancelling drops the answer.
 */
package com.belbevik.news.compent.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.host.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsRepositoryTest {

    /**
     * Holds either a response object or an error string; null means nothing has arrived yet.
     */
    private Object answer;

    private <T> BaseCallBack<T> keep() {
        return new BaseCallBack<T>() {
            @Override
            public void onSdSuccess(T response) {
                answer = response;
            }

            @Override
            public void onError(String res) {
                answer = res;
            }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void detailAndHtml() {
        NewsDetailsRepository.instance().request(keep(), "2");
        Wait.until(() -> answer != null);
        assertEquals("城市书房开放", ((ApiResponse<NewsDetail>) answer).getData().getTitle());

        answer = null;
        NewsDetailsRepository.instance().requestHtml(keep(), "1");
        Wait.until(() -> answer != null);
        assertTrue(((ApiResponse<String>) answer).getData().contains("<title>春耕备耕忙</title>"));

        answer = null;
        NewsDetailsRepository.instance().request(keep(), "404");
        Wait.until(() -> answer != null);
        // A missing article still arrives through onSdSuccess, as a response whose msg carries the
        // error text, because onError would have stored a plain String.
        assertEquals("文章不存在", ((ApiResponse<NewsDetail>) answer).getMsg());
    }

    @Test
    public void readAloudGivesAudioAsLongAsTheText() throws Exception {
        String text = "眼下正值春耕备耕关键时期";
        NewsDetailsRepository.instance().requestRead(keep(), text);
        Wait.until(() -> answer != null);
        String url = ((JsonObject) answer).getAsJsonObject("data").get("url").getAsString();
        try (Response wav = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] bytes = wav.body().bytes();
            assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
            // The WAV size is a 44-byte header plus 800 bytes per character: the 12 characters
            // give 44 + 9,600 = 9,644 bytes.
            assertEquals(44 + text.length() * 800, bytes.length);
        }

        answer = null;
        NewsDetailsRepository.instance().requestRead(keep(), text);
        NewsDetailsRepository.instance().cancleRead();
        // Sleeping lets a backend reply arrive, and idling one second of main-looper time delivers
        // anything posted; answer staying null shows that cancleRead suppressed the callback.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(answer);
    }
}
