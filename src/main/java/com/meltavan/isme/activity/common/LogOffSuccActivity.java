package com.meltavan.isme.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The account is cancelled: the local user, token and certificate rows are cleared and the user
 * leaves for the login screen.
 */
@Route(path = "/itsme/LogOffSuccActivity")
public class LogOffSuccActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_off_succ;
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.log_off_account));
    }

    @Override
    public void initData() {
        UserManager.getInstance().clearUser();
    }

    @Override
    public void onBackPressed() {
        goLogin();
    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View view) {
        goLogin();
    }

    private void goLogin() {
        // clears the back stack, whose screens all need the cancelled account
        ARouter.getInstance().build("/itsme/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
        finish();
    }
}
