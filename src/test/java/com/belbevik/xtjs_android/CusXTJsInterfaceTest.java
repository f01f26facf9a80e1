/*
 * Drives the bridge's device-facing calls from a test page and checks two things: what appears on
 * the device, and what the page hears back. Each test builds a BridgePage and sends a message
 * built by BridgePage.call. It then acts on the dialog, activity or service the call opened, or
 * feeds Robolectric's shadows a result, before reading the page's callback scripts. Work posted to
 * the main looper runs only when a test idles it, so most steps idle before asserting.
 * page.clear() between calls keeps an earlier ok(...) from answering a later check.
 */
package com.belbevik.xtjs_android;

import static com.belbevik.xtjs_android.BridgePage.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.host.Wait;
import com.belbevik.xtjs_android.dialog.ProgressJSDialog;
import com.belbevik.xtjs_android.dialog.SelectJSDialog;
import com.belbevik.xtjs_android.dialog.ToastJSDialog;
import com.belbevik.xtjs_android.gallery.GalleryJSActivity;
import com.belbevik.xtjs_android.qrcode.ScanCodeAty;
import com.belbevik.xtjs_android.radio.RadioServiceJS;

import com.google.zxing.BarcodeFormat;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/** The bridge's calls that open screens and dialogs, move files and play audio. */
@RunWith(RobolectricTestRunner.class)
public class CusXTJsInterfaceTest {

