/*
 * Sign-out hook behind LoginProvider. deleteUser empties the stored user table and then clears
 * BaseApp's current user; init needs no setup.
 */
package com.belbevik.component_login;

import android.content.Context;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.util.LoginProvider;

/** "/login/provider": forgets the signed-in user, in memory and in UserDatabase. */
public class LoginProviderImpl implements LoginProvider {

    @Override
    public void deleteUser() {
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
    }

    @Override
    public void init(Context context) {
    }
}
