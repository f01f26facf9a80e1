/*
 * Hosts the volunteer home fragment in a bare AppCompatActivity and checks what it builds from the
 * test server's data: banners, city list, digit counters and icon grids. It then checks what taps
 * on those items open. Page openings are read back as the next started Intent, whose component
 * must be WebFrgAty and whose param extra is the URL. Role checks depend on the signed-in user and
 * on the MMKV flags isVolunteer and isTeamCreator, which the tests set step by step.
 */
package com.belbevik.component_volunteer.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.VolunHost;
import static com.belbevik.component_volunteer.VolunHost.nextPage;
import static com.belbevik.component_volunteer.VolunHost.toast;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.component_volunteer.web.WebFrgAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.host.Wait;
import com.tencent.mmkv.MMKV;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
@Config(application = VolunHost.VolunApp.class)
public class VolunteerHomeFragmentTest {

    private AppCompatActivity activity;
    private VolunteerHomeFragment home;

    @Before
    public void openHome() {
        // The fragment is added with commitNow after create and before start, so its view exists
        // by the time the activity is resumed and made visible.
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).create();
        activity = c.get();
        home = new VolunteerHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        c.start().resume().visible();
        // The cities, the main banners and the counters are filled asynchronously. All three must
        // be present (3 cities, 2 real banners, at least one digit view) before any test looks at
        // them.
        Wait.until(() -> home.recyclerView_city.getAdapter().getItemCount() == 3 && home.volunteer_num.getChildCount() > 0
                && ((BannerAdapter<?, ?>) home.banner.getAdapter()).getRealCount() == 2);
        // lets the next tap through the double-tap guard
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Joins each child TextView's text in order, since each character of a counter sits in its own
     * view; six children read back as 12,345.
     */
    private static String digits(android.widget.LinearLayout row) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            s.append(((TextView) row.getChildAt(i)).getText());
        }
        return s.toString();
    }

    /**
     * Clicks the image inside the grid cell rather than the cell itself, then idles the main
     * looper so the click's toast or navigation has been posted.
     */
    private void tapIcon(int position) {
        RecyclerView grid = home.recyclerView_eight;
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.eightitem_image).performClick();
        ShadowLooper.idleMainLooper();
    }


    /**
     * Checks both the target activity class and the URL carried in the param extra.
     */
    private void assertOpensWeb(String url) {
        Intent next = nextPage();
        assertEquals(WebFrgAty.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("param"));
    }

    @Test
    public void homeTabShowsBannersCitiesCountersAndGrid() {
        assertEquals("12,345", digits(home.volunteer_num));
        assertEquals("678", digits(home.volunteer_service));
        assertEquals(6, home.volunteer_num.getChildCount());
        assertEquals(1, ((BannerAdapter<?, ?>) home.classBanner.getAdapter()).getRealCount());
        assertEquals(8, home.recyclerView_eight.getAdapter().getItemCount());
        assertEquals(3, home.recyclerView_three.getAdapter().getItemCount());
        assertEquals(2, home.recyclerView_two.getAdapter().getItemCount());
        assertEquals(2, home.viewPager2.getAdapter().getItemCount());
        TextView firstIcon = home.recyclerView_eight.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eightitem_name);
        assertEquals(activity.getString(R.string.volunteer_join_act), firstIcon.getText().toString());

        // an open icon goes straight to its page
        tapIcon(0);
        assertOpensWeb(NetPath.JOIN_ACT_URL);
    }

    @Test
    public void cityOpensItsPageOnTheCurrentHomeDomain() {
        // With the agreement flag stored, the tap is expected to open the city page directly. The
        // home URL is swapped and NetPath refreshed so the link is built on that domain, and the
        // finally block restores both for the other tests.
        MMKV.defaultMMKV().encode("user_agreement", "agree");
        String old = BaseApp.getInstance().getHomeUrl();
        BaseApp.getInstance().setHomeUrl("https://h5.volunteer.example/#");
        NetPath.refreshUrl();
        try {
            home.recyclerView_city.findViewHolderForAdapterPosition(0).itemView.performClick();
            // City 0 carries the code 370100, which is appended as item= to the city-index path on
            // the swapped domain.
            assertOpensWeb("https://h5.volunteer.example/#/pages/city-pages/city-index?item=370100");
        } finally {
            BaseApp.getInstance().setHomeUrl(old);
            NetPath.refreshUrl();
        }
    }

    @Test
    public void iconNeedingLoginSendsGuestToLogin() {
        // No user is set in this test, so both the check-in icon and the scan button are expected
        // to open the login page.
        tapIcon(1);
        assertOpensWeb(NetPath.LOGIN_URL);
        home.image_scan.performClick();
        assertOpensWeb(NetPath.LOGIN_URL);
    }

    @Test
    public void gridChecksVolunteerAndTeamRoles() {
        com.belbevik.core.entity.UserEntity user = new com.belbevik.core.entity.UserEntity();
        user.setToken("vol-token");
        BaseApp.getInstance().setUserEntity(user);
        MMKV mmkv = MMKV.defaultMMKV();

        tapIcon(1); // check-in: volunteers only
        assertEquals(activity.getString(R.string.volunteer_no), toast());
        tapIcon(6); // activity release: volunteer first
        assertEquals(activity.getString(R.string.volunteer_no), toast());
        tapIcon(4); // volunteer sign-up: only for non-volunteers
        assertOpensWeb(NetPath.VOLUNTER_SUB_URL);

        // Once the volunteer flag is set, the first two outcomes flip: check-in opens its page and
        // sign-up is refused.
        mmkv.encode("isVolunteer", true);
        tapIcon(1);
        assertOpensWeb(NetPath.ACT_SIGN_URL);
        tapIcon(4);
        assertEquals(activity.getString(R.string.volunteer_is), toast());
        tapIcon(6);
        assertEquals(activity.getString(R.string.volunteer_no_org), toast());

        // Activity release opens its page only when both flags are set.
        mmkv.encode("isTeamCreator", true);
        tapIcon(6);
        assertOpensWeb(NetPath.ACT_RELEASE_URL);
    }
}
