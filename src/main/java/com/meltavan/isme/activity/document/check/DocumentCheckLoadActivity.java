/*
 * Receives a document shared into the app and routes it according to the login state reported by
 * `BaseLoadActivity`'s callbacks. When the user is ready, the shared file is read from the
 * launching intent. A missing or oversized file sends the user to the main screen. Otherwise the
 * file is posted as a sticky selection event and the check screen opens and picks it up when it
 * registers. The other two callbacks read the intent too and open a login screen.
 */
package com.meltavan.isme.activity.document.check;

import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.document.SharedUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseLoadActivity;

public class DocumentCheckLoadActivity extends BaseLoadActivity {
    @Override
    public void onUserReady() {
        LocalFileEntity entity = SharedUtil.getSharedFile(this, getIntent());
        if (entity == null) {
            navigateTo("/itsme/MainActivity");
            return;
        }

        // The limit is inclusive: a size of 10.0 is rejected and 9.9 is accepted. The same number
        // is formatted into the error text.
        if (entity.size >= 10.0) {
            ToastUtil.show(this, getString(R.string.error_document_size, String.valueOf(10.0)));
            navigateTo("/itsme/MainActivity");
            return;
        }

        // The post is sticky and happens before navigation, so it is still delivered once the
        // check screen registers later.
        EventBusManager.postSticky(new EventMessage<LocalFileEntity>(EventCode.EVENT_SELECT_PDF_SUCCESS, entity));
        navigateTo("/itsme/DocumentCheckActivity");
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
