/*
 * Binds sixteen views of the volunteer home fragment's layout into its fields, starting from a
 * root view the caller passes, and nulls them all on unbind. Unlike the activity bindings it has
 * no single-argument constructor, so the fragment must hand over its own view tree. No click
 * listeners are attached, so unbind has only fields to clear.
 */
package com.belbevik.component_volunteer.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.youth.banner.Banner;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.belbevik.component_volunteer.R;

public class VolunteerHomeFragment_ViewBinding implements Unbinder {
  private VolunteerHomeFragment target;

  /**
   * Every id below must be found under source. The first missing or wrongly typed view stops
   * construction with an exception that names its field.
   */
  public VolunteerHomeFragment_ViewBinding(VolunteerHomeFragment target, View source) {
    this.target = target;

    target.recyclerView_city = Utils.findRequiredViewAsType(source, R.id.recycleview_city, "field 'recyclerView_city'", RecyclerView.class);
    target.recyclerView_eight = Utils.findRequiredViewAsType(source, R.id.recycleview_eight, "field 'recyclerView_eight'", RecyclerView.class);
    // Field names do not always match their ids: classBanner reads class_conver, image_scan reads
    // location_scan, and cardView reads home_search. Renaming a layout id therefore means changing
    // the id here, not the field.
    target.classBanner = Utils.findRequiredViewAsType(source, R.id.class_conver, "field 'classBanner'", Banner.class);
    target.recyclerView_three = Utils.findRequiredViewAsType(source, R.id.recycleview_three, "field 'recyclerView_three'", RecyclerView.class);
    target.recyclerView_two = Utils.findRequiredViewAsType(source, R.id.recycleview_two, "field 'recyclerView_two'", RecyclerView.class);
    target.image_scan = Utils.findRequiredViewAsType(source, R.id.location_scan, "field 'image_scan'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'cardView'", CardView.class);
    target.location_name = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'location_name'", TextView.class);
    target.image_location = Utils.findRequiredViewAsType(source, R.id.location_image, "field 'image_location'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_layout'", RelativeLayout.class);
    target.layout_volunteer = Utils.findRequiredViewAsType(source, R.id.volunteer_layout1, "field 'layout_volunteer'", LinearLayout.class);
    // volunteer_num and volunteer_service are bound as LinearLayout containers. Changing either to
    // another view type in the layout would fail the cast here.
    target.volunteer_num = Utils.findRequiredViewAsType(source, R.id.volunteer_num, "field 'volunteer_num'", LinearLayout.class);
    target.volunteer_service = Utils.findRequiredViewAsType(source, R.id.volunteer_servicenum, "field 'volunteer_service'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VolunteerHomeFragment target = this.target;
    // A second unbind throws instead of doing nothing, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_city = null;
    target.recyclerView_eight = null;
    target.classBanner = null;
    target.recyclerView_three = null;
    target.recyclerView_two = null;
    target.image_scan = null;
    target.cardView = null;
    target.location_name = null;
    target.image_location = null;
    target.magicIndicator = null;
    target.viewPager2 = null;
    target.banner = null;
    target.rl_layout = null;
    target.layout_volunteer = null;
    target.volunteer_num = null;
    target.volunteer_service = null;
  }
}
