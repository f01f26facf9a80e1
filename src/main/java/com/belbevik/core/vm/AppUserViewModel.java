package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevik.core.entity.UserEntity;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/** App-wide: posts the user each time someone signs in, to the screens waiting on it. */
public class AppUserViewModel extends ViewModel {
    public final UnPeekLiveData<UserEntity> userLiveData = new UnPeekLiveData<>();
    /** The profile was edited. */
    public final MutableLiveData<UserEntity> updateUserLiveData = new MutableLiveData<>();
    /** The account is gone: screens of the old account close (not replayed to later screens). */
    public final UnPeekLiveData<Object> finishLiveData = new UnPeekLiveData<>();
}
