/*
 * Turns a CSS-style colour string into an ARGB int: rgb() and rgba() are parsed by hand, and hex
 * forms go to Color.parseColor.
 */
package com.belbevik.core.util;

import android.graphics.Color;

/** Colours as H5 pages write them: "#RGB", "#RRGGBB", "#AARRGGBB", "rgb(r,g,b)" or "rgba(r,g,b,a)". */
public class ColorUtil {

    public static int getColorArgb(String color) {
        String c = color.trim();
        if (c.startsWith("rgb")) {
            String[] parts = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
            // The rgba alpha is a 0–1 fraction scaled to 0–255, so 0.5 gives 128; with no fourth
            // part the colour is opaque.
            int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        }
        // Four characters means short hex, so "#0af" becomes "#00aaff".
        if (c.length() == 4) {
            c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
        }
        return Color.parseColor(c);
    }
}
