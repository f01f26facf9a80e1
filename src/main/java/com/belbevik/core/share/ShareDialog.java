package com.belbevik.core.share;

import androidx.fragment.app.DialogFragment;

/** The share sheet (plain version until the core part's one lands). */
public class ShareDialog extends DialogFragment {

    private ShareParam shareParam;

    public void setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
    }

    public void setShareCardId(String id, String type) {
    }

    public void setCollected(boolean collected) {
    }

    public void setFavoritesParams(String title, String type, String opentype, String id) {
    }

    public void setReportParam(String title, String type, String id) {
    }
}
