/*
 * Shows three list tabs in a ViewPager with a SmartTabLayout strip, plus a header action that
 * opens the wallet application screen. Tab titles come from a string array resource, and each
 * fragment receives its position as an int argument under "tag". A page-change listener records
 * the selected position and the fragment instance at it. initListener dereferences the bound view
 * fields, so it relies on them being set first.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.base.BaseListFragment;
import com.meltavan.isme.fragment.mealfragment.ApprovingFragment;
import com.meltavan.isme.fragment.mealfragment.RefusedFragment;
import com.meltavan.isme.fragment.mealfragment.UseAbleCompanyFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * @desc 企业钱包
 */
@Route(path = "/meal/CompanyWalletActivity")
public class CompanyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.viewpagertab)
    public SmartTabLayout smartTabLayout;

    private FragmentPagerItemAdapter pagerAdapter;
    private String[] tabTitles;
    /**
     * Starts at 0 and changes only in onPageSelected, so currentFragment stays null until a page
     * is selected through that listener.
     */
    private int currentPage;
    private BaseListFragment currentFragment;
    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_wallet;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvTitle.setText("企业钱包");
        tvMore.setText("申请");
        tvMore.setVisibility(View.VISIBLE);
        // The array must hold at least three entries, because indexes 0 to 2 are read directly; a
        // shorter array throws ArrayIndexOutOfBoundsException here.
        tabTitles = getResources().getStringArray(R.array.companyWalletTitle);
        // The order of the add calls fixes the tab positions, and each createTabArgs index matches
        // its position, so the fragment at position 2 gets tag 2.
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(tabTitles[0], UseAbleCompanyFragment.class, createTabArgs(0))
                .add(tabTitles[1], ApprovingFragment.class, createTabArgs(1))
                .add(tabTitles[2], RefusedFragment.class, createTabArgs(2))
                .create());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers all three pages, so a page is not torn down when the user moves away
        // from it once it has been created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                // The cast assumes the fragment class at every position extends BaseListFragment;
                // any other page class would throw ClassCastException here.
                currentFragment = (BaseListFragment) pagerAdapter.getPage(currentPage);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called after setAdapter so the strip can build its tabs from the titles the adapter
        // holds.
        smartTabLayout.setViewPager(viewPager);
    }

    @Override
    public void initRegister() {

    }

    /**
     * For example, createTabArgs(1) returns a Bundle mapping "tag" to 1, which is what the second
     * tab's fragment receives.
     */
    private Bundle createTabArgs(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("tag", index);
        return bundle;
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                ARouter.getInstance().build("/meal/CompanyWalletApproveActivity").navigation();
                break;
            default:
                break;
        }
    }
}
