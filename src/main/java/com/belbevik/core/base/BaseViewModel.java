package com.belbevik.core.base;

import androidx.lifecycle.ViewModel;

/** Base of the app's ViewModels. */
public class BaseViewModel extends ViewModel {
}
