/*
 * Keeps fragments in the order they were added and hands back the stored instance for each
 * position. For example, after three adds, position 2 is the third fragment.
 */
package com.belbevik.core.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/** ViewPager2 pages from a list of fragments. */
public class BaseViewPager2Adapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public BaseViewPager2Adapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public BaseViewPager2Adapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // Announces only the newly appended position, so an attached pager adds that page without
        // rebuilding the others.
        notifyItemInserted(fragments.size() - 1);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
