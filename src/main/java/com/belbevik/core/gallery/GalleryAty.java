/*
 * A full-screen image pager. onCreate takes its images from the first present of three sources:
 * the isBase64 flag with the JSON list in MMKV, the parcelable "images" extra, or the single
 * "param" URL. Glide then loads each image into a full-size ImageView page. A "position/total"
 * label is updated on page changes, and the pager opens at "index".
 */
package com.belbevik.core.gallery;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.js.Images;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The image viewer ("/common/gallery"): "images" (or, for base64 pictures, MMKV "imagesList", or the one image "param") from "index" on. */
public class GalleryAty extends BaseAty {

    /**
     * Starts empty and mutable. The "images" branch replaces it with the intent's own list, while
     * the other branches add to it.
     */
    List<GalleryImage> images = new ArrayList<>();
    ViewPager2 pager;
    TextView indexView;

    @Override
    protected int getContentViewId() {
        return R.layout.core_aty_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first, so isBase64 wins even when "images" or "param" are also present.
        if (getIntent().getBooleanExtra("isBase64", false)) {
            // The "[]" default gives an empty list when MMKV holds nothing, so the loop adds no
            // images.
            List<Images> list = GsonUtils.fromJson(mmkv.decodeString("imagesList", "[]"), new TypeToken<List<Images>>() {}.getType());
            for (Images image : list) {
                images.add(new GalleryImage(image.getImage()));
            }
        } else if (getIntent().getParcelableArrayListExtra("images") != null) {
            images = getIntent().getParcelableArrayListExtra("images");
        } else if (getIntent().getStringExtra("param") != null) {
            images.add(new GalleryImage(getIntent().getStringExtra("param")));
        }
        pager = findViewById(R.id.gallery_pager);
        indexView = findViewById(R.id.gallery_index);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView view = new ImageView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(images.get(position).getImage()).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The label is one-based: the third page of five shows "3/5".
                indexView.setText((position + 1) + "/" + images.size());
            }
        });
        // ViewPager2 clamps the index to the adapter's range, so an index of 9 with 3 images opens
        // the last page, and the default of 0 opens the first.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
        findViewById(R.id.gallery_close).setOnClickListener(v -> finish());
    }
}
