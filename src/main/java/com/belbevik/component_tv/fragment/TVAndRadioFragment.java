/*
 * Hosts either a live TV player or a radio view above a three-page tab pager (channels, shows,
 * discussion), with the mode chosen by the routed "type". initView injects that argument,
 * configures the player and builds the pager. initViewModel wires the observers: channel lists
 * pick a starting channel through setTVItem or setRadioItem, and both keep the discussion tab's
 * parameters current via addDiscussFragment. TV streaming starts from the advert result: imgPlay
 * requests adverts, and the advertLiveData observer hands them to setPlayerAD, which builds the
 * player model and plays. The shared player and radio view models keep video and radio from
 * sounding together: video PLAYING posts FINISH to radio, and radio START pauses the video.
 */
package com.belbevik.component_tv.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ServiceUtils;
import com.bumptech.glide.Glide;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.RadioView;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.PlayerViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TVAndRadioFragment extends BaseFragment {
    /**
     * Read by initView, every observer and the lifecycle methods to pick TV or radio behaviour. A
     * null value shows the radio view, but the channel-list observers react only to an exact TV or
     * RADIO match.
     */
    @Autowired(name = "type")
    TVColumnType tvColumnType;
    @BindView(R2.id.group_tv)
    Group groupTv;
    @BindView(R2.id.group_img)
    Group groupImg;
    /**
     * tv 相关
     */
    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.img_play_tv)
    ImageView imgPlayTv;
    @BindView(R2.id.img_tv)
    ImageView imgTvLogo;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    private BaseViewPager2Adapter adapter;
    private List<String> titles = new ArrayList<>();
    private ChannelViewModel channelViewModel;
    private PlayerViewModel playerViewModel;
    private List<ChannelEntity> tvChannels;
    private List<ChannelEntity> radioChannels;
    private ChannelEntity channelEntity;
    private SuperPlayerModel superPlayerModel;
    private AdvertViewModel advertViewModel;


    /**
     * Stays true until the first tap on img_play. While true, setTVItem requests no adverts, so
     * choosing a channel only stores it. setPlayerAD also keeps the initial model instead of
     * building a new one.
     */
    private boolean isFirstClickPlay = true;

    /**
     * radio 相关
     */
    @BindView(R2.id.radioView)
    RadioView radioView;
    /**
     * 当前播放电台状态
     */
    private RadioState radioState;
    private RadioViewModel radioViewModel;
    private ProgramEntity radioPrograms;
    private CommentParamViewModel commentParamViewModel;
    private String radioChannelId;
    /**
     * Not assigned in this class. When non-empty, it selects the starting channel by id; otherwise
     * the first channel in the list is used.
     */
    String channelId;
    private String tvChannelId;
    /**
     * Cleared by the first onPause, so the radio list is rebuilt in onResume only when returning
     * to the page, not on the first resume.
     */
    private boolean isFirstOpen = true;
    private String tvLiveUrl;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_radio_list;
    }

    @Override
    protected void initView() {
        // tvColumnType must be injected here, because it is read just below and copied into the
        // child fragments' bundle.
        ARouter.getInstance().inject(this);

        superPlayerModel = new SuperPlayerModel();
        // Auto-play is off, so nothing streams until the user taps img_play, which sets it to
        // true.
        superPlayerModel.isAutoPlay = false;
        superPlayerModel.isLive = true;
        videoPlayer.setShowPlay(true);
        // Keeps the overlay in step with the player. PAUSE shows the resume image and, in full
        // screen, re-adds the play view. PLAYING hides the cover and resume image and tells radio
        // to finish. Any other state only hides the resume image.
        videoPlayer.setOnCustomPlayStateCallBack(state -> {
            Log.i(TAG, "initView: -----------" + state);
            switch (state) {
                case PAUSE:
                    imgPlayTv.setVisibility(View.VISIBLE);
                    if (videoPlayer.isFullScreen()) {
                        videoPlayer.addPlayView();
                    }
                    break;
                case PLAYING:
                    groupImg.setVisibility(View.GONE);
                    imgPlayTv.setVisibility(View.GONE);
                    videoPlayer.removePlayView();
                    // radioViewModel is assigned in initViewModel, so this callback relies on that
                    // having run before the player reports PLAYING.
                    radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                    break;
                default:
                    imgPlayTv.setVisibility(View.GONE);
                    break;
            }
        });
        if (tvColumnType == TVColumnType.TV) {
            groupTv.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.GONE);
        } else {
            groupTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            radioView.setRadioState(RadioState.IDLE);
        }

        titles = Arrays.asList(getResources().getStringArray(R.array.tv_content));
        Bundle bundle = new Bundle();
        // The channel and show pages get the same bundle, holding the mode and a "param" string.
        bundle.putSerializable("type", tvColumnType);
        bundle.putSerializable("param", "1.0");
        adapter = new BaseViewPager2Adapter(this);
        Fragment channelFragment = new TVChannelFragment();
        Fragment showFragment = new TVShowFragment();
        // The first discussion page has no channel id yet; addDiscussFragment supplies ID,
        // CLASSKEY and COLUMNKEY once a channel is chosen.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/comm/ac/DiscussFragment")
                .withString("/comm/ac/DiscussFragment/HEAD", "2")
                .withString("/comm/ac/DiscussFragment/DIS", "1")
                .navigation();
        channelFragment.setArguments(bundle);
        showFragment.setArguments(bundle);
        adapter.addFragment(channelFragment);
        adapter.addFragment(showFragment);
        // Pages are added in the order channel, show, discussion; addDiscussFragment treats the
        // discussion page as item 2.
        adapter.addFragment(fragment);

        // With three pages and a limit of 2, the pages on either side of the current one stay
        // created; from page 0 that is pages 1 and 2.
        viewPager.setOffscreenPageLimit(2);
        IndicatorUtil indicatorUtil = new IndicatorUtil(getContext());
        indicatorUtil.setTitles(titles)
                .setAdjust(true)
                .setIndicator(indicator)
                .setViewPager(viewPager)
                .setAdapter(adapter)
                .showIndicator();
    }

    @Override
    protected void initViewModel() {
        // Player and radio state come from app-level view models that this fragment both observes
        // and posts to.
        playerViewModel = BaseVMProvider.getAppVM(PlayerViewModel.class);
        radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        commentParamViewModel = getAppScopeVM(CommentParamViewModel.class);
        advertViewModel = getFragmentScopeVM(AdvertViewModel.class);
        channelViewModel = getAtyScopeVM(ChannelViewModel.class);
        playerViewModel.playerLiveData
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // A true value pauses the video. The null check matters because
                        // onDestroyView sets videoPlayer to null.
                        if (aBoolean && videoPlayer != null) {
                            videoPlayer.onPause();
                        }
                    }
                });
        playerViewModel.videoPlayerLiveData
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // True signals that video is starting; radio is finished only while
                        // RadioService is running.
                        if (aBoolean && ServiceUtils.isServiceRunning(RadioService.class)) {
                            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                        }
                    }
                });
