/*
 * Shows a TV channel or radio column detail screen, chosen by the TVColumnType intent extra: TV
 * gets a video player and advert image, any other type gets a collapsing radio header driven by
 * the shared audio service. The tab list is read from the JSON stored in MMKV under
 * "base_config_info", falls back to three built-in tabs, is filtered by isShow and then feeds the
 * ViewPager2 and MagicIndicator. Program data moves through TVRadioViewModel.programSelectData:
 * setTopDetail posts the chosen program, and the observer calls setProgramDetail to fill the
 * header, share bar, browse record and comment parameters. For TV, a later selection or the play
 * button requests adverts, and setPlayerAD starts the video when they arrive; for radio, the item
 * goes to the RadioViewModel that playAudio supplies. initViewModel runs only after the tab loop,
 * because hasDemand and position are set there.
 */
package com.belbevik.component_tv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVAccountEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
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

public class TVAndRadioDetailAty extends BaseAty {

    private static final String TAG = "TVAndRadioDetailAty";

    /**
     * Obtained through the ARouter path "/play/audio"; it supplies the RadioViewModel shared with
     * the audio service and starts playback when that service is not running.
     */
    private PlayAudioProvider playAudio;
    @BindView(R2.id.group_img)
    Group groupImg;
    //电视彩色封面
    @BindView(R2.id.img_bg_tv)
    ImageView imgBgTv;
    @BindView(R2.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    private CommentParamViewModel commentParamViewModel;
    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.layout_detail_bottom)
    CommonDiscusBottomView layoutDetailBottom;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.tv_rb)
    CheckBox tvRb;

    /**
     * Last AppBarLayout vertical offset handled, so repeated callbacks with the same offset are
     * ignored.
     */
    int distance = 0;

    @BindView(R2.id.view_pager)
    ViewPager2 viewPager;

    @BindView(R2.id.radio_view)
    RadioViewTwo radioView;


    /**
     * Updated from every radioLiveData emission; a START value pauses the video player so audio
     * and video don't play together.
     */
    private RadioState radioState = RadioState.IDLE;
    private AdvertViewModel advertViewModel;

    String catid;
    String videoId;
    //用于记录点击的节目(列表)
    private BroadcastListEntity clickItem;
    //记录自己选取的节目
    private BroadcastListEntity currentPlayTVItem;
    private TVRadioViewModel tvRadioViewModel;
    private RadioViewModel radioViewModel;
    private SuperPlayerModel superPlayerModel;

    private AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean;
    CommonNavigator commonNavigator;
    //评论页签位置
    int position = -100;
    //是否开启广告,0不开启，1开启
    int tv_ad = 1;
    //是否包含点播列表
    boolean hasDemand = false;
    private int likeNum;
    @BindView(R2.id.line)
    View line;
    TVColumnType type;
    @BindView(R2.id.img_tv_ad)
    ImageView imgTvAd;
    @BindView(R2.id.img_radio_ad)
    ImageView imgRadioAd;
    /**
     * Read from MMKV under "tv_auto" or "radio_auto" depending on type, and applied to the
     * checkbox at the end of init.
     */
    boolean autoPlay;
    @BindView(R2.id.group_tv)
    Group groupTv;
    @BindView(R2.id.layout_tv)
    ConstraintLayout layoutTv;
    @BindView(R2.id.ll_name)
    LinearLayout llName;
    @BindView(R2.id.iv_back)
    ImageView ivBack;

    /**
     * Tab descriptions, either parsed from the stored config or built by setData; entries with
     * isShow false are removed in place before use.
     */
    List<FrgBean> mDataList;
    private FragmentPagerAdapter adapter;

    @Override
    protected int getContentViewId() {
        initStatusBar();
        return R.layout.aty_tv_detail_new;
    }

    @Override
    protected void init() {
        super.init();
        ARouter.getInstance().inject(this);

        // Resolved before the view models, because initViewModel asks this provider for the
        // RadioViewModel.
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();


        catid = getIntent().getStringExtra("catid");
        // AtyIntent's "tv_detail_2.0"/"radio_detail_2.0" send the column id as "param"
        if (catid == null) catid = getIntent().getStringExtra("param");
        // Any type other than TV, including a missing extra, takes the radio branch below.
        type = (TVColumnType) getIntent().getSerializableExtra("type");


        // Starts without auto play; setTVCateInfo later fills its url, and imgPlay refuses to
        // start while that url is empty.
        superPlayerModel = new SuperPlayerModel();
        superPlayerModel.isAutoPlay = false;

        if (type == TVColumnType.TV) {
            autoPlay = mmkv.getBoolean("tv_auto", false);
            llName.setVisibility(View.VISIBLE);
            groupTv.setVisibility(View.VISIBLE);
            videoPlayer.initShareBT(true);
            // Registered so the player receives the activity's lifecycle events.
            getLifecycle().addObserver(videoPlayer);
            videoPlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    finish();
                }
            });
            //点击分享按钮回调
            videoPlayer.setOnPlayerShareListener(() -> {
                // Reads currentPlayTVItem when the button is pressed, so the share targets
                // whichever program is current at that moment.
                toTVShare(currentPlayTVItem);
            });
            videoPlayer.setOnCustomPlayStateCallBack(new SDTVPlayer.OnCustomPlayStateCallBack() {
                @Override
                public void onCallBack(SuperPlayerDef.PlayerState state) {
                    Log.i(TAG, "onCallBack: " + state);
                    // Video starting to play tells the radio side to finish, the counterpart of
                    // the radioLiveData observer pausing video on START.
                    if(state== SuperPlayerDef.PlayerState.PLAYING){
                        radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                    }
                    // The activity's back icon is hidden while the player is playing or loading
                    // and shown in every other state; the player has its own back control enabled
                    // above.
                    if(state==SuperPlayerDef.PlayerState.PLAYING||state==SuperPlayerDef.PlayerState.LOADING){
                        ivBack.setVisibility(View.GONE);
                    }else {
                        ivBack.setVisibility(View.VISIBLE);
                    }
                    // Forwards each player state so other observers of TVRadioViewModel can follow
                    // playback.
                    tvRadioViewModel.programPlayingData.postValue(state);
                }
            });
        } else {
            line.setVisibility(View.VISIBLE);
            autoPlay = mmkv.getBoolean("radio_auto", false);
            // The radio layout draws under a transparent status and navigation bar with light
            // status text.
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false, 0.2f)
                    .transparentNavigationBar()
                    .init();

            layoutTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(v -> {
                finish();
            });
            title.setText("广播点播");
            title.setTextColor(Color.WHITE);
            title.setVisibility(View.VISIBLE);
            // The thresholds come from TvConstant; offsets between the two leave the title and
            // icon as they were, so the state only flips once a threshold is crossed.
            appBarLayout.addOnOffsetChangedListener((appBarLayout1, i) -> {
                if (distance == i)
                    return;
                distance = i;
                Log.e("qwh", "verticalOffset:" + i);

                if (i >= TvConstant.UP_SLIDING_DISTANCE) { //收缩状态
                    radioView.imgIcon.setVisibility(View.VISIBLE);
                    title.setText(R.string.tv_title);
                } else if (i < TvConstant.DOWN_SLIDING_DISTANCE) {  // 展开状态
                    radioView.imgIcon.setVisibility(View.INVISIBLE);
                    // In the expanded state the title shows the selected program, but only once
                    // setProgramDetail has set clickItem.
                    if (clickItem != null) {
                        title.setText(clickItem.getTitle());
                    }
                }
            });

            //上一个
            radioView.imgPrev.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The value 0 asks for the previous program and 1, below, for the next;
                    // whoever observes radioChange acts on it.
                    tvRadioViewModel.radioChange.postValue(0);
                }
            });
            //下一个
            radioView.imgNext.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    tvRadioViewModel.radioChange.postValue(1);
                }
            });

        }

        // Each toggle is posted to the view model and stored under the key for the current type,
        // so TV and radio keep separate auto play settings.
        tvRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tvRadioViewModel.autoPlay.postValue(isChecked);
            if (type == TVColumnType.TV) {
                mmkv.encode("tv_auto", isChecked);
            } else {
                mmkv.encode("radio_auto", isChecked);
            }
        });

        adapter = new FragmentPagerAdapter(this);
        // Expected shape is tvRadioConfig → tvConfig (with tv_ad) or radioConfig → on_demand_tab →
        // items; any missing key or bad JSON throws, is caught, and leaves mDataList null so the
        // built-in tabs are used.
        String baseConfig = mmkv.getString("base_config_info", "");
        if (!TextUtils.isEmpty(baseConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(baseConfig);
                JSONObject tvRadioConfig = jsonObject.getJSONObject("tvRadioConfig");
                JSONObject config;
                if (type == TVColumnType.TV) {
                    JSONObject tvConfig = tvRadioConfig.getJSONObject("tvConfig");
                    tv_ad = tvConfig.getInt("tv_ad");
                    config = tvConfig;
                } else {
                    config = tvRadioConfig.getJSONObject("radioConfig");
                }
                JSONObject onDemandTab = config.getJSONObject("on_demand_tab");
                mDataList = GsonUtils.fromJson(onDemandTab.get("items").toString(),
                        new TypeToken<List<FrgBean>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Covers an empty config string, a parse failure and an empty items array alike.
        if (mDataList == null || mDataList.size() == 0) {
            setData();
        }
        //设置显示可用Fragment
        Iterator<FrgBean> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            FrgBean next = iterator.next();
            if (!next.isShow()) {
                iterator.remove();
            }
        }
        // With no visible tabs the pager and indicator are hidden and init stops here, before
        // initViewModel and the checkbox setup run.
        if (mDataList.size() == 0) {
            indicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        }
        // For the built-in list (demand, desc, comment) this leaves position at 2 and hasDemand
        // true.
        for (FrgBean bean : mDataList) {
            //获取评论类型位置
            if ("comment".equals(bean.getCate_type())) {
                position = mDataList.indexOf(bean);
            }
            if ("article_on_demand".equals(bean.getCate_type())) {
                hasDemand = true;
                // The on-demand tab receives the column id and a "tv" or "radio" type so its page
                // can load the matching programs.
                if (!TextUtils.isEmpty(catid)) bean.setId(catid);
                if (!TextUtils.isEmpty(videoId)) bean.setParam(videoId);

                if (type == TVColumnType.TV) {
                    bean.setType("tv");
                } else {
                    bean.setType("radio");
                }
            }
        }
        adapter.setItems(mDataList);
        setIndicator(indicator);
        // Keeping every tab off screen alive means no tab page is recreated while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(mDataList.size());
        // Must follow the loop above, since initViewModel reads hasDemand and the comment
        // position.
        initViewModel();
        // Called after initViewModel so the listener finds tvRadioViewModel set; as a checkbox
        // only reports real changes, the listener fires here only when autoPlay is true.
        tvRb.setChecked(autoPlay);
    }

    private void initViewModel() {
        tvRadioViewModel = getAtyScopeVM(TVRadioViewModel.class);
        commentParamViewModel = getAppScopeVM(CommentParamViewModel.class);
        tvRadioViewModel.programSelectData.observe(this, item -> {
            if (item == null) return;
            // A program without its own thumbnail borrows the department's thumb before any view
            // uses it.
            if (TextUtils.isEmpty(item.getThumbnail())
                    && item.getDepartment() != null) {
                item.setThumbnail(item.getDepartment().getThumb());
            }
            // The first program posted only fills the details, because setProgramDetail is what
            // sets clickItem; later selections also start playback.
            if (clickItem == null) {
                //设置文稿
                setProgramDetail(item);
                return;
            }
            setProgramDetail(item);
            if (type == TVColumnType.TV) {
                currentPlayTVItem = item;
                if (ListUtil.isNullOrEmpty(item.getMedia())) {
                    ToastUtils.showShort(R.string.tv_no_url);
                } else {
                    // The old player is reset and a fresh model created with auto play on; its url
                    // and title are filled by setPlayerAD once tvAdvertData answers the advert
                    // request below.
                    videoPlayer.resetPlayer();
                    superPlayerModel = new SuperPlayerModel();
                    superPlayerModel.isAutoPlay = true;
                    groupImg.setVisibility(View.GONE);
                    videoPlayer.upDataLoad();
                    //TV直接请求广告
                    advertViewModel.requestTVAdvert("", currentPlayTVItem.getId()
                            , "3", BaseApp.orgid, ""
                            , "3,5", currentPlayTVItem.getCateid());
                }
            } else {
                //获取播放地址
                if (!ListUtil.isNullOrEmpty(item.getMedia())) {
                    // The radio side plays the first media entry's url.
                    item.setFileurl(item.getMedia().get(0).getUrl());
                }
                // Posting to the shared RadioViewModel tells the running audio service which
                // program was chosen and to show its seek bar.
                radioViewModel.clickBroadcastListLiveData.postValue(item);
                radioViewModel.showSeekbarData.postValue(true);
                // Only when the radio service is not running is the list (setProgramDetail made it
                // the item alone) handed over and playback started directly. A running service is
                // driven through clickBroadcastListLiveData above.
                if (!ServiceUtils.isServiceRunning(RadioService.class)) {
                    List<BroadcastListEntity> list = radioView.getList();
                    radioViewModel.broadcastListLiveData.postValue(list);
                    //播放服务未运行，直接开始播放
                    playAudio.start(true);
                }
            }
        });
        // This view model comes from the audio provider rather than this activity, so its LiveData
        // carries the service's playback state.
        radioViewModel = playAudio.getRadioViewModel();
        radioViewModel.radioLiveData.observe(this, state -> {
            Log.i(TAG, "play state: " + state);
            radioState = RadioState.fromValue(state);
            // Radio starting pauses the video, mirroring the TV callback that finishes radio when
            // video plays.
            if (radioState == RadioState.START) {
                //停止电视播放
                videoPlayer.onPause();
            }
            // Only the radio layout shows a program list, so TV screens and empty lists ignore the
            // rest.
            if (type != TVColumnType.RADIO || ListUtil.isNullOrEmpty(radioView.getList()))
                return;
            for (int i = 0; i < radioView.getList().size(); i++) {
                BroadcastListEntity playItem = radioView.getList().get(i);
                // The view's state is changed only when the list holds the selected program;
                // otherwise the service state belongs to another program and the view is left
                // alone.
                if (playItem.getId().equals(clickItem.getId())) {
                    radioView.setRadioState(RadioState.fromValue(state));
                    return;
                }
            }


        });
        radioViewModel.playingItemLiveData.observe(this, data -> {
            Log.i(TAG, "playing item: " + data);
            if (type != TVColumnType.RADIO || ListUtil.isNullOrEmpty(radioView.getList()))
                return;
            int index;
            // Search the list for the item the service reports as playing. If the loop runs off
            // the end (index equals the list size), the service plays something else and the view
            // is reset to IDLE.
            for (index = 0; index < radioView.getList().size(); index++) {
                BroadcastListEntity playItem = radioView.getList().get(index);
                if (playItem.getId().equals(data.getId())) {
                    break;
                }
            }
            // Example: the list holds one program with id "7" and the service reports id "9"; the
            // loop ends with index 1, equal to the size, so the view is reset to IDLE.
            if (index == radioView.getList().size())
                radioView.setRadioState(RadioState.IDLE);
        });
        //tv广告
        advertViewModel = getAtyScopeVM(AdvertViewModel.class);
        // Handles the module advert requested in setProgramDetail: the first advert of the first
        // entry is shown in imgTvAd and its link kept for the click handler.
        advertViewModel.advertLiveData.observe(this, entities -> {
            //广告未开启或为电台时不处理
            if (tv_ad == 0) return;
            if (type == TVColumnType.RADIO) return;
            if (ListUtil.isNullOrEmpty(entities)) {
                imgTvAd.setVisibility(View.GONE);
            } else {
                if (ListUtil.isNullOrEmpty(entities.get(0).getAdvertVoList())) {
                    imgTvAd.setVisibility(View.GONE);
                    return;
                }
                imgTvAd.setVisibility(View.VISIBLE);
                AdvertBean.AdvertVoListBean model = entities.get(0).getAdvertVoList().get(0);
                linkAddressBean = model.getLinkAddressObj();
                Glide.with(this).load(model.getAdvertUrl())
                        .transform(new GlideRoundTransform(5))
                        .error(R.drawable.img_loading_186x135)
                        .into(imgTvAd);
            }

        });
        // The lambda reads the fields when the data arrives, so the model and program current at
        // that moment are used; TV playback starts only through this path.
        advertViewModel.tvAdvertData.observe(this, entities -> setPlayerAD(
                superPlayerModel, currentPlayTVItem, entities
        ));

        //公用的点赞、评论ViewModel
        CommonBaseViewModel viewModel = getAtyScopeVM(CommonBaseViewModel.class);
        // Like and unlike both update clickItem with the returned like count, so they rely on a
        // program already having been selected.
        viewModel.mLikeLiveData.observe(this, integer -> {
            clickItem.setIslike(1);
            likeNum = integer;
            clickItem.setLikenum(likeNum);
        });
        viewModel.unlikeData.observe(this, integer -> {
            clickItem.setIslike(0);
            likeNum = integer;
            clickItem.setLikenum(likeNum);
        });
        // A change in comment count re-posts the comment parameters for the selected program.
        viewModel.mCommentNumber.observe(this, s -> addDiscussFragment());

        //非点播模式
        if (!hasDemand) {
            tvRadioViewModel.tvProgramLiveData.observe(this, model -> {
                if (model != null) setTopDetail(model);
            });
            tvRadioViewModel.radioProgramLiveData.observe(this, model -> {
                if (model != null) setTopDetail(model);
            });
            // Starts the detail request whose result reaches setTopDetail through the two
            // observers above.
            requestList();
        }
    }

    /**
     * Builds the program detail request: "cateid" when a column id is known, otherwise "id" with
     * videoId or an empty string; it always asks for page 1 with plat "cq".
     */
    private void requestList() {
        Map<String, Object> table = new HashMap<>();
        table.put("plat", "cq");
        if (TextUtils.isEmpty(catid)) {
            if (TextUtils.isEmpty(videoId)) {
                table.put("id", "");
            } else {
                table.put("id", videoId);
            }
        } else {
            table.put("cateid", catid);
        }
        table.put("page", 1);
        if (type == TVColumnType.TV) {
            tvRadioViewModel.getTVProgramDetailNew(table);
        } else {
            tvRadioViewModel.getRadioProgramDetailNew(table);
        }

    }

    /**
     * Picks the program to show: info when it has an id, otherwise the first entry of infos,
     * otherwise nothing is posted.
     */
    private void setTopDetail(TVDetailEntity model) {
        BroadcastListEntity info = model.getInfo();
        if (info == null || TextUtils.isEmpty(info.getId())) {
            if (model.getInfos() != null && model.getInfos().size() > 0) {
                info = model.getInfos().get(0);
            } else {
                info = null;
            }
        }
        if (info != null) {
            // Department and channel are copied onto the program because setProgramDetail and the
            // programSelectData observer read the department for adverts and thumbnails.
            info.setDepartment(model.getDepartment());
            info.setChannel(model.getChannel());
            tvRadioViewModel.programSelectData.postValue(info);
        }

    }

    /**
     * Built-in tabs used when the config has none: on-demand, description and comment, all
     * visible.
     */
    private void setData() {
        mDataList = new ArrayList<>();
        FrgBean demand = new FrgBean();
        demand.setTitle(getString(R.string.tv_detial_demand));
        demand.setShow(true);
        demand.setCate_type("article_on_demand");

        FrgBean desc = new FrgBean();
        desc.setTitle(getString(R.string.tv_detial_desc));
        desc.setShow(true);
        desc.setCate_type("desc");

        FrgBean comm = new FrgBean();
        comm.setTitle(getString(R.string.tv_comment));
        comm.setCate_type("comment");
        comm.setShow(true);

        mDataList.add(demand);
        mDataList.add(desc);
        mDataList.add(comm);
    }


    /**
     * Records the program as current, requests its module advert, fills the header and radio view,
     * and then refreshes the share bar and comment parameters in that order.
     */
    private void setProgramDetail(BroadcastListEntity item) {
        currentPlayTVItem = item;
        TVAccountEntity department = currentPlayTVItem.getDepartment();
        //请求广告
        if (department != null) {
            // catid is briefly the department id for the advert request; setTVCateInfo then
            // replaces it with the program's cateid.
            catid = department.getId();
            advertViewModel.requestAdvertByModuleId(""
                    , "", ""
                    , BaseApp.orgid, catid
                    , "6", catid);
        }
        clickItem = item;
        setTVCateInfo(clickItem);


        if (type == TVColumnType.RADIO) {
            //根据当前播放状态设置节目状态
            clickItem.setPlaying(radioView.getRadioState() == RadioState.START);
            if (TextUtils.isEmpty(clickItem.getThumbnail()) && department != null) {
                clickItem.setThumbnail(department.getThumb());
            }
            radioView.setPlayRadio(clickItem);
            //获取播放地址
            if (!ListUtil.isNullOrEmpty(clickItem.getMedia())) {
                clickItem.setFileurl(item.getMedia().get(0).getUrl());
            }
            //一个节目的列表
            List<BroadcastListEntity> list = new ArrayList<>();
            list.add(clickItem);
            radioView.setRadioList(list);
        }
        setShareParams(clickItem);
        addDiscussFragment();

    }

    /**
     * Sends the selected program's id and type to the comment tab through an app-scoped view
     * model; nothing is sent without a comment tab or when the adapter does not hold that
     * position, and clickItem must already be set.
     */
    public void addDiscussFragment() {
        if (position < 0) return;
        if (!adapter.containsItem(position)) return;
        Map<String, String> map = new HashMap<>();
        map.put("/comm/ac/DiscussFragment/ID", clickItem.getId());
        map.put("/comm/ac/DiscussFragment/CLASSKEY", clickItem.getType());
        map.put("/comm/ac/DiscussFragment/COLUMNKEY", clickItem.getId());
        commentParamViewModel.commentParam.postValue(map);
    }

    private void setShareParams(BroadcastListEntity item) {
        Log.i(TAG, "setShareParams: " + item);
        ShareParam shareParam = new ShareParam();
        // Share data may be missing (toTVShare skips such a program); the bar then gets empty fields.
        BroadcastListEntity.ShareEntity share = item.getShare() != null ? item.getShare() : new BroadcastListEntity.ShareEntity();
        shareParam.setArticleId(item.getId());
        shareParam.setType(item.getType());
        shareParam.setTitle(share.getTitle());
        shareParam.setUrl(share.getUrl());
        if (TextUtils.isEmpty(share.getImage())) {
            shareParam.setImage(item.getThumbnail());
        } else {
            shareParam.setImage(share.getImage());
        }
        shareParam.setTitleUrl(share.getUrl());
        shareParam.setContent(share.getDesc());
        shareParam.setArticleId(item.getId());
        shareParam.setType(item.getType());
        // The bottom bar gets the id, column, title, type, like count, comment count and like and
        // favourite flags together with the share parameters built above.
        CommonDiscusBottomView.BottomViewBean bean = new CommonDiscusBottomView.BottomViewBean(item.getId()
                , item.getCateid()
                , item.getTitle()
                , item.getType()
                , "tv_detail"
                , item.getLikenum() + ""
                , item.getCommentnum()
                , item.getIslike(), item.getIsfavorite()
                , shareParam, "1", "1");
        layoutDetailBottom.showView(this, bean);
        // Passes whether a comment tab exists.
        layoutDetailBottom.invisibleBtn(position >= 0);
    }

    /**
     * For TV, the first media url goes into the current player model, which is what imgPlay checks
     * before starting.
     */
    private void setTVCateInfo(BroadcastListEntity item) {
        if (type == TVColumnType.TV) {
            currentPlayTVItem = item;
            if (!ListUtil.isNullOrEmpty(currentPlayTVItem.getMedia())) {
                superPlayerModel.url = currentPlayTVItem.getMedia().get(0).getUrl();
            }
        }
        Glide.with(this).load(item.getThumbnail())
                .error(R.drawable.tv_top_background)
                .into(imgBgTv);
        tvName.setText(item.getTitle());
        tvTime.setText(item.getDate());
        // From here on catid is the program's own column id.
        catid = item.getCateid();
        //保存浏览记录
        saveBrowseRecord(item);
    }


    /**
     * Opens the stored advert link with its open type; nothing happens until the advert observer
     * has stored a link with a non-empty param.
     */
    @OnClick(R2.id.img_tv_ad)
    void imgTvAd() {
        if (linkAddressBean != null && !TextUtils.isEmpty(linkAddressBean.getParam())) {
            AtyIntent.to(linkAddressBean.getOpentype(), linkAddressBean.getParam());
        }
    }


    @Override
    protected void onDestroy() {
        // The player is nulled after release so the null check in onPause skips it if called
        // later.
        if (videoPlayer != null) {
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) videoPlayer.onPause(this);
        //暂停电台播放
        if (type == TVColumnType.RADIO && !EasyFloat.isShow("radio")) {
            if (radioView.getRadioState() == RadioState.START) {
                radioView.setRadioState(RadioState.PAUSE_CONTINUE);
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
            }
        }
    }

    /**
     * Play button over the TV cover: requires a url from setTVCateInfo, then requests adverts; the
     * video actually starts in setPlayerAD when tvAdvertData arrives.
     */
    @OnClick(R2.id.img_play)
    void imgPlay() {
        if (TextUtils.isEmpty(superPlayerModel.url)) {
            ToastUtils.showShort(R.string.tv_no_url);
            return;
        }
        advertViewModel.requestTVAdvert("", currentPlayTVItem.getId()
                , "3", BaseApp.orgid, ""
                , "3,5", currentPlayTVItem.getCateid());
        superPlayerModel.isAutoPlay = true;
        groupImg.setVisibility(View.GONE);
    }

    @OnClick(R2.id.iv_back)
    void goBack() {
        finish();
    }

    /**
     * Stores the program in the local browse history with the open type "tv_detail"; the browse
     * time is in seconds, so 12345 milliseconds becomes 12.
     */
    private void saveBrowseRecord(BroadcastListEntity item) {
        BrowseRecordEntity browseRecordEntity = new BrowseRecordEntity();
        browseRecordEntity.setArticleId(item.getId());
        browseRecordEntity.setType(item.getType());
        browseRecordEntity.setOpentype("tv_detail");
        browseRecordEntity.setTitle(item.getTitle());
        browseRecordEntity.setPublish_at_time(item.getCreate_at());
        browseRecordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecordEntity);
    }

    /**
     * 电视逻辑，分享
     */
    private void toTVShare(BroadcastListEntity info) {
        // Nothing is shown without a program or its share data; unlike setShareParams, the
        // dialog's title is the program title rather than the share title.
        if (info == null) return;
        if (info.getShare() == null) return;

        BroadcastListEntity.ShareEntity share = info.getShare();
        ShareDialog shareDialog = new ShareDialog();
        ShareParam shareParam = new ShareParam();
        if (info.getShare() != null) {
            shareParam.setTitle(info.getTitle());
            shareParam.setUrl(share.getUrl());
            shareParam.setTitleUrl(share.getUrl());
            shareParam.setImage(share.getImage());
            shareParam.setContent(share.getDesc());
            shareParam.setArticleId(info.getId());
            shareParam.setType(info.getType());
            shareDialog.setShareParam(shareParam);
            shareDialog.setShareCardId(info.getId(), info.getType());
            shareDialog.setCollected(info.getIsfavorite() == 1);
            // The dialog also gets the favourite state and the parameters for collecting and
            // reporting this program.
            shareDialog.setFavoritesParams(info.getTitle(), info.getType(), info.getOpentype(), info.getId());
            shareDialog.setReportParam(info.getTitle(), info.getType(), info.getId());
            shareDialog.show(getSupportFragmentManager(), "share");
        }
    }

    private void setPlayerAD(SuperPlayerModel model, BroadcastListEntity data, List<AdvertBean> beanList) {
        // The first media url becomes both the live url and the model url, so callers only reach
        // here with a program whose media list is not empty.
        videoPlayer.setTvLiveUrl(data.getMedia().get(0).getUrl());
        model.url = data.getMedia().get(0).getUrl();
        model.title = data.getTitle();
        // Without any advert data the video plays straight away with no advert model.
        if (beanList == null || beanList.size() <= 0) {
            videoPlayer.playWithModel(model);
            return;
        }
        SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
        // Each advert group is sorted by adsense type: 3 fills the pre-roll fields, 5 the pause
        // advert fields, and other types are ignored; a later group of the same type overwrites an
        // earlier one.
        for (int i = 0; i < beanList.size(); i++) {
            AdvertBean adBean = beanList.get(i);
            int adposition = adBean.getAdsenseType();
            List<AdvertBean.AdvertVoListBean> beans = adBean.getAdvertVoList();
            switch (adposition) {
                case 3:
                    if (beans == null || beans.size() <= 0) break;
                    AdvertBean.AdvertVoListBean bean = beans.get(0);
                    adModel.adID = "" + bean.getId();
                    adModel.url = bean.getAdvertUrl();
                    // An advert form of 1 is shown as an image and every other form as a video.
                    adModel.type = bean.getAdvertForm() == 1 ? "img" : "video";
                    if (bean.getLinkAddressObj() != null) adModel.link = bean.getLinkAddressObj().getParam();
                    adModel.duration = bean.getShowTime();
                    adModel.closableDuration = bean.getCloseTime();
                    // Tapping the pre-roll opens its link in the "web" page.
                    videoPlayer.setOnADPlayerClickListener(() -> AtyIntent.to("web", adModel.link));
                    break;
                case 5:
                    if (beans == null || beans.size() <= 0) break;
                    AdvertBean.AdvertVoListBean listBean = beans.get(0);
                    adModel.adPauseID = "" + listBean.getId();
                    adModel.adPauseUrl = listBean.getAdvertUrl();
                    if (listBean.getLinkAddressObj() != null) adModel.adPauseJump = listBean.getLinkAddressObj().getParam();

                    break;
            }
        }
        model.adModel = adModel;
        videoPlayer.playWithModel(model);
    }


    /**
     * 设置标题
     */
    private void setIndicator(MagicIndicator indicator) {
        // Builds one title per tab from mDataList: the selected title is bold, uses
        // SELECT_FONT_SIZE and shows its image, while deselected titles go back to
        // DEFAULT_FONT_SIZE, normal weight and a hidden image.
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(TVAndRadioDetailAty.this);

                // load custom layout
                commonPagerTitleView.setContentView(R.layout.tv_pager_title_layout);
                ImageView titleImg = commonPagerTitleView.findViewById(R.id.title_img);
                TextView title = commonPagerTitleView.findViewById(R.id.title_text);
                title.setText(mDataList.get(index).getTitle());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TvConstant.SELECT_FONT_SIZE);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int pos, int totalCount) {
                        titleImg.setVisibility(View.VISIBLE);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TvConstant.SELECT_FONT_SIZE);
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        title.setTextColor(context.getResources().getColor(R.color.black_333));
                    }

                    @Override
                    public void onDeselected(int pos, int totalCount) {
                        titleImg.setVisibility(View.GONE);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TvConstant.DEFAULT_FONT_SIZE);
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        title.setTextColor(context.getResources().getColor(R.color.black_333));
                    }

                    @Override
                    public void onLeave(int pos, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int pos, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Only neighbouring tabs scroll smoothly: from tab 0, tapping tab 1 animates, but
                // tapping tab 2 (distance 2) jumps without animation.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index, Math.abs(viewPager.getCurrentItem() - index) <= 1));

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }
        });
        // The pager adapter is set before the navigator is attached, and CustomVPHelper then keeps
        // the indicator and pager positions in step.
        viewPager.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(indicator, viewPager);
    }
}
