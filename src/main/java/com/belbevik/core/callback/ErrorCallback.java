package com.belbevik.core.callback;

import com.kingja.loadsir.callback.Callback;
import com.belbevik.core.R;

/** LoadSir's error page: a tap reloads. */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
