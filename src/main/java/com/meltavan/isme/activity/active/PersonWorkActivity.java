/*
 * Shows the user's name and two tabs, activity records and sign-in records, each with its own
 * filter popup, plus a create entry gated by real-name authentication and a certificate check. The
 * pager listeners keep selectedTab in step with the visible page; showSelectPopup uses it to
 * choose which popup opens, and each popup's selection handler uses it to choose which fragment
 * gets the filter. initData must have run for the user field and pager adapter, and initListener
 * for both popups, before the filter or create views are clicked.
 */
package com.meltavan.isme.activity.active;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.WorkSelectEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.fragment.PersonCurrentActiveFragment;
import com.meltavan.isme.fragment.PersonMineSignFragment;
import com.meltavan.isme.widget.view.CompanyWorkSelectView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/itsme/PersonWorkActivity")
public class PersonWorkActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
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
        return R.layout.activity_person_work;
    }

    /**
     * Set in initData and used by the certificate check; refreshUserName reads its own local copy
     * instead.
     */
    private User user;
    private Context context = this;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Fetches the current user itself, shadowing the field, so it works from initRegister without
     * depending on initData having run first; a blank display name falls back to the phone number.
     */
    private void refreshUserName() {
        User user = UserManager.getInstance().getCurrentUser();
        // 显示名称
        String displayName = UserManager.getInstance().getUserDisplayName();
        tvName.setText(StringUtils.isBlank(displayName) ? user.phoneNumber : displayName);
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();

        // Page 0 is activity records and page 1 sign-in records; the casts in both selection
        // handlers depend on this order.
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("活动记录", PersonCurrentActiveFragment.class)
                .add("签到记录", PersonMineSignFragment.class)
                .create();
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        vpContent.setAdapter(pagerAdapter);
        // Two pages need only one neighbour kept, so a limit of three already keeps both fragments
        // alive.
        vpContent.setOffscreenPageLimit(3);
        stlTab.setViewPager(vpContent);
        // Tab taps and swipes both record the page in selectedTab; the filter button stays visible
        // on both tabs.
        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                selectedTab = position;
                tvSelect.setVisibility(View.VISIBLE);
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
                selectedTab = position;
                tvSelect.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initRegister() {
        refreshUserName();
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.active_sign));

        initSelectPopup();
        initSignPopup();
    }

    /**
     * 筛选界面
     */
    private WorkSelectEntity selectedEntity;

    /**
     * Opened while selectedTab is 0, while signPopup serves any other tab; each owns a separate
     * filter view, so the two tabs keep separate filter choices on screen.
     */
    private PopupWindow selectPopup;

    private void initSelectPopup() {
        final CompanyWorkSelectView selectView = new CompanyWorkSelectView(context);
        selectView.setWorkSelectListener(new CompanyWorkSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(WorkSelectEntity select) {
                selectPopup.dismiss();
                // 更新列表
                // 保存筛选条件
                selectedEntity = select;
                // Routes by selectedTab as read when the choice is made: 0 sends the filter to the
                // activity-records fragment, any other value to sign-in records.
                if (selectedTab == 0) {
                    // 活动记录
                    PersonCurrentActiveFragment currentFragment = (PersonCurrentActiveFragment) pagerAdapter.getPage(0);
                    currentFragment.setFilter(select);
                } else {
                    // 签到记录
                    PersonMineSignFragment signFragment = (PersonMineSignFragment) pagerAdapter.getPage(1);
                    signFragment.setFilter(select);
                }

            }
        });

        // 将view作为PopupWindow 并建立事件管理
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(selectView);
        relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));

        // Taps on the tinted area around the filter view close the popup, since outside touches
        // are turned off below.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectPopup.dismiss();
            }
        });

        // Only the first call creates the popup; later calls leave the existing one and its view
        // in place.
        if (selectPopup == null) {
            selectPopup = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            selectPopup.setClippingEnabled(false);
            // Lets the keyboard open for the filter view's fields and resizes the popup around it
            // instead of covering it.
            selectPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            selectPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            selectPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            selectPopup.setFocusable(true);
            selectPopup.setOutsideTouchable(false);

            selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Asks the view to showEntity and hides the keyboard on each close.
                    selectView.showEntity();
                    CompanyWorkSelectView.hideKeyboard(PersonWorkActivity.this, selectView);
                }
            });
        }
    }

    /**
     * Same construction as initSelectPopup but for signPopup, with its own filter view and an
     * identical handler that also routes by selectedTab.
     */
    private void initSignPopup() {
        final CompanyWorkSelectView selectView = new CompanyWorkSelectView(context);
        selectView.setWorkSelectListener(new CompanyWorkSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(WorkSelectEntity select) {
                signPopup.dismiss();
                // 更新列表
                // 保存筛选条件
                selectedEntity = select;
                if (selectedTab == 0) {
                    // 活动记录
                    PersonCurrentActiveFragment currentFragment = (PersonCurrentActiveFragment) pagerAdapter.getPage(0);
                    currentFragment.setFilter(select);
                } else {
                    // 签到记录
                    PersonMineSignFragment signFragment = (PersonMineSignFragment) pagerAdapter.getPage(1);
                    signFragment.setFilter(select);
                }

            }
        });

        // 将view作为PopupWindow 并建立事件管理
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(selectView);
        relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                signPopup.dismiss();
            }
        });

        if (signPopup == null) {
            signPopup = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            signPopup.setClippingEnabled(false);
            signPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            signPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            signPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            signPopup.setFocusable(true);
            signPopup.setOutsideTouchable(false);

            signPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectView.showEntity();
                    CompanyWorkSelectView.hideKeyboard(PersonWorkActivity.this, selectView);
                }
            });
        }
    }

    /**
     * selectedTab 0, the first page, opens selectPopup and any other value opens signPopup; both
     * drop below viewLine with no offset.
     */
    public void showSelectPopup() {
        if (selectedTab == 0) {
            PopupWindowUtil.showAsDropDown(selectPopup, viewLine, 0, 0);
        } else {
            PopupWindowUtil.showAsDropDown(signPopup, viewLine, 0, 0);
        }
    }

    /**
     * Defaults to 0, matching the pager's first page before any listener fires.
     */
    private int selectedTab;
    private PopupWindow signPopup;

    @OnClick({R.id.iv_back, R.id.ll_create_work, R.id.tv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_create_work:
                // 证书检查
                boolean pass = UserManager.getInstance().ensureRealNameAuth();
                if (pass) {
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

                        // Completion hides loading and opens the creation screen with type 0
                        // directly, with no enterprise permission query in between.
                        @Override
                        public void onComplete() {
                            hideLoading();
                            ARouter.getInstance()
                                    .build("/itsme/CompanyCreateActiveOneActivity")
                                    .withInt("type", 0)
                                    .navigation();
                        }
                    });

                } else {
                    ItsmeToast.showWarning(context, "未实名认证用户不支持该操作，请实名认证");
                }

                break;
            case R.id.tv_select:
                showSelectPopup();
                break;
        }
    }

}
