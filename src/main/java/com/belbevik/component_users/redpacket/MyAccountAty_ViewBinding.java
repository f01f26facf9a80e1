/*
 * Binds MyAccountAty's title bar, its account text view and two buttons with ButterKnife. The
 * buttons fill no fields; each gets a debouncing listener that calls btChangeAccount or
 * btDelAccount. unbind nulls the fields, detaches both listeners and may run only once.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class MyAccountAty_ViewBinding implements Unbinder {
  private MyAccountAty target;

  /**
   * Both button views are kept only so unbind can clear their listeners.
   */
  private View btChangeAccountView;

  private View btDelAccountView;

  @UiThread
  public MyAccountAty_ViewBinding(MyAccountAty target) {
    // Binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountAty_ViewBinding(final MyAccountAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_change_account, "method 'btChangeAccount'");
    btChangeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btChangeAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_del_account, "method 'btDelAccount'");
    btDelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btDelAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountAty target = this.target;
    // target is null after the first unbind, so a repeat call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtAccount = null;

    btChangeAccountView.setOnClickListener(null);
    btChangeAccountView = null;
    btDelAccountView.setOnClickListener(null);
    btDelAccountView = null;
  }
}
