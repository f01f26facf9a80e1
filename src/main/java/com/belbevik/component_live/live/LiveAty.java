/*
 * Runs the screen for one live broadcast, keyed by the id that ARouter injects. onCreate binds the
 * views, then requests the live record; each answer goes to the mLiveData observer, which either
 * asks for a password or requests adverts. The advert observer then builds the host header, the
 * tabs, the modules and either the waiting poster or the player, and connects the socket. Once
 * connected, the room is subscribed and socket messages feed the barrage, the shop banner, the
 * viewer and like counts and red packets. The flags mLiveNeedDanmark, mLiveNeedGift and
 * mLiveNeedShop are written while the page is built and copied onto any player model the view
 * model posts later. Two Timers post their work to the UI thread and are cancelled in onDestroy.
 */
package com.belbevik.component_live.live;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.component_live.CommonTabView;
import com.belbevik.component_live.LiveAuthViewerAdapter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.TimeUT;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.money.LiveMoneyResultDialog;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.live.shop.LiveShoppingDialog;
import com.belbevik.component_live.view.LiveCommandDialog;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.livegift.MagicTextView;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.ReportUtils;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.ViewPager2;
import com.belbevik.core.view.adapter.FragmentStateAdapter;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSMoneyBean;
import com.belbevik.core.ws.WSUserInfoBean;
import com.belbevik.core.ws.WSViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * ARouter maps this path to the activity; the route's "param" extra becomes the live id.
 */
@Route(path = "/live/LiveAty")
public class LiveAty extends BaseAty {

    /**
     * ARouter.inject in onCreate fills this, and it stays "0" when the extra is absent. It serves
     * as the room id for requests and socket traffic, and it goes through Integer.parseInt for
     * gifts and the shop, so it must hold decimal digits wherever those paths run.
     */
    @Autowired(name = "param")
    String mLiveID = "0";
    /**
     * Holds the latest non-null answer from mLiveData and stays null until the first one arrives.
     * A password retry or the end of the countdown replaces it.
     */
    private LiveBean mLiveBean;

    /**
     * Holds only the tabs to be shown, rebuilt by refreshTabs on each page build. The pager and
     * the indicator both read this same list.
     */
    private List<LiveBean.SettingsBean.TabBean> mDataList;

    private CommonBaseViewModel commonBaseViewModel;
    /**
     * Created in initCommonInfo. Socket handlers check it for null because "count" or "userInfo"
     * messages can come before the page is built.
     */
    private LiveAuthViewerAdapter liveAuthViewerAdapter;

    MagicIndicator mLiveIndicator;
    private ImageView mLiveIndicatorBG;
    private CommonNavigator commonNavigator;

    private LinearLayout mLivePreTimerCountdownContainer;
    private TextView mLivePreTimerCountdownText;
    ViewPager2 mLiveViewpager;
    private LiveFragmentAdapter mLiveFragmentAdapter;

    private ImageView mLiveAuthAvatar;
    private TextView mLiveAuthName;
    private TextView mLiveViewersCount;
    private RecyclerView mLiveAuthViewers;
    private ImageView mLiveAuthSubs;

    private View mLivePreView;
    private ImageButton mBTLivePresent;
    private ImageView mBTLiveShare;
    private KsgLikeView mLiveLikeView;
    private View mLiveLikeButton;
    private Group mLiveLikeContainer;
    MagicTextView mLiveLikeNumButton;
    private TextView mLiveLikeCount;
    /**
     * Becomes true once initLikeButton has looked up the like views. onConfigurationChanged needs
     * this guard because mLiveLikeContainer is null until then.
     */
    private boolean mIsLiveLikeShow = false;

    //直播viewModel
    LiveViewModel mLiveViewModel;

    /**
     * LoadSir wrapper around the pager area. A null live record shows ErrorCallback, and
     * initLiveDetail switches back to success.
     */
    LoadService mLoadServer;

    private SDBasePlayer mLivePlayer;

    private WSViewModel mWSViewModel;
    private AdvertViewModel mADViewModel;
    boolean isFirst = true;

    /**
     * refreshTabs sets this for styles "2", "3" and "4" before it calls bindViewPager, which reads
     * it to colour titles and the indicator white.
     */
    boolean mIsCustomTheme = false;

    /**
     * These three flags are written while the page is built. The mLivePlayerData observer copies
     * them onto each player model that the view model posts, so later models keep the barrage,
     * gift and shop features.
     */
    private boolean mLiveNeedDanmark = false;
    private boolean mLiveNeedGift = false;
    private boolean mLiveNeedShop = false;
    /**
     * Holds the "share" module's isShow value. The waiting poster reads it to decide whether its
     * share icon stays visible.
     */
    private boolean ifLiveCanShare = false;

    /**
     * Becomes true after the countdown reaches the start time and re-requests the live.
     * initLiveTimePre then starts no new timer, and the re-request happens only once.
     */
    private boolean ifLivePreTimerFinished = false;

