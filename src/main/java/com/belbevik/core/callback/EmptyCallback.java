/*
 * Gives LoadSir the layout_empty layout for pages that have no content.
 */
package com.belbevik.core.callback;

import com.kingja.loadsir.callback.Callback;
import com.belbevik.core.R;

/** LoadSir's empty page. */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
