package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.belbevik.core.vm.RadioViewModel;

/** "/play/audio": starts the audio service on what was posted to its RadioViewModel. */
public interface PlayAudioProvider extends IProvider {

    RadioViewModel getRadioViewModel();

    void start(boolean showSeekbar);

    void start();
}
