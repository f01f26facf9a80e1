/*
 * Finds WebAty's views in its layout and assigns them to the activity's fields. It wires the
 * right, left and back images to finishAty, share and goBack. unbind nulls those fields and
 * removes the three listeners. The one-argument constructor searches the window's decor view, so
 * the content view must already be set.
 */
package com.belbevik.news.compent.newsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.news.R;

public class WebAty_ViewBinding implements Unbinder {
  private WebAty target;

  private View imgRightView;

  private View imgLeftView;

  private View imgBackView;

  public WebAty_ViewBinding(WebAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebAty_ViewBinding(final WebAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is another class. A layout change therefore fails at bind time rather than later
    // with a null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LoadingX5WebView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'finishAty'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    // The clickable views are kept in fields of their own so that unbind can clear their listeners
    // after the activity's fields are nulled.
    imgRightView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next posted run, so
    // a quick double tap calls finishAty once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAty();
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'share'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // @BindView(R2.id.ll_title): the title bar
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'goBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    WebAty target = this.target;
    // target is null after the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleTv = null;
    target.imgRight = null;
    target.line = null;
    target.layoutTitleRight = null;
    target.imgLeft = null;
    target.llTitle = null;
    target.imgBack = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the activity.
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
