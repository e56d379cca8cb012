/*
 * Shows a usage-record screen: a pager of list fragments under a tab strip, plus a full-screen
 * filter popup dropped below the title bar. initData builds the popup once. initListener fills the
 * pager with a single DocumentMealListFragment tab whose arguments carry tag 0. When the user
 * picks filter values in the popup, the popup closes and the chosen MealRecordParam goes to the
 * fragment on the current page through bindData. currentFragment and currentPosition are the state
 * that the page listener and the popup callback share.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.couple.entity.mealparam.MealRecordParam;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.base.BaseListFragment;
import com.meltavan.isme.fragment.mealfragment.DocumentMealListFragment;
import com.meltavan.isme.widget.view.MealRecordSelectView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/meal/MealUseRecordActivity")
public class MealUseRecordActivity extends BaseActivity {

    private Context context = this;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_more)
    public TextView tvMore;

    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @BindView(R.id.viewpagertab)
    public SmartTabLayout smartTabLayout;

    @BindView(R.id.title_top_view)
    public RelativeLayout rlTitle;

    private PopupWindow filterPopup;

    /**
     * Stays null until the page changes or a filter is picked, since only onPageSelected and the
     * filter callback assign it.
     */
    private BaseListFragment currentFragment;

    private String[] tabTitles;

    /**
     * Index of the selected page; it stays 0, the first tab, until a page change is reported.
     */
    private int currentPosition;

    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    public void initData() {

        // Only builds the popup; it is shown later from the tv_more click.
        showFilterPopup();
    }

    /**
     * Argument bundle the tab fragment reads under the key "tag"; the single tab here gets tag 0.
     */
    private Bundle createTabArguments(int tag) {

        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        return bundle;
    }

    @Override
    public void initListener() {
        tvTitle.setText("使用记录");
        tvMore.setText("筛选");
        tvMore.setVisibility(View.VISIBLE);

        // The recordTitle array must hold at least one entry, because the one tab takes its first
        // title.
        tabTitles = getResources().getStringArray(R.array.recordTitle);
        pagerAdapter = new FragmentPagerItemAdapter(
            getSupportFragmentManager(),
            FragmentPagerItems.with(this)
                .add(tabTitles[0], DocumentMealListFragment.class, createTabArguments(0))
                .create()
        );

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                // Caches the fragment the adapter holds for the new position, so the filter
                // callback can reach it directly.
                currentFragment = (BaseListFragment) pagerAdapter.getPage(currentPosition);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The tab strip builds its tabs from the pager's adapter, which is set above.
        smartTabLayout.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                showPopupAtTitle();
                break;
            default:
                break;
        }
    }

    private void showFilterPopup() {

        final MealRecordSelectView selectView = new MealRecordSelectView(context);
        selectView.setWorkSelectListener(new MealRecordSelectView.WorkSelectListener() {
            @Override
            public void onWorkSelected(MealRecordParam mealRecordParam) {

                filterPopup.dismiss();
                // The first page shown never fires onPageSelected, so before any swipe the
                // fragment is looked up at currentPosition, which is then 0.
                if (currentFragment == null) {

                    currentFragment = (BaseListFragment) pagerAdapter.getPage(currentPosition);
                }

                currentFragment.bindData(mealRecordParam);
            }
        });

        // Full-screen tinted wrapper around the filter view; a tap that reaches the wrapper
        // instead of selectView closes the popup.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(selectView);
        relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPopup.dismiss();
            }
        });

        // The popup is created only once; its content is the wrapper built on that first call.
        if (filterPopup == null) {
            filterPopup = new PopupWindow(relativeLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            filterPopup.setClippingEnabled(false);
            filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            filterPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            // Focusable, with INPUT_METHOD_NEEDED and ADJUST_RESIZE set above, so a keyboard can
            // open inside the popup; outside touches are off, and the wrapper's click handler
            // closes it instead.
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether from a selection or a tap on the
                    // background.
                    selectView.hideKeyboard(MealUseRecordActivity.this, selectView);
                }
            });
        }
    }

    private void showPopupAtTitle() {

        // Drops the popup below the title bar with no offset; filterPopup must already exist from
        // initData.
        PopupWindowUtil.showAsDropDown(filterPopup, rlTitle, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meal_use_record;
    }

    @Override
    public void initRegister() {

    }
}
