package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

/** Held by the detail bottom bar for its activity. */
public class TextViewModel extends ViewModel {
}
