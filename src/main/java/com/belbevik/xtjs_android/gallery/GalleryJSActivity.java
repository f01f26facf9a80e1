/*
 * Shows a full-screen, swipeable image viewer built from a JSON string passed in the launching
 * intent's "params" extra. initView reads "current", an optional "showMenu" and the "urls" array
 * into GalleryImageJS items. It hands them to GalleryListJSAdapter on a ViewPager2, jumps to the
 * starting page and makes the back button close the activity.
 */
package com.belbevik.xtjs_android.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.xtjs_android.R;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryJSActivity extends Activity {

    ViewPager2 viewPager;
    List<GalleryImageJS> images;
    int index = 0;
    boolean showMenu = false;
    GalleryListJSAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws, so the title
        // bar and fullscreen flags are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aty_gallery_js);

        initView();
    }

    private void initView() {
        String jsonString = getIntent().getStringExtra("params");
        // A missing "current" or "urls" key throws before the list is created, so images stays
        // null and the check below closes the activity.
        try {
            JSONObject params = new JSONObject(jsonString);
            index = params.getInt("current");
            if (params.has("showMenu")) {
                showMenu = params.getBoolean("showMenu");
            }

            JSONArray array = params.getJSONArray("urls");
            images = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                // Each entry must be a JSON string, because the element is cast directly to
                // String.
                GalleryImageJS image = new GalleryImageJS((String) array.get(i));
                images.add(image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        viewPager = findViewById(R.id.gallery_viewpager);
        ImageView back = findViewById(R.id.back);
        // images is null only after a parse failure; an empty "urls" array gives an empty list and
        // still opens the pager.
        if (images == null) {
            ToastUtils.s(this, "数据为空!");
            finish();
            return;
        }

        Log.e("qwh", "imagesList.size()== " + images.size());

        adapter = new GalleryListJSAdapter(images, showMenu, this);
        // 设置 Adapter
        viewPager.setAdapter(adapter);
        // Page 0 is already the pager's default, so only 1 to size-1 need a jump. An out-of-range
        // value, e.g. current=5 with 3 urls, is ignored and the first image shows; false skips the
        // scroll animation.
        if (index > 0 && index < images.size()) {
            viewPager.setCurrentItem(index,false);
        }

        // 后退按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
