/*
 * Shows the "about" screen. It displays a title, a developer label that appears only in debug
 * builds, and a fixed version string, and it handles four tappable rows. Back closes the screen.
 * The version row shows a loading indicator, asks the shared UpdateManager for an update, and then
 * opens the update page or shows a toast. The two agreement rows use ARouter to open the agreement
 * page, passing the title and URL that the page displays. The screen itself is reachable through
 * the route "/itsme/AboutActivity".
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.BuildUtil;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 关于该app
 */
@Route(path = "/itsme/AboutActivity")
public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_dev)
    public TextView tvDev;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    /**
     * Holds the activity itself, so the anonymous update listener can show toasts without
     * qualifying this.
     */
    private Context context = this;

    private void checkAppVersion() {
        showLoading();
        // Every callback calls hideLoading first, so the indicator from showLoading is dismissed
        // whichever outcome arrives.
        UpdateManager.getInstance().checkUpdate(context, new UpdateManager.OnVersionCheckListener() {
            @Override
            public void onUpdateAvailable(CheckAppUpdateEntity entity) {
                hideLoading();
                UpdateManager.getInstance().openUpdateActivity(entity);
            }

            @Override
            public void onNoUpdate() {
                hideLoading();
                ToastUtil.show(context, "当前已是最新版本");
            }

            @Override
            public void onError(String message) {
                hideLoading();
                ToastUtil.show(context, message);
            }
        });
    }

    private void openAgreementPage(String title, String url) {
        // The title and URL travel as string extras under the keys "url" and "title", and the
        // receiving page must read those same keys.
        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // The view texts are set here, while initData and initRegister do nothing on this screen.
        tvTitle.setText(getString(R.string.about_itsme));
        // The developer label shows only when BuildUtil.isDebug() is true. Otherwise it is GONE
        // and takes no space.
        tvDev.setVisibility(BuildUtil.isDebug() ? View.VISIBLE : View.GONE);
        // The version is inserted as a format argument into the version_code string resource, so
        // the resource controls the wording around it.
        tvVersion.setText(getString(R.string.version_code, "3.3.04"));
    }

    @Override
    public void initRegister() {
    }

    @OnClick({R.id.iv_back, R.id.ll_version_check, R.id.ll_service_agreement, R.id.ll_privacy_agreement})
    public void onClick(View view) {
        // Any id outside the four cases does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_version_check:
                checkAppVersion();
                break;
            case R.id.ll_service_agreement:
                openAgreementPage(getString(R.string.service_agreement),ConstUtil.USE_PROTOCOL_URL);
                break;
            case R.id.ll_privacy_agreement:
               openAgreementPage(getString(R.string.secret_agreement),ConstUtil.PRIVACY_PROTOCOL_URL);
                break;
        }
    }


    //region activity生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
        // UpdateManager is a process-wide singleton, and its listener from checkAppVersion refers
        // to this activity's context, so cancel is called when the screen is destroyed.
        UpdateManager.getInstance().cancel();
    }
    //endregion
}
