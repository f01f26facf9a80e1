/*
 * Fills each row of an activity list with a title, address, time, distance in kilometres and
 * image. Tapping the row opens the activity's detail page, addressed by the activity's id.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.widget.ImageView;

import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.ActBean;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.core.util.AtyIntent;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** Nearby activities; one opens its detail page. */
public class ActAdapter extends BaseQuickAdapter<ActBean, BaseViewHolder> {

    public ActAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActBean item) {
        // The distance arrives as a string of metres: "2345" becomes 2.345 and shows as "2.3km".
        // parseDouble needs a numeric string here.
        helper.setText(R.id.act_title, item.getTitle())
                .setText(R.id.act_address, item.getAddress())
                .setText(R.id.act_time, item.getTime())
                .setText(R.id.act_distance, String.format("%.1fkm", Double.parseDouble(item.getDistance()) / 1000));
        Glide.with(getContext()).load(item.getImage()).into((ImageView) helper.getView(R.id.act_image));
        helper.itemView.setOnClickListener(v -> AtyIntent.to("wmsj_web", NetPath.ACT_DETAIL_URL + item.getId()));
    }
}
