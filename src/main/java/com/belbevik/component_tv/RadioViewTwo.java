/*
 * Radio player panel that shows the current program's title, icon, blurred backdrop, progress and
 * duration, and forwards play, pause and seek requests to a shared RadioViewModel obtained through
 * the PlayAudioProvider route. The host feeds it data through setRadioList, setPlayRadio and
 * setRadioState; those calls update the stored state and the play icon, and imgPlay later reads
 * that state to decide which request to post. Progress and duration arrive from the view model's
 * LiveData, observed against this view's own lifecycle, and a finished drag of the seek bar posts
 * the chosen position back. That lifecycle is moved to STARTED during construction and moves to
 * DESTROYED only when a host lifecycle found on attach is destroyed.
 */
package com.belbevik.component_tv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.util.BlurTransformation;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.vm.RadioViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom view that is also its own LifecycleOwner. This lets it observe the shared RadioViewModel
 * LiveData without relying on an enclosing activity or fragment; its lifecycle ends when its host
 * (fragment view or activity) is destroyed, which removes those observers.
 */
public class RadioViewTwo extends ConstraintLayout implements LifecycleOwner {

    private static final String TAG = "RadioView";
    @BindView(R2.id.img_bg_radio)
    ImageView imgBack;
    @BindView(R2.id.img_icon)
    ImageView imgIcon;//图标
    @BindView(R2.id.img_play)
    ImageView imgPlay;//播放

    @BindView(R2.id.seekBar)
    SeekBar seekBar;//进度条
    @BindView(R2.id.txt_progress)
    TextView txtProgress;//播放进度
    @BindView(R2.id.txt_duration)
    TextView txtDuration;//总共时长

    @BindView(R2.id.img_prev)
    ImageView imgPrev;
    @BindView(R2.id.img_next)
    ImageView imgNext;

    @BindView(R2.id.txt_radio_name)
    TextView txtRadioName;

