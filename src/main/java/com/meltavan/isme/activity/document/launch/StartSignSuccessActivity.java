/*
 * Shows the screen that follows a successful signing launch. In initRegister, ARouter copies the
 * document id, the signatory enterprise name and jumpTo from the intent extras into the @Autowired
 * fields. initListener then sets the title and shows the sign-now button only when jumpTo allows
 * it, and initData posts the success event. Every button routes onward, or just closes, and then
 * finishes this screen. The injection has to happen before initListener, because the button's
 * visibility is read from jumpTo.
 */
package com.meltavan.isme.activity.document.launch;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 发起签署成功。jumpTo from the launch reply: "1" the launcher signs the document next, "2" the
 * launcher handles it for jumpSignEnterpriseName; otherwise only the document can be viewed.
 */
@Route(path = "/itsme/StartSignSuccessActivity")
public class StartSignSuccessActivity extends BaseActivity {

    /**
     * Both constants are compared with equals on the constant side, so a null jumpTo matches
     * neither and counts as "view only".
     */
    private static final String JUMP_SIGN = "1";
    private static final String JUMP_AGENT = "2";

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_sign_now)
    public TextView tvSignNow;
    /**
     * Public because ARouter's injector assigns it directly. It stays null when the extra is
     * absent.
     */
    @Autowired
    public String jumpDocumentId;
    @Autowired
    public String jumpSignEnterpriseName;
    @Autowired
    public String jumpTo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_sign_success;
    }

    @Override
    public void initRegister() {
        // Fills jumpDocumentId, jumpSignEnterpriseName and jumpTo from the extras. The later setup
        // steps rely on these values.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.start_sign_success));
        // For example, jumpTo "1" or "2" makes the button VISIBLE, while null or "3" makes it GONE
        // and leaves no layout space.
        tvSignNow.setVisibility(JUMP_SIGN.equals(jumpTo) || JUMP_AGENT.equals(jumpTo) ? View.VISIBLE : View.GONE);
    }

    /**
     * The event is posted once each time the screen is set up, before any click.
     */
    @Override
    public void initData() {
        // 12 closes the launch page (StartSignInfoSetActivity) left under this one
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_START_SIGN_SUCCESS));
    }

    /**
     * iv_back and tv_back_home have no case below, so tapping them reaches only the finish() call
     * at the end.
     */
    @OnClick({R.id.iv_back, R.id.tv_sign_now, R.id.tv_look_document, R.id.tv_back_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_now:
                // tv_sign_now is visible only for "1" or "2", so the else branch in practice
                // serves "2". The agent screen also gets the enterprise name it acts for.
                if (JUMP_SIGN.equals(jumpTo)) {
                    ARouter.getInstance().build("/itsme/DocumentOperateActivity")
                            .withString("documentId", jumpDocumentId).navigation();
                } else {
                    ARouter.getInstance().build("/itsme/DocumentOperateAgentActivity")
                            .withString("documentId", jumpDocumentId)
                            .withString("signatoryEnterpriseName", jumpSignEnterpriseName).navigation();
                }
                break;
            case R.id.tv_look_document:
                ARouter.getInstance().build("/itsme/DocumentDetailActivity")
                        .withString("documentId", jumpDocumentId).navigation();
                break;
        }
        // This runs after every branch, including navigation, so pressing back on the next screen
        // skips this one.
        finish();
    }
}
