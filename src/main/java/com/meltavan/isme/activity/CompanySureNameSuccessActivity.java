/*
 * Final screen showing a title and a message built from the enterpriseName passed in; back and
 * finish both just close it.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Last step of enterprise verification, shown after the identity has been switched to the
 * enterprise.
 */
@Route(path = "/itsme/CompanySureNameSuccessActivity")
public class CompanySureNameSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_enterprise_name)
    public TextView tvEnterpriseName;
    @Autowired
    public String enterpriseName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_sure_name_success;
    }

    @Override
    public void initRegister() {
        // Fills enterpriseName from the intent, which initData needs before it formats the
        // message.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));
    }

    @Override
    public void initData() {
        // enterpriseName is the format argument of the string resource; without the extra it is
        // null.
        tvEnterpriseName.setText(getString(R.string.company_sure_name_success_tips, enterpriseName));
    }

    /**
     * Both ids close the screen, so the clicked view is never checked.
     */
    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View view) {
        finish();
    }
}
