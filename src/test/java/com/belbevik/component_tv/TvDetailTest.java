/*
 * Robolectric tests for the TV and radio program detail page, each prepared by
 * TvRadioTest.prepare. Pages are reached by tapping a show in a TVShowFragment hosted through
 * TvRadioTest.host, by building an intent directly, or by ARouter via AtyIntent, with next taking
 * the started intent, which the test then builds into an activity. Video playback is checked
 * through the URI on the player's first child VideoView, and program changes go through
 * TVRadioViewModel.radioChange. Tests that edit the test server's JSON data in place put it back
 * in finally blocks so later tests see the original data.
 */
package com.belbevik.component_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.belbevik.component_tv.adapter.TVShowAdapter;
import com.belbevik.component_tv.fragment.TVShowFragment;
import com.belbevik.component_tv.fragment.TvRadioTest;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.CommonBaseViewModelTest;
import com.belbevik.core.common.DiscussAty;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.fgm.DiscussFragment;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.NumImageView;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TvDetailTest {

    @Before
    public void setUp() throws Exception {
        TvRadioTest.prepare();
    }

    private static String playing(TVAndRadioDetailAty detail) {
        // Returns null until the VideoView has a URI, so waits test for null before endsWith.
        return shadowOf((VideoView) detail.videoPlayer.getChildAt(0)).getVideoURIString();
    }

    /** The page a show of a page of that version opens when tapped. */
    private static Intent tapShow(String version) {
        // Builds a TV show list for the given version, waits for exactly one show, taps it through
        // the adapter's item click listener and returns the intent that tap started.
        TVShowFragment shows = new TVShowFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", TVColumnType.TV);
        args.putString("param", version);
        shows.setArguments(args);
        TvRadioTest.HostAty aty = TvRadioTest.host(shows);
        // The list is expected to fill only after channel 1 is set on the host activity's
        // ChannelViewModel.
        new ViewModelProvider(aty).get(ChannelViewModel.class).tvChannelID.setValue(1);
        RecyclerView grid = shows.requireView().findViewById(R.id.recyclerView);
        TVShowAdapter adapter = (TVShowAdapter) grid.getAdapter();
        Wait.until(() -> adapter.getData().size() == 1);
        // The listener is called directly with position 0 instead of clicking a laid-out row.
        adapter.getOnItemClickListener().onItemClick(adapter, grid, 0);
        return next();
    }

    private static Intent next() {
        // ARouter runs its interceptors off the main thread, then starts the page on it
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Peeking waits without consuming; the final get removes the intent so the next call sees
        // the following start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showOpensDetailWhereProgramsPlayStepAndAutoAdvance() {
        Intent open = tapShow("2.0");
        assertEquals("101", open.getStringExtra("catid"));
        TVAndRadioDetailAty detail = Robolectric.buildActivity(TVAndRadioDetailAty.class, open).setup().get();
        Wait.until(() -> "新闻30分 第1期".equals(detail.tvName.getText().toString()));

        detail.findViewById(R.id.img_play).performClick();
        Wait.until(() -> playing(detail) != null && playing(detail).endsWith("media/1001.mp4"));
        // The shadow VideoView never prepares by itself, so the test fires the prepared listener
        // to bring the player to PLAYING.
        shadowOf((VideoView) detail.videoPlayer.getChildAt(0)).getOnPreparedListener().onPrepared(null);
        ShadowLooper.idleMainLooper();
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, detail.videoPlayer.getPlayerState());

        // video and radio exclude each other
        RadioViewModel radio = BaseVMProvider.getAppVM(RadioViewModel.class);
        // The shared radio starts in FINISH; setting START on it must pause the video.
        assertEquals(RadioState.FINISH.getState(), radio.radioLiveData.getValue());
        radio.radioLiveData.setValue(RadioState.START.getState());
        ShadowLooper.idleMainLooper();
        assertEquals(SuperPlayerDef.PlayerState.PAUSE, detail.videoPlayer.getPlayerState());

        TVRadioViewModel vm = new ViewModelProvider(detail).get(TVRadioViewModel.class);
        // Index 1 selects the second program and index 0 the first; the page title follows the
        // choice.
        vm.radioChange.setValue(1);
        Wait.until(() -> playing(detail).endsWith("media/1002.mp4"));
        assertEquals("新闻30分 第2期", detail.tvName.getText().toString());
        vm.radioChange.setValue(0);
        Wait.until(() -> playing(detail).endsWith("media/1001.mp4"));

        // with auto-play on, the end of a program plays the next one
        detail.tvRb.setChecked(true);
        ShadowLooper.idleMainLooper();
        // Firing the completion listener by hand ends the program, and with auto-play on the next
        // one must load.
        shadowOf((VideoView) detail.videoPlayer.getChildAt(0)).getOnCompletionListener().onCompletion(null);
        Wait.until(() -> playing(detail).endsWith("media/1002.mp4"));
    }

    @Test
    public void programPlaysAfterAdvertsWithoutLinks() {
        // adverts is the server's live array; linked is a deep copy taken before the edits, and
        // the finally block puts it back by replacing the "tvAdverts" member.
        JsonArray adverts = TestApp.server.db.getAsJsonArray("tvAdverts");
        JsonArray linked = adverts.deepCopy();
        for (JsonElement a : adverts) {
            // Only the first advert of each entry loses its link, which requires every entry to
            // have a non-empty advertVoList.
            a.getAsJsonObject().getAsJsonArray("advertVoList").get(0).getAsJsonObject().remove("linkAddressObj");
        }
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), TVAndRadioDetailAty.class)
                    .putExtra("catid", "101").putExtra("type", TVColumnType.TV);
            TVAndRadioDetailAty detail = Robolectric.buildActivity(TVAndRadioDetailAty.class, open).setup().get();
            Wait.until(() -> "新闻30分 第1期".equals(detail.tvName.getText().toString()));
            detail.findViewById(R.id.img_play).performClick();
            // Reaching the program's own file shows adverts without links do not block playback.
            Wait.until(() -> playing(detail) != null && playing(detail).endsWith("media/1001.mp4"));
        } finally {
            TestApp.server.db.add("tvAdverts", linked);
        }
    }

    @Test
    public void versionOneShowAndTvDetailTypeOpenTheProgramDetail() {
        // A show on a "1.0" page opens the detail page directly.
        assertEquals(TVAndRadioDetailAty.class.getName(), tapShow("1.0").getComponent().getClassName());
        // The "tv_detail" route with id 102 must open the detail page for that program.
        AtyIntent.to("tv_detail", "102");
        TVAndRadioDetailAty detail = Robolectric.buildActivity(TVAndRadioDetailAty.class, next()).setup().get();
        Wait.until(() -> "今日说法 第1期".equals(detail.tvName.getText().toString()));
    }

    @Test
    public void radioDetailPlaysEachPickOnceAndMarksPicksWhilePlaying() {
        JsonObject second = null;
        // Searches every show for program 2002; if several match, the last one wins.
        for (JsonElement show : TestApp.server.db.getAsJsonArray("tvShows")) {
            for (JsonElement p : show.getAsJsonObject().getAsJsonArray("programs")) {
                if ("2002".equals(p.getAsJsonObject().get("id").getAsString())) second = p.getAsJsonObject();
            }
        }
        // The effectively final copy lets the finally block restore the removed share data on the
        // same object.
        JsonObject noShare = second;
        // the second program comes without share data
        JsonElement share = noShare.remove("share");
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), TVAndRadioDetailAty.class)
                    .putExtra("catid", "201").putExtra("type", TVColumnType.RADIO);
            ActivityController<TVAndRadioDetailAty> page = Robolectric.buildActivity(TVAndRadioDetailAty.class, open).setup();
            TVAndRadioDetailAty detail = page.get();
            Wait.until(() -> "夜间音乐 第1期".equals(detail.radioView.txtRadioName.getText().toString()));
            assertEquals(View.VISIBLE, detail.layoutDetailBottom.findViewById(com.belbevik.core.R.id.iv_comment).getVisibility());

            detail.radioView.imgPlay.performClick();
            ShadowLooper.idleMainLooper();
            RadioViewModel radio = BaseVMProvider.getAppVM(RadioViewModel.class);
            // Tapping play hands exactly one program to the shared broadcast list.
            assertEquals(1, radio.broadcastListLiveData.getValue().size());
            // Robolectric records service starts without running them, so the requested service is
            // started by hand before the radio state can reach "start".
            TvRadioTest.startRequestedService();
            Wait.until(() -> "start".equals(radio.radioLiveData.getValue()));
            assertTrue(detail.radioView.isPlaying());

            // each pick is a one-program list
            TVRadioViewModel vm = new ViewModelProvider(detail).get(TVRadioViewModel.class);
            vm.radioChange.setValue(1);
            // Each switch replaces the list with just the picked program, which must be marked as
            // playing.
            Wait.until(() -> "2002".equals(detail.radioView.getPlayingRadio().getId()));
            assertTrue(detail.radioView.getPlayingRadio().isPlaying());
            assertEquals(1, detail.radioView.getList().size());
            assertEquals("2002", detail.radioView.getList().get(0).getId());
            vm.radioChange.setValue(0);
            Wait.until(() -> "2001".equals(detail.radioView.getPlayingRadio().getId()));
            assertEquals(1, detail.radioView.getList().size());
            assertEquals("2001", detail.radioView.getList().get(0).getId());

            // the closed page's player card no longer follows the shared radio state
            TextView duration = detail.radioView.txtDuration;
            radio.durationLiveData.setValue(90);
            // 90 seconds is shown as 00:01:30, hours, minutes and seconds.
            assertEquals("00:01:30", duration.getText().toString());
            page.pause().stop().destroy();
            // After destroy, setting 120 seconds must leave the old text, showing the card's
            // observers ended with the page.
            radio.durationLiveData.setValue(120);
            assertEquals("00:01:30", duration.getText().toString());
        } finally {
            noShare.add("share", share);
        }
    }

    @Test
    public void detailBarLikesAndCommentsOnTheProgram() throws Exception {
        String discuss = "/comm/ac/DiscussFragment";
        // put returns the entry it replaces, which the finally block writes back.
        RouteMeta standIn = TvRadioTest.routes().put(discuss, RouteMeta.build(RouteType.FRAGMENT, DiscussFragment.class,
                discuss, "comm", null, -1, Integer.MIN_VALUE));
        try {
            CommonBaseViewModelTest.signIn("tv-fan");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), TVAndRadioDetailAty.class)
                    .putExtra("catid", "102").putExtra("type", TVColumnType.TV);
            TVAndRadioDetailAty detail = Robolectric.buildActivity(TVAndRadioDetailAty.class, open).setup().get();
            NumImageView praise = detail.layoutDetailBottom.findViewById(com.belbevik.core.R.id.iv_praise);
            NumImageView comments = detail.layoutDetailBottom.findViewById(com.belbevik.core.R.id.iv_comment);
            // Program 1011 starts with 4 likes; one tap must raise both the server's count and the
            // icon to 5.
            Wait.until(() -> praise.getNum() == 4);

            praise.performClick();
            JsonObject item = TestApp.server.db.getAsJsonObject("coreItems").getAsJsonObject("tv:1011");
            Wait.until(() -> item.get("likes").getAsInt() == 5);
            assertEquals(5, praise.getNum());

            detail.layoutDetailBottom.findViewById(com.belbevik.core.R.id.tv_message).performClick();
            // The bar's message field opens the comment dialog, read as the latest dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(com.belbevik.core.R.id.et_comment)).setText("好节目");
            dialog.findViewById(com.belbevik.core.R.id.btn_send).performClick();
            // Sending must raise the comment icon to 1 and list the comment in the page's
            // rv_discuss.
            Wait.until(() -> comments.getNum() == 1);
            // the comment tab lists it
            RecyclerView list = detail.findViewById(com.belbevik.core.R.id.rv_discuss);
            Wait.until(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("好节目", ((BaseQuickAdapter<CommentDetailBean, ?>) list.getAdapter()).getData().get(0).getContent());

            // the bar's comment icon and toDiscuss open the program's comment list
            detail.layoutDetailBottom.findViewById(com.belbevik.core.R.id.iv_comment).performClick();
            // The comment icon starts DiscussAty through ARouter, built here from the started
            // intent, and it must list the same comment.
            DiscussAty page = Robolectric.buildActivity(DiscussAty.class, next()).setup().get();
            RecyclerView all = page.findViewById(com.belbevik.core.R.id.rv_discuss);
            Wait.until(() -> all.getAdapter().getItemCount() == 1);
            assertEquals("好节目", ((BaseQuickAdapter<CommentDetailBean, ?>) all.getAdapter()).getData().get(0).getContent());
            // toDiscuss with the program id and "tv" must start DiscussAty with that id in its
            // "id" extra.
            AtyIntent.toDiscuss("1011", "tv");
            Intent byId = next();
            assertEquals(DiscussAty.class.getName(), byId.getComponent().getClassName());
            assertEquals("1011", byId.getStringExtra("id"));
        } finally {
            TvRadioTest.routes().put(discuss, standIn);
        }
    }
}
