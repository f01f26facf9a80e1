/*
 * Hosts CommonDiscusBottomView under a detail activity and works its comment, like, favourite,
 * share, report, font-size and back controls as a reader would. It checks the bar's views against
 * the server's JSON database. Each test instance uses its own item id, so the server item
 * "article:<id>" starts absent and its counts begin at zero. The user is signed in through the
 * view-model test's signIn. Most steps wait with Wait.until or later() because the bar's requests
 * finish after the tap returns.
 */
package com.belbevik.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonDiscusBottomViewTest {

    /** A detail page: the bar under an article. */
    public static class DetailPage extends AppCompatActivity {
        CommonDiscusBottomView bar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // The bar is the whole content view, and showView binds it to the item whose id came
            // in the intent. The share URL built here is what copy-link puts on the clipboard.
            bar = new CommonDiscusBottomView(this);
            setContentView(bar);
            ShareParam share = new ShareParam();
            share.setUrl("http://127.0.0.1/a/" + getIntent().getStringExtra("id"));
            bar.showView(this, new CommonDiscusBottomView.BottomViewBean(getIntent().getStringExtra("id"), "col", "标题",
                    "article", "article", "5", "0", 0, 0, share, "1", "1"));
        }
    }

    /**
     * nanoTime makes the id new for each test, since the server's database is kept across tests.
     */
    private final String id = "d" + System.nanoTime();
    private DetailPage page;

    private DetailPage open() {
        android.content.Intent intent = new android.content.Intent(BaseApp.getInstance(), DetailPage.class).putExtra("id", id);
        page = Robolectric.buildActivity(DetailPage.class, intent).setup().get();
        return page;
    }

    private <T extends View> T view(int viewId) {
        return page.bar.findViewById(viewId);
    }

    /**
     * Null until the server has stored something for this item.
     */
    private JsonObject item() {
        return TestApp.server.db.getAsJsonObject("coreItems").getAsJsonObject("article:" + id);
    }

    private static void later() {
        // Advances the main looper's clock by two seconds and runs whatever was posted with a
        // delay up to then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void commentNeedsLoginThenRaisesTheCount() {
        BaseApp.getInstance().setUserEntity(null);
        open();
        NumImageView count = view(R.id.iv_comment);
        // Waits until the bar has loaded, shown either by a content description on the count or by
        // the item existing on the server.
        Wait.until(() -> count.getContentDescription() != null || item() != null);
        view(R.id.tv_message).performClick();
        // While signed out, the tap opens no comment dialog.
        assertNull(ShadowDialog.getLatestDialog());

        com.belbevik.core.common.CommonBaseViewModelTest.signIn("reader");
        // Lets delayed work from the first tap finish before the second tap.
        later();
        view(R.id.tv_message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("说得对");
        dialog.findViewById(R.id.btn_send).performClick();
        Wait.until(() -> count.getNum() == 1);
        assertEquals("说得对", item().getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
        // The stored comment carries the typed text and the column "col" from the bar's bean.
        assertEquals("col", item().getAsJsonArray("comments").get(0).getAsJsonObject().get("column").getAsString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void likeMovesTheCountByOneEachTapAndFavouriteFlipsTheStar() {
        com.belbevik.core.common.CommonBaseViewModelTest.signIn("liker");
        open();
        // ViewModelProvider on the page returns the activity-scoped instance, and the recorded
        // likes show it is the one the bar posts to.
        CommonBaseViewModel vm = new ViewModelProvider(page).get(CommonBaseViewModel.class);
        List<Integer> likes = com.belbevik.core.common.CommonBaseViewModelTest.record(vm.mLikeLiveData);
        NumImageView praise = view(R.id.iv_praise);
        praise.performClick();
        // The shown count changes on the tap itself, before the recorded like arrives.
        assertEquals(6, praise.getNum());
        Wait.until(() -> likes.size() == 1);
        assertEquals(6, (int) likes.get(0));
        // The server's own count for this new item goes from 0 to 1.
        assertEquals(1, item().get("likes").getAsInt());
        // a comment rebuilds the bar from its item; the like stays and the next tap takes it back
        view(R.id.tv_message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("赞");
        dialog.findViewById(R.id.btn_send).performClick();
        Wait.until(() -> ((NumImageView) view(R.id.iv_comment)).getNum() == 1);
        assertEquals(6, praise.getNum());
        // getCreatedFromResId gives the drawable resource the icon was loaded from.
        assertEquals(R.drawable.news_detail_dianzan_red, shadowOf(praise.getDrawable()).getCreatedFromResId());
        praise.performClick();
        // The second tap takes the like back: 6 to 5 on screen and 1 to 0 on the server.
        assertEquals(5, praise.getNum());
        Wait.until(() -> item().get("likes").getAsInt() == 0);

        ImageView star = view(R.id.iv_collection);
        star.performClick();
        Wait.until(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.news_detail_shoucang_red);
        // The server records the favourite under the user's token, the "liker" passed to signIn.
        assertEquals("liker", item().getAsJsonArray("favBy").get(0).getAsString());
        // Delayed work from the first star tap must run out before the second tap flips it back.
        later();
        star.performClick();
        Wait.until(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.news_detail_shoucang);
    }

    @Test
    public void aBarShownAgainAnswersACommentOnce() {
        com.belbevik.core.common.CommonBaseViewModelTest.signIn("again");
        open();
        // showView is called a second time on the same bar. One comment must still raise the toast
        // count by exactly one, so the second binding adds no second reaction.
        page.bar.showView(page, new CommonDiscusBottomView.BottomViewBean(id, "col", "标题",
                "article", "article", "5", "0", 0, 0, new ShareParam(), "1", "1"));
        view(R.id.tv_message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("又来");
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.btn_send).performClick();
        Wait.until(() -> ((NumImageView) view(R.id.iv_comment)).getNum() == 1);
        // Runs any toast posted with a delay before the toasts are counted.
        later();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareOpensTheDialogWhoseOwnItemsWork() {
        com.belbevik.core.common.CommonBaseViewModelTest.signIn("sharer");
        open();
        view(R.id.iv_share).performClick();
        ShadowLooper.idleMainLooper();
        // The share sheet is a fragment added under the tag "share". Its function items are
        // TextViews in ll_function, with copy-link first.
        ShareDialog dialog = (ShareDialog) page.getSupportFragmentManager().findFragmentByTag("share");
        assertNotNull(dialog);
        View sheet = dialog.requireView();
        ViewGroup functions = sheet.findViewById(R.id.ll_function);
        assertEquals("复制链接", ((TextView) functions.getChildAt(0)).getText().toString());

        click(functions, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/a/" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(functions, "分享海报");
        ImageView card = sheet.findViewById(R.id.iv_card);
        Wait.until(() -> card.getVisibility() == View.VISIBLE);

        click(functions, "收藏");
        ImageView star = view(R.id.iv_collection);
        Wait.until(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.news_detail_shoucang_red);

        int reports = TestApp.server.db.getAsJsonArray("coreReports").size();
        click(functions, "举报");
        ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Wait.until(() -> TestApp.server.db.getAsJsonArray("coreReports").size() == reports + 1);

        click(functions, "字体大小");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // The third font choice is saved as 18 under "fontModel" in the default MMKV store.
        assertEquals(18, MMKV.defaultMMKV().decodeInt("fontModel", 0));

        view(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
    }

    private static void click(ViewGroup items, String name) {
        // Every child of the row is cast to TextView. The first whose text equals the name is
        // clicked and the looper run so its effect lands; no match fails the test.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (name.contentEquals(item.getText())) {
                item.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }
}
