package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** Stand-in for MagicIndicator's tab indicator interface (MagicIndicator is not served). */
public interface IPagerIndicator {
    /** The tab title views, left to right, so the indicator can follow the selected one. */
    void onTitlesLaidOut(List<View> titles);

    void onPageSelected(int position);
}
