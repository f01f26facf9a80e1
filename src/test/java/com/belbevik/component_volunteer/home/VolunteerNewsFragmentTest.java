/*
 * Opens VolunteerNewsFragment in its ACT or NEWS mode inside a bare activity and checks the lists
 * it loads. These are activities filtered by distance from the location cached in MMKV, an empty
 * view when none is near, and news paged until the server has no more. Every check waits on the
 * adapter count or a view state, because loading finishes asynchronously.
 */
package com.belbevik.component_volunteer.home;

import static com.belbevik.component_volunteer.VolunHost.toast;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_volunteer.VolunHost;
import com.belbevik.component_volunteer.home.adapter.ActAdapter;
import com.belbevik.component_volunteer.home.adapter.NewsAdapter;
import com.belbevik.host.Wait;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = VolunHost.VolunApp.class)
public class VolunteerNewsFragmentTest {

    private ActivityController<AppCompatActivity> c;

    /**
     * The controller is kept in a field so a test can later pause and resume the same activity.
     * The type string picks the list mode.
     */
    private VolunteerNewsFragment open(String type) {
        c = Robolectric.buildActivity(AppCompatActivity.class).create();
        VolunteerNewsFragment list = new VolunteerNewsFragment(type);
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        c.start().resume().visible();
        return list;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Clicks a distance button, then waits until the adapter settles on the expected count.
     */
    private static void tap(View button, RecyclerView list, int expected) {
        button.performClick();
        Wait.until(() -> count(list) == expected);
    }

    @Test
    public void activityListFiltersByDistanceFromStoredLocation() {
        // Distances are measured from this cached point. All 4 activities are listed at first; the
        // 20, 10 and 5 buttons leave 3, 2 and 1, and the whole-city button brings back all 4.
        MMKV.defaultMMKV().putString("location_info", "{\"longitude\":\"117.07641\",\"latitude\":\"36.66645\"}");
        VolunteerNewsFragment acts = open("ACT");
        Wait.until(() -> count(acts.recyclerView) == 4);
        ActAdapter adapter = (ActAdapter) acts.recyclerView.getAdapter();
        assertEquals("社区清洁", adapter.getData().get(0).getTitle());
        tap(acts.btn_20, acts.recyclerView, 3);
        tap(acts.btn_10, acts.recyclerView, 2);
        tap(acts.btn_5, acts.recyclerView, 1);
        tap(acts.btn_quanshi, acts.recyclerView, 4);
    }

    @Test
    public void noActivityNearShowsEmptyView() {
        // A point far from every activity leaves nothing to show, so the empty view is shown in
        // place of the list.
        MMKV.defaultMMKV().putString("location_info", "{\"longitude\":\"100.0\",\"latitude\":\"30.0\"}");
        VolunteerNewsFragment acts = open("ACT");
        Wait.until(() -> acts.commonEmptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, acts.recyclerView.getVisibility());
    }

    @Test
    public void newsPagesUntilNoMore() {
        VolunteerNewsFragment news = open("NEWS");
        // Page 1 holds 10 items and page 2 the remaining 2. A third load adds nothing, shows the
        // no-more toast and leaves the count at 12.
        Wait.until(() -> count(news.recyclerView) == 10);
        NewsAdapter adapter = (NewsAdapter) news.recyclerView.getAdapter();
        assertEquals("志愿新闻 1", adapter.getData().get(0).getTitle());
        news.onLoadMore(news.refreshLayout);
        Wait.until(() -> count(news.recyclerView) == 12);
        assertEquals("志愿新闻 12", adapter.getData().get(11).getTitle());
        news.onLoadMore(news.refreshLayout);
        Wait.until(() -> "暂无更多内容!".equals(toast()));
        assertEquals(12, count(news.recyclerView));
        ShadowLooper.idleMainLooper();

        // back on the screen: the list starts again from page 1 and pages on
        c.pause().resume();
        // The count returning to 10 shows the earlier 12 items were replaced, not appended to. The
        // next load still reaches page 2 even after the earlier no-more state.
        Wait.until(() -> count(news.recyclerView) == 10);
        news.onLoadMore(news.refreshLayout);
        Wait.until(() -> count(news.recyclerView) == 12);
    }
}
