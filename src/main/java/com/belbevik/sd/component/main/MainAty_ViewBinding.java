/*
 * Looks up the BottomView by id in MainAty's decor view or in a given root, throwing if it is
 * missing or of another type. A second unbind throws.
 */
package com.belbevik.sd.component.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;
import com.belbevik.sd.view.BottomView;

/**
 * Binds the bottom bar of MainAty from its layout; unbind reverses the assignment.
 */
public class MainAty_ViewBinding implements Unbinder {
  private MainAty target;

  public MainAty_ViewBinding(MainAty target) {
    // The decor view holds the layout only after setContentView, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  public MainAty_ViewBinding(MainAty target, View source) {
    this.target = target;

    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", BottomView.class);
  }

  @Override
  public void unbind() {
    MainAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomView = null;
  }
}
