/*
 * Shows a radio channel's header (name, frequency, icon) with a play button and seek bar, and
 * passes user actions to a RadioViewModel taken from a PlayAudioProvider that ARouter supplies.
 * The view is its own LifecycleOwner, so it can observe that model's progress and duration
 * LiveData and update the seek bar and time labels. Callers supply channel data (setChannel or
 * setChannelFM), a broadcast list (setRadioList) and player states (setRadioState);
 * changePlayState turns each state into the playing or paused look. A tap on play reads radioState
 * and either posts the list and starts the player, or posts a pause-toggle or replay state.
 * setNewType switches to style 2, and showType is read by later calls, so the style only affects
 * calls made after it.
 */
package com.belbevik.component_tv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.vm.RadioViewModel;

import java.util.ArrayList;
import java.util.List;

public class RadioView extends ConstraintLayout implements LifecycleOwner {

    private static final String TAG = "RadioView";
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.txt_channel_name)
    TextView txtChannelName;
    @BindView(R2.id.txt_radio_name)
    TextView txtRadioName;
    @BindView(R2.id.img_icon)
    ImageView imgIcon;
    @BindView(R2.id.img_icon_small)
    ImageView imgIconSmall;
    @BindView(R2.id.img_box)
    ImageView imgBox;
    @BindView(R2.id.img_living)
    ImageView imgLiving;
    @BindView(R2.id.txt_live)
    TextView txtLive;
    @BindView(R2.id.bg_text)
    TextView bgText;

    @BindView(R2.id.iv_share)
    TextView ivShare;

    @BindView(R2.id.txt_progress)
    TextView txtProgress;
    @BindView(R2.id.txt_duration)
    TextView txtDuration;
    @BindView(R2.id.img_play)
    ImageView imgPlay;
    @BindView(R2.id.seek_bar)
    SeekBar seekBar;

    @BindView(R2.id.live_group)
    Group liveGroup;
    @BindView(R2.id.progress_group)
    Group progressGroup;
    @BindView(R2.id.layout_live)
    ConstraintLayout layoutLive;

    @BindView(R2.id.tv_change)
    TextView tvChange;
    /**
     * Used for Glide, resources and the share dialog; the share click casts it to
     * AppCompatActivity, so this view must be created with such an activity for that click to
     * work.
     */
    private Context context;


    /**
     * Non-null only while the current channel has a non-empty param; start and pause skip the
     * rotating box when it is null.
     */
    private Animation animation;
    /**
     * Changed only by setRadioState and by the first play tap when isFirstPlay is set; the tap
     * itself never changes it, so visuals update only when the player reports back.
     */
    private RadioState radioState = RadioState.IDLE;
    private LifecycleRegistry registry = new LifecycleRegistry(this);
    // Ends this view's lifecycle with its host's, so the observers on the shared view model go.
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) registry.handleLifecycleEvent(event);
    };
    /**
     * Replaced by setRadioList, possibly with null; getList hides a null, and imgPlay treats null
     * and empty alike.
     */
    private List<BroadcastListEntity> list = new ArrayList<>();
    private BroadcastListEntity playingRadio;
    private PlayAudioProvider playAudio;
    private RadioViewModel radioViewModel;
    /**
     * When true, setChannel posts the channel as the clicked entry right away, without waiting for
     * the play button.
     */
    private boolean clickToPlay; //是否可以广播播放
    /**
     * Consumed by the first play tap, which forces IDLE so that tap always starts playback.
     */
    private boolean isFirstPlay; //是否是第一次加载
    /**
     * Also passed to playAudio.start, so the player knows whether the seek bar is shown.
     */
    private boolean isShow; //是否展示进度
    private boolean isPlaying;
    private TVDetailEntity.Channel channel;
    private ChannelEntity channelEntity;
    private String type;

    /**
     * 1 is the default style; setNewType sets 2, which changes the label texts, icons and
     * frequency brackets used by the methods below.
     */
    int showType =1;

    public RadioView(Context context) {
        this(context, null);
    }

    public RadioView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The two shorter constructors delegate here, so init runs once for every way the view is
     * built.
     */
    public RadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // The owner is moved to STARTED before any observe call, since LiveData only delivers to
        // STARTED or RESUMED owners. They stay active until the host (fragment view or activity)
        // is destroyed, which destroys this owner too.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Inflated without a parent and then added with full width and wrapped height; ButterKnife
        // binds after this, and every bound field below is used only after the bind.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_radio_detail, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);

        // Both labels show zero until the first progress or duration value arrives.
        txtProgress.setText("00:00:00");
        txtDuration.setText("00:00:00");
        // The provider's view model is shared with the player, so the observers below see the
        // player's progress and duration, and values posted here reach the player.
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        radioViewModel = playAudio.getRadioViewModel();
        /**
        * 更新进度
        * */
        radioViewModel.updateProgressData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                seekBar.setProgress(integer);
                txtProgress.setText(TimeUtil.formatTime(integer));
            }
        });

        // A duration of zero or less is ignored, keeping the previous max; for example, 3600 sets
        // the seek bar max to 3600 and shows TimeUtil.formatTime(3600).
        radioViewModel.durationLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    seekBar.setMax(integer);
                    txtDuration.setText(TimeUtil.formatTime(integer));
                }
            }
        });

            // The label follows the thumb while dragging, but the position is posted to the player
            // only on release, so one drag makes one seek.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Also runs for the setProgress calls from the progress observer, so the label
                    // is set there twice with the same value.
                    txtProgress.setText(TimeUtil.formatTime(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    txtProgress.setText(TimeUtil.formatTime(seekBar.getProgress()));
                    radioViewModel.setProgressData.postValue(seekBar.getProgress());
                }
            });

    }

    /**
     * Restyles the view; a null or empty bg, or a failed load, shows the gradient drawable
     * instead, with the same crop and rounded corners.
     */
    public void setNewType(String bg){
        showType =2;
        LayoutParams params = (LayoutParams) imgBack.getLayoutParams();
        params.topMargin = ConvertUtils.dp2px(13);
        params.bottomMargin= ConvertUtils.dp2px(13);
        params.leftMargin= ConvertUtils.dp2px(13);
        params.rightMargin= ConvertUtils.dp2px(13);
        imgBack.setLayoutParams(params);
        if(bg!=null&&bg.length()>0){
            Glide.with(context).load(bg)
                    .error(R.drawable.radio_gradient_back)
                    .transform(new CenterCrop(), new RoundedCorners(20)).into(imgBack);
        }else{
            Glide.with(context).load(R.drawable.radio_gradient_back)
                    .transform(new CenterCrop(), new RoundedCorners(20)).into(imgBack);
        }


        ivShare.setVisibility(VISIBLE);
        ivShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Taps do nothing until setChannel has stored a channel that has share data.
                if(channelEntity==null||channelEntity.getShare()==null){
                    return;
                }
                ShareDialog dialog = new ShareDialog();
                // The dialog is shown before its parameters are set; they are attached to the same
                // instance right after.
                dialog.show( ((AppCompatActivity)context).getSupportFragmentManager(), "share");

                ShareParam shareParam = new ShareParam();
                shareParam.setUrl(channelEntity.getShare().getUrl());
                shareParam.setImage(channelEntity.getShare().getImage());
                shareParam.setTitle(channelEntity.getShare().getTitle());
                shareParam.setTitleUrl(channelEntity.getShare().getUrl());
                shareParam.setContent(channelEntity.getShare().getDesc());
                shareParam.setArticleId(String.valueOf(channelEntity.getId()));
                shareParam.setType("channl");

                dialog.setShareParam(shareParam);
            }
        });

        ConstraintLayout.LayoutParams layoutParams =(LayoutParams) bgText.getLayoutParams();
        layoutParams.bottomMargin = ConvertUtils.dp2px(0);
        bgText.setLayoutParams(layoutParams);
        bgText.setBackgroundResource(R.drawable.shape_bg_live_new);

        LayoutParams ivIcon= (LayoutParams) imgIcon.getLayoutParams();
        ivIcon.leftMargin = ConvertUtils.dp2px(31);
        ivIcon.width = ConvertUtils.dp2px(86);
        ivIcon.height = ConvertUtils.dp2px(86);
        imgIcon.setLayoutParams(ivIcon);

        // Style 2 starts in the stopped look with its own play icon and the click-to-play label.
        imgPlay.setImageResource(R.drawable.radio_stop_icon);
        txtLive.setText("点击播放");

        // Wraps whatever is shown now, so a label showing 101.1 becomes 【101.1MHZ】; setChannel and
        // setChannelFM later overwrite it with brackets but no suffix.
        CharSequence charSequence = txtChannelName.getText();
        txtChannelName.setText("【"+charSequence+"MHZ】");

    }
    /**
     * 设置展示
     */
    public void setShow(boolean isShow) {
        // Shows exactly one of the two groups, the live row or the progress row, and posts the
        // choice so the player side matches.
        this.isShow = isShow;
        liveGroup.setVisibility(isShow ? GONE : VISIBLE);
        progressGroup.setVisibility(this.isShow ? VISIBLE : GONE);
        radioViewModel.showSeekbarData.postValue(isShow);
    }

    /**
     * 是否正在播放
     *
     * @return true正在播放
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * A null channel only hides the live layout and keeps the old texts and icon.
     */
    public void setChannelFM(TVDetailEntity.Channel channel) {
        this.channel = channel;
        if (channel != null) {
            txtRadioName.setText(channel.getChannelName());
            if(showType == 2){
                txtChannelName.setText("【"+channel.getFm()+"】");
            }else{
                txtChannelName.setText(channel.getFm());
            }
            Glide.with(context).load(channel.getIcon())
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .error(R.drawable.placeholder_account)
                    .into(imgIcon);
        }
        layoutLive.setVisibility(GONE);
    }
    /**
     * 设置电台的基本信息
     */
    public void setChannel(ChannelEntity channelEntity) {
        if (channelEntity != null) {
            this.channelEntity = channelEntity;
            txtRadioName.setText(channelEntity.getName());
            if(showType == 2){
                txtChannelName.setText("【"+channelEntity.getFm()+"】");
            }else {
                txtChannelName.setText(channelEntity.getFm());
            }
            // With no param there is no live entry to open, so the layout is hidden and any
            // running box animation is stopped and dropped; with a param the animation is only
            // loaded here and started by start.
            if (TextUtils.isEmpty(channelEntity.getParam())) {
                layoutLive.setVisibility(GONE);
                if(animation!=null){
                    animation.cancel();
                    imgBox.clearAnimation();
                    animation = null;
                }
            } else {
                layoutLive.setVisibility(VISIBLE);
                animation = AnimationUtils.loadAnimation(context, R.anim.play_circle);
            }
            Glide.with(context).load(channelEntity.getIcon())
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .error(R.drawable.img_loading_709x400)
                    .into(imgIcon);

            //设置列表中点击的电台信息
            playingRadio = new BroadcastListEntity();
            playingRadio.setId(channelEntity.getId() + "");
            playingRadio.setTitle(channelEntity.getName());
            playingRadio.setFileurl(channelEntity.getStream());
            playingRadio.setThumbnail(channelEntity.getIcon());
            if (clickToPlay) radioViewModel.clickBroadcastListLiveData.postValue(playingRadio);


            // Style 2 always hides the live layout, even when a param exists; the switch text is
            // shown only for the opentypes live_detail and live, and opens that opentype with the
            // channel's param.
            if(showType==2){
                //動畫隐藏
                layoutLive.setVisibility(GONE);
                if("live_detail".equals(this.channelEntity.getOpentype())||"live".equals(this.channelEntity.getOpentype())){
                    tvChange.setVisibility(VISIBLE);
                    tvChange.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            AtyIntent.to(RadioView.this.channelEntity.getOpentype(),RadioView.this.channelEntity.getParam());
                        }
                    });
                }else{
                    tvChange.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 是否点击可以直接播放
     *
     * @param clickToPlay
     */
    public void setClickToPlay(boolean clickToPlay) {
        this.clickToPlay = clickToPlay;
    }

    public void setFirstPlay(boolean firstPlay) {
        isFirstPlay = firstPlay;
    }

    /**
     * Keeps the given list itself and edits its entries: each one with media gets the first media
     * item's URL as its file URL, so an entry with two media items plays the first; entries
     * without media keep their file URL.
     */
    public void setRadioList(List<BroadcastListEntity> list) {
        this.list = list;
        Log.i(TAG, "播单列表: "+list);
        if (!ListUtil.isNullOrEmpty(list)) {
            for (BroadcastListEntity listEntity : list) {
                if (!ListUtil.isNullOrEmpty(listEntity.getMedia())) {
                    listEntity.setFileurl(listEntity.getMedia().get(0).getUrl());
                }
            }
        }
    }

    public List<BroadcastListEntity> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Same mapping as in setChannel, but it neither stores the channel nor posts anything, and it
     * reads the entity without a null check.
     */
    public void setPlayRadio(ChannelEntity channelEntity) {
        playingRadio = new BroadcastListEntity();
        playingRadio.setId(channelEntity.getId() + "");
        playingRadio.setTitle(channelEntity.getName());
        playingRadio.setFileurl(channelEntity.getStream());
        playingRadio.setThumbnail(channelEntity.getIcon());
        Log.i(TAG, "正在播放: " + playingRadio);

    }

    public BroadcastListEntity getPlayingRadio() {
        return playingRadio;
    }

    public void setPlayRadio(BroadcastListEntity playingRadio) {
        this.playingRadio = playingRadio;
    }

    /**
     * Sets the state and refreshes the visuals at once.
     */
    public void setRadioState(RadioState radioState) {
        this.radioState = radioState;
        changePlayState();
    }

    public RadioState getRadioState() {
        return radioState;
    }

    /**
     * Style 2 ignores livingName and shows a fixed now-playing text.
     */
    public void setLivingName(String livingName) {
        if(showType == 2){
            txtLive.setText("正在播放");
        }else{
            txtLive.setText(context.getString(R.string.txt_living, livingName));
        }
    }

    @OnClick(R2.id.img_play)
    void imgPlay() {
        // Taps too close to the last one are dropped before any state is read.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (isFirstPlay) {
            radioState = RadioState.IDLE;
            isFirstPlay = false;
        }
        switch (radioState) {
            case IDLE:
            case CLOSE:
                // With nothing to play, a toast is shown and the player is not started.
                if (ListUtil.isNullOrEmpty(list)) {
                    ToastUtils.showShort("暂无数据");
                    return;
                }
                //刷新播放节目的标题
                radioViewModel.clickBroadcastListLiveData.postValue(getPlayingRadio());
                //向播放器传递播放列表
                radioViewModel.broadcastListLiveData.postValue(list);
                //调用播放服务，开始播放
                playAudio.start(isShow);
                break;
            // Each of these three posts PAUSE_CONTINUE, which the player takes as a toggle; FINISH
            // asks for a replay, and states not listed here make the tap do nothing.
            case START:
            case PAUSE:
            case PAUSE_CONTINUE:
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                break;
            case FINISH:
                radioViewModel.radioLiveData.postValue(RadioState.REPLAY.getState());
                break;
        }
    }

    @OnClick(R2.id.txt_radio_live_state)
    void txtRadioLiveState() {
        // Does nothing before setChannel has stored a channel; otherwise opens the live detail
        // page with that channel's param.
        if (channelEntity != null) {
            AtyIntent.to("live_detail", channelEntity.getParam());
        }
    }

    public void pause() {

        if(showType == 2){
            imgPlay.setImageResource(R.drawable.radio_stop_icon);
            txtLive.setText("点击播放");
        }else{
            imgPlay.setImageResource(R.drawable.ic_tv_pause);
        }
        Log.i(TAG, "imgLiving pause: " + imgLiving.getDrawable());
        // Only a GIF loaded by start can be stopped; any other drawable is left as it is.
        if (imgLiving.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) imgLiving.getDrawable()).stop();
        }
        isPlaying = false;
        if (animation != null) {
            animation.cancel();
            imgBox.clearAnimation();
        }
        // After playback has finished, the bar and label go back to zero, since no more progress
        // will arrive.
        if (radioState == RadioState.FINISH) {
            seekBar.setProgress(0);
            txtProgress.setText("00:00:00");
        }
    }

    public void start() {
        // Loads the GIF again on every start, which pause can then stop.
        Glide.with(context)
                .asGif()
                .load(R.drawable.ic_play_state)
                .into(imgLiving);
        Log.i(TAG, "start: ----------" + imgLiving.getDrawable());
        if(showType == 2){
            imgPlay.setImageResource(R.drawable.radio_playing_icon);
            txtLive.setText("正在播放");

        }else{
            imgPlay.setImageResource(R.drawable.radio_play);
        }
        isPlaying = true;
        // Cancelled and cleared first so the box rotation restarts from the beginning instead of
        // stacking.
        if (animation != null) {
            animation.cancel();
            imgBox.clearAnimation();
            imgBox.startAnimation(animation);
        }
    }

    public void changePlayState() {
        Log.i(TAG, "changePlayState: " + radioState);
        // Only START shows the playing look; every other state, including IDLE and FINISH, goes
        // through pause.
        if (radioState == RadioState.START) {
            start();
        } else {
            pause();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ties this owner's end to the host found in the view tree; if none is found, the registry
        // is never destroyed and the observers stay registered.
        LifecycleOwner host = ViewTreeLifecycleOwner.get(this);
        if (host != null) host.getLifecycle().addObserver(hostObserver);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Returned to LiveData.observe, so the observers in init follow this registry, not the
        // host's lifecycle.
        return registry;
    }

}
