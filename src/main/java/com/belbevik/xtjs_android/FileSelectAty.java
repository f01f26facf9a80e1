/*
 * Opens the system content picker for the requested MIME types. In onActivityResult it collects
 * one local path per picked item, copying content URIs into cache/picker, then reports the list to
 * the static listener and finishes itself.
 */
package com.belbevik.xtjs_android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belbevik.xtjs_android.picker.FilePickerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick files of the given MIME types (extra "fileType") with the system's picker
 * and hands their local paths (none when cancelled) to {@link FilePickerConfig#mFilePickerResultListener};
 * picked content is copied into the cache folder first.
 */
public class FileSelectAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start opens the picker. After recreation the pending result still arrives,
        // and no second picker appears.
        if (savedInstanceState == null) {
            String[] types = getIntent().getStringArrayExtra("fileType");
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(types != null && types.length == 1 ? types[0] : "*/*");
            if (types != null && types.length > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // A multi-selection arrives as ClipData; a single pick may come only through getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    addPath(paths, data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPath(paths, data.getData());
            }
        }
        // Also called on cancel, with an empty list.
        if (FilePickerConfig.mFilePickerResultListener != null) {
            FilePickerConfig.mFilePickerResultListener.onResult(paths);
        }
        finish();
    }

    private void addPath(List<String> paths, Uri uri) {
        // A file URI already has a local path, so it is used without copying.
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        File dir = new File(getCacheDir(), "picker");
        dir.mkdirs();
        // Named after the URI's last segment with slashes replaced. A null segment becomes "null",
        // and equal names overwrite each other's copy.
        File file = new File(dir, String.valueOf(uri.getLastPathSegment()).replace('/', '_'));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            paths.add(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
