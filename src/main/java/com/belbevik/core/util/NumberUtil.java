package com.belbevik.core.util;

import java.math.BigDecimal;

public class NumberUtil {

    /** Fen to yuan, rounded down to two decimals. */
    public static float formatRedPacketMoney(float fen) {
        return new BigDecimal(Float.toString(fen)).movePointLeft(2).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
    }
}
