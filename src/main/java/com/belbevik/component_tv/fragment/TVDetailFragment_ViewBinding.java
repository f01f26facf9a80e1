/*
 * Binds the fragment's refresh layout, list and search card from the inflated view, and routes
 * debounced clicks on the search card to goSearch. unbind clears those fields and the listener;
 * calling it a second time throws IllegalStateException.
 */
package com.belbevik.component_tv.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TVDetailFragment_ViewBinding implements Unbinder {
  private TVDetailFragment target;

  private View layoutSearchView;

  @UiThread
  public TVDetailFragment_ViewBinding(final TVDetailFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'goSearch'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", CardView.class);
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVDetailFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.layoutSearch = null;

    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
  }
}
