/*
 * Shows each city's name in its row and opens that city's page, addressed by the city's id, when
 * the row is tapped.
 */
package com.belbevik.component_volunteer.home.adapter;

import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.CityBean;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.core.util.AtyIntent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The home city list; a city opens its city page. */
public class CityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public CityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.city_name, item.getName());
        // The listener is set on every bind, replacing the previous item's listener, so a recycled
        // row opens its current city.
        helper.itemView.setOnClickListener(v -> AtyIntent.to("wmsj_web", NetPath.CITY_URL + item.getId()));
    }
}
