/*
 * Supplies a ViewPager2 with one page per FrgBean. setItems replaces the list and refreshes, and
 * createFragment builds each page through ARouter, chosen by cate_type. A bean type of "radio"
 * passes TVColumnType.RADIO to the page; any other value, including null, passes TV.
 */
package com.belbevik.core.fgm;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.common.TVColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a TV/radio detail screen, one per FrgBean: "article_on_demand" the programme list
 * (catid = id, id = param), "desc" the description, "comment" the discussion.
 */
public class FragmentPagerAdapter extends FragmentStateAdapter {

    /**
     * The adapter's own copy, so changes to the caller's list only take effect on the next
     * setItems.
     */
    private final List<FrgBean> items = new ArrayList<>();

    public FragmentPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public void setItems(List<FrgBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        FrgBean bean = items.get(position);
        TVColumnType type = "radio".equals(bean.getType()) ? TVColumnType.RADIO : TVColumnType.TV;
        Object fragment;
        // "comment" opens the discussion page with head "2" and dis "1". No ID or CLASSKEY extra
        // is set here.
        if ("comment".equals(bean.getCate_type())) {
            fragment = ARouter.getInstance().build(ArouterFgtPath.FRA_DIS_AROUTER_PATH)
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_HEAD, "2").withString(ArouterFgtPath.FRA_DIS_AROUTER_DIS, "1").navigation();
        } else if ("desc".equals(bean.getCate_type())) {
            fragment = ARouter.getInstance().build(ArouterFgtPath.ATY_DESC_PATH).withSerializable("type", type).navigation();
        } else {
            fragment = ARouter.getInstance().build(ArouterFgtPath.FRA_TV_AROUTER_DETAIL_PATH).withString("catid", bean.getId())
                    .withString("id", bean.getParam()).withSerializable("type", type).navigation();
        }
        // navigation() returns an Object, which may not be a Fragment. Such a result is replaced
        // by an empty Fragment, so the pager never receives null.
        return fragment instanceof Fragment ? (Fragment) fragment : new Fragment();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
