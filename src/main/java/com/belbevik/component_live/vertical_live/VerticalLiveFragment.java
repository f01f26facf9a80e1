/*
 * Shows one vertical live broadcast. loadInitData asks VerticalLiveViewModel for the broadcast by
 * id. When its LiveBean arrives while the fragment is resumed, initLiveData sets up the player or
 * poster, the status badge, the host card, the viewer avatars and the modules enabled in settings,
 * then connects the app-scoped WebSocket model. Socket messages are filtered by live id and routed
 * to the chat list, avatar row, viewer count, red packet dialog and product card. Several
 * java.util.Timer instances drive the preview countdown, cart firework, like stream and product
 * card auto-hide; onResume and onPause subscribe, unsubscribe, restart or cancel them.
 */
package com.belbevik.component_live.vertical_live;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.LiveAuthViewerAdapter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.TimeUT;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.live.shop.LiveShoppingDialog;
import com.belbevik.component_live.view.livelikeview.KsgLikeView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.liveshop.BezierFireworkAnim;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.HoriScrollRecycle;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSMoneyBean;
import com.belbevik.core.ws.WSUserInfoBean;
import com.belbevik.core.ws.WSViewModel;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class VerticalLiveFragment extends BaseFragment {

    @BindView(R2.id.live_vertical_play_container)
    ConstraintLayout mLiveVerticalContainer;
    @BindView(R2.id.live_vertical_player)
    HomeVideoListPlayerView mVerticalLivePlayer;//播放器
    @BindView(R2.id.live_vertical_pre_bg)
    ImageView mLiveVerticalPreBG;
    @BindView(R2.id.live_vertical_status)
    TextView mLiveVerticalStatus;//直播状态
    @BindView(R2.id.live_vertical_title)
    TextView mLiveVerticalTitle;//标题
    @BindView(R2.id.live_vertical_user_info)
    LinearLayout mLiveUserInfo;//主持人信息框
    @BindView(R2.id.live_vertical_user_avatar)
    ImageView mLiveUserAvatar;//主持人头像
    @BindView(R2.id.live_vertical_user_name)
    TextView mLiveUserName;//主持人姓名
    @BindView(R2.id.live_vertical_user_subs)
    TextView mLiveUserSubs;//主持人订阅
    @BindView(R2.id.live_vertical_viewers_count)
    TextView mLiveViewersCount;//观看数量
    @BindView(R2.id.live_vertical_audience)
    RecyclerView mLiveVerticalViewers;//观众头像列表显示
    @BindView(R2.id.live_vertical_close)
    ImageView mLiveVerticalClose;//关闭按钮
    @BindView(R2.id.live_vertical_menu)
    ImageView mLiveVerticalMenu;//分享按钮
    /**
     * Chat list. When it can still scroll down, new lines do not move it, and mLiveChatMore is
     * shown instead.
     */
    @BindView(R2.id.live_vertical_chat_recycle)
    HoriScrollRecycle mLiveChatRecycle;
    /**
     * Tapping this hint scrolls the chat to the end and hides the hint again.
     */
    @BindView(R2.id.live_vertical_chat_more)
    TextView mLiveChatMore;
    @BindView(R2.id.live_vertical_talk)
    TextView mLiveVerticalTalk;//聊天
    /**
     * Visible only while a preview's start time is still ahead, and updated once per second by
     * mLivePreTimer.
     */
    @BindView(R2.id.live_pre_timer_countdown_container)
    LinearLayout mLivePreTimerCountdownContainer;
    @BindView(R2.id.live_pre_timer_countdown_text)
    TextView mLivePreTimerCountdownText;

    @BindView(R2.id.live_like_view)
    KsgLikeView mLiveLikeView;

    @BindView(R2.id.live_vertical_like)
    ImageView mLiveVerticalLike;//点赞
    @BindView(R2.id.live_vertical_gift)
    ImageView mLiveVerticalGift;//礼物
    @BindView(R2.id.live_vertical_money)
    ImageView mLiveVerticalMoney;//红包
    @BindView(R2.id.live_vertical_shop)
    ImageButton mLiveVerticalShop;//购物车
    /**
     * Product card filled by refreshCurrentShoppingRecommend and hidden again 5 s after each
     * refresh.
     */
    @BindView(R2.id.sd_shopping_recommend_container)
    CardView  mShopRecommendContainer;

    /**
     * Replaced on every initLiveData call. It stays null until broadcast data has been applied
     * once, so userInfo and count messages skip it until then.
     */
    private LiveAuthViewerAdapter liveAuthViewerAdapter;
    /**
     * Obtained only when the settings enable the car module. It stays null otherwise, which
     * showBTShopAnim checks before refreshing.
     */
    private LiveShopViewModel mLiveShopViewModel;


    boolean isFirstPlay = true;//是否首次播放;
    /**
     * Broadcast id from the "id" argument. It is sent with every request, subscription and socket
     * message and compared against each message's symbol.
     */
    String mLiveID = "0";
    /**
     * Stays true until connectWS has done the first subscription. While it is true, onResume skips
     * resubscribing, reloading and restarting timers.
     */
    private boolean mFirstLoad = true;//是否首次加载;
    /**
     * Set by initLiveData. While it is false, onResume applies a LiveBean that arrived when the
     * fragment was not resumed.
     */
    private boolean mLoadDataSuccess = false;


    /**
     * Stores the broadcast id under the "id" argument key, which onCreate reads back into mLiveID.
     */
    public static Fragment newInstance(String id) {
        VerticalLiveFragment fragment = new VerticalLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLiveID = getArguments().getString("id");
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_vertical_live_adapter;
    }


    @Override
    protected void initView() {
        // The share dialog is built from mLiveBean's share block, so taps before the broadcast has
        // loaded do nothing.
        mLiveVerticalMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mLiveBean == null) {
                    return;
                }
                ShareDialog shareDialog = new ShareDialog();
                ShareParam shareParam = new ShareParam();
                shareParam.setTitle(mLiveBean.getShare().getTitle());
                shareParam.setUrl(mLiveBean.getShare().getUrl());
                shareParam.setTitleUrl(mLiveBean.getShare().getUrl());
                shareParam.setImage(mLiveBean.getShare().getImage());
                shareParam.setContent(mLiveBean.getShare().getDesc());
                shareParam.setArticleId(mLiveBean.getId());
                shareParam.setType("live");
                shareDialog.setShareParam(shareParam);
                // The favourite state goes in as isfavorite == 1. The listener writes each toggle
                // back so that a dialog opened again shows the current state.
                shareDialog.setCollected(mLiveBean.getIsfavorite() == 1);
                shareDialog.setOnItemSelectListener(new ShareDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(ShareEntity item, boolean isSelect) {
                        // Item id 14 is the favourite entry, and any other item leaves the bean
                        // unchanged.
                        if (item.getId() == 14) {
                            //收藏
                            mLiveBean.setIsfavorite(isSelect ? 1 : 0);
                        }
                    }
                });
                shareDialog.setShareCardId(mLiveBean.getId(), "live");
                shareDialog.setFavoritesParams(mLiveBean.getTitle(), "live", "live_vertical_detail", mLiveBean.getId());
                shareDialog.setReportParam(mLiveBean.getTitle(), "live", mLiveBean.getId());
                shareDialog.show(getChildFragmentManager(), "live_vertical_share");
            }
        });

        mLiveChatMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                smoothToBottom();
            }
        });
        // Opens the red packet dialog with only the live id. Socket-driven packets instead pass
        // the packet fields from the message.
        mLiveVerticalMoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //显示红包动画;
                LiveVerticalMoneyDialog.newInstance(getContext(), mLiveID);
            }
        });
        mLiveVerticalClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Before the cart dialog opens, a "car" message with a display name and the buying text is
        // broadcast so that viewers see it in chat. Without a live id or socket connection, the
        // tap does nothing at all, the dialog included.
        mLiveVerticalShop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(mLiveID)) {
                    return;
                }
                if (!mWSViewModel.isConnect()) {
                    return;
                }
                DanMarkBean danMarkBean = new DanMarkBean();
                danMarkBean.setName(getShopNickName());
                danMarkBean.setMessage(getString(R.string.live_shopping_buying));
                WSBroadBean wsBroadBean = new WSBroadBean("car");
                wsBroadBean.setData(danMarkBean);
                mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
                LiveShoppingDialog.newInstance(getContext(), 1, mLiveID);
            }
        });
        // isLogin also stores mUserEntity, which sendDanMarkMsg later reads for the nickname. The
        // check must therefore run before the comment dialog opens.
        mLiveVerticalTalk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //如果未登陆跳登录页面;
                if (!isLogin()) return;
                VerticalLiveFragment.this.showCommentDialog();
            }
        });
        // The chat adapter is attached here, before any broadcast data, so sendDanmark can append
        // lines as soon as messages arrive.
        mLiveChatRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveVerticalChatAdapter = new LiveVerticalChatAdapter();
        mLiveChatRecycle.setAdapter(mLiveVerticalChatAdapter);
        mLiveVerticalGift.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //未登录 跳登录页面
                if (!isLogin()) return;
                if (TextUtils.isEmpty(mLiveID)) return;
                // The present dialog takes an int, so mLiveID is parsed here and must be numeric.
                LivePresentDialog.newInstance(getContext(), Integer.parseInt(mLiveID));
            }
        });
    }

    /**
     * Created lazily by getShopNickNameUnLogin and reused for later names.
     */
    private Random mRandom;


    /**
     * Name sent with the cart broadcast. It is the logged-in nickname, or a random masked name
     * when there is no user or the nickname is empty.
     */
    private String getShopNickName() {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            String nickname = userEntity.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                return getShopNickNameUnLogin();
            } else {
                return nickname;
            }
        } else {
            return getShopNickNameUnLogin();
        }
    }

    private String getShopNickNameUnLogin() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        // 0 or 1. On 0 the first letter is upper-cased, so roughly half of the names start with a
        // capital.
        int type = mRandom.nextInt(2);
        // nextInt(26) gives 0 to 25, so each character falls between 'a' and 'z'. Combined with
        // the optional upper-casing this gives names like "C***f".
        char startChar = (char) (mRandom.nextInt(26) + 'a');
        char endChar = (char) (mRandom.nextInt(26) + 'a');
        if (type == 0) {
            startChar = Character.toUpperCase(startChar);
        }
        // Adding a char to a String concatenates, so the result is always five characters. For
        // example, 'q' and 'x' with type 1 give "q***x".
        return startChar + "***" + endChar;
    }

    /**
     * Created at the first timer tick that finds the player PLAYING, and reused after that.
     */
    private BezierFireworkAnim bezierFireworkAnim;

    /**
     * At most one repeating timer exists at a time: showBTShopAnim cancels any earlier one, and
     * onPause cancels it.
     */
    private Timer mShopAnimTimer;

    /**
     * Returns early while the cart button is GONE. connectWS calls this at the end of
     * initLiveData, after the car module may have made it visible. The timer fires after 2 s and
     * then every 5 s, and plays the firework only while the player is PLAYING.
     */
    private void showBTShopAnim() {
        if (mLiveVerticalShop.getVisibility() == View.GONE) {
            return;
        }
        if (mShopAnimTimer != null) {
            mShopAnimTimer.cancel();
            mShopAnimTimer = null;
        }
        mShopAnimTimer = new Timer();
        mShopAnimTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the state check and animation are
                // posted to the cart button's UI thread.
                mLiveVerticalShop.post(() -> {
                    if (mVerticalLivePlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                        if (bezierFireworkAnim == null) {
                            bezierFireworkAnim = BezierFireworkAnim.newInstance(ActivityUtils.getActivityByContext(getContext()));
                        }
                        showNormalBTShopAnim(bezierFireworkAnim);
                    }

                });
            }
        }, 2000, 5000);
        //刷新获取购物车数据
        if (mLiveShopViewModel != null) {
            // Asks for a fresh product. The result arrives through mLiveShopRecommendData and
            // shows the product card.
            mLiveShopViewModel.refreshShopRecommend(mLiveID);
        }
    }

    private void showNormalBTShopAnim(BezierFireworkAnim anim) {
        if (null != mLiveVerticalShop) {
            anim.startAnim(mLiveVerticalShop);
        }
    }

    /**
     * Hides the more-messages hint and scrolls the chat toward its newest line, at the adapter's
     * item count.
     */
    public void smoothToBottom() {
        if (mLiveChatRecycle != null) {
            mLiveChatMore.setVisibility(View.GONE);
            mLiveChatRecycle.smoothScrollToPosition(mLiveVerticalChatAdapter.getItemCount());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped here because connectWS subscribes and starts the cart timer
        // once initLiveData runs. Later resumes redo what onPause undid.
        if (!mFirstLoad) {
            if (!mLoadDataSuccess) {
                // A bean stored by the mLiveData observer while the fragment was not resumed is
                // applied now.
                if (mLiveBean != null)
                    initLiveData(mLiveBean);
            }
            mWSViewModel.subs("live", mLiveID);
            showBTShopAnim();

            if (mLiveBean != null) {
                // Recomputed from the bean because onPause cancelled the countdown and the new
                // timer needs the start time again.
                long startTime = TimeUtils.string2Millis(mLiveBean.getStart_time());
                boolean isPre = mLiveBean.getLivestate() == 1;//是预告
                initLiveTimePre(isPre, startTime);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the channel subscription and cancels the three timers that onResume can restart.
        // The like timer is left to onDestroy, and its task returns early while the fragment is
        // not resumed.
        mWSViewModel.unSubs("live", mLiveID);
        if (mShopAnimTimer != null) {
            mShopAnimTimer.cancel();
            mShopAnimTimer = null;
        }
        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        if (mLivePreTimer != null) {
            mLivePreTimer.cancel();
            mLivePreTimer = null;
        }
        // Pauses the player view. The player is also registered as a lifecycle observer in
        // initLiveData.
        if (mVerticalLivePlayer != null)
            mVerticalLivePlayer.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The like stream is only cancelled here or when the preview countdown reaches zero.
        if (mLikeAnimTimer != null) {
            mLikeAnimTimer.cancel();
            mLikeAnimTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private CommentDialog mCommentDialog;

    /**
     * Refreshes mUserEntity from the app. When there is no user, it opens the "login" route and
     * returns false so that callers stop.
     */
    private boolean isLogin() {
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            AtyIntent.to("login");
            return false;
        }
        return true;
    }

    private UserEntity mUserEntity;


    /**
     * The host box stays hidden unless a name or avatar is present. Name, box and subscribe button
     * get click handlers only when issub is not 3 and subcateid is positive.
     */
    private void initAuthInfo(LiveBean.DepartmentBean departmentBean) {
        if (TextUtils.isEmpty(departmentBean.getName()) && TextUtils.isEmpty(departmentBean.getAvatar())) {
            return;
        }
        mLiveUserInfo.setVisibility(View.VISIBLE);
        mLiveUserName.setText(departmentBean.getName());
        Glide.with(this).load(departmentBean.getAvatar())
                .transform(
                        new CenterCrop(), new CircleCrop()
                )
                .into(mLiveUserAvatar);
        // Example: issub 1 with subcateid 12 shows the button with the gray background and its
        // issub == 1 text, and taps open detail 12. issub 3 hides the button whatever the id.
        if (departmentBean.getIssub() == 3 || departmentBean.getSubcateid() <= 0) {
            mLiveUserSubs.setVisibility(View.GONE);
        } else {
            mLiveUserSubs.setVisibility(View.VISIBLE);
            mLiveUserName.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("ospsdetail", departmentBean.getSubcateid() + "");
                }
            });
            mLiveUserInfo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("ospsdetail", departmentBean.getSubcateid() + "");
                }
            });
            mLiveUserSubs.setText(departmentBean.getIssub() == 1 ? "已订阅" : "订阅");
            mLiveUserSubs.setBackgroundResource(departmentBean.getIssub() == 1 ? R.drawable.live_present_send_bg_gray : R.drawable.live_present_send_bg);
            mLiveUserSubs.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!isLogin()) {
                        return;
                    }
                    // The result comes back through addSubData, observed in initViewModel, which
                    // restyles this button.
                    mCommonBaseVM.requestAddSub(departmentBean.getSubcateid() + "", 0);
                }
            });
        }

    }

    private VerticalLiveViewModel mVerticalLiveVM;
    private CommonBaseViewModel mCommonBaseVM;
    private WSViewModel mWSViewModel;

    @Override
    protected void initViewModel() {
        // The first two models are scoped to this fragment. The socket model is app-scoped, so its
        // LiveData can carry messages for other broadcasts, which the observer below filters out.
        mVerticalLiveVM = getFragmentScopeVM(VerticalLiveViewModel.class);
        mCommonBaseVM = getFragmentScopeVM(CommonBaseViewModel.class);
        mWSViewModel = getAppScopeVM(WSViewModel.class);
        mCommonBaseVM.addSubData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Value 1 gives the same gray style and text as an initial issub of 1. Any other
                // value gives the other style.
                if (integer == null) return;
                mLiveUserSubs.setBackgroundResource(integer == 1 ? R.drawable.live_present_send_bg_gray : R.drawable.live_present_send_bg);
                mLiveUserSubs.setText(integer == 1 ? "已订阅" : "订阅");
            }
        });
        // Every bean is stored, but it is applied only while the fragment is resumed. Otherwise
        // onResume applies it later because mLoadDataSuccess is still false.
        mVerticalLiveVM.mLiveData.observe(this, liveBean -> {
            mLiveBean = liveBean;
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return;
            }
            initLiveData(mLiveBean);
        });
        mWSViewModel.wsMutableLiveData.observe(this, new Observer<WSBean<WSBroadBean>>() {
            @Override
            public void onChanged(WSBean<WSBroadBean> wsBroadBeanWSBean) {
                if (wsBroadBeanWSBean == null) {
                    return;
                }
                // Messages delivered while the fragment is not resumed are dropped, not queued.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    return;
                }
                WSBroadBean wsBroadBean = wsBroadBeanWSBean.getData();
                if (wsBroadBean == null) return;
                if (TextUtils.isEmpty(wsBroadBean.getType())) return;

                // connect_status concerns the whole socket, so it skips the id check. Every other
                // type must carry this broadcast's id as its symbol.
                if (!wsBroadBean.getType().equals("connect_status")) {
                    if (!wsBroadBeanWSBean.getSymbol().equals(mLiveID)) {
                        return;
                    }
                }
                Object data = wsBroadBean.getData();
                if (data == null) return;
                switch (wsBroadBean.getType()) {
                    case "connect_status":
                        // After the socket (re)connects, the channel subscription is sent again.
                        mWSViewModel.subs("live", mLiveID);
                        break;
                    case "userInfo":
                        //用户头像队列
                        if (liveAuthViewerAdapter != null) {
                            // The message type decides the payload class, so each case casts data
                            // to the class it expects.
                            WSUserInfoBean wsUserInfoBean = (WSUserInfoBean) data;
                            liveAuthViewerAdapter.addData(wsUserInfoBean.getAvatar());
                        }
                        break;
                    case "redpacket":
                        //红包
                        WSMoneyBean wsMoneyBean = (WSMoneyBean) data;
                        LiveMoneyDialog.newInstance(getContext(), mLiveID, wsMoneyBean.getRedpacketID(), wsMoneyBean.getRedpacketBody(), wsMoneyBean.getRedpacketLiveName(), wsMoneyBean.getRedpacketLiveIcon(), false);
                        break;
                    case "gift":
                        //礼物
                        DanMarkBean giftDanmarkBean = (DanMarkBean) data;

                        // A gift without details is dropped. An empty nickname falls back to the
                        // net_friend string, and the line is nickname, the fixed verb text, gift
                        // name, "x" and count, e.g. gift num 3 ends in "x3".
                        if (giftDanmarkBean.getGift() == null) return;
                        if (TextUtils.isEmpty(giftDanmarkBean.getGift().getNickname())) {
                            giftDanmarkBean.getGift().setNickname(getString(R.string.net_friend));
                        }

                        String giftName = giftDanmarkBean.getGift().getName();
                        String giftMsg = giftDanmarkBean.getGift().getNickname() + "送出了" + giftName + "x" + giftDanmarkBean.getGift().getNum();
                        giftDanmarkBean.setMessage(giftMsg);
                        sendGift(giftDanmarkBean);

                        break;
                    case "barrage":
                        //弹幕
                        DanMarkBean barrageDanmarkBean = (DanMarkBean) data;
                        if (TextUtils.isEmpty(barrageDanmarkBean.getName())) {
                            barrageDanmarkBean.setName(getString(R.string.net_friend));
                        }
                        sendBarrage(barrageDanmarkBean);
                        break;
                    case "count":
                        // The count payload is used in string form. It is formatted for the label
                        // and parsed as an int for the avatar adapter, so it has to be an integer
                        // string.
                        String countStr = data.toString();
                        mLiveViewersCount.setText(NumberUtil.formatClickNum("" + countStr));
                        //刷新人数统计
                        if (liveAuthViewerAdapter != null) {
                            liveAuthViewerAdapter.refreshViewersCount(Integer.parseInt(countStr));
                        }
                        break;
                    case "car":
                        // The payload's toString text becomes a yellow chat line. The cart button
                        // sends messages of this type.
                        String shopMsg = data.toString();
                        sendShopInfo(shopMsg);
                        break;
                    case "shop":
                        //购物车
                        refreshCurrentShoppingRecommend((ShoppingBean) data);
                        break;
                }
            }
        });
    }


    private LiveBean mLiveBean;

    /**
     * 初始化直播信息;
     *
     * @param liveBean 视频数据
     */
    private void initLiveData(LiveBean liveBean) {

        // Set first so that onResume does not apply the same bean again.
        mLoadDataSuccess = true;
        // Each call hands a new browse record to the database, including the reload triggered when
        // the countdown ends.
        saveBrowseRecord(mLiveBean);
        LiveBean.SettingsBean settings = mLiveBean.getSettings();
        // Without a settings module list, the talk, red packet, like, share, gift and cart views
        // keep the visibility the layout gives them.
        if (isNewSet(settings)) {
            if (settings.getBarrage()) {
                mLiveVerticalTalk.setVisibility(View.VISIBLE);
            } else {
                mLiveVerticalTalk.setVisibility(View.GONE);
            }
            if (settings.isRedpacket()) {
                mLiveVerticalMoney.setVisibility(View.VISIBLE);
            } else {
                mLiveVerticalMoney.setVisibility(View.GONE);
            }
            List<LiveBean.SettingsBean.ModuleBean> module = settings.getModule();
            // Only modules with isShow true change anything. A hidden module leaves its view as
            // laid out, and unknown keys are ignored.
            for (LiveBean.SettingsBean.ModuleBean moduleBean : module) {
                String key = moduleBean.getKey();
                switch (key) {
                    case "like":
                        if (moduleBean.isShow()) {
                            //点赞
                            initLikeView();
                        }
                        break;
                    case "share":
                        if (moduleBean.isShow()) {
                            //分享
                            mLiveVerticalMenu.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "reward":
                        if (moduleBean.isShow()) {
                            //礼物
                            mLiveVerticalGift.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "car":
                        if (moduleBean.isShow()) {
                            // The cart button becomes visible before connectWS runs, which lets
                            // showBTShopAnim start its timer on the first load.
                            mLiveVerticalShop.setVisibility(View.VISIBLE);
                            mLiveShopViewModel = getFragmentScopeVM(LiveShopViewModel.class);
                            mLiveShopViewModel.mLiveShopRecommendData.observe(VerticalLiveFragment.this, new Observer<ShoppingBean>() {
                                @Override
                                public void onChanged(ShoppingBean bean) {
                                    if (bean == null) {
                                        return;
                                    }
                                    refreshCurrentShoppingRecommend(bean);
                                }
                            });
                        }
                        break;
                }
            }
        }

        // isLiveBehind below treats a non-positive result as not yet started, the same as a start
        // time still in the future.
        long openLiveTimeMills = TimeUtils.string2Millis(liveBean.getStart_time());
        //预告视频优先显示预告视频
        boolean isTeaser = liveBean.getLivestate() == 1 && !TextUtils.isEmpty(liveBean.getTeaservideo());
        //直播状态;是否需要显示背景图
        //网络地址为空的时候需要显示背景图;没有开始的显示背景图，直播是结束的显示背景图
        boolean isPreview = liveBean.getLivestate() == 1;
        // Example: state 1 starting in 10 minutes gives isLiveBehind true and so no media source.
        // The teaser still plays if its URL is set; otherwise the poster shows.
        boolean isLiveBehind = isPreview && (openLiveTimeMills <= 0 || openLiveTimeMills >= System.currentTimeMillis());
        boolean noMediaVideoSource = isLiveBehind || liveBean.getLivestate() == 3 || TextUtils.isEmpty(liveBean.getAddr());
        // The player is used when a teaser exists or a real source is available. Otherwise the
        // poster fills the background.
        if (isTeaser || !noMediaVideoSource) {
            //播放器；
            getLifecycle().addObserver(mVerticalLivePlayer);
            //视频播放地址
            SuperPlayerModel videoSuperPlayerModel = new SuperPlayerModel();
            // For livestate 1 with an empty or future start time, or no stream address, the teaser
            // URL is played. In every other case the stream address is used. For example, state 1
            // starting in an hour plays the teaser, and state 2 plays getAddr().
            videoSuperPlayerModel.url = isPreview && (TextUtils.isEmpty(liveBean.getStart_time()) || openLiveTimeMills > System.currentTimeMillis() || TextUtils.isEmpty(liveBean.getAddr())) ? liveBean.getTeaservideo() : liveBean.getAddr();
            // Only state 2 is played as a live stream; teasers and other states play as ordinary
            // video.
            videoSuperPlayerModel.isLive = liveBean.getLivestate() == 2;
            mVerticalLivePlayer.playWithModel(videoSuperPlayerModel);

        } else {
            Glide.with(this).load(liveBean.getPoster())
                    .transform(
                            new CenterCrop())
                    .into(mLiveVerticalPreBG);
            mLiveVerticalPreBG.setVisibility(View.VISIBLE);
            // State 3 also gets the end badge. Other cases without a source show only the poster.
            if (liveBean.getLivestate() == 3) {
                //直播结束
                mLiveVerticalStatus.setVisibility(View.VISIBLE);
                mLiveVerticalStatus.setText("直播结束");
                mLiveVerticalStatus.setBackgroundResource(R.drawable.live_verticle_status_bg_end);
            }
        }
        //预告信息
        if (liveBean.getLivestate() == 1) {
            //预告
            mLiveVerticalStatus.setVisibility(View.VISIBLE);
            mLiveVerticalStatus.setText("预告");
            mLiveVerticalStatus.setBackgroundResource(R.drawable.live_verticle_status_bg_unstart);


            // isPre is always true inside this branch. initLiveTimePre starts the countdown unless
            // an earlier one already finished.
            long startTime = TimeUtils.string2Millis(liveBean.getStart_time());
            boolean isPre = liveBean.getLivestate() == 1;//是预告
            initLiveTimePre(isPre, startTime);
        }
        mLiveVerticalTitle.setText(mLiveBean.getTitle());

        //初始化主持人信息
        initAuthInfo(liveBean.getDepartment());
        //初始化头像数据
        mLiveVerticalViewers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is seeded with the history avatars. Socket userInfo messages append to
        // this instance, and count messages update it.
        liveAuthViewerAdapter = new LiveAuthViewerAdapter(getContext());
        mLiveVerticalViewers.setAdapter(liveAuthViewerAdapter);
        liveAuthViewerAdapter.setData(liveBean.getHistory_avatar());

        // Connecting comes last, so every view and adapter the message observer touches already
        // exists.
        connectWS();
    }

    /**
     * True only when both settings and its module list exist. This gates the settings-driven
     * visibility in initLiveData.
     */
    private boolean isNewSet(LiveBean.SettingsBean settings) {
        return settings != null
                &&
                settings.getModule() != null;
    }

    private void sendShopInfo(String shopStr) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(shopStr);
        // The whole cart line is coloured yellow.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_present_danmark_yellow)), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(spannableStringBuilder);
    }

    private void sendGift(DanMarkBean message) {
        String msg = message.getMessage();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
        // The whole gift line is coloured with blue_half.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_half)), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(spannableStringBuilder);
    }

    private void sendBarrage(DanMarkBean message) {
        String msg = message.getName() + " : " + message.getMessage();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
        // The span covers the name plus the following space. For example, name "Li" and message
        // "hi" give "Li : hi", and span 0 to 3 colours "Li ".
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_half)), 0, message.getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendDanmark(spannableStringBuilder);
    }

    private void sendDanmark(SpannableStringBuilder spannableStringBuilder) {
        // Empty text adds no line.
        if (TextUtils.isEmpty(spannableStringBuilder)) {
            return;
        }
        // If the user has scrolled up (the list can still scroll down), the line is appended and
        // the hint shown without jumping. Otherwise the list follows the newest line.
        if (mLiveChatRecycle.canScrollVertically(1)) {
            //下滑
            mLiveVerticalChatAdapter.addData(spannableStringBuilder);
            mLiveChatMore.setVisibility(View.VISIBLE);
        } else {
            mLiveVerticalChatAdapter.addData(spannableStringBuilder);
            smoothToBottom();
        }
    }

    /**
     * wsConnect runs on every load. The subscription, the mFirstLoad flip and the cart timer
     * happen only the first time, because later ones come from onResume.
     */
    private void connectWS() {
        mWSViewModel.wsConnect();
        if (mFirstLoad) {
            mWSViewModel.subs("live", mLiveID);
            mFirstLoad = false;
            showBTShopAnim();
        }
    }

    /**
     * Each tap queues eight floating likes with the listed values, and showLikeAnim adds a
     * continuous stream.
     */
    private void initLikeView() {
        mLiveVerticalLike.setVisibility(View.VISIBLE);
        mLiveLikeView.setVisibility(View.VISIBLE);
        mLiveLikeView.addLikeImages(new Integer[]{R.drawable.live_video_like_img1, R.drawable.live_video_like_img2, R.drawable.live_video_like_img3, R.drawable.live_video_like_img4, R.drawable.live_video_like_img5, R.drawable.live_video_like_img6, R.drawable.live_video_like_img7});
        mLiveVerticalLike.setOnClickListener(v -> {
            buttonClickAnim(v);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(600);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(500);
            mLiveLikeView.addFavor(300);
            mLiveLikeView.addFavor(400);
            mLiveLikeView.addFavor(500);
        });
        showLikeAnim();
    }

    private Timer mLikeAnimTimer;

    /**
     * Starts after 1 s and then adds one like with value 3500 every 500 ms while resumed. The view
     * change is posted to the UI thread.
     */
    private void showLikeAnim() {
        mLikeAnimTimer = new Timer();
        mLikeAnimTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    return;
                }
                if (mLiveLikeView == null) return;
                mLiveLikeView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLiveLikeView.addFavor(3500);
                    }
                });
            }
        }, 1000, 500);
    }


    @Override
    protected void loadInitData() {
        // The countdown repeats this same request when the start time is reached.
        mVerticalLiveVM.requestLive(mLiveID, "1");
    }

    private LiveVerticalChatAdapter mLiveVerticalChatAdapter;//聊天

    /**
     * Each open makes a new dialog and observer. Non-empty text is sent, and the text and LiveData
     * are cleared before dismissing; empty text shows a toast and keeps the dialog open.
     */
    private void showCommentDialog() {
        CommentDialog commentDialog = new CommentDialog(getActivity());
        commentDialog.show();
        commentDialog.mutableLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    VerticalLiveFragment.this.sendDanMarkMsg(s);
                    commentDialog.clearText();
                    commentDialog.mutableLiveData.clear();
                    commentDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.live_content_no_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the barrage to the socket only and adds no local chat line. The nickname comes from
     * mUserEntity, set by the isLogin check before the dialog opened.
     */
    private void sendDanMarkMsg(String message) {
        DanMarkBean danMarkBean = new DanMarkBean();
        danMarkBean.setMessage(message);
        danMarkBean.setName(mUserEntity.getNickname());
        WSBroadBean wsBroadBean = new WSBroadBean("barrage");
        wsBroadBean.setData(danMarkBean);
        mWSViewModel.sendMsg("live", mLiveID, wsBroadBean);
    }


    /**
     * One-shot 5 s hide of the product card, replaced by each show.
     */
    private Timer mDismissShopTimer;
    /**
     * Countdown ticker, cancelled by onPause, at zero and when the countdown is not needed.
     */
    private Timer mLivePreTimer;
    /**
     * Set once when the countdown reaches zero and the reload is requested. Afterwards
     * initLiveTimePre only hides the countdown box.
     */
    private boolean ifLivePreTimerFinished = false;

    /**
     * 保存观看直播记录；
     *
     * @param liveBean 直播数据对象;
     */
    private void saveBrowseRecord(LiveBean liveBean) {
        BrowseRecordEntity browseRecordEntity = new BrowseRecordEntity();
        browseRecordEntity.setArticleId(liveBean.getId());
        browseRecordEntity.setType("live");
        browseRecordEntity.setOpentype("live_vertical_detail");
        browseRecordEntity.setTitle(liveBean.getTitle());
        browseRecordEntity.setPublish_at_time(liveBean.getShowtime());
        // Browse time is stored in whole seconds, e.g. 12,345 ms becomes 12.
        browseRecordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecordEntity);
    }

    public void refreshCurrentShoppingRecommend(ShoppingBean shoppingBean) {
        // Rebinding the listener makes a click open the item currently shown.
        mShopRecommendContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShopJump.jumpTo(shoppingBean, getContext());
            }
        });
        //标题
        TextView goodName = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_name);
        goodName.setText(shoppingBean.getName());
        //价格
        TextView goodPrice = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_price);
        goodPrice.setTypeface(Typeface.DEFAULT);
        goodPrice.setText("¥ " + (shoppingBean.getPrice()));
        //关闭
        ImageView goodClose = mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_close);
        goodClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismissCustomShopRecommendContainer();
            }
        });
        //图片
        Glide.with(this).load(shoppingBean.getPic())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into((ImageView) mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_img));
        showShopRecommendContainer(true);
    }

    /**
     * A pending hide timer is cancelled first, so a new product restarts the 5 s window. The timer
     * task calls back with false on its own thread, and that branch posts the hide to the UI
     * thread.
     */
    public void showShopRecommendContainer(boolean need) {
        if (mDismissShopTimer != null) {
            mDismissShopTimer.cancel();
            mDismissShopTimer = null;
        }
        if (mShopRecommendContainer != null) {
            if (need) {
                mShopRecommendContainer.setVisibility(View.VISIBLE);
                //设置消失时间；
                mDismissShopTimer = new Timer();
                mDismissShopTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        showShopRecommendContainer(false);
                    }
                }, 5000);
            } else {
                mShopRecommendContainer.post(() -> dismissCustomShopRecommendContainer());
            }
        }

    }


    /**
     * Hides the card immediately; the close icon and the hide timer both use this.
     */
    private void dismissCustomShopRecommendContainer() {
        if (mShopRecommendContainer == null) {
            return;
        }
        mShopRecommendContainer.setVisibility(View.GONE);
    }

    private void initLiveTimePre(boolean isPre, long startTime) {

        // The countdown runs only for a preview (livestate 1) and only if no earlier countdown
        // already reached zero. Otherwise the box is hidden and any running timer is cancelled.
        // A start time already past (e.g. passed while paused) reloads at the first tick.
        if (!isPre || ifLivePreTimerFinished) {
            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
            if (mLivePreTimer != null) {
                mLivePreTimer.cancel();
                mLivePreTimer = null;
            }
        } else {
            // Ticks every second, first after 10 ms. Each tick computes the time left on the UI
            // thread.
            mLivePreTimer = new Timer();
            mLivePreTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mLivePreTimerCountdownContainer.post(() -> {
                        // Example: a start 90 s ahead leaves 90,000 ms, which TimeUT formats for
                        // the text. At zero or below, the box hides.
                        long timeLeft = startTime - System.currentTimeMillis();
                        if (timeLeft > 0) {
                            mLivePreTimerCountdownContainer.setVisibility(View.VISIBLE);
                            String timePre = TimeUT.getPreCountDownTime(timeLeft);
                            //显示倒计时
                            if (mLivePreTimerCountdownText != null)
                                mLivePreTimerCountdownText.setText(timePre);
                        } else {
                            mLivePreTimerCountdownContainer.setVisibility(View.GONE);
                            if (mLivePreTimer != null) {
                                mLivePreTimer.cancel();
                                mLivePreTimer = null;
                            }
                            // The like stream also stops once the start time is reached.
                            if (mLikeAnimTimer != null) {
                                mLikeAnimTimer.cancel();
                                mLikeAnimTimer = null;
                            }
                            // The reload happens at most once and only while resumed. A tick while
                            // not resumed leaves the flag false, and the new countdown from
                            // onResume reloads at its first tick.
                            if (!ifLivePreTimerFinished) {
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    mVerticalLiveVM.requestLive(mLiveID, "1");
                                    ifLivePreTimerFinished = true;
                                    // Poster and badge are hidden, and the reloaded bean then
                                    // decides what to show.
                                    if (mLiveVerticalPreBG != null) {
                                        mLiveVerticalPreBG.setVisibility(View.GONE);
                                        mLiveVerticalStatus.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
                }
            }, 10, 1000);
        }

    }

    /**
     * Binder adapter with one binder for SpannableStringBuilder items, so chat lines keep their
     * colour spans.
     */
    private static class LiveVerticalChatAdapter extends BaseBinderAdapter {
        public LiveVerticalChatAdapter() {
            addItemBinder(SpannableStringBuilder.class, new ChatItemBinder());
        }

        private static class ChatItemBinder extends QuickItemBinder<SpannableStringBuilder> {

            @Override
            public int getLayoutId() {
                return R.layout.live_adapter_chat_room_item;
            }

            @Override
            public void convert(BaseViewHolder holder, SpannableStringBuilder data) {
                // Setting the SpannableStringBuilder as the text keeps its ForegroundColorSpan
                // colouring.
                holder.setText(R.id.live_chat_room_item_content, data);
            }
        }
    }
}
