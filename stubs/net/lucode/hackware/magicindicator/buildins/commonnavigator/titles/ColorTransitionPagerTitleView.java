package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/** Stand-in for MagicIndicator's colour-changing text tab (not served). */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
