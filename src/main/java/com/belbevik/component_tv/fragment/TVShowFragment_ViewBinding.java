/*
 * Binds a TVShowFragment's refreshLayout and recyclerView fields to the views with the ids
 * refreshLayout and recyclerView in the given root view, and clears both fields again on unbind.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
public class TVShowFragment_ViewBinding implements Unbinder {
  private TVShowFragment target;

  @UiThread
  public TVShowFragment_ViewBinding(final TVShowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVShowFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
