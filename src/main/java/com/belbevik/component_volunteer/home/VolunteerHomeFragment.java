/*
 * Builds the volunteer home screen: a top banner, a course banner, three icon grids of fixed link
 * entries, a horizontal city list, live volunteer and activity counters drawn one character per
 * box, and a two-tab pager with a matching title strip. initView creates every adapter and fills
 * the fixed lists. initViewModel then observes the view model and requests city, counter and
 * banner data, and its observers write into those adapters. onResume refreshes the counters and
 * shows the floating windows; onPause closes the small one. Taps on the header views go through
 * one onClick, which opens web pages via AtyIntent or starts ScanAty.
 */
package com.belbevik.component_volunteer.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.ScanAty;
import com.belbevik.component_volunteer.home.adapter.CityAdapter;
import com.belbevik.component_volunteer.home.adapter.EightAdapter;
import com.belbevik.component_volunteer.home.adapter.HomeBannerAdapter;
import com.belbevik.component_volunteer.home.adapter.ImageAdapter;
import com.belbevik.component_volunteer.home.bean.BannerBean;
import com.belbevik.component_volunteer.home.bean.EightBean;
import com.belbevik.component_volunteer.home.bean.VolunteerNumberBean;
import com.belbevik.component_volunteer.net.VolunHomeViewModel;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.component_volunteer.view.NavigationTitleView2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.FloatWindowBigView;
import com.belbevik.core.view.FloatWindowView;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Fragment that is its own click listener for the scan icon, search card, location name and icon,
 * and the volunteer counter block.
 */
