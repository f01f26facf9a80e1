/*
 * Shows a dialog with a slider and, each time the user lets go of it, sends the slider's position
 * as a fraction to SlideCaptcha together with the scene, passing the result, ticket and random
 * string on to the callback. The dialog stays open until dismiss is called.
 */
package com.belbevik.core.view.verificode;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;

import com.belbevik.core.R;
import com.captcha.SlideCaptcha;

/**
 * The slide captcha before an SMS code: the user drags the slider to the end, the captcha service
 * checks it and hands back its ticket and random string.
 */
public class SlideVerifiCode {

    public interface vertifySlideCode {
        void vertifySlide(boolean verifySuccess, String ticket, String randStr);
    }

    private final Activity activity;
    private final vertifySlideCode callback;
    private Dialog dialog;

    public SlideVerifiCode(Activity activity, CodeViewModle viewModle, vertifySlideCode callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showSlide(String scene) {
        // Each call builds a new dialog; the field keeps only the latest, which is the one dismiss
        // closes.
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.core_dialog_slide);
        SeekBar bar = dialog.findViewById(R.id.slide_bar);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Fraction of the full track, so progress 75 of max 100 gives 0.75. It is sent on
                // every release, wherever the thumb stops.
                SlideCaptcha.verify(scene, seekBar.getProgress() * 1f / seekBar.getMax(),
                        (ok, ticket, randStr) -> callback.vertifySlide(ok, ticket, randStr));
            }
        });
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when showSlide has not run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
