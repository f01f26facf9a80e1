/*
 * Connects LogoutAty's fields and handlers to the views under a root view. The code field's
 * watcher forwards the text to txtCode, and the get-code and ensure buttons send debounced clicks
 * to onClick. The constructor binds and unbind reverses it, and a second unbind throws.
 */
package com.belbevik.component_login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;

public class LogoutAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LogoutAty target;

  /**
   * The exact watcher instance is kept because removeTextChangedListener needs the same object
   * that was added.
   */
  private View codeView;

  private TextWatcher codeTextWatcher;

  private View getCodeView;

  private View ensureView;

  public LogoutAty_ViewBinding(LogoutAty target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutAty_ViewBinding(final LogoutAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // imgCodeClear is bound as a field only. The click listener that LogoutAty attaches to it
    // itself is not removed by unbind.
    target.imgCodeClear = Utils.findRequiredViewAsType(source, R.id.img_code_clear, "field 'imgCodeClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_code, "field 'txtCode' and method 'txtCode'");
    target.txtCode = Utils.castView(view, R.id.txt_code, "field 'txtCode'", EditText.class);
    codeView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.txtCode(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The acknowledgement checkbox gets no listener; LogoutAty reads its state only when ensure is
    // tapped.
    target.chkLogout = Utils.findRequiredViewAsType(source, R.id.chk_logout, "field 'chkLogout'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_ensure, "field 'btEnsure' and method 'onClick'");
    target.btEnsure = Utils.castView(view, R.id.bt_ensure, "field 'btEnsure'", Button.class);
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and nulled before any clearing, so a second call hits the exception.
    LogoutAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgCodeClear = null;
    target.txtCode = null;
    target.txtGetCode = null;
    target.chkLogout = null;
    target.btEnsure = null;

    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    // The watcher is removed before its reference is dropped, so it can still be detached.
    codeTextWatcher = null;
    codeView = null;
    // Clearing the listeners stops late clicks from reaching a target whose fields are already
    // null.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;
  }
}
