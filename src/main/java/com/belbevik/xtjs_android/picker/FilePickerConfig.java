package com.belbevik.xtjs_android.picker;

import java.util.List;

/** Where the bridge leaves the listener that FileSelectAty hands the chosen files to. */
public class FilePickerConfig {

    public interface FilePickerResultListener {
        void onResult(List<String> filePathList);
    }

    public static FilePickerResultListener mFilePickerResultListener;
}
