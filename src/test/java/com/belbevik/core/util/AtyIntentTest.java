/*
 * Checks where AtyIntent.to and AtyIntent.jumpTo send each open type. The test writes four routes
 * into ARouter's route table, signs out, makes the call and reads the intent the application
 * started. Each check takes one intent off the queue, and a null from the queue shows that a call
 * started nothing.
 */
package com.belbevik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.gallery.GalleryAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AtyIntentTest {

    /** Stand-ins for the screens of other parts. */
    public static class Web extends Activity {
    }

    public static class MyCommon extends Activity {
    }

    public static class Login extends Activity {
    }

    public static class TvDetail extends Activity {
    }

    @Before
    @SuppressWarnings("unchecked")
    public void routes() throws Exception {
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        field.setAccessible(true);
        // Routes go straight into ARouter's static route map, so each path resolves to one of the
        // empty activities declared above.
        Map<String, RouteMeta> routes = (Map<String, RouteMeta>) field.get(null);
        put(routes, "/news/WebAty", Web.class);
        put(routes, "/my/commonAty", MyCommon.class);
        put(routes, "/login/login", Login.class);
        put(routes, "/tv_radio/detailnew", TvDetail.class);
        // With no user signed in, the "Suggest" type leads to the login route.
        BaseApp.getInstance().setUserEntity(null);
    }

    private static void put(Map<String, RouteMeta> routes, String path, Class<?> target) {
        // The group is the first path segment: "/my/commonAty".split("/") is ["", "my",
        // "commonAty"], so index 1 gives "my".
        routes.put(path, RouteMeta.build(RouteType.ACTIVITY, target, path, path.split("/")[1], null, -1, Integer.MIN_VALUE));
    }

    private static Intent next(Class<?> expected) {
        // Takes the next started intent off the queue. If none was started, the next line throws a
        // NullPointerException.
        Intent intent = shadowOf(BaseApp.getInstance()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void openTypesReachTheirScreensWithTheExtrasTheyRead() {
        AtyIntent.to("web", "{\"url\":\"http://127.0.0.1/p\"}");
        assertEquals("{\"url\":\"http://127.0.0.1/p\"}", next(Web.class).getStringExtra("param"));

        // With one argument, the path itself is passed as "param" to the common screen.
        AtyIntent.to("/my/card");
        assertEquals("/my/card", next(MyCommon.class).getStringExtra("param"));

        AtyIntent.to("tv_detail_2.0", "42");
        Intent tv = next(TvDetail.class);
        // The TV detail type adds a TVColumnType.TV "type" extra beside the param. The null check
        // after it shows that only one activity was started.
        assertEquals(TVColumnType.TV, tv.getSerializableExtra("type"));
        assertEquals("42", tv.getStringExtra("param"));
        assertNull(shadowOf(BaseApp.getInstance()).getNextStartedActivity());

        AtyIntent.to("full_image", "http://127.0.0.1/a.png");
        // The gallery is built from the very intent AtyIntent started, and "1/1" shows it read one
        // image from it.
        GalleryAty gallery = Robolectric.buildActivity(GalleryAty.class, next(GalleryAty.class)).setup().get();
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.gallery_index)).getText().toString());

        AtyIntent.to("Suggest");
        next(Login.class);
        // Neither an unknown type nor "ga_index" starts anything.
        AtyIntent.to("no_such_type", "x");
        AtyIntent.to("ga_index", "x");
        assertNull(shadowOf(BaseApp.getInstance()).getNextStartedActivity());
    }

    @Test
    public void jumpToRoutesByOpentypeAndParam() {
        // jumpTo reads "opentype" and "param" from the JSON; "message" opens the common screen
        // with the path "/my/message".
        AtyIntent.jumpTo("{\"opentype\":\"message\"}");
        assertEquals("/my/message", next(MyCommon.class).getStringExtra("param"));
        AtyIntent.jumpTo("{\"opentype\":\"url\",\"param\":\"http://127.0.0.1/n\",\"title\":\"t\"}");
        assertEquals("http://127.0.0.1/n", next(Web.class).getStringExtra("param"));
        // With no opentype, nothing is started.
        AtyIntent.jumpTo("{\"param\":\"x\"}");
        assertNull(shadowOf(BaseApp.getInstance()).getNextStartedActivity());
    }
}
