package com.meltavan.isme.activity.document.launch;

import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.util.document.SharedUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseLoadActivity;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Entry point for a PDF shared into the app to launch signing: after the start checks the file
 * opens the signer setup page.
 */
public class StartSignLoadActivity extends BaseLoadActivity {
    @Override
    public void onUserReady() {
        LocalFileEntity entity = SharedUtil.getSharedFile(this, getIntent());
        if (entity == null) {
            navigateTo("/itsme/MainActivity");
            return;
        }

        // same 10 MB limit as SelectLocalFileActivity
        if (entity.size >= 10.0) {
            ToastUtil.show(this, getString(R.string.error_document_size, String.valueOf(10.0)));
            navigateTo("/itsme/MainActivity");
            return;
        }

        // delayed like navigateTo, with the file as the "localFile" extra
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build("/itsme/StartSignInfoSetActivity").withParcelable("localFile", entity).navigation();
                finish();
            }
        }, navigateDelay);
    }

    @Override
    public void onNoPwdLoginSuccess() {
        SharedUtil.getSharedFile(this, getIntent());
        navigateTo("/itsme/LoginNoPwdActivity");
    }

    @Override
    public void onLoginRequired() {
        SharedUtil.getSharedFile(this, getIntent());
        navigateTo("/itsme/LoginActivity");
    }
}
