/*
 * Runs a full-screen, vertically swiped feed of home videos, one page per HomeVideoDetail, with
 * the first batch chosen by the routed "param". HomeVideoListViewModel loads batches into
 * mHomeVideoListFromIDData, and one observer feeds them to MyAdapter: a pull-to-refresh result
 * replaces the list, and any other result is appended. Selecting a page within the last two items
 * asks for the batch after the last loaded id. The flag mLoadMoreSuccess allows only one such
 * request at a time. Each selected page's id is also passed to the view model's request.
 */
package com.belbevik.component_live.live.home_video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.NoDoubleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/live/home/video/LiveAty")
public class HomeVideoListAty extends BaseAty {

    @Autowired(name = "param")
    String param;
    /**
     * Starts false, so page changes fire no paging request before the first batch arrives. Each
     * delivered batch sets it true, and each paging request sets it false.
     */
    private boolean mLoadMoreSuccess = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_aty_vertical_live);
        ImmersionBar.with(this).init();

        // Must run before param is read at the end of onCreate, or param is still null and the
        // feed always starts from "0".
        ARouter.getInstance().inject(this);
        final ViewPager2 viewPager = findViewById(R.id.live_vertical_vp_container);
        // Keeps one neighbouring page built on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        final SmartRefreshLayout mLiveVerticalSR = findViewById(R.id.live_vertical_sr);
        final ImageView mCloseIV = findViewById(R.id.home_video_list_close);
        mCloseIV.setVisibility(View.VISIBLE);
        mCloseIV.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        final MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(myAdapter);
        final HomeVideoListViewModel mHomeVideoListVM = getAtyScopeVM(HomeVideoListViewModel.class);
        // Built-in load-more is off; the next batch is requested from onPageSelected instead.
        mLiveVerticalSR.setEnableLoadMore(false);

        mLiveVerticalSR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts the feed from "0", like an empty param does.
                mHomeVideoListVM.requestHomeVideoListDetailFromID("0", 2);
            }
        });
        mHomeVideoListVM.mHomeVideoListFromIDData.observe(this, new Observer<List<HomeVideoDetail>>() {
            @Override
            public void onChanged(List<HomeVideoDetail> homeVideoDetails) {
                mLoadMoreSuccess = true;
                // The refresh state picks replace or append. The first load is not a refresh, so
                // it is appended to the adapter's empty list.
                if (mLiveVerticalSR.isRefreshing()) {
                    mLiveVerticalSR.finishRefresh();
                    myAdapter.setNewData(homeVideoDetails);
                } else {
                    myAdapter.addData(homeVideoDetails);
                }

            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                final List<HomeVideoDetail> mDataList = myAdapter.mDataList;
                // With 10 items, selecting position 8 or 9 (8 >= 10 - 2) sends one request,
                // anchored on item 9's id, if the last batch has already arrived.
                if (position >= mDataList.size() - 2 && mLoadMoreSuccess) {
                    mLoadMoreSuccess = false;
                    mHomeVideoListVM.requestHomeVideoListDetailFromID(mDataList.get(mDataList.size()-1).getId(), 2);
                }
                mHomeVideoListVM.request(myAdapter.mDataList.get(position).getId());
            }
        });
        // A null, empty or "0" param starts from the top of the feed. Any other value starts from
        // that video's id, with 1 instead of 2 as the second argument.
        if (TextUtils.isEmpty(param) || param.equals("0")) {
            mHomeVideoListVM.requestHomeVideoListDetailFromID("0", 2);

        } else {
            //获取当前的视频和后面的数据
            mHomeVideoListVM.requestHomeVideoListDetailFromID(param, 1);
        }

    }


    /**
     * Creates one HomeVideoListFragment per entry and ties each page's identity to the video's id
     * rather than its position.
     */
    private static class MyAdapter extends FragmentStateAdapter {
        private List<HomeVideoDetail> mDataList;

        public MyAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            mDataList = new ArrayList<>();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {


            return HomeVideoListFragment.newInstance(mDataList.get(position));
        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        public void setNewData(List<HomeVideoDetail> homeVideoDetails) {
            // Keeps the given list itself, so later addData calls append into the list the
            // observer delivered.
            mDataList = homeVideoDetails;
            notifyDataSetChanged();
        }

        public void addData(List<HomeVideoDetail> homeVideoDetails) {
            // The size is read before addAll so the inserted range starts at the old end. For
            // example, 4 items plus 3 new gives notifyItemRangeInserted(4, 3).
            int start = mDataList.size();
            mDataList.addAll(homeVideoDetails);
            notifyItemRangeInserted(start, homeVideoDetails.size());
        }

        @Override
        public long getItemId(int position) {
            // Using the id's hash keeps each fragment attached to its video when positions shift,
            // such as after addFirstData.
            return mDataList == null ? super.getItemId(position) : mDataList.get(position).getId().hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            // Matches getItemId, so the pages of held videos are kept and restored.
            for (HomeVideoDetail detail : mDataList) {
                if (detail.getId().hashCode() == itemId) return true;
            }
            return false;
        }

        /**
         * Puts one video at position 0 and notifies that single insert, so every existing page
         * moves down by one.
         */
        public void addFirstData(HomeVideoDetail homeVideoDetail) {
            mDataList.add(0, homeVideoDetail);
            notifyItemInserted(0);
        }
    }
}
