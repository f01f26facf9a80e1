package net.lucode.hackware.magicindicator;

/** Stand-in for MagicIndicator's navigator interface (MagicIndicator is not served). */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
