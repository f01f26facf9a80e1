/*
 * Hosts the comment fragment that ARouter builds from its path. The launch intent's "id",
 * "classifyKey" and "columnKey" extras are passed on under the fragment's keys, and the fragment
 * fills the whole content area.
 */
package com.belbevik.core.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;

/** "/common/DiscussAty": the comments ("/comm/ac/DiscussFragment") of the item given as "id", "classifyKey" and "columnKey". */
@Route(path = "/common/DiscussAty")
public class DiscussAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // navigation returns an Object, so the cast needs the route to resolve to a Fragment.
            // Any missing extra is passed on as null.
            Fragment fragment = (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRA_DIS_AROUTER_PATH)
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_ID, getIntent().getStringExtra("id"))
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_CLASSKEY, getIntent().getStringExtra("classifyKey"))
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_COLUMNKEY, getIntent().getStringExtra("columnKey"))
                    .navigation();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
