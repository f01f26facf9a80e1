/*
 * Zip helpers for the bridge, plus a media-scanner broadcast. zipFiles flattens the listed files
 * into one archive, and unzipFile rebuilds an archive's tree under a folder. Both stream bytes
 * through copy with an 8 KB buffer.
 */
package com.belbevik.xtjs_android.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class JsZipUtils {

    /** Asks the media scanner to index the file (or to drop it when it is gone). */
    public static void galleryAddPic(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /** Packs the files (each at the top level, under its own name) into zipPath. */
    public static boolean zipFiles(List<String> paths, String zipPath) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : paths) {
                File file = new File(path);
                // Only the base name is kept. Two paths with the same file name make putNextEntry
                // throw, so the method returns false.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
            // Reached only when every file was written; any I/O failure, such as a missing input,
            // returns false and can leave a partial zip at zipPath.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Extracts zipPath into destDir; the files written. */
    public static List<File> unzipFile(String zipPath, String destDir) throws IOException {
        List<File> files = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Entry names are resolved against destDir as given, e.g. "a/b.txt" becomes
                // destDir/a/b.txt.
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Creates the parent folders of a file whose directory has no entry of its own.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // ZipInputStream returns -1 at the end of each entry, so copy stops there and
                    // the loop moves to the next entry.
                    copy(in, out);
                }
                // Only files are listed; directory entries are created but not returned.
                files.add(file);
            }
        }
        return files;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
    }
}
