package device;

/**
 * Stand-in for the device camera with its QR decoder (a device, not rebuilt): while a screen has it
 * open, the text of a code held in front of the lens ({@link #show}) is delivered to that screen.
 */
public class ScanCamera {

    public interface OnScanned {
        void onScanned(String text);
    }

    private static OnScanned open;

    public static void open(OnScanned listener) {
        open = listener;
    }

    public static void close(OnScanned listener) {
        if (open == listener) {
            open = null;
        }
    }

    /** A code comes into view: decoded once by the open screen; nothing happens with the camera closed. */
    public static void show(String text) {
        OnScanned listener = open;
        if (listener != null) {
            open = null;
            listener.onScanned(text);
        }
    }
}
