package com.belbevik.component_live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbevik.component_live.live.home_video.HomeVideoCommentDialog;
import com.belbevik.component_live.live.home_video.HomeVideoListAty;
import com.belbevik.component_live.live.home_video.HomeVideoListFragment;
import com.belbevik.component_live.live.home_video.MyDialogFragment;
import com.belbevik.sd.component.main.UrlFragment2;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.belbevik.xtjs_android.sync.SyncUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class HomeVideoTest {

    private static HomeVideoListFragment page(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeVideoListFragment && f.isResumed()) return (HomeVideoListFragment) f;
        }
        return null;
    }

    private static int views(String id) {
        for (JsonElement v : TestApp.server.db.getAsJsonArray("homeVideos")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) return v.getAsJsonObject().get("views").getAsInt();
        }
        return -1;
    }

    @Test
    public void sliderOpensAtTheVideoAndLikesCommentsSharesDownloadsAndReports() throws Exception {
        LiveTesting.signIn("观众甲");
        HomeVideoListAty aty = LiveTesting.open(HomeVideoListAty.class, "video_slider", "502");
        FragmentManager fm = aty.getSupportFragmentManager();
        Wait.until(() -> page(fm) != null);
        HomeVideoListFragment page = page(fm);
        TextView title = page.getView().findViewById(R.id.home_list_detail_title);
        assertEquals("泰山日出", title.getText().toString());
        Wait.until(() -> views("502") == 1);

        TextView likes = page.getView().findViewById(R.id.home_list_like_count);
        assertEquals("8", likes.getText().toString());
        page.getView().findViewById(R.id.home_video_like).performClick();
        Wait.until(() -> "9".contentEquals(likes.getText()));
        ShadowLooper.idleMainLooper();
        // reopened, the slider shows the new count, liked
        FragmentManager again = LiveTesting.open(HomeVideoListAty.class, "video_slider", "502").getSupportFragmentManager();
        Wait.until(() -> page(again) != null);
        assertEquals("9", ((TextView) page(again).getView().findViewById(R.id.home_list_like_count)).getText().toString());
        ImageView liked = page(again).getView().findViewById(R.id.home_video_like);
        assertEquals(R.drawable.live_home_video_liked, shadowOf(liked.getDrawable()).getCreatedFromResId());

        TextView comments = page.getView().findViewById(R.id.home_list_comment_count);
        assertEquals("0", comments.getText().toString());
        page.getView().findViewById(R.id.home_video_comment).performClick();
        ShadowLooper.idleMainLooper();
        HomeVideoCommentDialog dialog = (HomeVideoCommentDialog) fm.findFragmentByTag("home_video_comment");
        ((EditText) dialog.getView().findViewById(R.id.live_comment_input)).setText("真美");
        dialog.getView().findViewById(R.id.live_comment_send).performClick();
        LinearLayout list = dialog.getView().findViewById(R.id.live_comment_list);
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("t-观众甲：真美", ((TextView) list.getChildAt(0)).getText().toString());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        // share: the link is copied, the video is downloaded into the app's files, a report is sent
        page.getView().findViewById(R.id.home_video_share).performClick();
        ShadowLooper.idleMainLooper();
        View share = page.getChildFragmentManager().findFragmentByTag("home_video").getView();
        LiveTesting.clickText(share, "复制链接");
        ClipboardManager clip = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TestApp.server.url() + "share/video/502", clip.getPrimaryClip().getItemAt(0).getText().toString());
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(TestApp.server.url() + "media/v502.mp4").build()).execute().body().bytes();
        LiveTesting.clickText(share, "下载");
        File[] got = new File[1];
        Wait.until(() -> {
            File[] files = new File(SyncUtil.getCacheDir(aty), "download").listFiles((d, n) -> n.endsWith("_v502.mp4"));
            got[0] = files == null || files.length == 0 ? null : files[0];
            return got[0] != null && got[0].length() == served.length;
        });
        assertArrayEquals(served, Files.readAllBytes(got[0].toPath()));

        JsonArray reports = TestApp.server.db.getAsJsonArray("coreReports");
        int before = reports.size();
        LiveTesting.clickText(share, "举报");
        ShadowLooper.idleMainLooper();
        View input = fm.findFragmentByTag("input").getView();
        assertEquals("举报", ((TextView) input.findViewById(com.belbevik.core.R.id.txt_input_title)).getText().toString());
        ((EditText) input.findViewById(com.belbevik.core.R.id.txt_content)).setText("画面不实");
        input.findViewById(com.belbevik.core.R.id.bt_input_ok).performClick();
        Wait.until(() -> reports.size() == before + 1);
        assertEquals("home_video:502", reports.get(before).getAsJsonObject().get("item").getAsString());
        assertEquals("画面不实", reports.get(before).getAsJsonObject().get("reason").getAsString());
    }

    private static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = web(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    @Test
    public void bottomWebDialogShowsTheLiveJumpPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyDialogFragment.newInstance(host);
        ShadowLooper.idleMainLooper();
        FragmentManager fm = host.getSupportFragmentManager();
        assertEquals(1, fm.getBackStackEntryCount());
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("sd_live_url_dialog_fragment");
        assertTrue(dialog.getDialog().isShowing());
        Fragment page = dialog.getChildFragmentManager().findFragmentByTag("live_url_fragment_child");
        assertTrue(page instanceof UrlFragment2);
        Wait.until(() -> web(page.getView()) != null && shadowOf(web(page.getView())).getLastLoadedUrl() != null);
        assertEquals(TestApp.server.url() + "live/jump", shadowOf(web(page.getView())).getLastLoadedUrl());

        // back closes the dialog and takes it off the back stack
        dialog.getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, fm.getBackStackEntryCount());
        assertNull(fm.findFragmentByTag("sd_live_url_dialog_fragment"));
    }
}