    /**
     * Reads a whole file as UTF-8 text, so downloaded, saved, unzipped and re-downloaded copies
     * can be compared by content.
     */
    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The Robolectric application, whose shadow grants runtime permissions and records the
     * services the bridge starts.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void toastModalLoadingAndActionSheetShowAndAnswerThePage() throws Exception {
        BridgePage page = new BridgePage("21");
        // Idling after showToast lets the posted show run; the toast is the shared getInstance
        // object, read back below.
        page.bridge.showToast(call("{\"title\":\"已提交\",\"icon\":\"success\"}"));
        ShadowLooper.idleMainLooper();
        ToastJSDialog toast = ToastJSDialog.getInstance();
        assertTrue(toast.isShowing());
        assertEquals("已提交", ((TextView) toast.findViewById(R.id.title)).getText().toString());
        ImageView icon = toast.findViewById(R.id.img);
        // The icon is polled rather than read at once, because it becomes a BitmapDrawable only
        // later; then one pixel is sampled for the exact opaque color.
        Wait.until(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFF2E9E44, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(8, 8));   // success_js
        page.bridge.hideToast(call("{}"));
        ShadowLooper.idleMainLooper();
        assertFalse(toast.isShowing());

        // An editable modal with cancel and confirm texts; the edit field must be visible and the
        // positive button must carry confirmText.
        page.bridge.showModal(call("{\"title\":\"备注\",\"content\":\"请填写\",\"showCancel\":true,\"cancelText\":\"算了\","
                + "\"cancelColor\":\"#666666\",\"confirmText\":\"提交\",\"confirmColor\":\"#D7262B\",\"editable\":true,\"placeholderText\":\"请输入\"}"));
        Dialog modal = ShadowDialog.getLatestDialog();
        EditText edit = modal.findViewById(R.id.edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("提交", ((TextView) modal.findViewById(R.id.positive)).getText().toString());
        // The typed text comes back as the "confirm" field of ok(...), and the click also closes
        // the dialog.
        edit.setText("同意办理");
        modal.findViewById(R.id.positive).performClick();
        assertEquals("同意办理", page.ok().getString("confirm"));
        assertFalse(modal.isShowing());

        // Loading shows and hides with no idle in between, so both calls take effect before they
        // return.
        page.bridge.showLoading(call("{\"title\":\"加载中\"}"));
        assertTrue(ProgressJSDialog.getInstance().isShowing());
        page.bridge.hideLoading(call("{}"));
        assertFalse(ProgressJSDialog.getInstance().isShowing());

        // Cleared so that ok() below can only find the sheet's answer, not the modal's.
        page.clear();
        page.bridge.showActionSheet(call("{\"alertText\":\"分享到\",\"itemColor\":\"#333333\",\"itemList\":[\"微信\",\"复制链接\"]}"));
        ShadowLooper.idleMainLooper();
        SelectJSDialog sheet = SelectJSDialog.getInstance();
        assertTrue(sheet.isShowing());
        RecyclerView items = sheet.findViewById(R.id.rv);
        // The RecyclerView creates its rows only once measured and laid out: 1080 wide exactly and
        // up to 1920 high.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, 1920);
        // Row 1 is the second item; clicking it answers tapIndex 1, a zero-based index, and closes
        // the sheet.
        assertEquals("复制链接", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(1).performClick();
        assertEquals(1, page.ok().getInt("tapIndex"));
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());

        // the page closes; the next page's toast and sheet are its own
        page.controller.pause().stop().destroy();
        // A second page on a new activity after the first was destroyed; the shared toast, sheet
        // and loading dialogs must all show again for it.
        BridgePage next = new BridgePage("21");
        next.bridge.showToast(call("{\"title\":\"已保存\",\"icon\":\"success\"}"));
        next.bridge.showActionSheet(call("{\"alertText\":\"分享到\",\"itemColor\":\"#333333\",\"itemList\":[\"微信\"]}"));
        next.bridge.showLoading(call("{\"title\":\"加载中\"}"));
        ShadowLooper.idleMainLooper();
        assertTrue(ToastJSDialog.getInstance().isShowing());
        assertTrue(SelectJSDialog.getInstance().isShowing());
        assertTrue(ProgressJSDialog.getInstance().isShowing());
    }

    @Test
    public void downloadSaveUploadZipUnzipAndRemoveFilesWithProgress() throws Exception {
        BridgePage page = new BridgePage("21");
        // Storage permissions are granted before any file call, so the calls below run with
        // storage access.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The progress script sits inside params here; its last value is "1.0", the whole file.
        page.bridge.download(call("{\"url\":\"" + page.base + "app-upload/file?name=notice.txt\",\"progress\":\"got(@var)\"}"));
        page.waitFor("ok");
        String downloaded = page.ok().getString("url");
        assertEquals("第一期通知：下周一起办理。\n", read(downloaded));
        assertEquals("1.0", page.last("got"));

        // saveFile copies the download to a path under "Download" that keeps the .txt extension,
        // with the same content.
        page.bridge.saveFile(call("{\"savedFilePath\":\"" + downloaded + "\"}"));
        String saved = page.ok().getString("savedFilePath");
        assertTrue(saved.endsWith(".txt") && saved.contains("Download"));
        assertEquals(read(downloaded), read(saved));

        page.clear();
        // Written out whole rather than through call(): "progress" sits at the top level beside
        // the callbacks, and urlParameters carries an orgid entry.
        page.bridge.upload("{\"params\":{\"url\":\"" + saved + "\",\"upLoadUrl\":\"" + page.base + "app-upload/upload/attach/file\","
                + "\"urlParameters\":{\"orgid\":\"21\"}},\"progress\":\"sent(@var)\",\"success\":\"ok(@var)\",\"failed\":\"fail(@var)\",\"complete\":\"done(@var)\"}");
        page.waitFor("ok");
        String uploaded = page.ok().getString("url");
        assertEquals("1.0", page.last("sent"));
        page.clear();
        // Downloading the URL the server returned for the upload gives back the saved file's
        // content, so the upload was stored.
        page.bridge.download(call("{\"url\":\"" + uploaded + "\"}"));
        page.waitFor("ok");
        assertEquals(read(saved), read(page.ok().getString("url")));
        page.clear();
        // An upload address the server does not serve ends in fail(...), which the test waits for.
        page.bridge.upload(call("{\"url\":\"" + saved + "\",\"upLoadUrl\":\"" + page.base + "app-upload/none\"}"));
        page.waitFor("fail");

        // zipFiles answers the archive path as filePath; unzipFile answers the first extracted
        // file under files0, with the same name and content.
        page.bridge.zipFiles(call("{\"files\":[\"" + saved + "\"]}"));
        String zip = page.ok().getString("filePath");
        page.bridge.unzipFile(call("{\"filePath\":\"" + zip + "\"}"));
        String unzipped = page.ok().getString("files0");
        assertEquals(new File(saved).getName(), new File(unzipped).getName());
        assertEquals(read(saved), read(unzipped));

        // The first removal answers ok and deletes the file; the second, on the now missing file,
        // answers fail.
        page.bridge.removeSavedFile(call("{\"filePath\":\"" + saved + "\"}"));
        assertNotNull(page.ok());
        assertFalse(new File(saved).exists());
        page.clear();
        page.bridge.removeSavedFile(call("{\"filePath\":\"" + saved + "\"}"));
        assertNotNull(page.last("fail"));
    }

    @Test
    public void audioPlaysWatchesSeeksPausesAndStops() throws Exception {
        BridgePage page = new BridgePage("21");
        String url = page.base + "media/talk.mp3";
        // Registers the URL with the shadow player as a 120 000 ms clip with no preparation delay,
        // so playback proceeds without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        // Created by hand because Robolectric only records startService intents; each call's
        // intent is handed to onStartCommand below.
        RadioServiceJS service = Robolectric.buildService(RadioServiceJS.class).create().get();
        // Calls and params are paired by index; all of them use key "a1".
        String[] calls = {"playVoice", "watchVoice", "seekVoice", "pauseVoice", "stopVoice"};
        String[] params = {"{\"url\":\"" + url + "\",\"key\":\"a1\"}", "{\"handles\":{\"change\":\"tick(@var)\"}}",
                "{\"key\":\"a1\",\"position\":30}", "{\"key\":\"a1\"}", "{\"key\":\"a1\"}"};
        // the library's other bridge answers the same calls
        WJSInterface voice = new WJSInterface(page.web, page.activity) {
            // Answers go into the page's script list instead of a WebView, so page.ok() and last()
            // read this bridge too. No super call is made.
            @Override
            public void sendMsg(String msg) {
                page.bridge.scripts.add(msg);
            }
        };
        // Both bridges run the same five calls against the same service, so their answers must
        // match.
        for (XTJsInterface bridge : new XTJsInterface[]{page.bridge, voice}) {
            for (int i = 0; i < calls.length; i++) {
                page.clear();
                // Invoked by name through reflection on XTJsInterface, so both objects take the
                // identical path.
                XTJsInterface.class.getMethod(calls[i], String.class).invoke(bridge, call(params[i]));
                // The startId is the loop index; the intent is whatever the call just asked to
                // start.
                service.onStartCommand(shadowOf(app()).getNextStartedService(), 0, i);
                assertEquals(calls[i], "a1", page.ok().getString("key"));
                // After watch and seek, one second of main-looper time lets change ticks fire.
                // Watch starts from the beginning, so its tick is under 5; seek moved to position
                // 30, so its tick reads 30 or more.
                if (i == 1 || i == 2) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    double at = new JSONObject(page.last("tick")).getDouble("currentTime");
                    assertTrue(calls[i] + " at " + at, i == 1 ? at < 5 : at >= 30);
                }
            }
        }
    }

