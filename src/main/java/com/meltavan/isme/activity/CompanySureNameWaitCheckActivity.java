/*
 * Static waiting screen under the company verification title; it reads no extras, loads nothing,
 * and closes on back or finish.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Enterprise verification step "3": the authorisation form is uploaded and waits for the review.
 */
@Route(path = "/itsme/CompanySureNameWaitCheckActivity")
public class CompanySureNameWaitCheckActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_sure_name_wait_check;
    }

    /**
     * Nothing to inject, as the screen declares no Autowired fields.
     */
    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));
    }

    @Override
    public void initData() {

    }

    /**
     * The clicked view is not inspected because both bound ids just close the screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View view) {
        finish();
    }
}
