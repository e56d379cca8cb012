/*
 * Shows the user's invoices in four swipeable tabs, one fragment per invoice state, with a
 * top-right action that changes by tab. initListener builds the pager from the titles in
 * R.array.invoice and passes each fragment its tab index. A page-change listener keeps currentTab,
 * the two tip labels and the action label in step with the selected tab. onViewClicked reads
 * currentTab to open merge invoicing on the first tab or batch download on the third.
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
import com.meltavan.isme.fragment.mealfragment.AlreadyOpenInvoiceFragment;
import com.meltavan.isme.fragment.mealfragment.OpenInvoiceFailedFragment;
import com.meltavan.isme.fragment.mealfragment.OpeningInvoiceFragment;
import com.meltavan.isme.fragment.mealfragment.UnOpenInvoiceFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/meal/MyInvoiceActivity")
public class MyInvoiceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.viewpagertab)
    public SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tv_unopen_tips)
    public TextView tvUnopenTips;
    @BindView(R.id.tv_open_fail)
    public TextView tvOpenFail;
    private Context context = this;
    private String[] titles;
    private FragmentPagerItemAdapter pagerAdapter;
    private BaseListFragment currentFragment;
    /**
     * Index of the selected tab, starting at 0, and onViewClicked relies on it matching what
     * tvMore shows.
     */
    private int currentTab;

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvTitle.setText("我的发票");
        // Set up front to the state tab 0 needs, since the pager shows the first tab before any
        // selection change.
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText("合并开票");
        //初始化设置ViewPager和TabLayout
        titles = getResources().getStringArray(R.array.invoice);

        // titles needs at least four entries, and each fragment receives its index (0 to 3) in its
        // arguments.
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(titles[0], UnOpenInvoiceFragment.class, createTabArguments(0))
                .add(titles[1], OpeningInvoiceFragment.class, createTabArguments(1))
                .add(titles[2], AlreadyOpenInvoiceFragment.class, createTabArguments(2))
                .add(titles[3], OpenInvoiceFailedFragment.class, createTabArguments(3))
                .create());
        viewpager.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every tab's fragment alive while the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                currentTab = position;

                currentFragment = (BaseListFragment) pagerAdapter.getPage(currentTab);
                // The unopened tip shows only on tab 0 and the failure note only on tab 3.
                tvUnopenTips.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                tvOpenFail.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                // Only tabs 0 and 2 have an action, and on tabs 1 and 3 tvMore is hidden, so
                // onViewClicked is never reached from it there.
                if (currentTab == 0) {
                    tvMore.setText("合并开票");
                    tvMore.setVisibility(View.VISIBLE);
                } else if (currentTab == 2) {
                    tvMore.setText("批量下载");
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
        });
        // The tab strip takes its tabs from the pager, so the adapter is set before this call.
        viewpagertab.setViewPager(viewpager);
    }

    /**
     * 创建各标签页Fragment所需的参数
     */
    private Bundle createTabArguments(int tag) {
        // Each tab's bundle carries only its index, stored under the key tag.
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        return args;
    }

    @Override
    public void initRegister() {

    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // The target depends on the tab, so a tab without an action falls through both
                // branches.
                if (currentTab == 0) {
                    ARouter.getInstance().build("/meal/MergeOpenActivity").navigation();
                } else if (currentTab == 2) {
                    ARouter.getInstance().build("/meal/BatchDownloadInvoiceActivity").navigation();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_invoice;
    }

}
