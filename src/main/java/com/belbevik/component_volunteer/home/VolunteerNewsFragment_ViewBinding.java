/*
 * Binds the nine views of the volunteer news fragment from a caller-given root and nulls them on
 * unbind. These are a list inside a SmartRefreshLayout, an empty view, a radio group, four radio
 * buttons and a layout.
 */
package com.belbevik.component_volunteer.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.belbevik.component_volunteer.view.VolunEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belbevik.component_volunteer.R;

public class VolunteerNewsFragment_ViewBinding implements Unbinder {
  private VolunteerNewsFragment target;

  public VolunteerNewsFragment_ViewBinding(VolunteerNewsFragment target, View source) {
    this.target = target;

    // The empty view is typed as VolunEmptyView, so the layout must use that class at this id or
    // the lookup throws.
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.commonemptyview, "field 'commonEmptyView'", VolunEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'recyclerView'", RecyclerView.class);
    // The four radio buttons are bound individually as well as radioGroup. Their field names
    // follow their ids, as btn_20 does for news_head_20.
    target.btn_quanshi = Utils.findRequiredViewAsType(source, R.id.news_head_quanshi, "field 'btn_quanshi'", RadioButton.class);
    target.btn_20 = Utils.findRequiredViewAsType(source, R.id.news_head_20, "field 'btn_20'", RadioButton.class);
    target.btn_10 = Utils.findRequiredViewAsType(source, R.id.news_head_10, "field 'btn_10'", RadioButton.class);
    target.btn_5 = Utils.findRequiredViewAsType(source, R.id.news_head_5, "field 'btn_5'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.news_layout = Utils.findRequiredViewAsType(source, R.id.news_layout, "field 'news_layout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VolunteerNewsFragment target = this.target;
    // The first unbind clears target, so a repeat call is caught here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonEmptyView = null;
    target.recyclerView = null;
    target.btn_quanshi = null;
    target.btn_20 = null;
    target.btn_10 = null;
    target.btn_5 = null;
    target.radioGroup = null;
    target.news_layout = null;
    target.refreshLayout = null;
  }
}
