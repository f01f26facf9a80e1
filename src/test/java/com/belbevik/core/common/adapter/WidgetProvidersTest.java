/*
 * Puts the banner, one-image news and notice widget providers into one multi-type adapter inside a
 * RecyclerView activity. It then checks what each row shows and which page a tap opens. Before
 * each test the web route is written into ARouter's static route table, so a tap starts the empty
 * Web activity, and that intent's "param" extra names the tapped item. The list is laid out once
 * so its rows exist as child views in item order. The notice row is then rebound in place to check
 * that it replaces its contents.
 */
package com.belbevik.core.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.widgets.ad.ADBean;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerProvider;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.WidgetOneImageProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeList;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeProvider;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {

    /**
     * Target of the "/news/WebAty" route. It only needs to exist so the started intent can be
     * read.
     */
    public static class Web extends Activity {
    }

    /** The news list as the main screen will join it: one adapter, the three widgets. */
    public static class NewsList extends AppCompatActivity {
        RecyclerView list;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is applied before super.onCreate so the activity and the item layouts
            // inflated into it use it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            setContentView(list);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void show(List<Object> items) {
            BaseProviderMultiAdapter<Object> adapter = new BaseProviderMultiAdapter<Object>() {
                @Override
                protected int getItemType(List<?> data, int position) {
                    Object item = data.get(position);
                    // The adapter picks the provider whose item type equals this number, so these
                    // values must match the types the three providers declare. Any other item,
                    // here each WidgetNoticeList, gets 14.
                    return item instanceof ADBean ? 13 : item instanceof NewsBean ? 107 : 14;
                }
            };
            // Raw casts let providers typed to their own beans join an adapter over Object.
            adapter.addItemProvider((BaseItemProvider) new WidgetBannerProvider());
            adapter.addItemProvider((BaseItemProvider) new WidgetOneImageProvider());
            adapter.addItemProvider((BaseItemProvider) new WidgetNoticeProvider());
            // setNewInstance keeps this list itself, so the later getData().set changes the bound
            // data. Arrays.asList allows set but not add.
            adapter.setNewInstance(items);
            list.setAdapter(adapter);
        }
    }

    private final Gson gson = new Gson();

    @Before
    @SuppressWarnings("unchecked")
    public void webRoute() throws Exception {
        // ARouter keeps its routes in the static routes map of its Warehouse class, and putting
        // the entry there makes "/news/WebAty" resolve to Web.
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        field.setAccessible(true);
        ((Map<String, RouteMeta>) field.get(null)).put("/news/WebAty",
                RouteMeta.build(RouteType.ACTIVITY, Web.class, "/news/WebAty", "news", null, -1, Integer.MIN_VALUE));
    }

    private static String opened(View target) {
        target.performClick();
        // Running the main looper lets any navigation posted by the click finish before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        // Each call takes one started intent off the queue. If the tap started nothing, this
        // throws a NullPointerException.
        return shadowOf(BaseApp.getInstance()).getNextStartedActivity().getStringExtra("param");
    }

    private static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void widgetsShowTheirItemsAndOpenTheirTargets() {
        NewsList page = Robolectric.buildActivity(NewsList.class).setup().get();
        page.show(Arrays.asList(
                gson.fromJson("{\"height\":150,\"radius\":\"4\",\"indicator\":\"line\",\"speed\":3000,\"items\":"
                        + "[{\"title\":\"头条\",\"image\":\"a.png\",\"opentype\":\"web\",\"param\":\"banner-1\"}]}", ADBean.class),
                gson.fromJson("{\"title\":\"长标题\",\"short_title\":\"短标题\",\"opentype\":\"web\",\"param\":\"news-1\","
                        + "\"tips\":{\"items\":[{\"text\":\"置顶\"},{\"text\":\"热\"}]}}", NewsBean.class),
                gson.fromJson("{\"direction\":\"column\",\"time\":\"3000\",\"fontsize\":28,\"show_ellipsis\":1,\"items\":"
                        + "[{\"title\":\"通知一\",\"opentype\":\"web\",\"param\":\"notice-1\"},{\"title\":\"通知二\",\"opentype\":\"web\",\"param\":\"notice-2\"}]}",
                        WidgetNoticeList.class),
                gson.fromJson("{\"direction\":\"row\",\"time\":\"3000\",\"items\":"
                        + "[{\"title\":\"滚动一\",\"opentype\":\"web\",\"param\":\"marquee-1\"}]}", WidgetNoticeList.class)));
        // Without measure and layout the RecyclerView creates no child views. At 4000 pixels all
        // four rows are laid out, so child index equals item index.
        page.list.measure(1080, 4000);
        page.list.layout(0, 0, 1080, 4000);
        ShadowLooper.idleMainLooper();

        View banner = page.list.getChildAt(0);
        // The banner's height of 150 is in dp. At density 2.0 the row is 300 pixels high, with the
        // product truncated to int.
        assertEquals((int) (150 * banner.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
        TextView bannerTitle = find(banner, R.id.politics_banner_item_title);
        assertEquals("头条", bannerTitle.getText().toString());
        assertEquals("banner-1", opened(find(banner, R.id.politics_banner_item_icon)));

        View news = page.list.getChildAt(1);
        // The short title is shown, not the long one.
        assertEquals("短标题", ((TextView) find(news, R.id.txt_title)).getText().toString());
        LinearLayout labels = find(news, R.id.layout_ll);
        // Each tip becomes a label in layout_ll in order, so the second child holds the second
        // tip.
        assertEquals("热", ((TextView) labels.getChildAt(1)).getText().toString());
        assertEquals("news-1", opened(find(news, R.id.parent)));

        ViewFlipper flipper = find(page.list.getChildAt(2), R.id.view_flipper);
        // A "column" notice list gets one flipper child per item.
        assertEquals(2, flipper.getChildCount());
        TextView second = find(flipper.getChildAt(1), R.id.txt_content);
        assertEquals("通知二", second.getText().toString());
        assertEquals("notice-2", opened(second));
        // the row bound again, now with no flip time: the same two titles, the default interval
        BaseProviderMultiAdapter<Object> adapter = (BaseProviderMultiAdapter<Object>) page.list.getAdapter();
        adapter.getData().set(2, gson.fromJson("{\"direction\":\"column\",\"items\":"
                + "[{\"title\":\"通知三\"},{\"title\":\"通知四\"}]}", WidgetNoticeList.class));
        adapter.bindViewHolder((BaseViewHolder) page.list.getChildViewHolder(page.list.getChildAt(2)), 2);
        // There are still two children after the rebind, so the old titles were removed rather
        // than added to.
        assertEquals(2, flipper.getChildCount());
        assertEquals("通知三", ((TextView) find(flipper.getChildAt(0), R.id.txt_content)).getText().toString());
        assertEquals(3000, flipper.getFlipInterval());

        // A "row" list shows its items in this inner RecyclerView and hides the flipper. The inner
        // list needs its own measure and layout before it has children.
        RecyclerView marquee = find(page.list.getChildAt(3), R.id.widget_notice_recycle);
        marquee.measure(1000, 100);
        marquee.layout(0, 0, 1000, 100);
        assertEquals(View.GONE, ((View) find(page.list.getChildAt(3), R.id.view_flipper)).getVisibility());
        assertEquals("marquee-1", opened(((ViewGroup) marquee).getChildAt(0)));
    }
}
