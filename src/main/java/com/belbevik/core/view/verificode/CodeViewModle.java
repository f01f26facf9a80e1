package com.belbevik.core.view.verificode;

import androidx.lifecycle.ViewModel;

/** The slide captcha's screen-scoped state holder. */
public class CodeViewModle extends ViewModel {
}
