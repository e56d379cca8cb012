/*
 * Shows, read-only, the certificate fields carried by the SiteAuthResultEntity passed in the
 * intent, plus a liveness label whose visibility depends on authType. ARouter injection in
 * initRegister must fill entity before initData reads it. Back only closes the screen.
 */
package com.meltavan.isme.activity.sceneauth;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.apientity.SiteAuthResultEntity;
import com.meltavan.hbhx.couple.entity.SiteAuthCertInfoEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @desc 场景认证结果：the certificate behind a scanned on-site QR. authType 2 means the holder
 * passed a liveness check when the QR was made.
 */
@Route(path = "/itsme/SceneAuthResultActivity")
public class SceneAuthResultActivity extends BaseActivity {

    private static final int LIVENESS_MODE = 2;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_id_card)
    public TextView tvIdCard;
    @BindView(R.id.tv_create_company)
    public TextView tvCreateCompany;
    @BindView(R.id.tv_effective_date)
    public TextView tvEffectiveDate;
    @BindView(R.id.tv_cert_num)
    public TextView tvCertNum;
    @BindView(R.id.tv_liveness)
    public TextView tvLiveness;
    @Autowired
    public SiteAuthResultEntity entity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_auth_result;
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.scene_auth_result));
    }

    @Override
    public void initData() {
        // Both entity and its userCert must be non-null here, because the fields are read without
        // any check.
        SiteAuthCertInfoEntity cert = entity.userCert;
        tvName.setText(cert.fullName);
        tvIdCard.setText(cert.identityCard);
        tvCreateCompany.setText(cert.issuingAuthority);
        // Start A and end B appear as "A至B". A null date appears as the text "null" through string
        // concatenation.
        tvEffectiveDate.setText(cert.startDate + "至" + cert.endDate);
        tvCertNum.setText(cert.certserialnumber);
        // The label shows only when authType equals LIVENESS_MODE (2). Any other value hides it.
        tvLiveness.setVisibility(LIVENESS_MODE == entity.authType ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }
}
