/*
 * Binds CashExchangeAty's views and click handlers with ButterKnife. Each required view is looked
 * up by id in the source view and cast to its field type. Three views get
 * DebouncingOnClickListener instances that call the activity's annotated methods. unbind clears
 * the fields and listeners and may run only once.
 */
package com.belbevik.component_users.redpacket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class CashExchangeAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private CashExchangeAty target;

  /**
   * Kept only so unbind can remove the listener it set on this view.
   */
  private View btTransferOutView;

  private View imgRightView;

  private View txtTotalView;

  @UiThread
  public CashExchangeAty_ViewBinding(CashExchangeAty target) {
    // Binds against the activity's decor view, so ids anywhere in its window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashExchangeAty_ViewBinding(final CashExchangeAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtMinCashTip = Utils.findRequiredViewAsType(source, R.id.txt_min_cash_tip, "field 'txtMinCashTip'", TextView.class);
    target.txtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'txtTotalMoney'", EditText.class);
    // bt_transfer_out serves both a field and a click method, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.bt_transfer_out, "field 'btTransferOut' and method 'btTransferOut'");
    target.btTransferOut = Utils.castView(view, R.id.bt_transfer_out, "field 'btTransferOut'", Button.class);
    btTransferOutView = view;
    btTransferOutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btTransferOut();
      }
    });
    // img_right and txt_total fill no fields; their views are kept only for their listeners.
    view = Utils.findRequiredView(source, R.id.img_right, "method 'imgRight'");
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_total, "method 'txtTotal'");
    txtTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtTotal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashExchangeAty target = this.target;
    // Guards against a double unbind by throwing instead of clearing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtMinCashTip = null;
    target.txtTotalMoney = null;
    target.btTransferOut = null;

    btTransferOutView.setOnClickListener(null);
    btTransferOutView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    txtTotalView.setOnClickListener(null);
    // After this, the activity's bound fields are null, and any code touching them would fail.
    txtTotalView = null;
  }
}
