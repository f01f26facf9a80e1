/*
 * Hosts one routed fragment that fills the content area. On first creation it picks the fragment
 * path from the "version" extra, forwards the "type" extra under the fragment's argument key, and
 * adds the result to android.R.id.content.
 */
package com.belbevik.component_tv;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.ArouterFgtPath;

/** "/common/tvradio": the TV or radio page of "type"; the 2.0 page ("/tv_radio/new") when "version" is "2.0". */
@Route(path = "/common/tvradio")
public class TVAndRadioAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only runs on a fresh start. After recreation the fragment manager restores the earlier
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            // Any value other than exactly "2.0", including a missing extra, picks the original
            // page.
            String path = "2.0".equals(getIntent().getStringExtra("version"))
                    ? ArouterFgtPath.FRA_TV_AROUTER_NEW_PATH : ArouterFgtPath.FRA_TV_AROUTER_PATH;
            Fragment fragment = (Fragment) ARouter.getInstance().build(path)
                    .withSerializable(ArouterFgtPath.FRA_TVRADIO_AROUTER_TYPE, getIntent().getSerializableExtra("type"))
                    .navigation();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
