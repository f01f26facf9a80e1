package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

import com.belbevik.core.entity.UserEntity;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/** App-wide: posts the user each time someone signs in, to the screens waiting on it. */
public class AppUserViewModel extends ViewModel {
    public final UnPeekLiveData<UserEntity> userLiveData = new UnPeekLiveData<>();
}
