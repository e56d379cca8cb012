/*
 * Hosts a tabbed screen of registration tables and, for non-enterprise users, registration
 * records, with a filter popup for each tab that drops down under a divider line. initData builds
 * the popups and the pager, and keeps selectedTab in step with both tab clicks and page swipes.
 * togglePopup uses selectedTab to pick which popup to show, and each popup's selection callback
 * uses it to pick which fragment receives the filter. Tapping the create button first checks
 * real-name authentication, then runs a certificate check before it navigates to the create page.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Context;
import android.view.View;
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
import com.meltavan.hbhx.couple.entity.VisitorSelectEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.fragment.VisitorCheckListFragment;
import com.meltavan.isme.fragment.VisitorCheckRecordFragment;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.isme.widget.view.VisitorListSelectView;
import com.meltavan.isme.widget.view.VisitorRecordSelectView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 登记表列表与登记记录页面
 */
@Route(path = "/itsme/VisitorCheckActivity")
public class VisitorCheckActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.stl_tab)
    public SmartTabLayout stlTab;
    @BindView(R.id.tv_select)
    public TextView tvSelect;
    @BindView(R.id.vp_content)
    public ViewPager vpContent;
    @BindView(R.id.view_line)
    public View viewLine;

    private Context context = this;
    //当前登录用户
    private User currentUser;
    //选项卡页面适配器
    private FragmentPagerItemAdapter pagerAdapter;
    //登记表列表的筛选弹出框
    private PopupWindow listPopup;
    //登记记录的筛选弹出框
    private PopupWindow recordPopup;
    //确认当前选中的哪个选项卡
    private int selectedTab;
    //最近选中的过滤条件
    private VisitorSelectEntity selectedEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_check;
    }

    @Override
    public void initData() {
        // currentUser is read once here; it later supplies the phone number, enterprise name and
        // identity type to the certificate check in startCreateVisitor.
        currentUser = UserManager.getInstance().getCurrentUser();
        //创建登记表列表的筛选弹出框
        showListSelectPopup();
        //企业用户只显示登记表列表页
        if (UserManager.getInstance().isEnterpriseUser()) {
            // Enterprise users get a single page, so selectedTab can only become 0 and only
            // listPopup is ever dropped down; recordPopup stays null for them.
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(context)
                            .add("登记表列表", VisitorCheckListFragment.class)
                            .create());
        } else {
            //创建登记记录的筛选弹出框
            showRecordSelectPopup();
            // Page order matters: index 0 must be the list fragment and index 1 the record
            // fragment, because the filter callbacks cast getPage(0) and getPage(1) to exactly
            // those types.
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(context)
                            .add("登记表列表", VisitorCheckListFragment.class)
                            .add("登记记录", VisitorCheckRecordFragment.class)
                            .create());
        }
        vpContent.setAdapter(pagerAdapter);
        //预加载的页面数
        vpContent.setOffscreenPageLimit(3);
        stlTab.setViewPager(vpContent);
        //对TabLayout的点击监听事件
        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Tab clicks and page changes both update selectedTab, so the filter button opens
                // the popup for whichever page is current, whether the user tapped a tab or
                // swiped.
                selectedTab = position;
                tvSelect.setVisibility(View.VISIBLE);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                tvSelect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initRegister() {
        //刷新用户名
        refreshUserName();
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.visitor_check));
    }

    /**
     * 刷新用户名称
     */
    private void refreshUserName() {
        User user = UserManager.getInstance().getCurrentUser();
        String name = UserManager.getInstance().getUserDisplayName();
        // Falls back to the user's phone number when the display name is blank.
        tvName.setText(StringUtils.isBlank(name) ? user.phoneNumber : name);
    }

    /**
     * 创建登记表列表的筛选弹出框
     */
    private void showListSelectPopup() {
        // Builds the list filter popup without showing it; the popup is only dropped down later,
        // by togglePopup.
        VisitorListSelectView listSelectView = new VisitorListSelectView(context, viewLine);
        //点击事件的监听，刷新内容
        listSelectView.setWorkSelectListener(new VisitorListSelectView.WorkSelectListener() {
            @Override
            public void onSelected(VisitorSelectEntity work) {
                // The popup is dismissed before filtering and the choice is kept in
                // selectedEntity. The target fragment is chosen by selectedTab at the moment of
                // selection, not by which popup was used.
                listPopup.dismiss();
                selectedEntity = work;
                // 过滤数据
                if (selectedTab == 0) {
                    // The cast relies on the page order set in initData.
                    VisitorCheckListFragment fragment = (VisitorCheckListFragment) pagerAdapter.getPage(0);
                    fragment.applyFilter(work);
                } else {
                    VisitorCheckRecordFragment fragment = (VisitorCheckRecordFragment) pagerAdapter.getPage(1);
                    fragment.applyFilter(work);
                }
            }
        });
        // The select view is wrapped in a full-screen layout whose background colour acts as a
        // mask behind it; tapping the mask outside the select view dismisses the popup.
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(listSelectView);
        layout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        //点击遮罩区域关闭弹出框
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPopup.dismiss();
            }
        });
        // The null check means the popup and its settings are only created on the first call; this
        // method is called once, from initData.
        if (listPopup == null) {
            listPopup = new PopupWindow(layout,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // With clipping disabled, the popup window may extend past the screen bounds.
            listPopup.setClippingEnabled(false);
            //这里设置为true才能让PopupWindow获取焦点
            listPopup.setFocusable(true);
            //PopupWindow消失的监听方法
            listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup by any route, whether by selection, mask tap or the back
                    // key, hides any keyboard the select view opened.
                    listSelectView.hideKeyboard(VisitorCheckActivity.this, listSelectView);
                }
            });
            // The input method is allowed and the window resizes for it, so text fields inside the
            // select view stay reachable while the user types.
            listPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            listPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //设置PopupWindow的动画效果
            listPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            //为false时点击PopupWindow外面不会关闭PopupWindow
            listPopup.setOutsideTouchable(false);
        }
    }

    /**
     * 创建登记记录的筛选弹出框
     */
    private void showRecordSelectPopup() {
        // Builds the same kind of popup as showListSelectPopup, for the record tab; it is only
        // called for non-enterprise users.
        VisitorRecordSelectView recordSelectView = new VisitorRecordSelectView(context);
        recordSelectView.setWorkSelectListener(new VisitorRecordSelectView.WorkSelectListener() {
            @Override
            public void onSelected(VisitorSelectEntity work) {
                recordPopup.dismiss();
                selectedEntity = work;
                // 过滤数据
                if (selectedTab == 0) {
                    VisitorCheckListFragment fragment = (VisitorCheckListFragment) pagerAdapter.getPage(0);
                    fragment.applyFilter(work);
                } else {
                    VisitorCheckRecordFragment fragment = (VisitorCheckRecordFragment) pagerAdapter.getPage(1);
                    fragment.applyFilter(work);
                }
            }
        });
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(recordSelectView);
        layout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        //点击遮罩区域关闭弹出框
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordPopup.dismiss();
            }
        });
        if (recordPopup == null) {
            recordPopup = new PopupWindow(layout,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            recordPopup.setClippingEnabled(false);
            //这里设置为true才能让PopupWindow获取焦点
            recordPopup.setFocusable(true);
            //PopupWindow消失的监听方法
            recordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    recordSelectView.hideKeyboard(VisitorCheckActivity.this, recordSelectView);
                }
            });
            recordPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            recordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //设置PopupWindow的动画效果
            recordPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            //为false时点击PopupWindow外面不会关闭PopupWindow
            recordPopup.setOutsideTouchable(false);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_create_visitor, R.id.tv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_create_visitor:
                // 创建登记表
                if (!UserManager.getInstance().ensureRealNameAuth()) {
                    ItsmeToast.showWarning(context, "未实名认证用户不支持该操作，请实名认证");
                    break;
                }
                startCreateVisitor();
                break;
            case R.id.tv_select:
                // 显示筛选弹出框
                togglePopup();
                break;
            default:
                break;
        }
    }

    /**
     * 发起创建登记表的请求（先走证书校验）
     */
    private void startCreateVisitor() {
        // Each of the three certificate callbacks hides the loading indicator. Only onComplete
        // goes on to the create page, passing type 0.
        showLoading(false);
        CommonCertUtils.checkCertificate(this.currentUser.phoneNumber, this.currentUser.entpriseName, this.currentUser.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String msg) {
                hideLoading();
                ItsmeToast.showWarning(context, msg);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
                ARouter.getInstance().build("/itsme/CreateVisitorActivity")
                        .withInt("type", 0)
                        .navigation();
            }
        });
    }

    /**
     * 按当前选项卡显示对应的筛选弹出框
     */
    public void togglePopup() {
        // Both popups drop down under viewLine with no offset; any index other than 0 selects
        // recordPopup.
        if (selectedTab == 0) {
            PopupWindowUtil.showAsDropDown(listPopup, viewLine, 0, 0);
        } else {
            PopupWindowUtil.showAsDropDown(recordPopup, viewLine, 0, 0);
        }
    }
}
