package com.belbevik.core.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** App-scoped ViewModels (BaseApp's ViewModelStore) for code that has no BaseAty at hand. */
public class BaseVMProvider {

    public static <T extends ViewModel> T getAppVM(@NonNull Class<T> modelClass) {
        BaseApp app = BaseApp.getInstance();
        return new ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(modelClass);
    }
}
