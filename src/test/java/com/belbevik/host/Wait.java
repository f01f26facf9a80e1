/*
 * until polls a condition every 10 ms for at most 10 seconds, idling the main looper between
 * checks so callbacks posted from background threads run. It idles once more after success, so
 * work queued by the final callback also runs.
 */
package com.belbevik.host;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: backend answers arrive from OkHttp's threads. */
public class Wait {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
