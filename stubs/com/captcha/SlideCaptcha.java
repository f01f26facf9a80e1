package com.captcha;

import java.util.UUID;

/**
 * Stand-in for the slide-captcha service (not served): a slide that reaches the end passes and
 * gets a fresh ticket and random string; a short slide fails without them.
 */
public class SlideCaptcha {

    public interface Result {
        void onResult(boolean ok, String ticket, String randStr);
    }

    public static void verify(String scene, float slid, Result result) {
        if (slid >= 0.95f) {
            result.onResult(true, "t-" + scene + "-" + UUID.randomUUID(), UUID.randomUUID().toString().substring(0, 6));
        } else {
            result.onResult(false, null, null);
        }
    }
}
