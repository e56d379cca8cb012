/*
 * Shows the outcome of a failed enterprise audit and lets the user restart verification. auditId,
 * auditStatus and companyName arrive through ARouter injection. initData picks the status text
 * from auditStatus, and the finish button opens the check route with auditId and companyName and
 * then closes this page.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/CompanySureNameFailActivity")
public class CompanySureNameFailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    @Autowired
    public int auditId;
    @Autowired
    public String auditStatus;
    @Autowired
    public String companyName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_sure_name_fail;
    }

    @Override
    public void initData() {
        // Only status "5" gets the first message. Any other value, including null when the extra
        // was missing, gets the second; calling equals on the literal avoids a
        // NullPointerException.
        if ("5".equals(auditStatus)) {
            tvStatus.setText("打款失败");
        } else {
            tvStatus.setText("审核失败");
        }

    }

    @Override
    public void initRegister() {
        //注册ARouter
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
                //跳转到重新认证页面
                ARouter.getInstance().build("/itsme/CompanySureNameCheckActivity").withInt("auditId", auditId).withString("companyName", companyName).navigation();
                // Closing after navigation means pressing back from the check page does not return
                // to this failure page.
                finish();
                break;
        }
    }
}
