/*
 * Activity that takes the room id from its route extra and hosts the portrait live fragment built
 * from that id inside live_vertical_host.
 */
package com.belbevik.component_live.vertical_live;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;

/** Hosts the portrait live page of the room given as "param". */
@Route(path = "/live/verticle/LiveAty")
public class VerticalLiveAty extends BaseAty {

    @Autowired(name = "param")
    String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fragment is built, because it is what fills param from the intent.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.live_aty_vertical_host);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.live_vertical_host, VerticalLiveFragment.newInstance(param)).commit();
        }
    }
}