public class VolunteerHomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R2.id.recycleview_city)
    RecyclerView recyclerView_city;

    @BindView(R2.id.recycleview_eight)
    RecyclerView recyclerView_eight;

    /**
     * Course banner: it receives bannerAdapter and the ads data, not the top banner data.
     */
    @BindView(R2.id.class_conver)
    Banner classBanner;

    @BindView(R2.id.recycleview_three)
    RecyclerView recyclerView_three;

    @BindView(R2.id.recycleview_two)
    RecyclerView recyclerView_two;

    @BindView(R2.id.location_scan)
    ImageView image_scan;

    @BindView(R2.id.home_search)
    CardView cardView;

    @BindView(R2.id.location_name)
    TextView location_name;

    @BindView(R2.id.location_image)
    ImageView image_location;

    @BindView(R2.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R2.id.viewPager2)
    ViewPager2 viewPager2;

    @BindView(R2.id.banner)
    Banner banner;

    /**
     * Top container that gets the grayscale layer paint when gray mode is on.
     */
    @BindView(R2.id.rl_top)
    RelativeLayout rl_layout;

    @BindView(R2.id.volunteer_layout1)
    LinearLayout layout_volunteer;

    /**
     * Row that setVolunteerNumber fills with one TextView per character of the volunteer count.
     */
    @BindView(R2.id.volunteer_num)
    LinearLayout volunteer_num;

    /**
     * Row that setVolunteerNumber fills with one TextView per character of the activity count.
     */
    @BindView(R2.id.volunteer_servicenum)
    LinearLayout volunteer_service;

    private VolunHomeViewModel homeViewModel;

    /**
     * Backing lists handed to the grid adapters via setNewInstance; setNewBeans fills them once in
     * initView, in display order.
     */
    private final List<EightBean> eightIcons = new ArrayList<>();//icon
    private final List<EightBean> threeIcons = new ArrayList<>();
    private final List<EightBean> twoIcons = new ArrayList<>();
    private CityAdapter cityAdapter;
    /**
     * Tab titles; both the navigator count and the pager page count are read from this list, so it
     * must be filled before initIndicator runs.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Adapter of classBanner; the config observer replaces its data with the ads list.
     */
    private HomeBannerAdapter bannerAdapter;
    /**
     * Adapter of the top banner; the config observer replaces its data with the banner list.
     */
    private HomeBannerAdapter topBannerAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_volunteer_home;
    }

    @Override
    protected void initView() {

        // Lets ARouter inject any routed fields into this fragment before the views are wired.
        ARouter.getInstance().inject(this);

        image_scan.setOnClickListener(this);
        cardView.setOnClickListener(this);
        location_name.setOnClickListener(this);
        image_location.setOnClickListener(this);
        layout_volunteer.setOnClickListener(this);

        EightAdapter adapter = new EightAdapter(R.layout.eightadapter_item);
        ImageAdapter threeAdapter = new ImageAdapter(R.layout.imageadapter_item, 3);
        ImageAdapter twoAdapter = new ImageAdapter(R.layout.imageadapter_item, 2);

        // Fills the icon lists before the adapters take them, so the grids show their entries on
        // first layout.
        setNewBeans();
        // Four columns, so the eight entries from setNewBeans lay out as two rows of four.
        recyclerView_eight.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView_eight.setAdapter(adapter);
        adapter.setNewInstance(eightIcons);

        recyclerView_three.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView_three.setAdapter(threeAdapter);
        threeAdapter.setNewInstance(threeIcons);


        recyclerView_two.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView_two.setAdapter(twoAdapter);
        twoAdapter.setNewInstance(twoIcons);

        // Kept as a field because the city observer later swaps in the fetched list; it starts
        // with no items.
        cityAdapter = new CityAdapter(R.layout.cityadapter_item);
        recyclerView_city.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_city.setAdapter(cityAdapter);


        //设置公益活动|志愿新闻
        titles.add(getString(R.string.volunteer_activity));
        titles.add(getString(R.string.volunteer_news));
        initIndicator();

        setBannerData();
        // MMKV returns 0 when the key is absent, so gray mode is on only when the stored value is
        // exactly 1.
        int isGray = MMKV.defaultMMKV().decodeInt("isGrayMode");
        if (isGray == 1) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Zero saturation maps each color to gray; the hardware layer paints rl_layout and all
            // of its children through this filter.
            cm.setSaturation(0.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            rl_layout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    private void setBannerData() {
        //顶部广告条
        List<BannerBean> topList = new ArrayList<>();
        BannerBean top = new BannerBean("https://img.cdn.example/29/2022/06/19/0a168d7d277fe66b780b94a40d238d1e.png", "", "");
        topList.add(top);
        topBannerAdapter = new HomeBannerAdapter(topList, getActivity());
        banner.setAdapter(topBannerAdapter);
        banner.isAutoLoop(true);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorNormalColor(getResources().getColor(R.color.gray));
        banner.setIndicatorSelectedColor(getResources().getColor(R.color.gray_99));
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        // Height is the width scaled by TOP_BANNER_HEIGHT/360; multiplying before dividing keeps
        // integer precision, e.g. width 1080 and a constant of 180 give 1080*180/360 = 540 px.
        params.height = ScreenUtils.getScreenWidth() * VolunteerConstant.TOP_BANNER_HEIGHT / 360;
        banner.setLayoutParams(params);

        ViewGroup.LayoutParams paramsclass = classBanner.getLayoutParams();
        paramsclass.width = ScreenUtils.getScreenWidth();
        // Same scaling with CLASS_BANNER_HEIGHT, so both banners keep a fixed aspect ratio on any
        // screen width.
        paramsclass.height = ScreenUtils.getScreenWidth() * VolunteerConstant.CLASS_BANNER_HEIGHT / 360;
        classBanner.setLayoutParams(paramsclass);

        List<BannerBean> classList = new ArrayList<>();
        // Default course entry, passed the route string, the course URL and an image for the
        // banner adapter to use when tapped.
        BannerBean classb = new BannerBean("https://img.cdn.example/29/2022/12/28/27bec5a9f70fe9275f91e718ff6e68b9.jpg", "wmsj_web", NetPath.VOLUNTER_CLASS_URL);
        classList.add(classb);
        //志愿者课
        bannerAdapter = new HomeBannerAdapter(classList, getActivity());
        classBanner.setAdapter(bannerAdapter);
        classBanner.setIndicator(new CircleIndicator(getActivity()));
        classBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        classBanner.setIndicatorNormalColor(getResources().getColor(R.color.gray));
        classBanner.setIndicatorSelectedColor(getResources().getColor(R.color.gray_99));
        classBanner.isAutoLoop(true);


    }

    @Override
    protected void initViewModel() {
        // The observers below write into cityAdapter, topBannerAdapter and bannerAdapter, so
        // initView must already have created them or a delivered value would hit null.
        homeViewModel = getFragmentScopeVM(VolunHomeViewModel.class);
        homeViewModel.mCityData.observe(this, bean->{
            // A null or empty result is ignored, so the list keeps whatever it showed before.
            if(bean!=null&&bean.size()>0){
                cityAdapter.setNewInstance(bean);
            }
        });
        homeViewModel.mVolunteerNumberData.observe(this, bean->{
            if(bean!=null) {
                setVolunteerNumber(bean);
            }
        });
        // Each section is replaced only when its data is present; otherwise the built-in default
        // entry from setBannerData stays.
        homeViewModel.configBeanData.observe(this, configBean -> {
            if(configBean!=null){

                if(configBean.getBanner()!=null&&configBean.getBanner().getData()!=null){
                    topBannerAdapter.setDatas(configBean.getBanner().getData());
                    topBannerAdapter.notifyDataSetChanged();
                }

                if(configBean.getAds()!=null&&configBean.getAds().getData()!=null){
                    bannerAdapter.setDatas(configBean.getAds().getData());
                    bannerAdapter.notifyDataSetChanged();
                }

            }
        });


        // Initial requests; results arrive through the observers registered above.
        homeViewModel.getVolunteerNumber();
        homeViewModel.getCitys();
        homeViewModel.getBannerConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counters are fetched again on every resume, so setVolunteerNumber may run many times and
        // must clear its rows first.
        homeViewModel.getVolunteerNumber();
        FloatWindowView.newInstance(getActivity()).showCus( "volunteer");
        // The big floating window is shown only while isFirst reports true; the flag is cleared
        // right after the check on each resume.
        if(FloatWindowBigView.newInstance(getActivity()).isFirst()){
            FloatWindowBigView.newInstance(getActivity()).showCus("root");
        }
        FloatWindowBigView.newInstance(getActivity()).setFirst(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the showCus call in onResume so the small floating window is visible only
        // while this fragment is resumed.
        FloatWindowView.newInstance(getActivity()).close();
    }

    /**
     * 初始化导航
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Title strip with one tab per entry in titles; tapping a tab moves the pager to that
        // index.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                NavigationTitleView2 clipPagerTitleView = new NavigationTitleView2(context);
                clipPagerTitleView.setText(titles.get(i));
                clipPagerTitleView.setOnClickListener(v -> viewPager2.setCurrentItem(i));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline indicator, only the title views.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        PagerAdapter pagerAdapter = new PagerAdapter(this);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(pagerAdapter);
        // A limit of 2 keeps both tab fragments alive while swiping between them.
        viewPager2.setOffscreenPageLimit(2);
        // Forwards every pager event to the title strip so its selection follows swipes as well as
        // taps.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Repeated taps are dropped when NoDoubleClickUtils reports a double click, so one page
        // opens per tap.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Name and icon share one target, so both open the location page.
        if (id == R.id.location_name || id == R.id.location_image) {
            AtyIntent.to("wmsj_web", NetPath.LOCATION_URL);
        } else if (id == R.id.location_scan) {
            // Scanning needs a signed-in user; with no user entity the login page opens instead of
            // ScanAty.
            if (BaseApp.getInstance().getUserEntity()==null){
                AtyIntent.to("wmsj_web",NetPath.LOGIN_URL);
            }else{
                startActivity(new Intent(getActivity(), ScanAty.class));
            }
        } else if (id == R.id.home_search) {
            AtyIntent.to("wmsj_web", NetPath.SEARCH_URL);
        }else if (id == R.id.volunteer_layout1) {
            AtyIntent.to("wmsj_web",NetPath.VOLUNTEER_NUMBER_URL);
        }
    }

    /**
     * Supplies one VolunteerNewsFragment per tab, each given its kind string: position 0 gets
     * "ACT", position 1 gets "NEWS".
     */
    class PagerAdapter extends FragmentStateAdapter {
        public PagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new VolunteerNewsFragment("ACT");
                    break;
                case 1:
                    fragment = new VolunteerNewsFragment("NEWS");
                    break;
            }
            // Any position past 1 leaves fragment null and requireNonNull throws, so a new title
            // needs a matching case here.
            return Objects.requireNonNull(fragment);
        }

        @Override
        public int getItemCount() {
            // Page count follows titles, keeping pages and tab titles the same length.
            if (titles != null && titles.size() > 0) {
                return titles.size();
            }
            return 0;
        }
    }

    /**
     * Builds the fixed link entries for all three grids; each EightBean gets a title, a target
     * URL, the route string "wmsj_web" and a key.
     */
    private void setNewBeans(){

        //志愿参与
        setEightBean(R.string.volunteer_join_act,NetPath.JOIN_ACT_URL,"join_act");
        setEightBean(R.string.volunteer_act_sign,NetPath.ACT_SIGN_URL,"act_sign");
        setEightBean(R.string.volunteer_join_org,NetPath.JOIN_ORG_URL,"join_org");
        setEightBean(R.string.volunteer_project,NetPath.VOLUNTER_PROJECT_URL,"volter_project");
        setEightBean(R.string.volunteer_sub,NetPath.VOLUNTER_SUB_URL,"volter_sub");
        setEightBean(R.string.volunteer_org_sub,NetPath.ORG_SUB_URL,"org_sub");
        setEightBean(R.string.volunteer_act_release,NetPath.ACT_RELEASE_URL,"act_release");
        setEightBean(R.string.volunteer_iwill_tab,NetPath.IWILL_TABS_URL,"iwill_tabs");

        //关爱三类人群
        EightBean oldBean=new EightBean(null, NetPath.FOR_OLD_URL,"wmsj_web", "for_old");
        EightBean childBean=new EightBean(null, NetPath.FOR_CHILD_URL,"wmsj_web", "for_child");
        EightBean classBean=new EightBean(null, NetPath.FOR_CLASS_URL,"wmsj_web", "for_class");

        threeIcons.add(oldBean);
        threeIcons.add(childBean);
        threeIcons.add(classBean);

        //关爱课堂
        EightBean heartClassBean=new EightBean(null, NetPath.FOR_HEART_URL,"wmsj_web", "for_heartclass");
        EightBean publicClassBean=new EightBean(null, NetPath.FOR_PUBLIC_URL,"wmsj_web", "for_publicclass");

        twoIcons.add(heartClassBean);
        twoIcons.add(publicClassBean);

    }

    /**
     * Adds one entry to the eight-icon grid, with the title resolved from a string resource. key
     * is the key string given with each call.
     */
    private void setEightBean(int titleId,String url,String key){
        EightBean eightBean=new EightBean(getString(titleId), url,"wmsj_web", key);
        eightIcons.add(eightBean);
    }

    /**
     * Draws each count as a row of boxed characters; both count getters must return non-null
     * strings, while an empty string just leaves its row empty.
     */
    private void setVolunteerNumber(VolunteerNumberBean bean){
        // Clearing first keeps repeated calls from appending a second copy of the digits.
        if (volunteer_num.getChildCount() > 0) {
            volunteer_num.removeAllViews();
        }
        if (volunteer_service.getChildCount() > 0) {
            volunteer_service.removeAllViews();
        }

        String activityCount = bean.getActivityCount();
        String volunteerCount=bean.getVolunteerCount();
        // One TextView per character: "1,234" yields five views, four boxed digits and a bare
        // comma.
        for (int h = 0; h < volunteerCount.length(); h++) {
            String charText = String.valueOf(volunteerCount.charAt(h)) ;
            TextView charView = new TextView(getActivity());
            charView.setPadding(1, 2, 1, 2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(3, 0, 3, 0);
            charView.setLayoutParams(layoutParams);
            charView.setGravity(Gravity.CENTER);
            charView.setTextSize(15);
            charView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // requireNonNull throws if the fragment is detached when a result arrives.
            charView.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.red_number));
            charView.setText(charText);
            // Commas get no background, so only digits sit in boxes.
            if (!",".equals(charText)) {
                charView.setBackground(getActivity().getResources().getDrawable(R.drawable.whiteback_cor1));
            }
            volunteer_num.addView(charView);
        }

        // Same per-character layout as above, filling the service row in the blue color instead of
        // red.
        for (int h = 0; h < activityCount.length(); h++) {
            String charText = String.valueOf(activityCount.charAt(h)) ;
            TextView charView = new TextView(getActivity());
            charView.setPadding(1, 2, 1, 2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(3, 0, 3, 0);
            charView.setLayoutParams(layoutParams);
            charView.setGravity(Gravity.CENTER);
            charView.setTextSize(15);
            charView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            charView.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.blue_big));
            charView.setText(charText);
            if (!",".equals(charText)) {
                charView.setBackground(getActivity().getResources().getDrawable(R.drawable.whiteback_cor1));
            }
            volunteer_service.addView(charView);
        }
    }

}