    @Test
    public void scanGivesTheReadingAndRefusesLinksOutsideTheWhiteList() throws Exception {
        BridgePage page = new BridgePage("21");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // Four readings: the server's own page, two http links to hosts off this org's list, and
        // plain text.
        String[] readings = {page.base + "h5/detail?id=7", "http://evil.example/pay", "http://mylocalhost/pay", "门牌 12 号"};
        for (String reading : readings) {
            page.clear();
            page.bridge.scanCode(call("{\"onlyFromCamera\":true}"));
            Intent started = shadowOf(page.activity).getNextStartedActivity();
            // Robolectric does not launch the scan screen, so it is built from the intent the
            // bridge started.
            ScanCodeAty scan = Robolectric.buildActivity(ScanCodeAty.class, started).setup().get();
            ((EditText) scan.findViewById(android.R.id.edit)).setText(reading);
            // Typing into android.R.id.edit and clicking button1 hands the reading to the activity
            // without a camera; the activity finishes either way.
            scan.findViewById(android.R.id.button1).performClick();
            assertTrue(scan.isFinishing());
            // Both off-list links end in "pay" and are refused with code 9004.
            if (reading.endsWith("pay")) {
                JSONObject refused = new JSONObject(page.last("fail"));
                assertEquals(9004, refused.getInt("code"));
                assertEquals("非白名单地址", refused.getString("msg"));
            } else {
                assertEquals(reading, page.ok().getString("result"));
                // For an accepted reading, result is the raw text, and path is that text only for
                // http readings, otherwise empty.
                assertEquals(reading.startsWith("http") ? reading : "", page.ok().getString("path"));
            }
        }
    }

