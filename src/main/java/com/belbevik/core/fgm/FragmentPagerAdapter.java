package com.belbevik.core.fgm;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages from configured tabs: "article_on_demand" is the on-demand list
 * (/tv_radio/detailfg), "desc" the description (/tv_radio/desc), "comment" the discussion.
 */
public class FragmentPagerAdapter extends FragmentStateAdapter {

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
        TVColumnType type = "tv".equals(bean.getType()) ? TVColumnType.TV
                : "radio".equals(bean.getType()) ? TVColumnType.RADIO : null;
        switch (String.valueOf(bean.getCate_type())) {
            case "article_on_demand":
                return (Fragment) ARouter.getInstance().build("/tv_radio/detailfg")
                        .withString("catid", bean.getId())
                        .withString("id", bean.getParam())
                        .withSerializable("type", type)
                        .navigation();
            case "desc":
                return (Fragment) ARouter.getInstance().build("/tv_radio/desc")
                        .withSerializable("type", type)
                        .navigation();
            case "comment":
                return (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                        .withString("/comm/ac/DiscussFragment/HEAD", "2")
                        .withString("/comm/ac/DiscussFragment/DIS", "1")
                        .navigation();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
