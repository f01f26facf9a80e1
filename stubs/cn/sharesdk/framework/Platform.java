package cn.sharesdk.framework;

/** Stand-in for ShareSDK's Platform (see ShareSDK): authorize() and share() fail with "not available". */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WXMINIPROGRAM = 11;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, new UnsupportedOperationException(name + " not available"));
        }
    }

    /** A share, like authorize(), fails: the service is not available. */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new UnsupportedOperationException(name + " not available"));
        }
    }

    /** What to share (kept, never sent). */
    public static class ShareParams {
        private final java.util.Map<String, Object> values = new java.util.HashMap<>();

        public void setTitle(String v) { values.put("title", v); }
        public void setTitleUrl(String v) { values.put("titleUrl", v); }
        public void setText(String v) { values.put("text", v); }
        public void setImageUrl(String v) { values.put("imageUrl", v); }
        public void setUrl(String v) { values.put("url", v); }
        public void setWxPath(String v) { values.put("wxPath", v); }
        public void setShareType(int v) { values.put("shareType", v); }
        public void setWxUserName(String v) { values.put("wxUserName", v); }
        public void setWxMiniProgramType(int v) { values.put("wxMiniProgramType", v); }
    }
}
