/*
 * Shows a two-page screen, messages and notices, in a view pager driven by a SmartTabLayout, with
 * a clear-all action visible only on the first page. Clearing asks for confirmation, shows a
 * loading indicator and calls the delete-all API. Success, or a failure with code "4009", switches
 * the messages page to its empty state, while other failures and errors show a warning toast.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.fragment.MessageFragment;
import com.meltavan.isme.fragment.NoticeFragment;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Route(path = "/itsme/MessageCenterActivity")
public class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.iv_back) public ImageView ivBack;
    @BindView(R.id.stl_tab) public SmartTabLayout stlTab;
    @BindView(R.id.vp_content) public ViewPager vpContent;
    @BindView(R.id.tv_more) public TextView tvMore;

    private User mUser;
    private Context mContext = this;
    private FragmentPagerItemAdapter mPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initData() {
        mUser = UserManager.getInstance().getCurrentUser();
        // The adapter creates pages from their classes, so index 0 is MessageFragment, the type
        // the listener casts page 0 to.
        mPagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(mContext)
                .add("消息中心", MessageFragment.class)
                .add("公告", NoticeFragment.class)
                .create());

        vpContent.setAdapter(mPagerAdapter);
        // A limit of 2 keeps both pages created, so getPage(0) can reach the messages fragment
        // while the notices page is shown.
        vpContent.setOffscreenPageLimit(2);
        stlTab.setViewPager(vpContent);
        // Tab clicks and swipes both set the clear-all visibility: visible on page 0, gone on page
        // 1.
        stlTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener(){

            @Override
            public void onTabClicked(int position) {
                tvMore.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                tvMore.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initListener() {
        // Page 0 is shown first, so the clear-all button starts visible with its label.
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(R.string.clear_all);
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                showClearConfirmDialog();
                break;
        }
    }

    private void showClearConfirmDialog() {
        // Deleting needs confirmation; cancelling closes the dialog without a request.
        CommonDialog dialog = new CommonDialog(mContext).setTitle("是否清空消息").setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.delete));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                showLoading();
                ApiManage.getInstance().deleteAllMessages(mListener);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private RxResultListener<Object> mListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // Code "4009" is handled like success, showing the empty messages state instead of a
            // warning.
            if ("4009".equals(code)) {
                ((MessageFragment)mPagerAdapter.getPage(0)).showEmptyMessageState();
            } else {
                ItsmeToast.showWarning(mContext, msg);
            }
        }

        @Override
        public void onSuccess(String code, String msg, Object value) {
            // Success hides the loading indicator and switches page 0 to its empty state.
            hideLoading();
            ((MessageFragment)mPagerAdapter.getPage(0)).showEmptyMessageState();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(mContext, e.getMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending delete-all request when the screen is destroyed.
        mListener.cancel();
    }
}
