/*
 * Shows the signed-in user's name and a five-tab pager of the company's activity lists, with a
 * filter popup for the first tab and a gated entry to activity creation. initData builds the pager
 * and its listeners, initListener builds the popup, and the click handler opens the popup or
 * starts the create flow. Creating runs two asynchronous steps: a certificate check, then, on its
 * completion, an enterprise permission query whose answer authListener turns into navigation or a
 * warning. The user, the pager adapter and the popup are fields shared by these steps, so initData
 * and initListener must have run before any click is handled.
 */
package com.meltavan.isme.activity.active;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.fragment.CompanyAllWorkFragment;
import com.meltavan.isme.fragment.CompanyNotAllWorkFragment;
import com.meltavan.isme.widget.view.CompanyWorkSelectView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/itsme/CompanyWorkActivity")
public class CompanyWorkActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.ll_create_work)
    public LinearLayout llCreateWork;
    @BindView(R.id.tv_select)
    public TextView tvSelect;
    @BindView(R.id.view_line)
    public View viewLine;
    @BindView(R.id.stl_tab)
    public SmartTabLayout stlTab;
    @BindView(R.id.vp_content)
    public ViewPager vpContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_work;
    }

    /**
     * Set in initData; its phone number backs the name label and, with the enterprise name and
     * identity type, feeds the certificate check.
     */
    private User user;
    private Context context = this;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Falls back to the phone number when the display name is blank; it reads the user field,
     * which is why initData assigns user before calling it.
     */
    private void refreshUserName() {
        // 显示名称
        String displayName = UserManager.getInstance().getUserDisplayName();
        tvName.setText(StringUtils.isBlank(displayName) ? user.phoneNumber : displayName);
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        refreshUserName();

        // Tab 0 is the unfiltered list; the other four reuse one fragment class and differ only by
        // the activeType argument, added in the order 1, 3, 4, 2, so tab position and activeType
        // value do not match.
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("全部", CompanyAllWorkFragment.class)
                .add("未开始", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "1").get())
                .add("活动中", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "3").get())
                .add("已结束", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "4").get())
                .add("已取消", CompanyNotAllWorkFragment.class, new Bundler().putString("activeType", "2").get())
                .create();
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        vpContent.setAdapter(pagerAdapter);
        // With five pages a tab has at most four others, so a limit of five keeps every tab's
        // fragment alive instead of recreating it on a swipe.
        vpContent.setOffscreenPageLimit(5);
        stlTab.setViewPager(vpContent);
        // Only page 0, the all-items list, takes the filter, so the filter button shows there and
        // is gone on every other tab; taps are handled here and swipes by the page listener below.
        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (position == 0) {
                    tvSelect.setVisibility(View.VISIBLE);
                } else {
                    tvSelect.setVisibility(View.GONE);
                }
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvSelect.setVisibility(View.VISIBLE);
                } else {
                    tvSelect.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.active_sign));

        initSelectPopup();
    }

    /**
     * 筛选界面
     */
    private WorkSelectEntity selectedEntity;
    /**
     * Created once by initSelectPopup and reused; showSelectPopup assumes it is already non-null.
     */
    private PopupWindow selectPopup;
    private void initSelectPopup() {
        final CompanyWorkSelectView selectView = new CompanyWorkSelectView(context);
        selectView.setWorkSelectListener(new CompanyWorkSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(WorkSelectEntity select) {
                // Closes the popup first, then stores the choice and pushes it to page 0; the cast
                // holds because the all-items tab was added first.
                selectPopup.dismiss();
                // 更新列表
                // 保存筛选条件
                selectedEntity = select;
                CompanyAllWorkFragment fragment = (CompanyAllWorkFragment) pagerAdapter.getPage(0);
                fragment.updateSelectEntity(select);
            }
        });

        // 将view作为PopupWindow 并建立事件管理
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(selectView);
        relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));

        // The container fills the screen, so taps on the tinted area around the filter view land
        // here; outside touches are turned off below, so this is the tap-to-close path.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectPopup.dismiss();
            }
        });

        // The popup is created only when none exists, so the view wrapped on the first call stays
        // the one shown.
        if (selectPopup == null) {
            selectPopup = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            selectPopup.setClippingEnabled(false);
            // INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the keyboard open for fields in the
            // filter view and resizes the popup around it; focusable lets the popup take key
            // input.
            selectPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            selectPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            selectPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            selectPopup.setFocusable(true);
            selectPopup.setOutsideTouchable(false);

            selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On each close the view is asked to showEntity and the keyboard is hidden, so
                    // the keyboard does not outlast the popup.
                    selectView.showEntity();
                    CompanyWorkSelectView.hideKeyboard(CompanyWorkActivity.this, selectView);
                }
            });
        }
    }

    public void showSelectPopup() {
        // Drops the popup below llWorkRecord with no offset.
        PopupWindowUtil.showAsDropDown(selectPopup, llWorkRecord, 0, 0);
    }

    @OnClick({R.id.iv_back, R.id.ll_create_work, R.id.tv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_create_work:
                startCertCheck();
                break;
            case R.id.tv_select:
                showSelectPopup();
                break;
        }
    }

    @BindView(R.id.ll_work_record)
    public LinearLayout llWorkRecord;

    // 认证查询监听
    private RxResultListener<UserEnterpriseAuthEntity> authListener = new RxResultListener<UserEnterpriseAuthEntity>() {
        @Override
        public void onFail(String result, String message) {
            hideLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onSuccess(String result, String message, UserEnterpriseAuthEntity entity) {
            hideLoading();

            // A true activity_auth opens the first creation screen with type 0; false warns that
            // the enterprise has no permission to create activities and to contact the
            // administrator.
            if (entity.activity_auth) {
                ARouter.getInstance()
                        .build("/itsme/CompanyCreateActiveOneActivity")
                        .withInt("type", 0)
                        .navigation();
            } else {
                ItsmeToast.showWarning(context, "当前企业无创建活动权限，请联系管理员");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();

            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * The permission query is sent only from onComplete; onError hides loading and shows the
     * message, onSuccess only hides loading.
     */
    private void startCertCheck() {
        // 证书检查
        showLoading(false);
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String message) {
                hideLoading();
                ItsmeToast.showWarning(context, message);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                ApiManage.getInstance().queryUserEnterpriseAuth(authListener);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the listener after the base teardown, tying the pending permission query's
        // callbacks to this activity's lifetime.
        authListener.cancel();
    }
}
