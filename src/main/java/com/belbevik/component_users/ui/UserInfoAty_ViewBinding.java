/*
 * Wires a user profile screen. It fills six view fields of the activity and attaches debounced
 * click listeners to eight views, each calling the matching activity method. The clickable views
 * are also kept in this object's own fields, because unbind must reach them to remove their
 * listeners even where the activity has no field for them. Construction must come after the layout
 * is set, and unbind may run only once.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class UserInfoAty_ViewBinding implements Unbinder {
  private UserInfoAty target;

  /**
   * Each of the eight View fields holds a clickable view so unbind can detach its listener.
   * txtRight, layoutHeader, btLogout and txtForeverLogout have no matching field on the activity.
   */
  private View txtRightView;

  private View layoutHeaderView;

  private View txtNicknameView;

  private View txtSexView;

  private View txtBirthdayView;

  private View txtSignView;

  private View btLogoutView;

  private View txtForeverLogoutView;

  public UserInfoAty_ViewBinding(UserInfoAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous listener below captures it and calls back into it
   * on click.
   */
  public UserInfoAty_ViewBinding(final UserInfoAty target, View source) {
    this.target = target;

    View view;
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // One lookup serves both the field and the listener. The cast on the next line checks the view
    // against TextView and throws with the given description if the view is of another kind.
    view = Utils.findRequiredView(source, R.id.txt_nickname, "field 'txtNickname' and method 'txtNickname'");
    target.txtNickname = Utils.castView(view, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    txtNicknameView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its re-enabling post. A quick double tap therefore calls txtNickname once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sex, "field 'txtSex' and method 'txtSex'");
    target.txtSex = Utils.castView(view, R.id.txt_sex, "field 'txtSex'", TextView.class);
    txtSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_birthday, "field 'txtBirthday' and method 'txtBirthday'");
    target.txtBirthday = Utils.castView(view, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    txtBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sign, "field 'txtSign' and method 'txtSign'");
    target.txtSign = Utils.castView(view, R.id.txt_sign, "field 'txtSign'", TextView.class);
    txtSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSign();
      }
    });
    // Views found only for a click listener use findRequiredView without a cast, so their type
    // does not matter.
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'txtRight'");
    txtRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header, "method 'layoutHeader'");
    layoutHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'btLogout'");
    btLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forever_logout, "method 'txtForeverLogout'");
    txtForeverLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtForeverLogout();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.titleBar = null;
    target.txtNickname = null;
    target.txtSex = null;
    target.txtBirthday = null;
    target.txtSign = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // activity and would otherwise keep it reachable through the view.
    txtRightView.setOnClickListener(null);
    txtRightView = null;
    layoutHeaderView.setOnClickListener(null);
    layoutHeaderView = null;
    txtNicknameView.setOnClickListener(null);
    txtNicknameView = null;
    txtSexView.setOnClickListener(null);
    txtSexView = null;
    txtBirthdayView.setOnClickListener(null);
    txtBirthdayView = null;
    txtSignView.setOnClickListener(null);
    txtSignView = null;
    btLogoutView.setOnClickListener(null);
    btLogoutView = null;
    txtForeverLogoutView.setOnClickListener(null);
    txtForeverLogoutView = null;
  }
}