    /**
     * Batches like taps; each tap restarts this timer, so only a 2-second pause sends the count.
     */
    private Timer mLikeTimer;
    /**
     * Ticks once a second until the start time, then hides the countdown and reloads the live.
     */
    private Timer mLivePreTimer;
    LiveCommandDialog liveCommandDialog;
    /**
     * Holds the last password confirmed in the dialog. The countdown's re-request sends it again,
     * so a password-protected live does not ask twice.
     */
    private String mLastInputKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ARouter.inject must run before anything reads mLiveID. initView runs before
        // initViewModel because the observers and requestLive use the views and mLoadServer.
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.live_aty_content);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
        initView();
        initViewModel();
    }

    private void initView() {
        // The id sd_plauer is used exactly as the layout declares it.
        mLivePlayer = findViewById(R.id.sd_plauer);
        mLiveViewpager = findViewById(R.id.live_viewpager);
        mLiveIndicator = findViewById(R.id.live_indicator);
        mLiveAuthAvatar = findViewById(R.id.live_auth_avatar);
        mLiveAuthName = findViewById(R.id.live_auth_name);
        mLiveViewersCount = findViewById(R.id.live_auth_viewers_count);
        mLiveAuthViewers = findViewById(R.id.live_auth_viewers);
        mLiveAuthSubs = findViewById(R.id.live_auth_subs);
        mLiveIndicatorBG = findViewById(R.id.live_indicator_bg);
        mLivePreTimerCountdownText = findViewById(R.id.live_pre_timer_countdown_text);
        mLivePreTimerCountdownContainer = findViewById(R.id.live_pre_timer_countdown_container);

        // Viewer avatars scroll in a single horizontal row.
        mLiveAuthViewers.setLayoutManager(new LinearLayoutManager(LiveAty.this, RecyclerView.HORIZONTAL, false));
        // Registering the pager lets the error and success states cover only the content area
        // below the player.
        mLoadServer = LoadSir.getDefault().register(mLiveViewpager);

        // The player's own back button closes the whole screen, not just fullscreen mode.
        mLivePlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each call builds a new adapter and a new navigator, so calling it again replaces the tabs
     * completely. The title count and the page count both come from finalDataList. A null list
     * gives zero titles.
     */
    private void bindViewPager(List<LiveBean.SettingsBean.TabBean> finalDataList) {
        mLiveFragmentAdapter = new LiveFragmentAdapter(LiveAty.this);
        mLiveViewpager.setAdapter(mLiveFragmentAdapter);

        commonNavigator = new CommonNavigator(LiveAty.this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalDataList == null ? 0 : finalDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonTabView view = new CommonTabView(context, finalDataList.get(index).getTitle());
                // Two tabs get 100 px of side padding so they spread across the bar; any other
                // count gets 40 px.
                if (finalDataList.size() == 2) {
                    view.setPadding(100, 0, 100, 0);
                } else {
                    view.setPadding(40, 0, 40, 0);
                }
                // With a custom theme, both normal and selected titles are white, so only the
                // indicator marks the current tab.
                view.setNormalColor(getResources().getColor(mIsCustomTheme ? R.color.white : R.color.news_line));
                view.setSelectedColor(getResources().getColor(mIsCustomTheme ? R.color.white : R.color.primary));
                // Tapping a title moves the pager to the same index.
                view.setOnClickListener(v -> mLiveViewpager.setCurrentItem(index));
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator commonPagerIndicator = new CommonPagerIndicator(context);
                if (mIsCustomTheme) {
                    commonPagerIndicator.setColors(ContextCompat.getColor(context, R.color.white));
                }
                return commonPagerIndicator;
            }
        });
        mLiveIndicator.setNavigator(commonNavigator);
        // The pager and the indicator are tied together, and the navigator is refreshed. The
        // adapter then gets the same list, so tab i always opens page i.
        CustomVPHelper.bind(mLiveIndicator, mLiveViewpager);
        commonNavigator.notifyDataSetChanged();
        mLiveFragmentAdapter.setNewData(finalDataList);
    }

    private void initViewModel() {
        // The socket view model comes from app scope, so its connection can outlive this screen.
        // For that reason onDestroy unsubscribes the room itself.
        mLiveViewModel = getAtyScopeVM(LiveViewModel.class);
        mWSViewModel = getAppScopeVM(WSViewModel.class);
        mADViewModel = getAtyScopeVM(AdvertViewModel.class);
        // A null answer shows the error page and stops there. A non-null answer replaces mLiveBean
        // and then runs the password check. Reporting and the browse record also run on every
        // answer, including password retries and the reload at the end of the countdown.
        mLiveViewModel.mLiveData.observe(this, liveBean -> {
            if (liveBean == null) {
                mLoadServer.showCallback(ErrorCallback.class);
                return;
            } else {
                LiveAty.this.mLiveBean = liveBean;
            }
            // This decides between showing the password dialog and loading the adverts that lead
            // to the page build.
            handleCommandKey();
            ReportUtils.ReportLive(LiveAty.this.mLiveBean.getId(), LiveAty.this.mLiveBean.getAddr());
            saveBrowseRecord(this.mLiveBean);
        });

        // initLiveDetail triggers this, with either an advert list or the null it posts when
        // adverts are off. Each live answer that passes the password check builds the page again
        // from mLiveBean and calls wsConnect again.
        mADViewModel.advertLiveData.observe(this, list -> {
            initCommonInfo(mLiveBean, list);
            //连接ws
            mWSViewModel.wsConnect();
        });

        // When the view model posts a player model after the waiting poster was inflated, the
        // poster is hidden and the player shown and attached to the lifecycle. The flags are
        // copied onto the model before it plays.
        mLiveViewModel.mLivePlayerData.observe(this, model -> {
            if (mLivePreView != null) {
                mLivePreView.setVisibility(View.GONE);
                mLivePlayer.setVisibility(View.VISIBLE);
                getLifecycle().addObserver(mLivePlayer);
            }
            model.isNeedDanmark = mLiveNeedDanmark;
            model.isNeedGift = mLiveNeedGift;
            model.isShop = mLiveNeedShop;
            mLivePlayer.playWithModel(model);
        });

        // The first request sends an empty password; handleCommandKey decides whether a real one
        // is needed.
        mLiveViewModel.requestLive(mLiveID, "1", "");

        // Messages are dropped when null, when the screen is not resumed or when the type is
        // empty. Messages that arrive while paused are not replayed later.
        mWSViewModel.wsMutableLiveData.observe(this, wsBean -> {
            if (wsBean == null) return;
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
            if (mLivePlayer == null) return;
            WSBroadBean wsBroadBean = wsBean.getData();
            if (wsBroadBean == null || TextUtils.isEmpty(wsBroadBean.getType())) return;
            // "connect_status" is accepted from any symbol, and the || stops before getSymbol is
            // read. Every other type must carry this live's id.
            if (wsBroadBean.getType().equals("connect_status") || wsBean.getSymbol().equals(mLiveID)) {
                Object o = wsBroadBean.getData();
                if (o == null) return;
                switch (wsBroadBean.getType()) {
                    // Barrage and gift messages both carry a DanMarkBean and go to the player's
                    // barrage layer.
                    case "barrage":
                    case "gift":
                        DanMarkBean danMarkBean = (DanMarkBean) o;
                        if (mLivePlayer != null) {
                            mLivePlayer.sendDanMark(danMarkBean);
                        }
                        break;
                    // A "car" payload, meaning a viewer opened the shop, is turned into plain
                    // barrage text through toString.
                    case "car":
                        if (wsBroadBean.getData() != null) {
                            String message = o.toString();
                            DanMarkBean item = new DanMarkBean();
                            item.setType("barrage");
                            item.setMessage(message);
                            if (mLivePlayer != null) {
                                mLivePlayer.sendDanMark(item);
                            }
                        }
                        break;
                    // The payload is a ShoppingBean, which the player shows as the recommended
                    // goods at the top.
                    case "shop":
                        //商品推荐，切换顶部弹出商品
                        if (mLivePlayer != null) {
                            mLivePlayer.refreshShoppingRecommendShopGoods((ShoppingBean) o);
                        }
                        break;
                    case "count":
                        // The same text is formatted for the label and parsed by Integer.parseInt
                        // for the avatar strip, so it must be a decimal integer.
                        String count = o.toString();
                        mLiveViewersCount.setText(String.format(getString(R.string.person_num_online), NumberUtil.formatClickNum(count)));
                        if (liveAuthViewerAdapter != null) {
                            liveAuthViewerAdapter.refreshViewersCount(Integer.parseInt(count));
                        }
                        break;
                    case "likeCount":
                        if (wsBroadBean.getData() != null) {
                            String likeCount = o.toString();
                            if (mLiveLikeCount != null) {
                                mLiveLikeCount.setText(NumberUtil.formatLikeNum("" + likeCount));
                            }
                        }
                        break;
                    // Each announced viewer adds one avatar to the horizontal strip.
                    case "userInfo":
                        WSUserInfoBean wsUserInfoBean = (WSUserInfoBean) o;
                        if (liveAuthViewerAdapter != null) {
                            liveAuthViewerAdapter.addData(wsUserInfoBean.getAvatar());
                        }
                        break;
                    // Subscribing only after the connection is confirmed ensures the room request
                    // goes over a live socket.
                    case "connect_status": //ws连接成功
                        //订阅
                        mWSViewModel.subs("live", mLiveID);
                        isFirst = false;
                        break;
                    // The red-packet dialog is told whether the player is in fullscreen. Its
                    // horizontal-dismiss listener returns the player to normal mode, then opens
                    // the result dialog with the received result.
                    case "redpacket":
                        WSMoneyBean wsMoneyBean = (WSMoneyBean) o;
                        if (!isDestroyed()) {
                            LiveMoneyDialog.newInstance(LiveAty.this,
                                    mLiveID, wsMoneyBean.getRedpacketID(),
                                    wsMoneyBean.getRedpacketBody(),
                                    wsMoneyBean.getRedpacketLiveName(),
                                    wsMoneyBean.getRedpacketLiveIcon(),
                                    mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN).
                                    setOnScreenHorizonDismissListener(moneyResultBean -> {
                                        mLivePlayer.backFromFullToNormal();
                                        LiveMoneyResultDialog.newInstance(LiveAty.this, moneyResultBean);
                                    });
                        }
                        break;
                }
            }
        });
    }

    /**
     * An invite_code of "1" means a password is required, and getInvite_code must be non-null. The
     * first such answer creates the dialog. Later answers reuse it and show the error notice when
     * isErrorLiveKey is set. Closing without success leaves the screen. Confirming stores the key
     * and re-requests, so the answer returns through mLiveData. Any other code closes an open
     * dialog and goes on to load adverts.
     */
    private void handleCommandKey() {
        if (mLiveBean.getInvite_code().equals("1")) {
            if (liveCommandDialog == null) {
                liveCommandDialog = LiveCommandDialog.showInstance(this);
                liveCommandDialog.setOnDismissListener(new LiveCommandDialog.OnDialogDismissListener() {
                    @Override
                    public void dismiss(boolean isSuccess, String keyword) {
                        if (!isSuccess)
                            finish();
                    }

                    @Override
                    public void confirm(String keyword) {
                        mLastInputKey = keyword;
                        mLiveViewModel.requestLive(mLiveID, "1", keyword);
                    }
                });
            } else {
                if (mLiveBean.isErrorLiveKey())
                    liveCommandDialog.showErrorNotice();
            }
        } else {
            if (liveCommandDialog != null) {
                liveCommandDialog.dismiss();
            }
            initLiveDetail();
        }
    }

    /**
     * When settings are in the new format and advertising is off, null is posted straight to
     * advertLiveData, so the advert observer still builds the page. In every other case adverts of
     * types "3,5" are requested, and initPlayer reads exactly those two types.
     */
    private void initLiveDetail() {
        mLoadServer.showSuccess();
        if (isNewSet(mLiveBean.getSettings())) {
            if (!mLiveBean.getSettings().isAdvertising()) {
                mADViewModel.advertLiveData.postValue(null);
            } else {
                mADViewModel.requestAdvertByModuleId("", mLiveBean.getId(), "2",
                        BaseApp.orgid, "", "3,5", mLiveBean.getCateid() + "");
            }
        } else {
            mADViewModel.requestAdvertByModuleId("", mLiveBean.getId(), "2",
                    BaseApp.orgid, "", "3,5", mLiveBean.getCateid() + "");
        }
    }

    /**
     * The new settings format is recognised only by a non-null settings object that has a tab
     * list. Older records skip the module loop and always request adverts.
     */
    private boolean isNewSet(LiveBean.SettingsBean settings) {
        return settings != null && settings.getTab() != null;
    }

    /**
     * Without a live record nothing is built. The viewer adapter and the tabs are recreated on
     * every call, so a repeated answer replaces the avatars with history_avatar.
     */
    private void initCommonInfo(LiveBean liveBean, List<AdvertBean> adList) {
        if (liveBean == null) return;
        if (liveBean.getDepartment() != null) {
            initAuthInfo(liveBean.getDepartment());
        }
        liveAuthViewerAdapter = new LiveAuthViewerAdapter(this);
        mLiveAuthViewers.setAdapter(liveAuthViewerAdapter);
        liveAuthViewerAdapter.setData(liveBean.getHistory_avatar());

        LiveBean.SettingsBean settings = liveBean.getSettings();
        refreshTabs(settings);
        //设置播放器模型
        SuperPlayerModel model = new SuperPlayerModel();
        //是新设置
        if (isNewSet(settings)) {
            // Only the keys like, share, reward and car are acted on; other module keys are
            // ignored.
            for (LiveBean.SettingsBean.ModuleBean module : settings.getModule()) {
                switch (module.getKey()) {
                    case "like":
                        if (module.isShow()) {
                            initLikeButton(liveBean);
                        }
                        break;
                    case "share":
                        ifLiveCanShare = module.isShow();
                        if (module.isShow()) {
                            initLiveShare();
                        }
                        if (mLivePlayer != null) {
                            mLivePlayer.initShareBT(module.isShow());
                        }
                        break;
                    case "reward":
                        if (module.isShow()) {
                            mLiveNeedGift = true;
                            model.isNeedGift = true;
                            initLivePresent();
                        }
                        break;
                    case "car": //购物车
                        mLiveNeedShop = module.isShow();
                        model.isShop = module.isShow();
                        // Shop id goes through Integer.parseInt(mLiveID) even when the shop is
                        // hidden, so mLiveID must be numeric here.
                        model.mShopID = Integer.parseInt(mLiveID);
                        break;
                }
            }
        }
        // A start time at or below zero is treated as missing in the test below.
        long startTime = TimeUtils.string2Millis(liveBean.getStart_time());
        boolean isShowTeaser = liveBean.getLivestate() == 1 && !TextUtils.isEmpty(liveBean.getTeaservideo());
        // isShowLive is false only for state 1 when the start time is missing or still ahead.
        // Example: state 1 starting in one hour gives false, while state 2 always gives true.
        boolean isShowLive = !(liveBean.getLivestate() == 1 && (startTime <= 0 || startTime >= System.currentTimeMillis()));
        // The waiting poster shows when there is no teaser and the live has not started, has state
        // 3 or has no stream address. State 3 always lands here because a teaser counts only for
        // state 1. Example: state 1, no teaservideo, start tomorrow shows the poster with a
        // countdown. State 2 with an address plays the stream.
        if (!isShowTeaser && (!isShowLive || liveBean.getLivestate() == 3 || TextUtils.isEmpty(liveBean.getAddr()))) {
            // The countdown runs only for state 1. For other states it is hidden and any existing
            // timer is cancelled.
            initLiveTimePre(liveBean.getLivestate() == 1, startTime);
            ViewStub livePreContainer = findViewById(R.id.live_pre_container);
            // A ViewStub inflates only once and then leaves the hierarchy, so later answers find
            // null here and keep the poster already shown.
            if (livePreContainer != null) {
                mLivePreView = livePreContainer.inflate();
                TextView livePreTitle = findViewById(R.id.live_pre_tv_title);
                ImageView livePreShare = findViewById(R.id.live_pre_iv_share);
                ImageView livePreBack = findViewById(R.id.live_pre_iv_back);
                ImageView livePreBg = findViewById(R.id.live_pre_iv_bg);

                livePreTitle.setText(liveBean.getTitle());
                Glide.with(LiveAty.this).load(liveBean.getPoster()).into(livePreBg);

                // The share icon follows the share module. For older settings that lack modules
                // the flag stays false, and the icon is hidden.
                if (ifLiveCanShare) {
                    livePreShare.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            toLiveShare();
                        }
                    });
                } else {
                    livePreShare.setVisibility(View.GONE);
                }
                livePreBack.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        finish();
                    }
                });
                // INVISIBLE rather than GONE keeps the player's space in the layout. The
                // player-data observer, or a later answer that plays, shows the player again.
                mLivePlayer.setVisibility(View.INVISIBLE);
            }
        } else {
            // A poster inflated earlier is hidden once a later answer can play.
            if (mLivePreView != null) mLivePreView.setVisibility(View.GONE);
            mLivePlayer.setVisibility(View.VISIBLE);
            // A teaser that plays before the start time still shows the countdown above it.
            initLiveTimePre(liveBean.getLivestate() == 1 && startTime > System.currentTimeMillis(), startTime);
            initPlayer(model, liveBean, settings, adList);
        }
    }

    /**
     * The task fires after 10 ms and then every 1000 ms, and posts to the UI thread through the
     * container. Example: a start 90 s ahead shows about 90 falling values. At zero it hides the
     * container, cancels itself and re-requests the live once with mLastInputKey. When the
     * condition fails, the container is hidden and any running timer is cancelled.
     */
    private void initLiveTimePre(boolean isPreTimber, long startTime) {
        if (isPreTimber && !ifLivePreTimerFinished && startTime - System.currentTimeMillis() > 0) {
            mLivePreTimer = new Timer();
            mLivePreTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mLivePreTimerCountdownContainer.post(() -> {
                        long lastLongTime = startTime - System.currentTimeMillis();
                        if (lastLongTime > 0) {
                            mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                            String lastTime = TimeUT.getPreCountDownTime(lastLongTime);
                            if (mLivePreTimerCountdownText != null) {
                                mLivePreTimerCountdownText.setText(lastTime);
                            }
                        } else {
                            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                            if (mLivePreTimer != null) {
                                mLivePreTimer.cancel();
                                mLivePreTimer = null;
                            }
                            if (!ifLivePreTimerFinished) {
                                // This reload goes back through mLiveData, so the page is rebuilt
                                // with the server's new state.
                                mLiveViewModel.requestLive(mLiveID, "1", mLastInputKey);
                                ifLivePreTimerFinished = true;
                            }
                        }
                    });
                }
            }, 10, 1000);
        } else {
            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
            if (mLivePreTimer != null) {
                mLivePreTimer.cancel();
                mLivePreTimer = null;
            }
        }
    }

    /**
     * A logged-in user's nickname is masked for the shop broadcast, and the nickname must be
     * non-null. "Alexander" becomes "A***r", and a two-character name such as "Al" becomes
     * "A****". A name of length 0 or 1, or no user at all, gets a random name instead.
     */
    private String getShopNickName() {
        UserEntity entity = BaseApp.getInstance().getUserEntity();
        if (entity == null) {
            return getShopNickNameUnLogin();
        } else {
            String nickName = entity.getNickname();
            String show;
            if (nickName.length() > 2) {
                show = nickName.charAt(0) + "***" + nickName.substring(nickName.length() - 1);
            } else if (nickName.length() > 1) {
                show = nickName.charAt(0) + "****";
            } else {
                show = getShopNickNameUnLogin();
            }
            return show;
        }
    }

    /**
     * Created on first use and then reused for every random name.
     */
    private Random mRandom;

    /**
     * Builds a random "X***y" name. Both characters are letters from a to z, and the first is
     * upper-cased when the coin lands on 0.
     */
    private String getShopNickNameUnLogin() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        // Values 0 or 1; 0 capitalises the first letter.
        int random = mRandom.nextInt(2);
        int start = mRandom.nextInt(26) + 'a';
        int end = mRandom.nextInt(26) + 'a';
        char startChar = (char) start;
        char endChar = (char) end;
        startChar = random == 0 ? Character.toUpperCase(startChar) : startChar;
        return startChar + "***" + endChar;
    }

    /**
     * This teaser test also counts an empty start_time as not started, so state 1 without a start
     * time plays teaservideo, as does state 1 without a stream address. settings must be non-null
     * here because getBarrage is read from it.
     */
    private void initPlayer(SuperPlayerModel model, LiveBean liveBean, LiveBean.SettingsBean settings, List<AdvertBean> adList) {
        long startTime = TimeUtils.string2Millis(liveBean.getStart_time());
        boolean isShowTease = liveBean.getLivestate() == 1 && (TextUtils.isEmpty(liveBean.getStart_time()) || startTime > System.currentTimeMillis() || TextUtils.isEmpty(liveBean.getAddr()));
        // The teaser plays in place of the stream for state 1 with an empty start time, a future
        // start time or no address. Any other case plays addr.
        model.url = isShowTease ? liveBean.getTeaservideo() : liveBean.getAddr();
        // Live type 2 is played as VR video.
        model.isVRVideo = liveBean.getLivetype() == 2;
        model.isAutoPlay = true;
        // Only state 2 is played as a live stream; other states play as ordinary video.
        model.isLive = liveBean.getLivestate() == 2;
        model.title = liveBean.getTitle();
        model.isNeedDanmark = settings.getBarrage();
        mLiveNeedDanmark = model.isNeedDanmark;
        // Only the first item of each advert is read. Type 3 fills the playback-ad fields and type
        // 5 fills the pause-ad fields. When several adverts share a type, the later one overwrites
        // the earlier.
        if (adList != null && adList.size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < adList.size(); i++) {
                AdvertBean advertBean = adList.get(i);
                int adForm = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> listBeans = advertBean.getAdvertVoList();
                switch (adForm) {
                    case 3: //播放广告
                        if (listBeans != null && listBeans.size() > 0) {
                            AdvertBean.AdvertVoListBean itemData = listBeans.get(0);
                            playerADModel.adID = "" + itemData.getId();
                            playerADModel.url = itemData.getAdvertUrl();
                            // Advert form 1 is shown as an image; any other form plays as video.
                            playerADModel.type = itemData.getAdvertForm() == 1 ? "img" : "video";
                            playerADModel.link = itemData.getLinkAddressObj().getParam();
                            playerADModel.duration = itemData.getShowTime();
                            playerADModel.closableDuration = itemData.getCloseTime();
                            // A tap on the playback ad opens its link with the link's own open
                            // type.
                            mLivePlayer.setOnADPlayerClickListener(() -> AtyIntent.to(itemData.getLinkAddressObj().getOpentype(), playerADModel.link));
                        }
                        break;
                    case 5: //暂停广告
                        if (listBeans != null && listBeans.size() > 0) {
                            AdvertBean.AdvertVoListBean itemData = listBeans.get(0);
                            playerADModel.adPauseID = itemData.getId() + "";
                            playerADModel.adPauseUrl = itemData.getAdvertUrl();
                            playerADModel.adPauseJump = itemData.getLinkAddressObj().getParam();
                            playerADModel.adPauseJumpType = itemData.getLinkAddressObj().getOpentype();
                        }
                        break;
                }
            }
            model.adModel = playerADModel;
        }
        // Sending a barrage requires login. A new CommentDialog is created and observed on each
        // tap. Non-empty text is sent over the socket, then the dialog is cleared and closed.
        // Empty text only shows a toast and keeps the dialog open.
        if (model.isNeedDanmark) {
            mLivePlayer.setOnDanmarkSendClickListener(() -> {
                if (isLogin()) {
                    CommentDialog dialog = new CommentDialog(LiveAty.this);
                    dialog.show();
                    dialog.mutableLiveData.observe(LiveAty.this, inputText -> {
                        if (!TextUtils.isEmpty(inputText)) {
                            sendDanMarkMsg(inputText);
                            dialog.clearText();
                            dialog.mutableLiveData.clear();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(LiveAty.this, getString(R.string.live_content_no_empty), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        // The mLivePlayerData observer may add the same player again; Lifecycle ignores an
        // observer that is already registered.
        getLifecycle().addObserver(mLivePlayer);
        mLivePlayer.setOnPlayerShareListener(this::toLiveShare);
        // A shop tap broadcasts a "car" message with a masked nickname. The socket observer above
        // turns such a message into a barrage line when it arrives for this room. The shopping
        // dialog then opens in mode 2 in fullscreen and mode 1 otherwise.
        if (model.isShop) {
            mLivePlayer.initShopListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(mLiveID) && mWSViewModel != null) {
                        DanMarkBean msg = new DanMarkBean();
                        msg.setMessage(getString(R.string.live_shopping_buying));
                        msg.setName(getShopNickName());
                        WSBroadBean wsBroadBean = new WSBroadBean("car");
                        wsBroadBean.setData(msg);
                        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
                        if (mLivePlayer.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                            LiveShoppingDialog.newInstance(LiveAty.this, 2, mLiveID);
                        } else {
                            LiveShoppingDialog.newInstance(LiveAty.this, 1, mLiveID);
                        }
                    }
                }
            });
        }
        mLivePlayer.playWithModel(model);
    }

    /**
     * Nothing is drawn locally here. The text reaches the screen only through the "barrage"
     * handler when the room echoes it.
     */
    private void sendDanMarkMsg(String inputText) {
        DanMarkBean msg = new DanMarkBean();
        msg.setMessage(inputText);
        WSBroadBean wsBroadBean = new WSBroadBean("barrage");
        wsBroadBean.setData(msg);
        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
    }

    /**
     * With subcateid 0 and issub 0, both the avatar and the subscribe button are hidden, and the
     * name is not set. With issub 2 only the subscribe button is hidden. With issub 1 the button
     * starts with the unsubscribe icon, and with other values it starts with the subscribe icon.
     * After a request, addSubData switches the icon: 0 shows subscribe and any other value shows
     * unsubscribe.
     */
    private void initAuthInfo(LiveBean.DepartmentBean departmentBean) {
        if (departmentBean.getSubcateid() == 0 && departmentBean.getIssub() == 0) {
            mLiveAuthSubs.setVisibility(View.GONE);
            mLiveAuthAvatar.setVisibility(View.GONE);
        } else {
            mLiveAuthAvatar.setVisibility(View.VISIBLE);
            mLiveAuthName.setText(departmentBean.getName());
            Glide.with(this).load(departmentBean.getAvatar()).error(R.drawable.placeholder_account).
                    transform(new CenterCrop(), new CircleCrop()).into(mLiveAuthAvatar);
            if (departmentBean.getIssub() == 2) {
                mLiveAuthSubs.setVisibility(View.GONE);
            } else {
                mLiveAuthSubs.setVisibility(View.VISIBLE);
                //观察订阅
                commonBaseViewModel = getAtyScopeVM(CommonBaseViewModel.class);
                commonBaseViewModel.addSubData.observe(this, result -> {
                    if (result != null) {
                        mLiveAuthSubs.setImageResource(result == 0 ? R.drawable.live_subs_add : R.drawable.live_subs_del);
                    }
                });
                //订阅点击事件
                mLiveAuthName.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.to("ospsdetail", "" + departmentBean.getSubcateid());
                    }
                });
                mLiveAuthAvatar.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.to("ospsdetail", "" + departmentBean.getSubcateid());
                    }
                });
                mLiveAuthSubs.setImageResource(departmentBean.getIssub() == 1 ? R.drawable.live_subs_del : R.drawable.live_subs_add);
                mLiveAuthSubs.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The subscribe request always passes 0 as its second argument; the
                        // returned value then decides the icon.
                        if (isLogin())
                            commonBaseViewModel.requestAddSub("" + departmentBean.getSubcateid(), 0);
                    }
                });
            }
        }
    }

    /**
     * There are two entry points to the gift panel. The player's gift button opens it in mode 2,
     * and the page button opens it in mode 1.
     */
    private void initLivePresent() {
        mBTLivePresent = findViewById(R.id.live_present_button);
        mBTLivePresent.setVisibility(View.VISIBLE);
        mLivePlayer.setOnGiftClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPresentDialog(true);
            }
        });
        mBTLivePresent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPresentDialog(false);
            }
        });
    }

    private void showPresentDialog(boolean isFullScreen) {
        if (isLogin()) {
            // Without a login this opens the login screen and shows no panel. mLiveID must be
            // numeric for parseInt.
            LivePresentDialog.newInstance(LiveAty.this, isFullScreen ? 2 : 1, Integer.parseInt(mLiveID));
        }
    }

    private void initLiveShare() {
        mBTLiveShare = findViewById(R.id.live_share_button);
        mBTLiveShare.setVisibility(View.VISIBLE);
        mBTLiveShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                buttonClickAnim(v);
                toLiveShare();
            }
        });
    }

    /**
     * This does nothing before a live record arrives, and it needs getShare to be non-null. The
     * share item with id 14 toggles the favourite, and that state is written back into mLiveBean
     * so the next dialog opens with the right collected mark.
     */
    private void toLiveShare() {
        if (mLiveBean == null) return;
        ShareDialog shareDialog = new ShareDialog();
        ShareParam share = new ShareParam();
        share.setTitle(mLiveBean.getShare().getTitle());
        share.setUrl(mLiveBean.getShare().getUrl());
        share.setTitleUrl(mLiveBean.getShare().getUrl());
        share.setImage(mLiveBean.getShare().getImage());
        share.setContent(mLiveBean.getShare().getDesc());
        share.setArticleId(mLiveBean.getId());
        share.setType("live");
        shareDialog.setShareParam(share);
        shareDialog.setCollected(mLiveBean.getIsfavorite() == 1);
        shareDialog.setOnItemSelectListener((shareEntity, isCollected) -> {
            if (shareEntity.getId() == 14) {
                mLiveBean.setIsfavorite(isCollected ? 1 : 0);
            }
        });
        shareDialog.setShareCardId(mLiveBean.getId(), "live");
        shareDialog.setFavoritesParams(mLiveBean.getTitle(), "live", "live_detail", mLiveBean.getId());
        shareDialog.setReportParam(mLiveBean.getTitle(), "live", mLiveBean.getId());
        shareDialog.show(getSupportFragmentManager(), "live_share");
    }

    /**
     * Each tap plays eight floating likes with different durations and adds 1 to the pending
     * count, which is kept in the view's tag and shown as "xN". Every tap cancels the previous
     * timer and starts a new 2-second one. Example: three quick taps send one request with 3, then
     * the tag resets to 0 and the badge hides.
     */
    private void initLikeButton(LiveBean bean) {
        mIsLiveLikeShow = true;
        mLiveLikeButton = findViewById(R.id.live_like_button);
        mLiveLikeContainer = findViewById(R.id.live_like_container);
        mLiveLikeNumButton = findViewById(R.id.live_like_view_num);
        mLiveLikeView = findViewById(R.id.live_like_view);
        mLiveLikeCount = findViewById(R.id.live_like_count);
        mLiveLikeContainer.setVisibility(View.VISIBLE);
        mLiveLikeNumButton.setTag(0);
        mLiveLikeCount.setText(NumberUtil.formatLikeNum("" + bean.getLikenum()));
        mLiveLikeView.addLikeImages(new Integer[]{R.drawable.live_video_like_img1, R.drawable.live_video_like_img2,
                R.drawable.live_video_like_img3, R.drawable.live_video_like_img4, R.drawable.live_video_like_img5,
                R.drawable.live_video_like_img6, R.drawable.live_video_like_img7
        });
        mLiveLikeButton.setOnClickListener(v -> {
            buttonClickAnim(v);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(600);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(300);
            mLiveLikeView.addFavor(400);
            mLiveLikeView.addFavor(500);
            mLiveLikeNumButton.setVisibility(View.VISIBLE);
            int tag = (int) (mLiveLikeNumButton.getTag()) + 1;
            buttonClickAnim(mLiveLikeNumButton);
            mLiveLikeNumButton.setText("x" + tag);
            mLiveLikeNumButton.setTag(tag);
            //每添加一次进行延迟定时时间处理
            if (mLikeTimer != null) {
                mLikeTimer.cancel();
                mLikeTimer = null;
            }
            mLikeTimer = new Timer();
            mLikeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //向服务器请求数据
                    runOnUiThread(() -> {
                        mLiveViewModel.requestLiveLikeNumListData(mLiveID, (Integer) mLiveLikeNumButton.getTag());
                        mLiveLikeNumButton.setTag(0);
                        mLiveLikeNumButton.setVisibility(View.GONE);
                    });
                }
            }, 2000);
        });
    }

    /**
     * With no settings or no tabs, a single "detail" tab is used and the theme is left as it is.
     * Otherwise only tabs marked shown are kept, so if all are hidden the pager has no pages.
     * Style values outside 2, 3 and 4 keep the default colours.
     */
    private void refreshTabs(LiveBean.SettingsBean settings) {
        mDataList = new ArrayList<>();
        if (settings == null || settings.getTab() == null || settings.getTab().size() <= 0) {
            LiveBean.SettingsBean.TabBean tabDefaultBean = new LiveBean.SettingsBean.TabBean();
            tabDefaultBean.setDefault_title("直播");
            tabDefaultBean.setTitle("直播");
            tabDefaultBean.setKey("detail");
            tabDefaultBean.setShow(true);
            mDataList.add(tabDefaultBean);
        } else {
            for (LiveBean.SettingsBean.TabBean tabBean : settings.getTab()) {
                if (tabBean.isShow()) {
                    mDataList.add(tabBean);
                }
            }
            String style = settings.getStyle();
            if (!TextUtils.isEmpty(style)) {
                switch (style) {
                    case "2":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_b);
                        mIsCustomTheme = true;
                        break;
                    case "3":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_a);
                        mIsCustomTheme = true;
                        break;
                    case "4":
                        mLiveIndicatorBG.setBackgroundResource(R.drawable.live_theme_c);
                        mIsCustomTheme = true;
                        break;
                }
            }
        }
        bindViewPager(mDataList);
    }

    /**
     * 重写设置点赞按钮状态
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the like group and the share and gift buttons, and any other orientation
        // shows them. Only views that were already set up are touched.
        super.onConfigurationChanged(newConfig);
        if (mIsLiveLikeShow)
            mLiveLikeContainer.setVisibility(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
        if (mBTLiveShare != null)
            mBTLiveShare.setVisibility(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
        if (mBTLivePresent != null)
            mBTLivePresent.setVisibility(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A true result from the player consumes the back press, so the screen stays open.
        if (mLivePlayer.backFromFullToNormal()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled first, so no tick posts to views of a destroyed screen. The
        // app-scoped socket is then told to stop sending this room's messages.
        if (mLikeTimer != null) {
            mLikeTimer.cancel();
            mLikeTimer = null;
        }
        if (mLivePreTimer != null) {
            mLivePreTimer.cancel();
            mLivePreTimer = null;
        }
        mWSViewModel.unSubs("live", mLiveID);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private UserEntity mUserEntity;

    /**
     * Besides returning the result, this opens the login screen when no user is stored and caches
     * the user in mUserEntity.
     */
    private boolean isLogin() {
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            AtyIntent.to("login");
            return false;
        }
        return true;
    }

    /**
     * 保存浏览记录
     */
    private void saveBrowseRecord(LiveBean liveBean) {
        // Runs on every non-null live answer, so retries insert more records. Browse time is
        // stored in seconds.
        BrowseRecordEntity entity = new BrowseRecordEntity();
        entity.setArticleId(liveBean.getId());
        entity.setType("live");
        entity.setOpentype("live_detail");
        entity.setTitle(liveBean.getTitle());
        entity.setPublish_at_time(liveBean.getShowtime());
        entity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(entity);
    }

    /**
     * 直播内容fragmentAdapter
     */
    private class LiveFragmentAdapter extends FragmentStateAdapter {

        private List<LiveBean.SettingsBean.TabBean> mData;

        public LiveFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        private void setNewData(List<LiveBean.SettingsBean.TabBean> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = null;
            // "detail" opens the release list with the child items, "desc" opens the content text
            // and "comment" opens the discussion page with head style "2". Any other key opens the
            // about page, with the tab's param passed as JSON.
            switch (mData.get(position).getKey()) {
                case "detail":
                    fragment = (Fragment) ARouter.getInstance().build("/live/fragment/release")
                            .withString("live_id", mLiveBean.getId() + "")
                            .withBoolean("live_if_reporter", mLiveBean.getIsreporter() == 1)
                            .withParcelableArrayList("live_son", mLiveBean.getSon()).navigation();
                    break;
                case "desc":
                    fragment = (Fragment) ARouter.getInstance().build("/live/fragment/des").withString("live_son", "" + mLiveBean.getContent()).navigation();
                    break;
                case "comment":
                    fragment = (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                            .withString("/comm/ac/DiscussFragment/ID", mLiveID)
                            .withString("/comm/ac/DiscussFragment/CLASSKEY", "live")
                            .withString("/comm/ac/DiscussFragment/HEAD", "2").navigation();
                    break;
                default:
                    fragment = (Fragment) ARouter.getInstance().build("/live/fragment/about").
                            withString("about_ids", JSONUtils.toJson(mData.get(position).getParam())).navigation();
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // No list yet means zero pages, so nothing is created before setNewData.
            return mData == null ? 0 : mData.size();
        }
    }
}
