/*
 * Owns one MediaPlayer for the whole life of the service and drives it from the app-scoped
 * RadioViewModel. Observers registered in onCreate react to a picked item, a posted command and a
 * seek request, and onDestroy removes them. Nothing plays until onStartCommand sets started. Each
 * play resets the player and prepares it asynchronously; commands and seeks wait until the
 * prepared callback starts playback and the progress tick.
 */
package com.belbevik.core.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.vm.RadioViewModel;

import java.util.List;

/**
 * Plays the radio on a MediaPlayer: the item posted to RadioViewModel when started or picked
 * later, PAUSE_CONTINUE toggles, REPLAY starts over, FINISH (video started) stops; reports
 * START/PAUSE/FINISH, the playing item, progress and duration.
 */
public class RadioService extends Service {

    MediaPlayer player;
    private RadioViewModel vm;
    private BroadcastListEntity playing;
    private boolean started;
    /**
     * Set to false by each play() and set to true in onPrepared; commands and seeks are ignored in
     * between.
     */
    private boolean prepared;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts the position in whole seconds once a second while playing, e.g. 65 432 ms becomes 65,
     * and stops rescheduling as soon as the player is paused or done.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                vm.updateProgressData.postValue(player.getCurrentPosition() / 1000);
                handler.postDelayed(this, 1000);
            }
        }
    };
    private final Observer<BroadcastListEntity> clickObserver = item -> {
        // Ignores picks made before the service was started, and re-picks of the item already
        // playing, which are compared by reference.
        if (started && item != null && item != playing) play(item);
    };
    private final Observer<String> commandObserver = this::command;
    private final Observer<Integer> seekObserver = sec -> {
        // Seconds from the view model are converted to milliseconds.
        if (started && prepared && sec != null) player.seekTo(sec * 1000);
    };

    @Override
    public void onCreate() {
        super.onCreate();
        vm = BaseVMProvider.getAppVM(RadioViewModel.class);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            vm.durationLiveData.postValue(mp.getDuration() / 1000);
            resume();
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            vm.radioLiveData.postValue(RadioState.FINISH.getState());
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            vm.radioLiveData.postValue(RadioState.IDLE.getState());
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        });
        vm.clickBroadcastListLiveData.observeForever(clickObserver);
        // observeForever has no lifecycle to end it, so onDestroy must remove each of these three
        // observers; the service's own radioLiveData posts also come back through command.
        vm.radioLiveData.observeForever(commandObserver);
        vm.setProgressData.observeForever(seekObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        started = true;
        BroadcastListEntity item = vm.clickBroadcastListLiveData.getValue();
        List<BroadcastListEntity> list = vm.broadcastListLiveData.getValue();
        if (item == null && !ListUtil.isNullOrEmpty(list)) item = list.get(0);
        if (item != null) play(item);
        return START_NOT_STICKY;
    }

    private void play(BroadcastListEntity item) {
        playing = item;
        prepared = false;
        handler.removeCallbacks(tick);
        vm.playingItemLiveData.postValue(item);
        String url = item.getFileurl();
        // Falls back to the first media entry's address when the item has no file url.
        if (TextUtils.isEmpty(url) && !ListUtil.isNullOrEmpty(item.getMedia())) {
            url = item.getMedia().get(0).getUrl();
        }
        try {
            // reset() returns the reused player to the idle state that setDataSource requires.
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            vm.radioLiveData.postValue(RadioState.IDLE.getState());
        }
    }

    private void resume() {
        player.start();
        vm.radioLiveData.postValue(RadioState.START.getState());
        // Removing first keeps a single tick chain when resume runs while a tick is already
        // scheduled.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void command(String value) {
        if (!started || !prepared) return;
        RadioState state = RadioState.fromValue(value);
        if (state == RadioState.PAUSE_CONTINUE) {
            if (player.isPlaying()) {
                player.pause();
                vm.radioLiveData.postValue(RadioState.PAUSE.getState());
            } else {
                resume();
            }
        } else if (state == RadioState.REPLAY) {
            player.seekTo(0);
            resume();
        } else if (state == RadioState.FINISH && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(tick);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        vm.clickBroadcastListLiveData.removeObserver(clickObserver);
        vm.radioLiveData.removeObserver(commandObserver);
        vm.setProgressData.removeObserver(seekObserver);
        player.release();
        // CLOSE is posted after the observers are gone, so it never reaches command.
        vm.radioLiveData.postValue(RadioState.CLOSE.getState());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
