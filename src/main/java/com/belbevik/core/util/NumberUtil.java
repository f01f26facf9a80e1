package com.belbevik.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money and counts as shown: fen to yuan; counts in short form (12345 → "1.2w"). */
public class NumberUtil {

    /** Fen to yuan, rounded down to two decimals. */
    public static float formatRedPacketMoney(float fen) {
        return new BigDecimal(Float.toString(fen)).movePointLeft(2).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
    }

    /** Viewer and click counts. */
    public static String formatClickNum(String num) {
        return format(num);
    }

    /** Like counts. */
    public static String formatLikeNum(String num) {
        return format(num);
    }

    /** Up to 9999 as is; from 10000 in units of 10 000 with one decimal ("w"). */
    private static String format(String num) {
        long n;
        try {
            n = Long.parseLong(num.trim());
        } catch (RuntimeException e) {
            return num;
        }
        if (n < 10000) return String.valueOf(n);
        return new BigDecimal(n).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "w";
    }
}
