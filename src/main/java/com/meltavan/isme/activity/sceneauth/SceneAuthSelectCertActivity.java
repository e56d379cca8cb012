/*
 * Lets the user pick one of two certificate kinds for scene authentication and routes to a screen
 * that shows the chosen one. initListener fills in the title, the record link and both certificate
 * labels, taking the labels from PersonCertTypeEnum.getNameByCode for codes 1 and 2. Taps reach
 * onClick, which closes the screen, opens the record list, or passes the matching code to
 * showCert. The four view fields are written by SceneAuthSelectCertActivity_ViewBinding and stay
 * null until that binding has run.
 */
package com.meltavan.isme.activity.sceneauth;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.entity.PersonCertTypeEnum;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @desc 场景认证选择证书：certType 1 the real-name certificate, 2 the default certificate.
 */
@Route(path = "/itsme/SceneAuthSelectCertActivity")
public class SceneAuthSelectCertActivity extends BaseActivity {

    /**
     * These codes are both the lookup key for the labels and the certType value sent on, so each
     * label matches the value routed for it.
     */
    private static final int AUTH_CERT = 1;
    private static final int DEFAULT_CERT = 2;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.tv_auth_cert)
    public TextView tvAuthCert;
    @BindView(R.id.tv_default_cert)
    public TextView tvDefaultCert;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_auth_select_cert;
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.scene_auth));
        tvMore.setText(getString(R.string.scene_auth_record));
        tvAuthCert.setText(PersonCertTypeEnum.getNameByCode(AUTH_CERT));
        tvDefaultCert.setText(PersonCertTypeEnum.getNameByCode(DEFAULT_CERT));
    }

    @Override
    public void initData() {

    }

    /**
     * Ids not matched by a case below fall through the switch without any effect.
     */
    @OnClick({R.id.iv_back, R.id.tv_more, R.id.tv_auth_cert, R.id.tv_default_cert})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                ARouter.getInstance().build("/itsme/SceneAuthRecordListActivity").navigation();
                break;
            case R.id.tv_auth_cert:
                showCert(AUTH_CERT);
                break;
            case R.id.tv_default_cert:
                showCert(DEFAULT_CERT);
                break;
        }
    }

    /**
     * Sends certType as an int extra under the key "certType"; the receiving route must read that
     * same key.
     */
    private void showCert(int certType) {
        ARouter.getInstance().build("/itsme/SceneAuthShowCertActivity").withInt("certType", certType).navigation();
    }
}
