/*
 * Binds each image URL to a zoomable PhotoView page with an "n/total" label, and lets the user
 * save the image to shared Pictures storage. Two paths lead to saving. The download icon, shown
 * when showMenu is true, opens a confirm dialog. A long press decodes a QR code from the displayed
 * bitmap and opens either that same dialog or a two-choice dialog. Confirming calls saveImg2Local,
 * which checks write permission, reloads the bitmap through Glide, writes it as a JPEG in
 * saveImage and broadcasts a media scan for the new file.
 */
package com.belbevik.xtjs_android.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.belbevik.xtjs_android.R;
import com.belbevik.xtjs_android.dialog.CommonJSDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;

public class GalleryListJSAdapter extends RecyclerView.Adapter<GalleryListJSAdapter.Holder> {

    Context context;
    List<GalleryImageJS> images;
    boolean showMenu;

    public GalleryListJSAdapter(List<GalleryImageJS> images, boolean showMenu, Context context) {
        super();
        this.images = images;
        this.context = context;
        this.showMenu = showMenu;
    }

    @NonNull
    @Override
    public GalleryListJSAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_gallery_js, parent, false);
        // ViewPager2 requires every page to fill the pager and throws otherwise, so the inflated
        // view is forced to MATCH_PARENT in both directions.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new GalleryListJSAdapter.Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GalleryImageJS item = images.get(position);

        Glide.with(context).load(item.getUrl()).into(holder.galleryIv);
        int rank = position + 1;
        // showMenu is fixed for the adapter's lifetime, so every page gets the same icon
        // visibility; when it is false the layout's own visibility stays in effect.
        if(showMenu){
            holder.galleryDown.setVisibility(View.VISIBLE);
        }
        // rank is 1-based, so position 0 of 4 images shows "1/4".
        holder.galleryTv.setText(rank + "/" + images.size());
        // Listeners are reassigned on every bind so that a recycled holder acts on the current
        // item rather than on the one it showed before.
        holder.galleryIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Drawable drawable = holder.galleryIv.getDrawable();
                // A long press before Glide has finished, or on a drawable that isn't a
                // BitmapDrawable, does nothing.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    scan(bitmap, item.getUrl());
                }
                // Returning false leaves the long-click event unconsumed.
                return false;
            }
        });

        holder.galleryDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert(item.getUrl());
            }
        });

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Caches the page's image, counter label and download icon so that binding needs no repeated
     * view lookups.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private PhotoView galleryIv;
        private TextView galleryTv;
        private ImageView galleryDown;
        public Holder(@NonNull View itemView) {
            super(itemView);
            galleryIv = itemView.findViewById(R.id.gallery_iv);
            galleryTv = itemView.findViewById(R.id.gallery_tv);
            galleryDown = itemView.findViewById(R.id.gallery_down);
        }
    }

    /**
     * Builds a confirm dialog whose positive button saves the given URL and then dismisses the
     * dialog.
     */
    private void showAlert(String imgUrl){
        CommonJSDialog dialog = new CommonJSDialog(context);
        dialog.setTitle("保存图片")
                .setPositive("确定")
                .setNegtive("取消")
                .setOnClickBottomListener(new CommonJSDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        saveImg2Local(imgUrl);
                        dialog.dismiss();

                    }

                    @Override
                    public void onDialogDismiss() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                })
                .show();
    }

    //扫描
    private void scan(Bitmap bitmap, String url) {
        // zxing解析图片
        String result = QRCodeDecoder.syncDecodeQRCode(bitmap);
        // A null result means no QR code was found, so a long press on an ordinary image opens no
        // dialog.
        if (result == null)
            return;
        // An empty image URL also ends here, because there is nothing to save.
        if (!TextUtils.isEmpty(url)) {
            // If the QR content equals the image URL, only the save dialog is needed; otherwise
            // the two-choice dialog is shown.
            if (result.equals(url)) {
                showAlert(url);
            }else {
                showSelectAlert(url, result);
            }
        }

    }

    /**
     * The positive button saves the image and dismisses the dialog; setNegtiveColor styles the
     * second button.
     */
    private void showSelectAlert(String imgUrl, String result){
        CommonJSDialog dialog = new CommonJSDialog(context);
        dialog.setTitle("请选择")
                .setPositive("保存图片")
                .setNegtive("识别二维码")
                .setNegtiveColor()
                .setOnClickBottomListener(new CommonJSDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        saveImg2Local(imgUrl);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogDismiss() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                })
                .show();

    }

    /**
     * 保存图片到系统相册
     *
     * @param imgUrl 图片链接
     */
    public void saveImg2Local(String imgUrl) {
        // Without a context there is no way to load, write or toast, so the call returns silently.
        if (context == null) return;
        // With permission granted, Glide decodes the full bitmap asynchronously and
        // onResourceReady passes it to saveImage.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Glide.with(context).asBitmap()
                    .load(imgUrl)
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            saveImage(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            // Without permission, the cast requires the context to be an Activity; the request
            // uses code 101 and this call saves nothing.
            Activity activity = (Activity) context;
            ActivityCompat.requestPermissions(Objects.requireNonNull(activity),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    /**
     * 保存在本地文件夹
     */
    private void saveImage(Bitmap bmp) {
        // The file name comes from the current time in milliseconds, e.g. 123 gives
        // "JPEG_down123.jpg".
        String imageName = "JPEG_down" + System.currentTimeMillis() + ".jpg";
        // Files go into an "sd" subfolder of the public Pictures directory.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/sd");
        // rst starts true so that an existing folder skips mkdirs; only a failed folder creation
        // aborts with the failure toast.
        boolean rst = true;
        if (!appDir.exists()) {
            rst = appDir.mkdirs();
        }
        if (!rst) {
            Toast.makeText(context, "图片保存失败!", Toast.LENGTH_LONG).show();
            return;
        }
        File file = new File(appDir, imageName);
        String saveImagePath = file.getAbsolutePath();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The stream is closed before the scan broadcast so that the file is fully written
            // when the scanner reads it.
            fos.close();
            //把文件插入到系统图库
            galleryAddPic(saveImagePath);
            Log.e("qwh", "saveImagePath:" + saveImagePath);
            Toast.makeText(context, "图片保存成功!", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure from opening, writing or broadcasting ends up here, and the user gets
            // the failure toast instead of the success one.
            Toast.makeText(context, "图片保存失败!", Toast.LENGTH_LONG).show();
        }
    }

    private void galleryAddPic(String saveImagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(saveImagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}
