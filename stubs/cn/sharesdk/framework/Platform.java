package cn.sharesdk.framework;

/** Stand-in for ShareSDK's Platform (see ShareSDK): authorize() fails with "not available". */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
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
}
