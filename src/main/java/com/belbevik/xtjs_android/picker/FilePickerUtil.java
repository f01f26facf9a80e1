package com.belbevik.xtjs_android.picker;

import android.webkit.MimeTypeMap;

public class FilePickerUtil {

    /** The MIME type of a file extension ("pdf" or ".pdf"), any type when unknown. */
    public static String handleType(String extension) {
        String ext = extension.startsWith(".") ? extension.substring(1) : extension;
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null ? type : "*/*";
    }
}
