/*
 * Binds VolunteerUrlFragment's title bar and WebView to the views with ids title_bar and webView,
 * failing if either view is missing. unbind nulls both fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.belbevik.component_volunteer.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.view.TitleBar;

public class VolunteerUrlFragment_ViewBinding implements Unbinder {
  private VolunteerUrlFragment target;

  public VolunteerUrlFragment_ViewBinding(VolunteerUrlFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", LoadingX5WebView.class);
  }

  @Override
  public void unbind() {
    VolunteerUrlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.myWebView = null;
  }
}
