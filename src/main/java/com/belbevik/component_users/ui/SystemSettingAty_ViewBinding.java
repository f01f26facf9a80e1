/*
 * Binds the system settings screen's views to fields of a SystemSettingAty and sends taps on eight
 * text views to the target's methods of the same names. The constructor looks up each view by id
 * under a root view. Views the target keeps as fields are cast to their types, and each clickable
 * view is also kept privately so its listener can be removed later. unbind reverses all of this
 * and may run only once, because it nulls target and a second call finds it null and throws
 * IllegalStateException.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object calls unbind when the activity's
 * views are no longer used.
 */
public class SystemSettingAty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private SystemSettingAty target;

  /**
   * Clicked views are kept here so unbind can remove their listeners; for the private, protocol,
   * about-us and both logout views these are the only references, since the target has no fields
   * for them.
   */
  private View txtCacheView;
  private View txtFontSizeView;
  private View txtVersionView;
  private View txtPrivateView;
  private View txtUserProtocolView;
  private View txtAboutUsView;
  private View txtLogoutView;
  private View txtForeverLogoutView;

  /**
   * Searches the activity's whole window from its decor view, so the activity's content view must
   * already be set or every required lookup fails.
   */
  public SystemSettingAty_ViewBinding(SystemSettingAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemSettingAty_ViewBinding(final SystemSettingAty target, View source) {
    this.target = target;

    View view;
    // The findRequired* helpers throw if the id is not in the hierarchy; the description string
    // names the field or method in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // txtCache is both a field and a click target: the view is looked up once, cast to TextView
    // for the field, and the uncast view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.txt_cache, "field 'txtCache' and method 'txtCache'");
    target.txtCache = Utils.castView(view, R.id.txt_cache, "field 'txtCache'", TextView.class);
    txtCacheView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls target.txtCache() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_font_size, "field 'txtFontSize' and method 'txtFontSize'");
    target.txtFontSize = Utils.castView(view, R.id.txt_font_size, "field 'txtFontSize'", TextView.class);
    txtFontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtFontSize();
      }
    });
    // pushSwitch and settingGroup are bound as fields only; no listener is attached, so no private
    // reference is kept for them.
    target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'pushSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.txt_version, "field 'txtVersion' and method 'txtVersion'");
    target.txtVersion = Utils.castView(view, R.id.txt_version, "field 'txtVersion'", TextView.class);
    txtVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtVersion();
      }
    });
    target.settingGroup = Utils.findRequiredViewAsType(source, R.id.setting_group, "field 'settingGroup'", Group.class);
    // Bound for its click handler only, so the view is neither cast nor assigned to the target.
    view = Utils.findRequiredView(source, R.id.txt_private, "method 'txtPrivate'");
    txtPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtPrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_user_protocol, "method 'txtUserProtocol'");
    txtUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_about_us, "method 'txtAboutUs'");
    txtAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_logout, "method 'txtLogout'");
    txtLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forever_logout, "method 'txtForeverLogout'");
    txtForeverLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtForeverLogout();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so that a later second call
    // reaches the exception.
    SystemSettingAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields stops the activity from holding the views after unbinding.
    target.titleBar = null;
    target.txtCache = null;
    target.txtFontSize = null;
    target.pushSwitch = null;
    target.txtVersion = null;
    target.settingGroup = null;

    // Each anonymous listener holds the final target, so removing the listeners also drops those
    // references to the activity.
    txtCacheView.setOnClickListener(null);
    txtCacheView = null;
    txtFontSizeView.setOnClickListener(null);
    txtFontSizeView = null;
    txtVersionView.setOnClickListener(null);
    txtVersionView = null;
    txtPrivateView.setOnClickListener(null);
    txtPrivateView = null;
    txtUserProtocolView.setOnClickListener(null);
    txtUserProtocolView = null;
    txtAboutUsView.setOnClickListener(null);
    txtAboutUsView = null;
    txtLogoutView.setOnClickListener(null);
    txtLogoutView = null;
    txtForeverLogoutView.setOnClickListener(null);
    txtForeverLogoutView = null;
  }
}
