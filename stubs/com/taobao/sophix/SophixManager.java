package com.taobao.sophix;

import android.os.Process;

/** Stand-in for Sophix's SophixManager (hot patches, not served): ends the process so a patch would load. */
public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
