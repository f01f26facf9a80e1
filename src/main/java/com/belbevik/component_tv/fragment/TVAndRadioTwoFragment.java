/*
 * Shows one live TV or radio column, chosen by the injected type, with a channel strip, a dated
 * schedule panel and config-driven tabs below. initView picks TV or radio mode and asks
 * TVRadioViewModel for channels. The channelLiveData observer selects a channel, requests its
 * schedule and publishes the choice through the activity-scoped ChannelViewModel. For TV,
 * setTVItem requests adverts, and the advert reply reaches setPlayerAD, which starts the stream.
 * The app-scoped PlayerViewModel and RadioViewModel pass flags that pause the video when radio
 * starts and finish the radio when video plays. setCalendarData has to run before any schedule
 * reply arrives, because smoothScrollToTop reads selectDate.
 */
package com.belbevik.component_tv.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.RadioView;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.component_tv.TVUtils;
import com.belbevik.component_tv.TvConstant;
import com.belbevik.component_tv.adapter.ChannelAdaperTwo;
import com.belbevik.component_tv.adapter.ProgramAdapterTwo;
import com.belbevik.component_tv.adapter.ProgranDateAdapter;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.entity.ProgranDateEntity;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.PlayerViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.TopSmoothScroller;
import com.belbevik.core.view.CenterLayoutManager;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.NestedScrollableHost;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONObject;

/**
 * Fragment for the second layout of the TV/radio column; besides the views below it keeps play
 * state, the selected channel and date, and the index of the comment tab.
 */
public class TVAndRadioTwoFragment extends BaseFragment {

    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    /**
     * Filled by ARouter.inject in initView from the "type" argument; TV selects the TV layout, and
     * any other value, null included, takes the radio branches.
     */
    @Autowired(name = "type")
    TVColumnType tvColumnType;

    @BindView(R2.id.radio_view)
    RadioView radioView;

    @BindView(R2.id.tab_layout)
    MagicIndicator indicator;

    @BindView(R2.id.view_pager)
    ViewPager2 viewPager;

    @BindView(R2.id.group_tv)
    Group groupTv;
    @BindView(R2.id.group_img)
    Group groupImg;

    @BindView(R2.id.img_play_tv)
    ImageView imgPlayTv;

