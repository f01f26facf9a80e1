/*
 * Binds InputAccountAty's title bar, its two text fields and its finish button with ButterKnife.
 * Views are looked up by id in the source view and cast to their field types. The finish button
 * fills no field; its view is kept so unbind can detach the debouncing listener that calls
 * btFinish.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class InputAccountAty_ViewBinding implements Unbinder {
  private InputAccountAty target;

  /**
   * Kept only for detaching the listener in unbind.
   */
  private View btFinishView;

  @UiThread
  public InputAccountAty_ViewBinding(InputAccountAty target) {
    // Uses the activity's decor view as the source for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAccountAty_ViewBinding(final InputAccountAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtZfbAccount = Utils.findRequiredViewAsType(source, R.id.txt_zfb_account, "field 'txtZfbAccount'", EditText.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'btFinish'");
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAccountAty target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtZfbAccount = null;
    target.txtName = null;

    btFinishView.setOnClickListener(null);
    btFinishView = null;
  }
}
