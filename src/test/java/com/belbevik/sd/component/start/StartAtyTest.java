package com.belbevik.sd.component.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbevik.sd.component.main.MainAty;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartAtyTest {

    private final Intent launch = new Intent(Intent.ACTION_MAIN)
            .setData(Uri.parse("chuangqi21://platformapi?entry=%7B%7D"))
            .putExtra("JMessageExtra", "{\"n_extras\":{\"opentype\":\"web\",\"param\":\"x\"}}");

    private void assertOpensMainWithLaunchIntent(StartAty aty) {
        // lets ButterKnife's click debouncing (a static flag) re-enable clicks for the next test
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(MainAty.class.getName(), next.getComponent().getClassName());
        assertEquals(launch.getData(), next.getData());
        assertEquals(launch.getStringExtra("JMessageExtra"), next.getStringExtra("JMessageExtra"));
        assertTrue(aty.isFinishing());
    }

    @Test
    public void firstStartShowsGuideAndEnterOpensMainScreen() {
        StartAty aty = Robolectric.buildActivity(StartAty.class, launch).setup().get();
        assertEquals(View.VISIBLE, aty.layout.getVisibility());
        assertEquals(View.GONE, aty.startLl.getVisibility());
        assertEquals(3, aty.viewPager2.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, aty.imgEnter.getVisibility());

        aty.viewPager2.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, aty.imgEnter.getVisibility());
        aty.imgEnter.performClick();

        assertOpensMainWithLaunchIntent(aty);
        assertTrue(MMKV.defaultMMKV().decodeBool("guide_shown"));
    }

    @Test
    public void laterStartsShowSplashThatSkipsOrCountsDown() {
        MMKV.defaultMMKV().encode("guide_shown", true);
        StartAty aty = Robolectric.buildActivity(StartAty.class, launch).setup().get();
        assertEquals(View.VISIBLE, aty.startLl.getVisibility());
        assertEquals(View.GONE, aty.layout.getVisibility());
        // Robolectric's clock is shared with threads that earlier tests left running, so it may have moved
        assertTrue(aty.startBtn.getText().toString().matches("跳过 [1-3]"));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertOpensMainWithLaunchIntent(aty);

        StartAty skipped = Robolectric.buildActivity(StartAty.class, launch).setup().get();
        skipped.startBtn.performClick();
        assertOpensMainWithLaunchIntent(skipped);
    }
}
