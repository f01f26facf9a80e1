/*
 * Shows one list of a volunteer home screen, either activities or news, chosen by the type string
 * given to the constructor ("ACT" picks activities). initView sets up the matching adapter and the
 * refresh layout, onResume requests page 1, and the observers registered in initViewModel render
 * what the view model publishes. Activity requests carry longitude, latitude and a value picked by
 * four radio buttons, while news requests page through results with load-more. The page field is
 * shared between the request methods and the observers, which compare it to 1 to decide between
 * replacing and appending.
 */
package com.belbevik.component_volunteer.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.home.adapter.ActAdapter;
import com.belbevik.component_volunteer.home.adapter.NewsAdapter;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.net.VolunHomeViewModel;
import com.belbevik.component_volunteer.view.VolunEmptyView;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mmkv.MMKV;

public class VolunteerNewsFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener {
    @BindView(R2.id.commonemptyview)
    VolunEmptyView commonEmptyView;
    @BindView(R2.id.rv_news)
    RecyclerView recyclerView;
    @BindView(R2.id.news_head_quanshi)
    RadioButton btn_quanshi;
    @BindView(R2.id.news_head_20)
    RadioButton btn_20;
    @BindView(R2.id.news_head_10)
    RadioButton btn_10;
    @BindView(R2.id.news_head_5)
    RadioButton btn_5;
    @BindView(R2.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R2.id.news_layout)
    LinearLayout news_layout;

    private NewsAdapter newsAdapter;
    private ActAdapter actAdapter;
    /**
     * Current request page. Observers compare it to 1 to choose replace or append, and only
     * onLoadMore raises it.
     */
    private int page = 1;
    /**
     * Fixed page size, sent as the string "10" with every request.
     */
    private int size = 10;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private VolunHomeViewModel homeViewModel;
    /**
     * Fallback coordinates sent with activity requests until getLocationLonLat finds a stored
     * location.
     */
    private String lon = "117.07641";
    private String lat = "36.66645";
    protected MMKV mmkv;
    String type;
    /**
     * Any type other than "ACT", including null, selects news mode.
     */
    public VolunteerNewsFragment(String type) {
        this.type = type;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_volunteer_news;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        mmkv = MMKV.defaultMMKV();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is off in both modes, so reloading depends on onResume and the radio
        // buttons.
        refreshLayout.setEnableRefresh(false);

        if("ACT".equals(type)){
            news_layout.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_F2));
            radioGroup.setVisibility(View.VISIBLE);
            actAdapter = new ActAdapter(R.layout.actadapter_item);
            recyclerView.setAdapter(actAdapter);

            // Activity mode has no paging, so page stays 1 and every activity result replaces the
            // list.
            refreshLayout.setEnableLoadMore(false);
        }else {
            news_layout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            radioGroup.setVisibility(View.GONE);
            newsAdapter = new NewsAdapter(R.layout.newsadapter_item);
            recyclerView.setAdapter(newsAdapter);

            refreshLayout.setEnableLoadMore(true);
            // Only news mode registers this fragment as load-more listener, so onLoadMore runs
            // only there.
            refreshLayout.setOnLoadMoreListener(this);
        }


        btn_quanshi.setOnClickListener(this);
        btn_20.setOnClickListener(this);
        btn_10.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        // Needs the mmkv instance assigned above, and overrides the fallback coordinates when a
        // location is stored.
        getLocationLonLat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list from page 1; activities also re-check the first distance
        // button. setChecked does not fire onClick, so the request is made here explicitly.
        if("ACT".equals(type)){
            page = 1;
            btn_quanshi.setChecked(true);
            homeViewModel.getActs(lon, lat, page + "", size + "", "30000");
        }else {
            page = 1;
            // Re-enabled because the news observer switches load-more off after an empty later
            // page.
            refreshLayout.setEnableLoadMore(true);
            homeViewModel.getNews(page + "", size + "");
        }
    }

    /**
     * Parses the JSON stored under "location_info" into a LocationBean and copies its longitude
     * and latitude into lon and lat. A missing key yields "", which the length check skips, as it
     * does any one-character value. A null parse result leaves the previous coordinates in place.
     */
    private void getLocationLonLat() {
        String locationstr = mmkv.getString("location_info", "");
        if (locationstr.length() > 1) {
            LocationBean bean = GsonUtils.fromJson(locationstr, LocationBean.class);
            if (bean != null) {
                lon = bean.getLongitude();
                lat = bean.getLatitude();
            }
        }
    }

    @Override
    protected void initViewModel() {
        homeViewModel = getAtyScopeVM(VolunHomeViewModel.class);

        homeViewModel.mActData.observe(this, activities -> {
            // Only an ACT-mode instance creates actAdapter, so a news-mode instance ignores
            // activity results.
            if(actAdapter==null) return;
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            commonEmptyView.setVisibility(View.GONE);
            if (activities != null && activities.size() > 0) {
                // Page 1 replaces the list and scrolls back to the top, and later pages append.
                if (page == 1) {
                    actAdapter.setNewInstance(activities);
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    actAdapter.addData(activities);
                }
            } else {
                // An empty first page swaps the list for the empty view, and an empty later page
                // changes nothing.
                if (page == 1) {
                    refreshLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    commonEmptyView.setVisibility(View.VISIBLE);
                }

            }
        });

        homeViewModel.mNewsData.observe(this, newsBeans -> {
            // Mirrors the activity guard, because only news mode has a newsAdapter.
            if(newsAdapter==null) return;
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            commonEmptyView.setVisibility(View.GONE);

            if (newsBeans != null && newsBeans.size() > 0) {
                if (page == 1) {
                    newsAdapter.setNewInstance(newsBeans);
                } else {
                    // Stops the indicator started by load-more before the new rows are appended.
                    refreshLayout.finishLoadMore();
                    newsAdapter.addData(newsBeans);
                    newsAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty first page shows the empty view, and an empty later page ends paging.
                // For example, if page 3 returns nothing, the indicator stops, load-more stays
                // disabled until the next onResume, and a short toast appears.
                if (page == 1) {
                    refreshLayout.setVisibility(View.GONE);
                    commonEmptyView.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtils.showShort("暂无更多内容!");
                }
            }
        });

        homeViewModel.locationData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Re-reads the stored coordinates on the UI thread. In activity mode it then
                // requests again with "30000", whichever radio button is checked.
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getLocationLonLat();
                        if("ACT".equals(type)){
                            homeViewModel.getActs(lon, lat, page + "", size + "", "30000");
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Re-reads the stored location on each click, so a button press uses the latest saved
        // coordinates.
        getLocationLonLat();
        int id = v.getId();
        // Each button maps to a fixed fourth argument: news_head_quanshi to "30000", news_head_20
        // to "20000", news_head_10 to "10000" and news_head_5 to "5000". Clicks on any other view
        // do nothing.
        if (id == R.id.news_head_quanshi) {
            homeViewModel.getActs(lon, lat, page + "", size + "", "30000");
        } else if (id == R.id.news_head_20) {
            homeViewModel.getActs(lon, lat, page + "", size + "", "20000");
        } else if (id == R.id.news_head_10) {
            homeViewModel.getActs(lon, lat, page + "", size + "", "10000");
        } else if (id == R.id.news_head_5) {
            homeViewModel.getActs(lon, lat, page + "", size + "", "5000");
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before requesting, so the observer sees page > 1 and appends. For example,
        // after the first page, page becomes 2 and "2" and "10" are sent.
        page++;
        homeViewModel.getNews(page + "", size + "");
    }
}