//        获取直播列表
        channelViewModel.tvChannelsData
                .observe(this, new Observer<List<ChannelEntity>>() {
                    @Override
                    public void onChanged(List<ChannelEntity> channelEntities) {
                        // The list is observed in both modes but used only in TV mode.
                        if (tvColumnType == TVColumnType.TV) {
                            tvChannels = channelEntities;
                            if (!ListUtil.isNullOrEmpty(tvChannels)) {
                                ChannelEntity channelEntity = null;
                                if (!TextUtils.isEmpty(channelId)) {
                                    for (ChannelEntity data : tvChannels) {
                                        // Ids are compared as strings, so channelId "12" matches a
                                        // channel whose id is 12.
                                        if (channelId.equals("" + data.getId())) {
                                            channelEntity = data;
                                            break;
                                        }
                                    }
                                    // An unknown channelId falls back to the first channel, the
                                    // same as an empty one.
                                    if (channelEntity == null) {
                                        channelEntity = channelEntities.get(0);
                                    }
                                } else {
                                    channelEntity = tvChannels.get(0);
                                }

                                setTVItem(channelEntity);
                            }

                        }
                    }
                });


//        获取电台列表
        channelViewModel.radioChannelsData
                .observe(this, new Observer<List<ChannelEntity>>() {
                    @Override
                    public void onChanged(List<ChannelEntity> channelEntities) {
                        if (tvColumnType == TVColumnType.RADIO) {
                            radioChannels = channelEntities;
                            if (!ListUtil.isNullOrEmpty(radioChannels)) {
                                // The broadcast list is filled first, so radioView.getList()
                                // already holds radioChannelId when radio state updates arrive.
                                setRadioBroadcastList(radioChannels);
                                // channelId empty or not found: the first channel, as in TV mode.
                                if (!TextUtils.isEmpty(channelId)) {
                                    for (ChannelEntity data : radioChannels) {
                                        if (channelId.equals("" + data.getId())) {
                                            setRadioItem(data);
                                            // Returning here skips the first-channel fallback
                                            // below.
                                            return;
                                        }
                                    }
                                }
                                setRadioItem(radioChannels.get(0));

                            }
                        }
                    }
                });

        radioViewModel.radioLiveData
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        Log.i(TAG, "radio state: " + s);
                        radioState = RadioState.fromValue(s);
                        // A START from any source pauses the video, so only one stream plays.
                        if (radioState != null && radioState == RadioState.START) {
                            videoPlayer.onPause();
                        }
                        // The state is shown only if the current radio channel appears in the
                        // view's list; with no match, the view keeps its old state.
                        if (tvColumnType == TVColumnType.RADIO && !ListUtil.isNullOrEmpty(radioView.getList())) {
                            int i;
                            for (i = 0; i < radioView.getList().size(); i++) {
                                if (radioView.getList().get(i).getId().equals(radioChannelId)) {
                                    radioView.setRadioState(RadioState.fromValue(s));
                                    break;
                                }
                            }
                        }
                    }
                });

        radioViewModel.playingItemLiveData
                .observe(this, new Observer<BroadcastListEntity>() {
                    @Override
                    public void onChanged(BroadcastListEntity broadcastListEntity) {
                        if (tvColumnType == TVColumnType.RADIO) {
                            Log.i(TAG, "broadcast: " + broadcastListEntity);
                            if (!ListUtil.isNullOrEmpty(radioView.getList())) {
                                int i;
                                // The loop leaves i equal to the list size when nothing matches.
                                // For example, with 3 items and no match, i is 3 and the view
                                // resets to IDLE, so it does not show state for an item it does
                                // not list.
                                for (i = 0; i < radioView.getList().size(); i++) {
                                    if (radioView.getList().get(i).getId().equals(broadcastListEntity.getId())) {
                                        break;
                                    }
                                }
                                if (i == radioView.getList().size()) {
                                    radioView.setRadioState(RadioState.IDLE);
                                }
                            }
                        }

                    }
                });

        advertViewModel.advertLiveData
                .observe(this, new Observer<List<AdvertBean>>() {
                    @Override
                    public void onChanged(List<AdvertBean> advertBeans) {
                        // Adverts are applied only to a selected TV channel, and otherwise
                        // ignored. This is the step where setPlayerAD starts the stream.
                        if (channelEntity != null) {
                            setPlayerAD(channelEntity, advertBeans);
                        }
                    }
                });
    }


    /**
     * Selects a TV channel. It loads the logo, stops the heartbeat and stores the channel and its
     * stream. After the first play it requests adverts, whose result replays the player on the new
     * stream. Before that, the channel waits for img_play.
     */
    public void setTVItem(ChannelEntity item) {
        // Matching is by id. Reselecting the current channel returns at once with no reload; on
        // the first call channelEntity is null, so the method always proceeds.
        if (channelEntity != null && channelEntity.getId() == item.getId()) return;
        Glide.with(TVAndRadioFragment.this).load(item.getLogo()).into(imgTvLogo);
        videoPlayer.stopHeartRequest();
        channelEntity = item;
        tvChannelId = "" + channelEntity.getId();

        tvLiveUrl = item.getStream();

        if (!isFirstClickPlay){
            // The request is the same one imgPlay makes, keyed by the new channel id.
            advertViewModel.requestAdvertByModuleId("",tvChannelId,"2",BaseApp.orgid,"","3,5","");
        }

        addDiscussFragment();
    }

    /**
     * Unlike setTVItem there is no duplicate check, so every call resets the radio view's channel
     * and the discussion parameters.
     */
    public void setRadioItem(ChannelEntity item) {
        radioChannelId = "" + item.getId();
        radioView.setChannel(item);
        addDiscussFragment();
    }

    public void setClickToPlay(){
        radioView.setClickToPlay(true);
    }

    public RadioView getRadioView() {
        return radioView;
    }

    public void setRadioPrograms(ProgramEntity item) {
        radioPrograms = item;
        // The entry with isplay equal to 1 becomes the live name. If several match, the last one
        // wins; if none match, the name stays as it was.
        for (ProgramEntity.BodyEntity bodyEntity : item.getBody()) {
            if (bodyEntity.getIsplay() == 1) {
                radioView.setLivingName(bodyEntity.getName());
            }
        }
    }

    private void setRadioBroadcastList(List<ChannelEntity> channels) {
        if (ListUtil.isNullOrEmpty(channels)) {
            return;
        }
        List<BroadcastListEntity> broadcastListEntities = new ArrayList<>();
        for (int i = 0; i<channels.size();i++) {
            ChannelEntity entity = channels.get(i);
            BroadcastListEntity item = new BroadcastListEntity();
            // Ids are stringified so they compare directly with radioChannelId and the playing
            // item's id.
            item.setId("" + entity.getId());
            item.setTitle(entity.getName());
            item.setFileurl(entity.getStream());
            item.setThumbnail(entity.getIcon());
            broadcastListEntities.add(item);
        }
        radioView.setRadioList(broadcastListEntities);
    }

    /**
     * 添加或修改Discuss 标签
     */
    public void addDiscussFragment() {
        // If item 2 exists, the new channel's parameters are posted through commentParamViewModel
        // and the page is not recreated. Otherwise a discussion fragment is built with the
        // parameters, added to the adapter, and position 2 is refreshed.
        if (adapter.containsItem(2L)) {
            Map<String, String> map = new HashMap<>();
            if (tvColumnType == TVColumnType.RADIO) {
                map.put("/comm/ac/DiscussFragment/ID", radioChannelId);
                map.put("/comm/ac/DiscussFragment/CLASSKEY", "radiolive");
                map.put("/comm/ac/DiscussFragment/COLUMNKEY", radioChannelId);
            } else {
                map.put("/comm/ac/DiscussFragment/ID", tvChannelId);
                map.put("/comm/ac/DiscussFragment/CLASSKEY", "tvlive");
                map.put("/comm/ac/DiscussFragment/COLUMNKEY", tvChannelId);
            }
            commentParamViewModel.commentParam.postValue(map);
        } else {
            Fragment fragment;
            Postcard postcard = ARouter.getInstance()
                    .build("/comm/ac/DiscussFragment")
                    .withString("/comm/ac/DiscussFragment/HEAD", "2")
                    .withString("/comm/ac/DiscussFragment/DIS", "1");
            if (tvColumnType == TVColumnType.RADIO) {
                fragment = (Fragment) postcard
                        .withString("/comm/ac/DiscussFragment/ID", radioChannelId)
                        .withString("/comm/ac/DiscussFragment/CLASSKEY", "radiolive")
                        .withString("/comm/ac/DiscussFragment/COLUMNKEY", radioChannelId)
                        .navigation();
            } else {
                fragment = (Fragment) postcard
                        .withString("/comm/ac/DiscussFragment/ID", tvChannelId)
                        .withString("/comm/ac/DiscussFragment/CLASSKEY", "tvlive")
                        .withString("/comm/ac/DiscussFragment/COLUMNKEY", tvChannelId)
                        .navigation();
            }
            adapter.addFragment(fragment);
            adapter.notifyItemChanged(2);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null makes the later null checks in onPause and the playerLiveData
        // observer skip the released player.
        if (videoPlayer != null) {
            Log.i(TAG, "onDestroyView: ================");
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After any pause, the next onResume counts as a return to the page.
        isFirstOpen = false;
        if (videoPlayer != null) {
            videoPlayer.stopHeartRequest();
            videoPlayer.onPause();
            imgPlayTv.setVisibility(View.VISIBLE);
        }
        // The floating window is closed here and reopened in onResume with the "radio" or "tv"
        // tag.
        FloatWindowView.newInstance(getActivity()).close();
//        收到暂停事件之后查看电台播放状态，如果在播放中则更改为播放中但未显示状态标识位切换后台播放
        if ((!EasyFloat.isShow("radio")) && radioView.getRadioState() == RadioState.START) {
            radioView.setRadioState(RadioState.PAUSE_CONTINUE);
            radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Discussion parameters for the current channel are posted again each time the page
        // resumes.
        addDiscussFragment();
        if (tvColumnType == TVColumnType.RADIO) {
            FloatWindowView.newInstance(getActivity()).showCus("radio");
            // In radio mode, posting true to playerLiveData makes the observer above pause the
            // video player.
            playerViewModel.playerLiveData.setValue(true);
            if (!isFirstOpen) {
                setRadioBroadcastList(radioChannels);
                // Reapplying the view's own state refreshes its display after the list rebuild.
                radioView.setRadioState(radioView.getRadioState());
                radioView.setShow(false);
            }
        } else {
            FloatWindowView.newInstance(getActivity()).showCus("tv");
            // If TV is still playing on resume, posting true to videoPlayerLiveData finishes radio
            // when RadioService is running.
            if (videoPlayer != null && videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                playerViewModel.videoPlayerLiveData.setValue(true);
            }
        }
    }


    @OnClick(R2.id.img_play)
    void imgPlay() {
        // Every tap requests adverts, and the reply starts playback through setPlayerAD. Only the
        // first tap turns on auto-play for the initial model and signals video start, so radio
        // stops.
        advertViewModel.requestAdvertByModuleId("",tvChannelId,"2",BaseApp.orgid,"","3,5","");
        if (isFirstClickPlay) {
            superPlayerModel.isAutoPlay = true;
            playerViewModel.videoPlayerLiveData.setValue(true);
            isFirstClickPlay = false;
        }
        groupImg.setVisibility(View.GONE);
    }

    @OnClick(R2.id.img_play_tv)
    void imgPlayTv() {
        // The heartbeat is restarted around resume. The image is hidden here only if the state
        // still reads PAUSE; otherwise the PLAYING callback hides it.
        videoPlayer.stopHeartRequest();
        videoPlayer.onResume();
        videoPlayer.startHeartRequest();
        if (videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            imgPlayTv.setVisibility(View.GONE);
        }

    }

    /**
     * Builds and plays the live model for a channel. After the first play each call uses a fresh
     * auto-play live model. It then scans every advert group: type 3 fills the pre-roll fields and
     * type 5 fills the pause-advert fields, each from the first entry of its list. Other types are
     * skipped, and a later group of the same type overwrites an earlier one.
     */
    private void setPlayerAD(ChannelEntity channelEntity, List<AdvertBean> advert) {
        videoPlayer.stopHeartRequest();
        tvLiveUrl = channelEntity.getStream();
        videoPlayer.setTvLiveUrl(channelEntity.getStream());
        if (!isFirstClickPlay) {
            superPlayerModel = new SuperPlayerModel();
            superPlayerModel.isLive = true;
            superPlayerModel.isAutoPlay = true;
        }
        superPlayerModel.url = tvLiveUrl;
        superPlayerModel.title = channelEntity.getName();

        if (advert != null && advert.size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int j = 0; j < advert.size(); j++) {
                AdvertBean advertBean = advert.get(j);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                switch (adsenseType) {
//                            加载广告
                    case 3:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adID = "" + advertVoListBean.getId();
                            playerADModel.url = advertVoListBean.getAdvertUrl();
                            // An advertForm of 1 means "img"; any other value is treated as
                            // "video".
                            playerADModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                            if (advertVoListBean.getLinkAddressObj() != null) {
                                playerADModel.link = advertVoListBean.getLinkAddressObj().getParam();
                            }

                            playerADModel.duration = advertVoListBean.getShowTime();
                            playerADModel.closableDuration = advertVoListBean.getCloseTime();

                            // The listener captures this advert entry and opens its link only when
                            // the link is non-empty.
                            videoPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                @Override
                                public void click() {
                                    if (!TextUtils.isEmpty(playerADModel.link)) {
                                        AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), playerADModel.link);

                                    }
                                }
                            });
                        }
                        break;
//                            暂停广告
                    case 5:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adPauseID = "" + advertVoListBean.getId();
                            playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            if (advertVoListBean.getLinkAddressObj() != null) {
                                playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                                playerADModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                            }

                        }
                        break;
                }
            }
            // adModel is set only when adverts arrived; for an empty or null list the model is
            // played without this assignment.
            superPlayerModel.adModel = playerADModel;
        }
        videoPlayer.playWithModel(superPlayerModel);
        // The heartbeat stopped at the start of this method is restarted only after playback
        // begins.
        videoPlayer.startHeartRequest();
    }
}
