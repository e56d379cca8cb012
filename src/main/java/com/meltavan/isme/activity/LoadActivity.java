package com.meltavan.isme.activity;

import com.meltavan.isme.base.BaseLoadActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The launcher: after the start checks of BaseLoadActivity it goes on to the main screen with a
 * valid session, otherwise to a login screen.
 */
@Route(path = "/itsme/LoadActivity")
public class LoadActivity extends BaseLoadActivity {
    @Override
    public void onUserReady() {
        navigateTo("/itsme/MainActivity");
    }

    @Override
    public void onNoPwdLoginSuccess() {
        navigateTo("/itsme/LoginNoPwdActivity");
    }

    @Override
    public void onLoginRequired() {
        navigateTo("/itsme/LoginActivity");
    }
}
