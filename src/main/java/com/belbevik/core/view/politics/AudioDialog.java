/*
 * Voice recorder dialog driven by one button: with no recorder it starts recording AMR audio into
 * the cache directory, and with one it stops, closes the dialog and passes the file path and
 * duration to the callback. A positive time limit makes the recorder stop itself the same way.
 */
package com.belbevik.core.view.politics;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.widget.TextView;

import com.belbevik.core.R;

import java.io.File;

/** Records a voice message: the first tap starts, the second (or the time limit) stops and hands it on. */
public class AudioDialog extends Dialog {

    public interface SendAudioMessage {
        void audioMessage(String path, long time);
    }

    private final SendAudioMessage sendAudioMessage;
    /**
     * Limit in seconds; zero or less means no limit.
     */
    private final int maxTime;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private final TextView button;

    public AudioDialog(Context context, String title, SendAudioMessage sendAudioMessage, int time) {
        super(context);
        this.sendAudioMessage = sendAudioMessage;
        this.maxTime = time;
        setContentView(R.layout.core_dialog_audio);
        button = findViewById(R.id.audio_record);
        button.setOnClickListener(v -> {
            if (recorder == null) {
                start();
            } else {
                stop();
            }
        });
    }

    private void start() {
        // The file name is made unique by the millisecond clock.
        file = new File(getContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        if (maxTime > 0) {
            // Seconds to milliseconds: 60 becomes 60000.
            recorder.setMaxDuration(maxTime * 1000);
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stop();
            });
        }
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            return;
        }
        // Taken only after recording has started, so the duration excludes setup.
        startTime = SystemClock.elapsedRealtime();
        button.setText(R.string.core_audio_stop);
    }

    private void stop() {
        recorder.stop();
        recorder.release();
        recorder = null;
        dismiss();
        // Duration in whole seconds, rounded down: 4.9 s reports 4.
        sendAudioMessage.audioMessage(file.getAbsolutePath(), (SystemClock.elapsedRealtime() - startTime) / 1000);
    }
}
