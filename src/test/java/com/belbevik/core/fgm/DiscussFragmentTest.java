/*
 * Opens the discussion fragment through its ARouter route with an item id and class key, attaches
 * it to a bare activity and checks that it lists that item's comments. Posting new parameters to
 * the app-wide CommentParamViewModel then switches it to another item. Finally, the package's
 * pager adapter must create the same fragment for the "comment" category.
 */
package com.belbevik.core.fgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.host.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiscussFragmentTest {

    public static class Page extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void routedDiscussionListsTheItemsCommentsAndFollowsThePostedItem() {
        // For a fragment route, ARouter's navigation returns a new instance carrying the
        // withString values as its arguments.
        Fragment fragment = (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRA_DIS_AROUTER_PATH)
                .withString(ArouterFgtPath.FRA_DIS_AROUTER_ID, "101")
                .withString(ArouterFgtPath.FRA_DIS_AROUTER_CLASSKEY, "article").navigation();
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // commitNow attaches the fragment at once, so requireView works on the next line.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_discuss);
        Wait.until(() -> list.getAdapter().getItemCount() > 0);
        // The list needs measure and layout before its first child view exists.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("写得好", content.getText().toString());

        Map<String, String> other = new HashMap<>();
        // A nanoTime id names an item with no comments, so the empty view appears and the adapter
        // has no rows.
        other.put(ArouterFgtPath.FRA_DIS_AROUTER_ID, "none" + System.nanoTime());
        other.put(ArouterFgtPath.FRA_DIS_AROUTER_CLASSKEY, "tvlive");
        // postValue delivers on the main looper later, which is why the check that follows waits.
        BaseVMProvider.getAppVM(CommentParamViewModel.class).commentParam.postValue(other);
        View empty = fragment.requireView().findViewById(R.id.tv_empty);
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        FrgBean comment = new FrgBean();
        comment.setCate_type("comment");
        FragmentPagerAdapter tabs = new FragmentPagerAdapter(page);
        tabs.setItems(Collections.singletonList(comment));
        assertTrue(tabs.createFragment(0) instanceof DiscussFragment);
    }
}
