/*
 * Robolectric tests for the TV/radio component. Each test gets a page either through ARouter or by
 * constructing it, and attaches it to a bare AppCompatActivity with host(). It then polls with
 * Wait.until until data from TestApp.server has reached the page, and asserts on adapters, view
 * models and the radio service's MediaPlayer. setUp runs prepare() before every test. prepare()
 * puts a fragment route for the discussion page into ARouter's route map and registers a duration
 * for each radio media URL with ShadowMediaPlayer, so the page's discussion tab and playback both
 * resolve. Private state such as ARouter's Warehouse.routes and RadioService.player is read by
 * reflection, and settle() lets start-up requests finish before a test taps a date.
 */
package com.belbevik.component_tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.TVAndRadioAty;
import com.belbevik.component_tv.adapter.ProgramAdapterTwo;
import com.belbevik.component_tv.adapter.ProgranDateAdapter;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.entity.ProgranDateEntity;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.belbevik.sd.component.main.TVFragment;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TvRadioTest {

    public static class HostAty extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme comes before super.onCreate so the AppCompat delegate, and every view
            // inflated afterwards, sees R.style.AppTheme instead of the activity's default theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Stands for the discussion page (tested on its own), so these tests need no comment backend. */
    public static class DiscussStandIn extends Fragment {
    }

    /**
     * prepare() runs before each test, and its putIfAbsent makes a repeat run leave the route map
     * unchanged.
     */
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    /** ARouter's loaded routes. */
    @SuppressWarnings("unchecked")
    public static Map<String, RouteMeta> routes() throws Exception {
        // Warehouse.routes is a static field, which is why get(null) reads it with no instance;
        // the cast to Map<String, RouteMeta> is unchecked.
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        return (Map<String, RouteMeta>) routes.get(null);
    }

    /** A stand-in discussion route and the stand-in's radio media known to the MediaPlayer. */
    public static void prepare() throws Exception {
        // putIfAbsent leaves in place any route ARouter has already loaded for this path;
        // otherwise the path resolves as a FRAGMENT route to DiscussStandIn.
        routes().putIfAbsent("/comm/ac/DiscussFragment",
                RouteMeta.build(RouteType.FRAGMENT, DiscussStandIn.class, "/comm/ac/DiscussFragment", "comm", null, -1, Integer.MIN_VALUE));
        // MediaInfo(60_000, 0) gives each URL a 60-second duration and no preparation delay, so
        // the 30-second seek in the radio test lands inside the track.
        for (String media : new String[]{"fm11.mp3", "fm12.mp3", "2001.mp3", "2002.mp3", "2003.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestApp.server.url() + "media/" + media),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }

    /**
     * setup() takes the activity through create, start and resume. commitNow attaches the fragment
     * synchronously, and idling the main looper then runs the work the fragment posted. The
     * activity is returned so callers can scope a ViewModelProvider to it.
     */
    public static HostAty host(Fragment fragment) {
        HostAty aty = Robolectric.buildActivity(HostAty.class).setup().get();
        aty.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return aty;
    }

    private static Fragment route(String path, TVColumnType type) {
        // For a FRAGMENT route, navigation() returns a new fragment instance, and the "type" extra
        // tells the page whether to show TV or radio.
        return (Fragment) ARouter.getInstance().build(path).withSerializable("type", type).navigation();
    }

    private static List<ProgramEntity.BodyEntity> programs(TVAndRadioTwoFragment page) {
        return ((ProgramAdapterTwo) page.programRV.getAdapter()).getData();
    }

    private static ProgranDateAdapter dates(TVAndRadioTwoFragment page) {
        return (ProgranDateAdapter) page.dateRv.getAdapter();
    }

    private static List<String> names(List<ProgramEntity.BodyEntity> body) {
        List<String> out = new ArrayList<>();
        for (ProgramEntity.BodyEntity b : body) out.add(b.getName());
        return out;
    }

    /**
     * Uses the default time zone, so a time counts as weekend when its local day is Saturday or
     * Sunday.
     */
    private static boolean weekend(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    /** Starts the service the play tap asked for, as the system would. */
    public static RadioService startRequestedService() {
        // getNextStartedService consumes the queued intent, so each play tap can be read only
        // once; the assert checks that the intent targets RadioService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RadioService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with no flags and start id 1, as the system does
        // for a first start.
        RadioService service = Robolectric.buildService(RadioService.class, started).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        return service;
    }

    /** A later tap: past the app's and ButterKnife's double-tap guards. */
    private static void tapAgain(View view) throws InterruptedException {
        // Sleeps in real time and also advances the main looper's clock by a second, so a guard
        // measured on either clock treats this click as a new tap.
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    public static ShadowMediaPlayer.State playerState(RadioService service) throws Exception {
        Field f = RadioService.class.getDeclaredField("player");
        f.setAccessible(true);
        // Reads the service's private player field and returns its shadow state, such as STARTED
        // or PAUSED.
        return shadowOf((android.media.MediaPlayer) f.get(service)).getState();
    }

    @Test
    public void tvTabListsChannelsAndTodaysGuideAndSwitchesDays() {
        // TVFragment shows its pages through a child pager; "f0" is the tag FragmentStateAdapter
        // gives the page with item id 0.
        TVFragment tab = new TVFragment();
        host(tab);
        Wait.until(() -> tab.getChildFragmentManager().findFragmentByTag("f0") != null);
        TVAndRadioTwoFragment tv = (TVAndRadioTwoFragment) tab.getChildFragmentManager().findFragmentByTag("f0");
        // The guide is only ready once both channels and at least one programme for the selected
        // channel have arrived.
        Wait.until(() -> tv.channelAdaper.getData().size() == 2 && !programs(tv).isEmpty());
        assertEquals("综合频道", tv.channelAdaper.getData().get(0).getName());
        assertTrue(tv.channelAdaper.getData().get(0).isSelected());
        List<String> today = names(programs(tv));
        // The first channel's guide holds one programme name on weekends and another on weekdays,
        // so the expected name depends on tv.nowTime.
        assertTrue(today.contains(weekend(tv.nowTime) ? "综合周末影院" : "综合黄金剧场"));

        // the guide: two days back, today selected, four ahead
        tv.tvMenu.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tv.programLl.getVisibility());
        List<ProgranDateEntity> days = dates(tv).getData();
        // Seven entries: indexes 0–1 are past days, index 2 is today (its time equals nowTime),
        // and 3–6 are future days. timeState is -1 for a past day, 0 for the selected day and 1
        // for a future day.
        assertEquals(7, days.size());
        assertEquals(tv.nowTime, days.get(2).getTime());
        assertEquals(-1, days.get(1).getTimeState());
        assertEquals(0, days.get(2).getTimeState());
        assertEquals(1, days.get(3).getTimeState());

        // switching to a day of the other kind (weekday/weekend) shows that day's guide, once the
        // page's start-up requests have all answered
        settle();
        // The search starts at index 3, the first future day, and stops at the first day whose
        // weekend/weekday kind differs from today's.
        int other = 3;
        while (weekend(days.get(other).getTime()) == weekend(tv.nowTime)) other++;
        // Calls the adapter's click listener directly, as a tap on that row would.
        dates(tv).getOnItemClickListener().onItemClick(dates(tv), tv.dateRv, other);
        boolean otherWeekend = weekend(days.get(other).getTime());
        Wait.until(() -> names(programs(tv)).contains(otherWeekend ? "综合周末影院" : "综合黄金剧场"));
        // The tapped day becomes the selected one (timeState 0).
        assertEquals(0, days.get(other).getTimeState());
    }

    @Test
    public void radioTabPlaysChannelPausesContinuesAndSeeks() throws Exception {
        // The same page class as the TV tab, opened with the RADIO type so it shows the radio
        // card.
        TVAndRadioTwoFragment radio = (TVAndRadioTwoFragment) route("/tv_radio/new", TVColumnType.RADIO);
        host(radio);
        // The card is usable only once both radio channels have loaded.
        Wait.until(() -> radio.getRadioView().getList().size() == 2);
        RadioViewModel vm = BaseVMProvider.getAppVM(RadioViewModel.class);
        View play = radio.getRadioView().findViewById(R.id.img_play);
        // The play tap only asks for RadioService to start; startRequestedService then builds and
        // starts it, so playback actually begins.
        play.performClick();
        ShadowLooper.idleMainLooper();
        RadioService service = startRequestedService();
        // radioLiveData carries the state as a string: "start" after playing, "pause" after
        // pausing.
        Wait.until(() -> "start".equals(vm.radioLiveData.getValue()));
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState(service));
        assertEquals("新闻广播", vm.playingItemLiveData.getValue().getTitle());
        assertTrue(radio.getRadioView().isPlaying());

        // The second tap pauses the player and the third resumes it, each checked on both the
        // shared view model and the player's shadow state.
        tapAgain(play);
        Wait.until(() -> "pause".equals(vm.radioLiveData.getValue()));
        assertEquals(ShadowMediaPlayer.State.PAUSED, playerState(service));
        assertTrue(!radio.getRadioView().isPlaying());

        tapAgain(play);
        Wait.until(() -> "start".equals(vm.radioLiveData.getValue()));
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState(service));

        // the card's seek bar moves the service's player
        android.widget.SeekBar seek = radio.getRadioView().findViewById(R.id.seekBar);
        // The bar counts seconds: progress 30 out of 60 appears as "00:00:30", reaches the service
        // as setProgressData 30, and moves the player to 30 × 1000 = 30_000 ms.
        seek.setMax(60);
        seek.setProgress(30);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        TextView progress = radio.getRadioView().findViewById(R.id.txt_progress);
        assertEquals("00:00:30", progress.getText().toString());
        Wait.until(() -> Integer.valueOf(30).equals(vm.setProgressData.getValue()));
        Field f = RadioService.class.getDeclaredField("player");
        f.setAccessible(true);
        assertEquals(30_000, ((android.media.MediaPlayer) f.get(service)).getCurrentPosition());

        // the closed page's card no longer follows the shared radio state
        TextView duration = radio.getRadioView().findViewById(R.id.txt_duration);
        // A duration of 90 seconds is shown as "00:01:30".
        vm.durationLiveData.setValue(90);
        assertEquals("00:01:30", duration.getText().toString());
        // Once the fragment is removed, the later value of 120 leaves the text at "00:01:30", so
        // the card's observer ended with the page.
        radio.getParentFragmentManager().beginTransaction().remove(radio).commitNow();
        vm.durationLiveData.setValue(120);
        assertEquals("00:01:30", duration.getText().toString());
    }

    @Test
    public void descriptionTabShowsChannelHtml() {
        // The TV page's second pager page (tag "f1") is the channel introduction.
        TVAndRadioTwoFragment tv = (TVAndRadioTwoFragment) route("/tv_radio/new", TVColumnType.TV);
        host(tv);
        Wait.until(() -> tv.getChildFragmentManager().findFragmentByTag("f1") != null);
        IntroFragment intro = (IntroFragment) tv.getChildFragmentManager().findFragmentByTag("f1");
        // The intro text is compared after trim() because HTML rendering can add trailing
        // whitespace.
        Wait.until(() -> intro.introTwo != null && "综合频道：新闻与综艺".equals(intro.introTwo.getText().toString().trim()));
        // A Spanned result shows that the text was rendered from HTML and not set as plain text.
        assertTrue(intro.introTwo.getText() instanceof android.text.Spanned);
    }

    @Test
    public void onDemandListStopsAtBothEndsAndAutoAdvancesOnFinish() {
        Fragment list = (Fragment) ARouter.getInstance().build("/tv_radio/detailfg")
                .withString("catid", "201").withSerializable("type", TVColumnType.RADIO).navigation();
        HostAty aty = host(list);
        // The view model is scoped to the host activity, so the test reads the same
        // TVRadioViewModel the list fragment uses.
        TVRadioViewModel vm = new ViewModelProvider(aty).get(TVRadioViewModel.class);
        Wait.until(() -> vm.programSelectData.getValue() != null);
        assertEquals("2001", vm.programSelectData.getValue().getId());
        // Each step is "direction:expected id", where 0 moves back and 1 moves forward. From 2001,
        // moving back stays at 2001, three moves forward reach 2002, then 2003, then stay at 2003,
        // and a final move back gives 2002.
        String[] steps = {"0:2001", "1:2002", "1:2003", "1:2003", "0:2002"};
        for (String step : steps) {
            vm.radioChange.setValue(Integer.parseInt(step.substring(0, 1)));
            ShadowLooper.idleMainLooper();
            // The expected text is rebuilt from the step's prefix plus the current id, so a
            // mismatch shows up as a differing id.
            assertEquals(step, step.substring(0, 2) + vm.programSelectData.getValue().getId());
        }
        RadioViewModel radio = BaseVMProvider.getAppVM(RadioViewModel.class);
        // With autoPlay unset, a FINISH leaves the selection at 2002.
        radio.radioLiveData.setValue(RadioState.FINISH.getState());
        ShadowLooper.idleMainLooper();
        assertEquals("2002", vm.programSelectData.getValue().getId());
        // With autoPlay on, FINISH moves to the next programme (2003), and a second FINISH at the
        // last item stays on 2003.
        vm.autoPlay.setValue(true);
        radio.radioLiveData.setValue(RadioState.FINISH.getState());
        ShadowLooper.idleMainLooper();
        assertEquals("2003", vm.programSelectData.getValue().getId());
        radio.radioLiveData.setValue(RadioState.FINISH.getState());
        ShadowLooper.idleMainLooper();
        assertEquals("2003", vm.programSelectData.getValue().getId());
    }

    @Test
    public void onDemandListStepsFromTheDetailProgram() {
        Fragment list = (Fragment) ARouter.getInstance().build("/tv_radio/detailfg")
                .withString("id", "2002").withSerializable("type", TVColumnType.RADIO).navigation();
        TVRadioViewModel vm = new ViewModelProvider(host(list)).get(TVRadioViewModel.class);
        Wait.until(() -> vm.programSelectData.getValue() != null);
        assertEquals("2002", vm.programSelectData.getValue().getId());
        vm.radioChange.setValue(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2003", vm.programSelectData.getValue().getId());
    }

    @Test
    public void scheduleDateTapWithoutChannelsKeepsThePage() {
        // The server now has no channel list; the finally block puts it back, because
        // TestApp.server is shared by every later test.
        JsonElement channels = TestApp.server.db.remove("tvChannels");
        try {
            TVAndRadioTwoFragment tv = (TVAndRadioTwoFragment) route("/tv_radio/new", TVColumnType.TV);
            host(tv);
            settle();
            tv.tvMenu.performClick();
            // Tapping a future day with no channels loaded still marks that day as selected
            // (timeState 0), and the page keeps running.
            dates(tv).getOnItemClickListener().onItemClick(dates(tv), tv.dateRv, 3);
            ShadowLooper.idleMainLooper();
            assertEquals(0, dates(tv).getData().get(3).getTimeState());
        } finally {
            TestApp.server.db.add("tvChannels", channels);
        }
    }

    @Test
    public void tvAndRadioOpenTypesOpenThePageOfTheirVersion() {
        // AtyIntent.to starts the TVAndRadioAty host; "tv" opens the first version of the page and
        // "radio_2.0" opens the two-version fragment.
        AtyIntent.to("tv", "1");
        TVAndRadioFragment tv = (TVAndRadioFragment) opened();
        assertEquals(TVColumnType.TV, tv.tvColumnType);
        assertEquals(View.VISIBLE, tv.groupTv.getVisibility());
        AtyIntent.to("radio_2.0", "1");
        TVAndRadioTwoFragment radio = (TVAndRadioTwoFragment) opened();
        Wait.until(() -> radio.getRadioView().getList().size() == 2);
    }

    /** The page the started "/common/tvradio" host shows. */
    private static Fragment opened() {
        // Consumes the next started activity intent and builds it, so the fragment in
        // android.R.id.content is the one the intent chose.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TVAndRadioAty aty = Robolectric.buildActivity(TVAndRadioAty.class, open).setup().get();
        return aty.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void settle() {
        try {
            // 500 ms of real time gives requests running on other threads time to answer before
            // the main looper is drained; an interrupt is rethrown unchecked so callers need no
            // throws clause.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