    @Test
    public void pickedFileAndPreviewedImagesOpenTheirScreens() throws Exception {
        BridgePage page = new BridgePage("21");
        // The extension "txt" reaches the file screen as MIME type "text/plain" in the fileType
        // extra.
        page.bridge.selectFile(call("{\"extensions\":[\"txt\"]}"));
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("text/plain", started.getStringArrayExtra("fileType")[0]);
        FileSelectAty select = Robolectric.buildActivity(FileSelectAty.class, started).setup().get();
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A real cache file, so the path answered from its file Uri names something that exists.
        File chosen = new File(app().getCacheDir(), "form.txt");
        Files.write(chosen.toPath(), "表格".getBytes(StandardCharsets.UTF_8));
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertEquals(chosen.getPath(), page.ok().getString("filePath"));
        // cancelled: the page's failed callback runs
        page.clear();
        page.bridge.selectFile(call("{\"extensions\":[\"txt\"]}"));
        select = Robolectric.buildActivity(FileSelectAty.class, shadowOf(page.activity).getNextStartedActivity()).setup().get();
        // A cancelled picker result with no data answers fail(...).
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNotNull(page.last("fail"));
        // a video picked in the media chooser comes with its duration
        page.clear();
        page.bridge.chooseMedia(call("{\"mediaType\":\"video\",\"sourceType\":\"album\",\"count\":1}"));
        LocalMedia video = new LocalMedia();
        video.setRealPath("/sdcard/DCIM/visit.mp4");
        video.setMimeType("video/mp4");
        video.setDuration(15000);
        // Calls the picture library's static result listener directly with one video. The answer
        // is a JSON array, so it is read with last("ok") rather than ok().
        PictureSelectionConfig.listener.onResult(Collections.singletonList(video));
        assertEquals(15000, new JSONArray(page.last("ok")).getJSONObject(0).getLong("duration"));

        // a page shows two images, the second holding a QR code; save menu on
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BitMatrix code = new QRCodeWriter().encode(page.base + "h5/act?id=3", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File qr = new File(app().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.clear();
        // Two URLs with current 1 open on the second image, the QR code, with the save menu
        // enabled.
        page.bridge.previewImage(call("{\"urls\":[\"" + page.base + "a.png\",\"file://" + qr + "\"],\"current\":1,\"showMenu\":true}"));
        assertNotNull(page.ok());
        started = shadowOf(page.activity).getNextStartedActivity();
        // visible() attaches the activity to a window so the pager lays out its pages.
        GalleryJSActivity gallery = Robolectric.buildActivity(GalleryJSActivity.class, started).setup().visible().get();
        ViewPager2 pager = gallery.findViewById(R.id.gallery_viewpager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper();
        // ViewPager2's first child is its internal RecyclerView; the holder at position 1 is the
        // QR image's page.
        View item = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        // The counter is the one-based position over the count, here "2/2".
        assertEquals("2/2", ((TextView) item.findViewById(R.id.gallery_tv)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.gallery_down).getVisibility());
        ImageView photo = item.findViewById(R.id.gallery_iv);
        Wait.until(() -> photo.getDrawable() instanceof BitmapDrawable);

        // a long press reads the code: save the image or follow the code
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // DOWN at time 0, one idle second, then UP at 1000 ms: held well past the platform's
        // long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 50, 50, 0));
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals("请选择", ((TextView) choose.findViewById(R.id.title)).getText().toString());
        // The positive choice saves the image into Pictures/sd; the test waits for the toast, then
        // expects exactly one file there.
        choose.findViewById(R.id.positive).performClick();
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sd");
        Wait.until(() -> "图片保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, pictures.listFiles().length);
        gallery.findViewById(R.id.back).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void locationVibrationLinksAndWebViewCallsReachTheDevice() throws Exception {
        BridgePage page = new BridgePage("21");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and a fix with the current time is simulated, so getLocation has a
        // location to report.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.65);
        here.setLongitude(117.12);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        page.bridge.getLocation(call("{}"));
        assertEquals(36.65, page.ok().getDouble("latitude"), 1e-9);

        page.bridge.vibrateShort(call("{}"));
        // vibrateShort asks the vibrator for 500 ms.
        assertEquals(500, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registering a handler for this exact VIEW intent gives the link an app to open it; the
        // bridge then starts a chooser wrapping that intent.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.org/guide")), browser);
        page.bridge.openLink(call("{\"url\":\"https://www.example.org/guide\"}"));
        Intent chooser = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://www.example.org/guide", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        page.bridge.clearCache(call("{}"));
        page.bridge.redirectTo(call("{\"url\":\"" + page.base + "h5/next.html\"}"));
        ShadowLooper.idleMainLooper();
        // The shadow records clearCache and the last loaded URL, which is how both calls are
        // observed.
        ShadowWebView web = shadowOf(page.web);
        assertTrue(web.wasClearCacheCalled());
        assertEquals(page.base + "h5/next.html", web.getLastLoadedUrl());
    }
}
