/*
 * Abstract adapter tied to an activity's fragments and lifecycle; subclasses still supply the page
 * count and the fragment for each position.
 */
package com.belbevik.core.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/** The pages adapter of {@link com.belbevik.core.view.ViewPager2}: androidx's FragmentStateAdapter. */
public abstract class FragmentStateAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    public FragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
}
