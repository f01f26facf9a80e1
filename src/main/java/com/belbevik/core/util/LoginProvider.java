package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The login part's service ("/login/provider"): forgets the signed-in user. */
public interface LoginProvider extends IProvider {
    void deleteUser();
}
