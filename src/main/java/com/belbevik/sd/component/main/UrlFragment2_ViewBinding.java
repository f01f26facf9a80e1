/*
 * Binds UrlFragment2's MyWebView from the given root view, throwing if R.id.myWebView is missing
 * or not a MyWebView. unbind nulls the field and throws when called a second time.
 */
package com.belbevik.sd.component.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.js.MyWebView;
import com.belbevik.sd.R;

public class UrlFragment2_ViewBinding implements Unbinder {
  private UrlFragment2 target;

  public UrlFragment2_ViewBinding(UrlFragment2 target, View source) {
    this.target = target;

    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", MyWebView.class);
  }

  @Override
  public void unbind() {
    UrlFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
  }
}
