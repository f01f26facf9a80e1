/*
 * Gives other modules the app-wide radio view model and starts RadioService with a chosen seek-bar
 * setting.
 */
package com.belbevik.core.service;

import android.content.Context;
import android.content.Intent;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.vm.RadioViewModel;

/** The "/play/audio" provider: the app-scoped RadioViewModel and the RadioService behind it. */
public class PlayAudioProviderImpl implements PlayAudioProvider {

    private Context context;

    @Override
    public void init(Context context) {
        // Only the application context is kept; init must run before start, which uses it to
        // launch the service.
        this.context = context.getApplicationContext();
    }

    @Override
    public RadioViewModel getRadioViewModel() {
        return BaseVMProvider.getAppVM(RadioViewModel.class);
    }

    @Override
    public void start(boolean showSeekbar) {
        // The flag is posted before the service starts, and start() with no argument shows the
        // seek bar.
        getRadioViewModel().showSeekbarData.postValue(showSeekbar);
        context.startService(new Intent(context, RadioService.class));
    }

    @Override
    public void start() {
        start(true);
    }
}