    @BindView(R2.id.ll_name)
    LinearLayout llName;

    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.iv_playing)
    ImageView ivPlaying;
    @BindView(R2.id.iv_menu)
    ImageView ivMenu;
    @BindView(R2.id.tv_menu)
    TextView tvMenu;

    @BindView(R2.id.program_ll)
    LinearLayout programLl;
    @BindView(R2.id.program_rv)
    RecyclerView programRV;
    @BindView(R2.id.tv_channel)
    TextView tvChannel;

    @BindView(R2.id.img_bg_tv)
    ImageView imgBgTv;
    @BindView(R2.id.img_tv_logo)
    ImageView imgTvLogo;

    @BindView(R2.id.date_rv)
    RecyclerView dateRv;

    @BindView(R2.id.tv_share)
    ImageView tvShare;
    /**
     * Tab descriptions parsed from the stored config, or the defaults from setData; hidden entries
     * are removed before pages are built, so indexes match the pager pages.
     */
    List<FrgBean> list;
    BaseViewPager2Adapter baseViewPager2Adapter;
    private String tvLiveUrl;
    private String tvChannelId;
    String channelId;
    /**
     * The TV channel whose stream the player is set to; it is assigned only in setTVItem and is
     * read by the advert observer and by sharing.
     */
    private ChannelEntity channelEntity;
    private List<ChannelEntity> tvChannels;
    private List<ChannelEntity> radioChannels;
    /**
     * Stays true until the play cover is first tapped; while it is true, channel switches do not
     * request adverts, so nothing starts playing.
     */
    private boolean isFirstClickPlay = true;
    /**
     * Cleared in the first onPause, so onResume rebuilds the radio list only when it returns to
     * the fragment, not on the first show.
     */
    private boolean isFirstOpen = true;
    private PlayerViewModel playerViewModel;
    private TVRadioViewModel tvRadioViewModel;
    private RadioViewModel radioViewModel;
    private ProgramAdapterTwo programAdapter;
    private LinearLayoutManager programManager;
    private CommentParamViewModel commentParamViewModel;
    private ProgranDateAdapter dateAdapter;
    private SuperPlayerModel superPlayerModel;
    private String radioChannelId;
    private long selectedTime;
    private ChannelViewModel channelViewModel;
    private AdvertViewModel advertViewModel;
    /**
     * True while the schedule panel is open; showProgram sets and clears it.
     */
    boolean scheduleOpen = false;
    int programSwitch = 1;//1是开，0是关
    /**
     * Last state received from radioLiveData; it is null if the value does not map to a
     * RadioState.
     */
    private RadioState radioState;
    private TopSmoothScroller topSmoothScroller;
    /**
     * Page index of the comment tab, set in loadInitData; any negative value, including the
     * initial -100, means there is no comment tab and addDiscussFragment does nothing.
     */
    int position = -100;
    @BindView(R2.id.bottom_view)
    CommonDiscusBottomView bottomView;
    @BindView(R2.id.channel_ll)
    NestedScrollableHost channelLayout;
    @BindView(R2.id.channel_list)
    RecyclerView channelList;
    ChannelAdaperTwo channelAdaper;
    /**
     * Channel highlighted in the channel strip, used for schedule requests; it is kept between
     * channel list replies, so a later list without a channelId match keeps the earlier choice.
     */
    private ChannelEntity currentChannel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_radio_list_two;
    }

    @Override
    protected void initView() {
        // Must run before tvColumnType is read below, since the injection is what sets it.
        ARouter.getInstance().inject(this);

        superPlayerModel = new SuperPlayerModel();
        // The model waits for the first tap on the play cover; setPlayerAD later reuses it or
        // replaces it.
        superPlayerModel.isAutoPlay = false;
        superPlayerModel.isLive = true;

        videoPlayer.setShowPlay(true);
        // Keeps the cover and resume button in step with the player and finishes the radio once
        // video actually plays, so the two never sound at the same time.
        videoPlayer.setOnCustomPlayStateCallBack(state -> {
            Log.i(TAG, "initView: -----------" + state);
            if (state == SuperPlayerDef.PlayerState.PLAYING) {
                groupImg.setVisibility(View.GONE);
                imgPlayTv.setVisibility(View.GONE);
                // With playback running, the overlay view is removed; the PAUSE branch adds it
                // back in full screen.
                videoPlayer.removePlayView();
                // Posting FINISH to the app-wide radio state stops any radio playback.
                radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
            } else if (state == SuperPlayerDef.PlayerState.PAUSE) {
                imgPlayTv.setVisibility(View.VISIBLE);
                if (videoPlayer.isFullScreen()) {
                    // 全屏播放播放器被暂停时，将能画布切换位置
                    videoPlayer.addPlayView();
                }
            } else {
                imgPlayTv.setVisibility(View.GONE);
            }
        });

        tvRadioViewModel = getFragmentScopeVM(TVRadioViewModel.class);
        // TV mode shows the video group and share button and hides the radio view; radio mode does
        // the opposite and starts with the radio idle.
        if (tvColumnType == TVColumnType.TV) {
            groupTv.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);
            tvRadioViewModel.requestChannel();
            imgBgTv.setImageResource(R.drawable.tv_two_back);
        } else {
            // Any non-TV type comes here, so a missing type behaves as radio.
            groupTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            radioView.setRadioState(RadioState.IDLE);
            tvRadioViewModel.requestRadioChannel();
        }
        // Created here so loadInitData can add pages before setIndicator attaches it to the pager.
        baseViewPager2Adapter = new BaseViewPager2Adapter(this);
    }

    @Override
    protected void loadInitData() {
        // The stored config is JSON holding tvRadioConfig, which has a tvConfig and a radioConfig,
        // each with a "program" switch and a "tab" object whose "items" are FrgBean entries; an
        // empty string skips parsing.
        String config = MMKV.defaultMMKV().getString("base_config_info", "");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = new JSONObject(config);
                JSONObject tvRadioConfig = object.getJSONObject("tvRadioConfig");
                JSONObject tabContent;
                if (tvColumnType == TVColumnType.TV) {
                    tabContent = tvRadioConfig.getJSONObject("tvConfig");

                } else {
                    tabContent = tvRadioConfig.getJSONObject("radioConfig");
                    // Radio only: the configured player background goes to the radio view; if
                    // parsing fails, setNewType(null) is used instead.
                    String playerBg = tabContent.getString("player_bg");
                    radioView.setNewType(playerBg);
                }
                programSwitch = tabContent.getInt("program");//1是开，0是关
                // A switch of 0 hides the schedule menu; any other value shows the menu and the
                // name row.
                if (programSwitch == 0) {
                    tvMenu.setVisibility(View.GONE);
                    ivMenu.setVisibility(View.GONE);
                } else {
                    tvMenu.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                    llName.setVisibility(View.VISIBLE);
                }
                JSONObject tab = tabContent.getJSONObject("tab");
                // list is assigned as the last step, so if any earlier lookup throws it keeps its
                // previous value and the defaults below may take over.
                list = GsonUtils.fromJson(tab.get("items").toString(), new TypeToken<List<FrgBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                if (tvColumnType == TVColumnType.RADIO) {
                    radioView.setNewType(null);
                }
            }
        }
        // A missing config, a parse failure or an empty items array falls back to the three
        // default tabs.
        if (list == null || list.size() == 0) {
            setData();
        }

        // Hidden tabs are removed before fragments and indexes are built; for example items
        // [on_demand hidden, desc, comment] become [desc, comment], and the comment tab gets
        // position 1.
        Iterator<FrgBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            FrgBean next = iterator.next();
            if (!next.isShow()) {
                iterator.remove();
            }
        }
        // With every tab hidden, the indicator and pager are hidden and setIndicator is never
        // called.
        if (list.size() == 0) {
            indicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        }
        // All TVShowFragment pages share this one Bundle, holding the column type and the "2.0"
        // param.
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", tvColumnType);
        bundle.putSerializable("param", "2.0");
        // One page is added per remaining tab, in list order, so page i matches title i in the
        // indicator.
        for (FrgBean bean : list) {
            Fragment fragment = null;
            if ("on_demand".equals(bean.getCate_type())) {
                fragment = new TVShowFragment();
                fragment.setArguments(bundle);
            } else if ("desc".equals(bean.getCate_type())) {
                fragment = (Fragment) ARouter.getInstance()
                        .build("/tv_radio/desc")
                        .withSerializable("type", tvColumnType)
                        .navigation();
            } else if ("comment".equals(bean.getCate_type())) {
                // Saved so addDiscussFragment can tell whether the comment page exists.
                position = list.indexOf(bean);
                fragment = (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment").withString("/comm/ac/DiscussFragment/HEAD", "2").withString("/comm/ac/DiscussFragment/DIS", "1").navigation();
            }
            baseViewPager2Adapter.addFragment(fragment);
        }
        setIndicator(indicator);
        indicator.setVisibility(View.VISIBLE);
        // Setting the limit to the tab count keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(list.size());
        // Sends the comment parameters for whatever channel ids are set at this point.
        addDiscussFragment();

    }

    private void setData() {
        // Default tabs, all shown: on-demand, description and comment, in that order.
        list = new ArrayList<>();
        FrgBean frgBean0 = new FrgBean();
        frgBean0.setTitle(getString(R.string.tv_demand));
        frgBean0.setShow(true);
        frgBean0.setCate_type("on_demand");

        FrgBean frgBean1 = new FrgBean();
        frgBean1.setTitle(getString(R.string.tv_desc));
        frgBean1.setShow(true);
        frgBean1.setCate_type("desc");

        FrgBean frgBean2 = new FrgBean();
        frgBean2.setTitle(getString(R.string.access_player_danmark_on_off));
        frgBean2.setShow(true);
        frgBean2.setCate_type("comment");

        list.add(frgBean0);
        list.add(frgBean1);
        list.add(frgBean2);
    }

    CommonNavigator commonNavigator;

    private void setIndicator(MagicIndicator indicator) {
        // The navigator draws custom title views without an underline indicator, and
        // CustomVPHelper keeps it in sync with the pager.
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads list live, so the count always matches the filtered tabs.
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.tv_pager_title_layout);
                ImageView imageView = commonPagerTitleView.findViewById(R.id.title_img);
                TextView textView = commonPagerTitleView.findViewById(R.id.title_text);
                // Every title starts in the selected style; onDeselected resets the ones that are
                // not current.
                textView.setText(list.get(index).getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TvConstant.SELECT_FONT_SIZE);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int pos, int totalCount) {
                        // The selected title shows its image and uses bold text at the select
                        // size.
                        imageView.setVisibility(View.VISIBLE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TvConstant.SELECT_FONT_SIZE);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setTextColor(context.getResources().getColor(R.color.black_333));
                    }

                    @Override
                    public void onDeselected(int pos, int totalCount) {
                        // A deselected title hides its image and goes back to normal weight at the
                        // default size.
                        imageView.setVisibility(View.GONE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TvConstant.DEFAULT_FONT_SIZE);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextColor(context.getResources().getColor(R.color.black_333));
                    }

                    @Override
                    public void onLeave(int pos, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int pos, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Only a neighbouring page is animated; for example, going from page 0 to page 2
                // has a distance of 2, so the pager jumps straight there.
                commonPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index, Math.abs(viewPager.getCurrentItem() - index) <= 1));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the navigator without an indicator line.
                return null;
            }
        });
        // The adapter has to be attached before binding, so the pager has pages when the indicator
        // links to it.
        viewPager.setAdapter(baseViewPager2Adapter);
        indicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(indicator, viewPager);
    }

    @Override
    protected void initViewModel() {

        // The player and radio view models are app-scoped, so flags posted by other screens reach
        // this fragment too.
        playerViewModel = BaseVMProvider.getAppVM(PlayerViewModel.class);
        radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        commentParamViewModel = getAppScopeVM(CommentParamViewModel.class);
        advertViewModel = getFragmentScopeVM(AdvertViewModel.class);
        channelViewModel = getAtyScopeVM(ChannelViewModel.class);
        // A true value from any screen pauses this video player; the null check covers events that
        // arrive after onDestroyView.
        playerViewModel.playerLiveData.observe(this, aBoolean -> {
            if (aBoolean) {
                if (videoPlayer != null)
                    videoPlayer.onPause();
            }

        });
        // Once video starts, any radio that RadioService is still running is finished.
        playerViewModel.videoPlayerLiveData.observe(this, s -> {
            if (s && ServiceUtils.isServiceRunning(RadioService.class))
                radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
        });

        // The channel list is shared through the activity-scoped view model; in TV mode a channel
        // matching channelId is picked, or else the first one, and passed to setTVItem, which
        // ignores a channel that is already current.
        channelViewModel.tvChannelsData.observe(this, channels -> {
            if (tvColumnType == TVColumnType.TV) {
                tvChannels = channels;
                if (!ListUtil.isNullOrEmpty(tvChannels)) {
                    ChannelEntity temp = null;
                    // The ids are compared as strings, because channelId is kept as a string.
                    if (!TextUtils.isEmpty(channelId)) {
                        for (ChannelEntity channel : tvChannels) {
                            if (channelId.equals(channel.getId() + "")) {
                                temp = channel;
                                break;
                            }
                        }
                        if (temp == null)
                            temp = channels.get(0);
                    } else
                        temp = tvChannels.get(0);
                    setTVItem(temp);
                }
            }
        });
        // In radio mode the radio view's playlist is rebuilt from the channels before one is
        // selected, so the radio state observer can find it.
        channelViewModel.radioChannelsData.observe(this, channels -> {
            if (tvColumnType == TVColumnType.RADIO) {
                radioChannels = channels;
                if (!ListUtil.isNullOrEmpty(radioChannels)) {
                    setRadioBroadcastList(radioChannels);
                    // A channelId that matches no radio channel falls back to the first channel,
                    // as in the TV branch.
                    if (!TextUtils.isEmpty(channelId)) {
                        for (ChannelEntity channel : radioChannels) {
                            if (channelId.equals(channel.getId() + "")) {
                                setRadioItem(channel);
                                return;
                            }
                        }
                    }
                    setRadioItem(radioChannels.get(0));
                }
            }
        });
        radioViewModel.radioLiveData.observe(this, s -> {
            Log.i(TAG, "radio state: " + s);
            // The START check pauses the video whenever the radio begins, in either mode.
            radioState = RadioState.fromValue(s);
            if (radioState != null)
                if (radioState == RadioState.START) videoPlayer.onPause();
            if (tvColumnType == TVColumnType.RADIO) {
                BroadcastListEntity temp;
                // The radio view's state changes only if the current radio channel is in its list;
                // an empty list skips the update.
                if (ListUtil.isNullOrEmpty(radioView.getList())) return;
                for (int i = 0; i < radioView.getList().size(); i++) {
                    temp = radioView.getList().get(i);
                    // The list ids are strings built from the channel ids in
                    // setRadioBroadcastList.
                    if (temp.getId().equals(radioChannelId)) {
                        radioView.setRadioState(RadioState.fromValue(s));
                        break;
                    }
                }
            }
        });
        radioViewModel.playingItemLiveData.observe(this, broadcastListEntity -> {
            if (tvColumnType == TVColumnType.RADIO) {
                Log.i(TAG, "broadcast: " + broadcastListEntity);
                BroadcastListEntity temp;
                // The loop variable lives outside the loop so its final value shows whether a
                // match was found.
                if (ListUtil.isNullOrEmpty(radioView.getList())) return;
                int index;
                for (index = 0; index < radioView.getList().size(); index++) {
                    temp = radioView.getList().get(index);
                    if (temp.getId().equals(broadcastListEntity.getId())) {
                        radioView.setLivingName(broadcastListEntity.getTitle());
                        break;
                    }
                }
                // No match found: for example, with 3 list items and no matching id, index ends at
                // 3 and the radio view is set back to IDLE.
                if (index == radioView.getList().size())
                    radioView.setRadioState(RadioState.IDLE);
            }
        });
        advertViewModel.advertLiveData.observe(this, advertBeans -> {
            // Advert replies arrive only after a TV channel is set; the reply is what starts
            // playback, through setPlayerAD.
            if (channelEntity == null) return;
            setPlayerAD(channelEntity, advertBeans);
        });
        // The channel strip scrolls horizontally and centres the item that was tapped.
        CenterLayoutManager linearLayoutManager = new CenterLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelList.setLayoutManager(linearLayoutManager);
        channelAdaper = new ChannelAdaperTwo();
        channelList.setAdapter(channelAdaper);
        // A tapped channel becomes current, is published to the shared view model, and its
        // schedule is requested for nowTime, the moment the date strip was built, whatever date is
        // highlighted.
        channelAdaper.setOnItemClickListener((adapter, view, i) -> {
            ChannelEntity channelEntity = (ChannelEntity) adapter.getItem(i);
            currentChannel = channelEntity;
            tvChannel.setText(channelEntity.getName());

            if (tvColumnType == TVColumnType.RADIO) {
                // The radio view is told the change came from a tap before selectOneChannel hands
                // it the new channel.
                setClickToPlay();
                selectOneChannel(currentChannel);
                channelViewModel.radioChannelID.postValue(currentChannel.getId());
                channelViewModel.radioChannelEntity.postValue(currentChannel);
                tvRadioViewModel.requestRadioProgram(currentChannel.getId(), nowTime);
            } else {
                selectOneChannel(currentChannel);
                channelViewModel.tvChannelID.postValue(currentChannel.getId());
                channelViewModel.tvChannelEntity.postValue(currentChannel);
                tvRadioViewModel.requestProgram(currentChannel.getId(), nowTime);
            }
            // A fresh RecyclerView.State is passed only to satisfy the layout manager's scroll
            // call.
            linearLayoutManager.smoothScrollToPosition(channelList, new RecyclerView.State(), i);
        });
        // Each channel list reply fills the strip, picks the current channel, publishes it and
        // requests its schedule.
        tvRadioViewModel.channelLiveData.observe(this, channelEntities -> {
            if (channelEntities != null && channelEntities.size() > 0) {

                channelAdaper.setNewInstance(channelEntities);
                // The strip stays hidden when there is just one channel.
                if (channelEntities.size() > 1) {
                    channelLayout.setVisibility(View.VISIBLE);
                }

                // A channelId match wins; without one, any channel picked earlier is kept, and the
                // first channel is used only if nothing has been picked yet.
                if (!TextUtils.isEmpty(channelId)) {
                    for (ChannelEntity channel : channelEntities) {
                        if (channelId.equals(channel.getId() + "")) {
                            currentChannel = channel;
                            break;
                        }
                    }

                }
                // Fallback to the first channel; the list was checked as non-empty above.
                if (currentChannel == null) {
                    currentChannel = channelEntities.get(0);
                }

                // Plays or tunes the channel and highlights it in the strip before the shared view
                // model is updated.
                selectOneChannel(currentChannel);
                if (tvColumnType == TVColumnType.RADIO) {
                    channelViewModel.radioChannelID.postValue(currentChannel.getId());
                    channelViewModel.radioChannelEntity.postValue(currentChannel);
                    // Posting the list also triggers the radioChannelsData observer above, which
                    // rebuilds the playlist and calls setRadioItem again.
                    channelViewModel.radioChannelsData.postValue(channelEntities);
                    // Marks the radio view's first play before the schedule request.
                    getRadioView().setFirstPlay(true);
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId(), nowTime);
                } else {
                    channelViewModel.tvChannelID.postValue(currentChannel.getId());
                    channelViewModel.tvChannelEntity.postValue(currentChannel);
                    channelViewModel.tvChannelsData.postValue(channelEntities);
                    tvRadioViewModel.requestProgram(currentChannel.getId(), nowTime);


                }
            }
        });
        programManager = new LinearLayoutManager(getActivity());
        programRV.setLayoutManager(programManager);
        programAdapter = new ProgramAdapterTwo();
        programRV.setAdapter(programAdapter);
        // An empty schedule list shows the common empty layout.
        programAdapter.setEmptyView(R.layout.core_layout_common_empty);
        topSmoothScroller = new TopSmoothScroller(getActivity(), 40.0F);
        tvRadioViewModel.programLiveData.observe(this, programEntity -> {
            // A null reply empties the list; a reply whose body is empty returns early and leaves
            // the previous list on screen.
            if (programEntity == null) {
                // Hides the name row only when today is selected, the schedule panel is closed
                // (scheduleOpen false) and the program switch is 0.
                if (selectDate != null && nowTime == selectDate.getTime() && !scheduleOpen && programSwitch == 0) {
                    llName.setVisibility(View.GONE);
                }
                programAdapter.setNewInstance(new ArrayList<>());

            } else {
                if (ListUtil.isNullOrEmpty(programEntity.getBody())) return;

                // For radio, the playing program's name is passed to the radio view before the
                // list is shown.
                if (tvColumnType == TVColumnType.RADIO) {
                    setRadioPrograms(programEntity);
                }
                // The new list replaces the old one, and the scroll then goes to the relevant row.
                programAdapter.setNewInstance(programEntity.getBody());
                smoothScrollToTop();
            }
        });
        CenterLayoutManager dateLayoutManager = new CenterLayoutManager(getActivity());
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRv.setLayoutManager(dateLayoutManager);
        dateAdapter = new ProgranDateAdapter();
        dateRv.setAdapter(dateAdapter);
        // nowTime is set once here, and the date strip built from it gives today an entry whose
        // time equals nowTime exactly.
        nowTime = System.currentTimeMillis();
        // Also sets selectDate to today, which smoothScrollToTop needs before the first schedule
        // reply.
        setCalendarData(nowTime);
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectDate = (ProgranDateEntity) adapter.getItem(position);
            for (ProgranDateEntity d : dateAdapter.getData()) {
                // The selected date gets state 0, earlier dates -1 and later ones 1; for example,
                // picking two days ago makes yesterday -1, and today becomes 1, since nowTime is
                // not greater than its own time.
                if (d.getTime() == selectDate.getTime()) {
                    d.setTimeState(0);
                } else if (nowTime > d.getTime()) {
                    d.setTimeState(-1);
                } else {
                    d.setTimeState(1);
                }
            }
            dateAdapter.notifyDataSetChanged();
            // selectedTime is the time of the chosen date entry and is used for the schedule
            // request below.
            selectedTime = selectDate.getTime();

            // No request is sent until a channel has been chosen.
            if (currentChannel != null) {
                if (tvColumnType == TVColumnType.TV)
                    tvRadioViewModel.requestProgram(currentChannel.getId(), selectedTime);
                else
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId(), selectedTime);
            }
            dateLayoutManager.smoothScrollToPosition(dateRv, new RecyclerView.State(), position);
        });

    }

    /**
     * Builds seven entries, two days back through four days ahead, each carrying currentTime's
     * time of day so that today's entry equals nowTime; a value of zero or less uses the present
     * moment.
     */
    private void setCalendarData(long currentTime) {
        List<ProgranDateEntity> dateEntitys = new ArrayList<>();
        // The offsets are i - 2, so -2 and -1; both past days get state -1.
        for (int i = 0; i < 2; i++) {
            Calendar calendar = Calendar.getInstance();
            if (currentTime > 0)
                calendar.setTimeInMillis(currentTime);
            // Calendar.add moves across month and year ends, so the labels stay right near a month
            // boundary.
            calendar.add(Calendar.DATE, i - 2);
            ProgranDateEntity dateEntity = new ProgranDateEntity();
            dateEntity.setTime(calendar.getTimeInMillis());
            dateEntity.setWeekday(TVUtils.getWeekdayAll(calendar.get(Calendar.DAY_OF_WEEK)));
            // The label is month/day; Calendar.MONTH counts from 0, so January has index 0 and
            // prints as 1.
            dateEntity.setDay((calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
            dateEntity.setTimeState(-1);
            dateEntitys.add(dateEntity);
        }
        // Offsets 0 to 4: today is selected with state 0 and becomes selectDate, and the later
        // days get state 1.
        for (int i = 0; i < 5; i++) {
            Calendar calendar = Calendar.getInstance();
            if (currentTime > 0)
                calendar.setTimeInMillis(currentTime);
            calendar.add(Calendar.DATE, i);
            ProgranDateEntity dateEntity = new ProgranDateEntity();
            dateEntity.setTime(calendar.getTimeInMillis());
            dateEntity.setWeekday(TVUtils.getWeekdayAll(calendar.get(Calendar.DAY_OF_WEEK)));
            dateEntity.setDay((calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
            dateEntitys.add(dateEntity);
            if (i == 0) {
                dateEntity.setTimeState(0);
                selectDate = dateEntity;
            } else {
                dateEntity.setTimeState(1);
            }
        }
        dateAdapter.setNewInstance(dateEntitys);
    }

    /**
     * For a date other than today, the list scrolls to its first row; for today, the first row
     * with isplay 1 is scrolled to the top and marked as playing.
     */
    private void smoothScrollToTop() {
        // The times compare equal only for today's entry, whose time was taken from nowTime.
        if (selectDate.getTime() != nowTime) {
            topSmoothScroller.setTargetPosition(0);
            programManager.startSmoothScroll(topSmoothScroller);
            return;
        }
        // The search stops at the first program with isplay 1; if none has it, nothing scrolls and
        // the marker stays as it was.
        for (int i = 0; i < programAdapter.getData().size(); i++) {
            ProgramEntity.BodyEntity program = programAdapter.getData().get(i);
            if (program.getIsplay() == 1) {
                topSmoothScroller.setTargetPosition(i);
                programManager.startSmoothScroll(topSmoothScroller);
                // The name and marker are shown in the header only while the schedule panel is
                // closed; showProgram hides them when it opens.
                if (programLl.getVisibility() == View.GONE) {
                    ivPlaying.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(program.getName());
                }
                // The playing drawable is loaded through Glide into the marker view.
                Glide.with(getActivity()).load(R.drawable.playing).into(ivPlaying);
                break;
            }
        }
        // Here programSwitch is the 1/0 switch from the config. The name row is
        // hidden only when no playing marker is shown and the switch is off.
        if (ivPlaying.getVisibility() == View.GONE && programSwitch == 0) {
            llName.setVisibility(View.GONE);
        } else {
            llName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays or tunes the channel for the current mode, then leaves exactly the matching ids
     * highlighted in the strip.
     */
    private void selectOneChannel(ChannelEntity channelEntity) {
        if (tvColumnType == TVColumnType.TV) {
            setTVItem(channelEntity);
        } else {
            setRadioItem(channelEntity);
        }
        for (ChannelEntity channel : channelAdaper.getData()) {
            // Selection is by id, so a channel entity from another list with the same id is still
            // highlighted.
            if (channel.getId() == channelEntity.getId()) {
                channel.setSelected(true);
            } else
                channel.setSelected(false);
        }
        channelAdaper.notifyDataSetChanged();
    }

    /**
     * Switches the TV channel; the same id as the current channel returns at once, which stops
     * repeated calls from the channel observers from restarting the stream.
     */
    public void setTVItem(ChannelEntity channelEntity) {
        // channelEntity is null before the first channel, so the first call always goes through.
        if (this.channelEntity != null && this.channelEntity.getId() == channelEntity.getId())
            return;
        videoPlayer.stopHeartRequest();// 停止心跳上报
        this.channelEntity = channelEntity;
        tvChannelId = channelEntity.getId() + "";
        tvLiveUrl = channelEntity.getStream();
        // Before the first play tap no advert request is made, so the player only updates its
        // stream after that tap.
        if (!isFirstClickPlay)
            advertViewModel.requestAdvertByModuleId("", tvChannelId, "2", BaseApp.orgid, "", "3,5", "");
        // The comment parameters are refreshed with the new channel id.
        addDiscussFragment();
    }

    /**
     * Has no same-channel check, unlike setTVItem: each call stores the id and passes the channel
     * to the radio view again.
     */
    public void setRadioItem(ChannelEntity channelEntity) {
        radioChannelId = channelEntity.getId() + "";
        radioView.setChannel(channelEntity);
        addDiscussFragment();
    }

    public void setClickToPlay() {
        radioView.setClickToPlay(true);
    }

    public RadioView getRadioView() {
        return radioView;
    }

    /**
     * If more than one body entry has isplay 1, the last one's name is the one left on the radio
     * view.
     */
    public void setRadioPrograms(ProgramEntity program) {
        for (ProgramEntity.BodyEntity body : program.getBody()) {
            if (body.getIsplay() == 1)
                radioView.setLivingName(body.getName());
        }
    }

    /**
     * Turns each radio channel into a playlist item with its id as a string, name, stream and
     * icon, in the same order; a null or empty list leaves the radio view unchanged.
     */
    private void setRadioBroadcastList(List<ChannelEntity> radioChannels) {
        if (ListUtil.isNullOrEmpty(radioChannels)) return;
        List<BroadcastListEntity> list = new ArrayList<>();
        ChannelEntity channel;
        BroadcastListEntity item;
        for (int i = 0; i < radioChannels.size(); i++) {
            channel = radioChannels.get(i);
            item = new BroadcastListEntity();
            item.setId(channel.getId() + "");
            item.setTitle(channel.getName());
            item.setFileurl(channel.getStream());
            item.setThumbnail(channel.getIcon());
            list.add(item);
        }
        radioView.setRadioList(list);
    }

    /**
     * Publishes comment parameters for the current channel, if the comment page exists, to the
     * app-scoped CommentParamViewModel.
     */
    public void addDiscussFragment() {
        // A negative position means loadInitData found no comment tab.
        if (position < 0) return;
        if (baseViewPager2Adapter.containsItem(position)) {
            Map<String, String> options = new HashMap<>();
            if (tvColumnType == TVColumnType.RADIO) {
                // Radio uses the radio channel id with the "radiolive" key; TV uses the TV channel
                // id with "tvlive".
                options.put("/comm/ac/DiscussFragment/ID", radioChannelId);
                options.put("/comm/ac/DiscussFragment/CLASSKEY", "radiolive");
                options.put("/comm/ac/DiscussFragment/COLUMNKEY", radioChannelId);
            } else {
                options.put("/comm/ac/DiscussFragment/ID", tvChannelId);
                options.put("/comm/ac/DiscussFragment/CLASSKEY", "tvlive");
                options.put("/comm/ac/DiscussFragment/COLUMNKEY", tvChannelId);
            }
            // postValue delivers the map on the main thread, so it reaches the discussion page
            // after this call returns.
            commentParamViewModel.commentParam.postValue(options);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets and releases the player and clears the field, so the null checks in observers and
        // onPause skip it afterwards.
        if (videoPlayer != null) {
            Log.i(TAG, "onDestroyView: ================");
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Leaving the screen stops the heartbeat, pauses the video and shows the resume button, then
     * closes the float window.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Tells onResume that the next resume is a return to the screen.
        isFirstOpen = false;
        if (videoPlayer != null) {
            videoPlayer.stopHeartRequest();// 停止心跳上报
            videoPlayer.onPause();
            imgPlayTv.setVisibility(View.VISIBLE);
        }
        FloatWindowView.newInstance(getActivity()).close();
        // Radio that is playing is paused only when the "radio" float window is not showing;
        // otherwise it keeps playing.
        if (!EasyFloat.isShow("radio")) {
            if (radioView.getRadioState() == RadioState.START) {
                radioView.setRadioState(RadioState.PAUSE_CONTINUE);
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
            }
        }
    }

    /**
     * Each resume re-posts the comment parameters and shows the float window that matches the
     * mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        addDiscussFragment();
        if (tvColumnType == TVColumnType.RADIO) {
            FloatWindowView.newInstance(getActivity()).showCus("radio");
            // In radio mode this flag pauses any video player observing it, this fragment's
            // included.
            playerViewModel.playerLiveData.setValue(true);
            // On a return to the screen, the playlist and the current radio state are applied
            // again to the radio view.
            if (!isFirstOpen) {
                setRadioBroadcastList(radioChannels);
                radioView.setRadioState(radioView.getRadioState());
                radioView.setShow(false);
            }

        } else {
            FloatWindowView.newInstance(getActivity()).showCus("tv");
            // A TV stream that is still playing posts the video flag, which finishes radio
            // playback in any running RadioService.
            if (videoPlayer != null && videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING)
                playerViewModel.videoPlayerLiveData.setValue(true);
        }
    }

    /**
     * Entry of the selected date in the date strip; setCalendarData first points it at today.
     */
    ProgranDateEntity selectDate;
    /**
     * Time the date strip was built from; today's entry has exactly this time.
     */
    long nowTime;

    /**
     * Toggles the schedule panel. Opening it resets the selection to today, marks scheduleOpen and
     * requests today's schedule for the current channel. Closing it shows the playing name only if
     * one was set.
     */
    @OnClick({R2.id.tv_menu, R2.id.iv_menu})
    void showProgram() {
        // The panel's visibility alone decides whether this tap opens or closes it.
        if (programLl.getVisibility() == View.GONE) {
            tvMenu.setText("关闭节目单");
            tvMenu.setTextColor(getActivity().getResources().getColor(R.color.radio_blue));
            programLl.setVisibility(View.VISIBLE);
            ivMenu.setImageResource(R.drawable.menu_blue);
            // The state marking follows the date click handler, with today as the selected date.
            for (ProgranDateEntity d : dateAdapter.getData()) {
                if (d.getTime() == nowTime) {
                    d.setTimeState(0);
                    selectDate = d;
                } else if (nowTime > d.getTime()) {
                    d.setTimeState(-1);
                } else {
                    d.setTimeState(1);
                }
            }
            // scheduleOpen stays true while the panel is open; the empty-schedule handling checks
            // it.
            scheduleOpen = true;
            dateAdapter.notifyDataSetChanged();
            selectedTime = selectDate.getTime();
            if (currentChannel != null) {
                if (tvColumnType == TVColumnType.TV)
                    tvRadioViewModel.requestProgram(currentChannel.getId(), selectedTime);
                else
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId(), selectedTime);
            }
            // While the panel is open, the header shows the channel name instead of the playing
            // marker and program name.
            ivPlaying.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvChannel.setVisibility(View.VISIBLE);
            if (currentChannel != null) {
                tvChannel.setText(currentChannel.getName());
            }
        } else {
            scheduleOpen = false;
            tvMenu.setText("节目单");
            tvMenu.setTextColor(getActivity().getResources().getColor(R.color.black_555));
            programLl.setVisibility(View.GONE);
            ivMenu.setImageResource(R.drawable.menu_gray);
            // INVISIBLE, rather than GONE, keeps the empty name's space in the row.
            if (tvName.getText() == null || tvName.getText().length() <= 0) {
                tvName.setVisibility(View.INVISIBLE);
            } else {
                ivPlaying.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.VISIBLE);
            }
            tvChannel.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.img_play})
    void imgPlay() {
        // Each tap requests adverts for the current TV channel, for the two types that setPlayerAD
        // handles; the reply starts playback there.
        advertViewModel.requestAdvertByModuleId("", tvChannelId, "2", BaseApp.orgid, "", "3,5", "");
        // On the first tap, autoplay is turned on, the video flag is posted so radio stops, and
        // later channel switches begin requesting adverts themselves.
        if (isFirstClickPlay) {
            superPlayerModel.isAutoPlay = true;
            playerViewModel.videoPlayerLiveData.setValue(true);
            isFirstClickPlay = false;
        }
        groupImg.setVisibility(View.GONE);
    }

    /**
     * Resumes the paused stream and restarts heartbeat reporting, stopping it first.
     */
    @OnClick({R2.id.img_play_tv})
    void imgPlayTv() {
        videoPlayer.stopHeartRequest();// 停止心跳上报
        videoPlayer.onResume();
        videoPlayer.startHeartRequest();
        if (videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE)
            imgPlayTv.setVisibility(View.GONE);
    }

    @OnClick({R2.id.tv_share})
    void toShare() {
        // Nothing happens until a TV channel with share data has been set.
        if (channelEntity == null || channelEntity.getShare() == null) {
            return;
        }
        // The dialog is shown first and its parameters are set right after, all from the channel's
        // share data.
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.show(getActivity().getSupportFragmentManager(), "share");
        ShareParam param = new ShareParam();
        param.setUrl(channelEntity.getShare().getUrl());
        param.setImage(channelEntity.getShare().getImage());
        param.setTitle(channelEntity.getShare().getTitle());
        param.setTitleUrl(channelEntity.getShare().getUrl());
        param.setContent(channelEntity.getShare().getDesc());
        param.setArticleId(channelEntity.getId() + "");
        param.setType("channl");
        shareDialog.setShareParam(param);
    }

    /**
     * Starts the current TV stream with any preroll and pause adverts from the reply; it runs only
     * for advert replies, which follow a play tap or a channel switch.
     */
    private void setPlayerAD(ChannelEntity channelEntity, List<AdvertBean> advertBeans) {
        videoPlayer.stopHeartRequest();
        tvLiveUrl = channelEntity.getStream();
        videoPlayer.setTvLiveUrl(channelEntity.getStream());
        // After the first tap every call builds a new live, autoplaying model, so advert fields
        // from an earlier channel do not carry over.
        if (!isFirstClickPlay) {
            superPlayerModel = new SuperPlayerModel();
            superPlayerModel.isLive = true;
            superPlayerModel.isAutoPlay=true;
        }
        // The URL and title are set on whichever model was chosen above.
        superPlayerModel.url = tvLiveUrl;
        superPlayerModel.title = channelEntity.getName();
        // A null or empty advert list leaves adModel unset, and the stream plays without adverts.
        if (advertBeans != null && advertBeans.size() > 0) {
            SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
            for (int n = 0; n < advertBeans.size(); n++) {
                AdvertBean advertBean = advertBeans.get(n);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                // Only types 3 and 5 are read, each from its first advert; other types are
                // skipped, and a later entry of the same type overwrites an earlier one.
                switch (adsenseType) {
                    case 3://片头
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            adModel.adID = advertVoListBean.getId() + "";
                            adModel.url = advertVoListBean.getAdvertUrl();
                            // Advert form 1 is treated as an image; any other form as video.
                            adModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                            if (advertVoListBean.getLinkAddressObj() != null)
                                adModel.link = advertVoListBean.getLinkAddressObj().getParam();
                            adModel.duration = advertVoListBean.getShowTime();
                            adModel.closableDuration = advertVoListBean.getCloseTime();
                            // Tapping the preroll opens its link with the link object's open type;
                            // an empty link does nothing.
                            videoPlayer.setOnADPlayerClickListener(() -> {
                                if (!TextUtils.isEmpty(adModel.link))
                                    AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), adModel.link);
                            });
                        }
                        break;
                    // The pause advert keeps its jump target and open type only when a link object
                    // is present.
                    case 5://暂停广告
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            adModel.adPauseID = advertVoListBean.getId() + "";
                            adModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            if (advertVoListBean.getLinkAddressObj() != null) {
                                adModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                                adModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                            }
                        }
                        break;
                }
            }
            // The advert model is attached only when the reply had entries, even if none of them
            // were type 3 or 5.
            superPlayerModel.adModel = adModel;
        }
        // Heartbeat reporting starts after the new model is handed to the player; it was stopped
        // at the top of this method.
        videoPlayer.playWithModel(superPlayerModel);
        videoPlayer.startHeartRequest();// 开始心跳上报
    }
}