    /**
     * Starts as IDLE; imgPlay picks its action from this value, and changePlayState treats only
     * START as playing.
     */
    private RadioState radioState = RadioState.IDLE;
    /**
     * Owner of the LiveData observers registered in init; init moves it to STARTED so they are
     * active straight away.
     */
    private LifecycleRegistry registry = new LifecycleRegistry(this);
    /**
     * Forwards only the host's ON_DESTROY, so this view stays STARTED while the host is paused or
     * stopped and progress keeps being delivered.
     */
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) registry.handleLifecycleEvent(event);
    };
    /**
     * True only between start() and pause(); while false, progress updates from the view model are
     * dropped.
     */
    private boolean isPlaying;//正在播放 用于播放进度更新
    private BroadcastListEntity programEntity;
    /**
     * Playlist for the player; playback starts and seek positions are posted only while it is
     * non-empty, and setRadioList may replace it with null.
     */
    private List<BroadcastListEntity> list = new ArrayList<>();

    //点击触发播放
    private boolean clickToPlay;
    private Context context;
    /**
     * Passed to playAudio.start; setShow also hides liveGroup when this is true.
     */
    private boolean isShow = true;

    @BindView(R2.id.live_group)
    LinearLayout liveGroup;

    // 是否第一次播放
    private boolean isFirstPlay = true;
    /**
     * Fetched by route in init; it supplies the view model and starts playback.
     */
    private PlayAudioProvider playAudio;
    private RadioViewModel radioViewModel;

    /**
     * Entry posted as the clicked item when playback starts; set by either setPlayRadio overload.
     */
    private BroadcastListEntity playingRadio;

    public RadioViewTwo(Context context) {
        this(context,null);
    }

    public RadioViewTwo(Context context,  AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public RadioViewTwo(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the inflater in init and for the Glide loads in setChannelFM.
        this.context=context;
        init();

    }

    private void init(){
        // Must run before the observe calls below, because LiveData only delivers to owners that
        // are at least STARTED; moving here first means the observers get current values at once.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Inflated without a parent, so the layout root's own params are dropped and the params on
        // the next line set its size: full width, content height.
        View view= LayoutInflater.from(context).inflate(R.layout.layout_radio_detail_two,null);
        addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binds the annotated fields against the inflated child; they are null until this runs, so
        // nothing above may touch them.
        ButterKnife.bind(this,view);
        txtProgress.setText("00:00:00");
        txtDuration.setText("00:00:00");

        // All later view-model and playback calls go through this provider and the view model it
        // returns.
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        radioViewModel = playAudio.getRadioViewModel();

        //监听播放进度更新
        radioViewModel.updateProgressData.observe(this, integer -> {
            Log.i(TAG, "progressLiveData: " + integer);
            // Progress is ignored while not playing, so a paused or finished panel keeps the
            // position left by pause() or by the user's drag.
            if(!isPlaying){
                return;
            }
            seekBar.setProgress(integer);
            txtProgress.setText(TimeUtil.formatTime(integer));
        });
        radioViewModel.durationLiveData.observe(this, integer -> {
            // Zero or negative durations are skipped, leaving the previous max and text, such as
            // the duration string set by setChannelFM.
            if(integer > 0) {
                seekBar.setMax(integer);
                txtDuration.setText(TimeUtil.formatTime(integer));
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls alike, but updates the time label
                // only when a playlist is loaded.
                if(!ListUtil.isNullOrEmpty(list)) {
                    txtProgress.setText(TimeUtil.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!ListUtil.isNullOrEmpty(list)) {
                    txtProgress.setText(TimeUtil.formatTime(seekBar.getProgress()));
                    // Only the final position of a drag is sent, posted to the view model for the
                    // player to seek to.
                    radioViewModel.setProgressData.postValue(seekBar.getProgress());
                }
            }
        });
    }

    public void setShow(boolean show) {
        isShow = show;
        // show true hides liveGroup and false shows it; the same flag is posted to the view model
        // for the seek bar.
        liveGroup.setVisibility(show ? GONE : VISIBLE);
        radioViewModel.showSeekbarData.postValue(show);

    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setChannelFM(BroadcastListEntity entity) {
        this.programEntity = entity;
        // A null entity is stored but leaves title, images and times as they were.
        if (entity != null) {
            txtRadioName.setText(entity.getTitle());
            Glide.with(context).load(entity.getThumbnail()).error(R.drawable.icon_default).into(imgIcon);
            // The blurred backdrop is requested only when there is a thumbnail; otherwise the
            // previous background stays.
            if(entity.getThumbnail() != null){
                Glide.with(context)
                        .load(entity.getThumbnail())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 25, 10)))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                imgBack.setBackground(resource);
                            }
                        });
            }
            // Progress resets for every new entry, but the duration only changes when the first
            // media item has a non-empty duration string; otherwise the old duration text stays.
            txtProgress.setText("00:00:00");
            if (!ListUtil.isNullOrEmpty(entity.getMedia())) {
                if (entity.getMedia().get(0).getDuration() != null && !entity.getMedia().get(0).getDuration().isEmpty()) {
                    txtDuration.setText(entity.getMedia().get(0).getDuration());
                }
            }
        }
    }

    public void setClickToPlay(boolean clickToPlay) {
        this.clickToPlay = clickToPlay;
    }

    public void setFirstPlay(boolean firstPlay) {
        isFirstPlay = firstPlay;
    }

    public void setRadioList(List<BroadcastListEntity> list) {
        // Stored as given, not copied, so later changes to the caller's list show up here; null is
        // allowed and treated as empty by getList and the checks in this class.
        this.list = list;
        Log.i(TAG, "播单列表: " + list);

        // 用首个媒体的地址作为播放地址
        if(!ListUtil.isNullOrEmpty(list)) {
            // Changes the caller's entities: each one with media gets its fileurl replaced by its
            // first media URL, while entities without media keep their existing fileurl.
            for (BroadcastListEntity entity : list) {
                if(!ListUtil.isNullOrEmpty(entity.getMedia())) {
                    entity.setFileurl(entity.getMedia().get(0).getUrl());
                }
            }
        }
    }

    public List<BroadcastListEntity> getList() {
        // For null a fresh empty list is returned without storing it, so adding to that result
        // does not change this view's playlist.
        if(list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public void setPlayRadio(ChannelEntity channelEntity) {
        // Builds a new entry from a live channel; unlike the other overload it does not redraw the
        // title or images. The id becomes a string, so 42 becomes "42".
        this.playingRadio = new BroadcastListEntity();
        this.playingRadio.setId(""+channelEntity.getId());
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
        // Also redraws title, icon, backdrop and times from the entry.
        setChannelFM(playingRadio);
    }

    public void setRadioState(RadioState radioState) {
        this.radioState = radioState;
        // Every state change redraws the play icon and resets the isPlaying gate.
        changePlayState();
    }

    public RadioState getRadioState() {
        return radioState;
    }

    @OnClick({R2.id.img_play})
    void imgPlay() {
        // Rapid repeat taps are dropped before any state is read or changed.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // The first tap always takes the start branch whatever state was set before, unless
        // setFirstPlay(false) was called.
        if (isFirstPlay) {
            radioState = RadioState.IDLE;
            isFirstPlay = false;
        }
        switch (radioState) {
            case IDLE:
            case CLOSE:
                // Hands the clicked entry and the playlist to the view model, then starts playback
                // with isShow; with a null or empty list only a toast is shown.
                if (!ListUtil.isNullOrEmpty(list)) {
                    radioViewModel.clickBroadcastListLiveData.postValue(getPlayingRadio());
                    radioViewModel.broadcastListLiveData.postValue(list);
                    playAudio.start(isShow);
                } else {
                    ToastUtils.showShort("暂无数据");
                }
                break;
            case START:
            case PAUSE:
            case PAUSE_CONTINUE:
                // All three active or paused states post the same PAUSE_CONTINUE request; this
                // view changes nothing itself and waits for setRadioState to be called.
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                break;
            case FINISH:
                // A finished program is restarted with REPLAY; states not listed here leave the
                // switch with no action.
                radioViewModel.radioLiveData.postValue(RadioState.REPLAY.getState());
                break;
        }

    }

    public void pause() {
        imgPlay.setImageResource(R.drawable.radio_detial_stop);
        isPlaying = false;

        // Only a finished program rewinds the bar and label to zero; a plain pause keeps the
        // current position.
        if (radioState == RadioState.FINISH) {
            seekBar.setProgress(0);
            txtProgress.setText("00:00:00");
        }
    }

    public void start() {
        imgPlay.setImageResource(R.drawable.radio_detial_start);
        isPlaying = true;
    }

    public void changePlayState() {
        Log.i(TAG, "changePlayState: " + radioState);
        // Only START shows the playing icon and lets progress through; every other state, IDLE
        // included, is drawn as paused.
        if (radioState == RadioState.START) {
            start();
        } else {
            pause();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Looks up the host lifecycle on each attach; if the view tree has none, no host will ever
        // destroy this view's lifecycle.
        LifecycleOwner host = ViewTreeLifecycleOwner.get(this);
        if (host != null) host.getLifecycle().addObserver(hostObserver);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Used as the owner for the LiveData observers in init.
        return registry;
    }
}
