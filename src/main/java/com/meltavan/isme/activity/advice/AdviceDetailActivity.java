/*
 * Shows one advice record. initData sets up an empty list of handling entries and requests the
 * record for adviceId. detailListener then fills the text views, up to three images and the
 * handling list from the reply. adviceId comes from the launch intent through the ARouter
 * injection in initRegister. Every callback path hides the loading indicator before acting on the
 * result, and the back button closes the screen.
 */
package com.meltavan.isme.activity.advice;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AdviceDealEntity;
import com.meltavan.hbhx.couple.apientity.AdviceDetailEntity;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AdviceDealAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/AdviceDetailActivity")
public class AdviceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_advice_time)
    public TextView tvActiveTime;
    @BindView(R.id.tv_advice_company)
    public TextView tvAdviceCompany;
    @BindView(R.id.tv_advice_type)
    public TextView tvAdviceType;
    @BindView(R.id.tv_advice_content)
    public TextView tvAdviceContent;
    @BindView(R.id.ll_advice_pic)
    public LinearLayout llAdvicePic;
    @BindView(R.id.iv_advice_1)
    public ImageView ivAdvice1;
    @BindView(R.id.iv_advice_2)
    public ImageView ivAdvice2;
    @BindView(R.id.iv_advice_3)
    public ImageView ivAdvice3;
    @BindView(R.id.rl_deal)
    public RecyclerView rvDeal;

    /**
     * The last successfully loaded record, assigned only when the reply code matches the
     * configured success code.
     */
    public AdviceDetailEntity adviceDetail;
    public AdviceDealAdapter dealAdapter;

    /**
     * Filled from the intent extra of the same name by the injector. It stays null if the launcher
     * passed none, and it is sent unchanged to getAdviceDetail.
     */
    @Autowired
    public String adviceId;

    // Each request callback path hides the loading indicator through its own helper.
    public static void dismissLoadingAfterError(AdviceDetailActivity activity) {
        activity.hideLoading();
    }

    public static void dismissLoadingAfterResult(AdviceDetailActivity activity) {
        activity.hideLoading();
    }

    public static void dismissLoadingAfterFailure(AdviceDetailActivity activity) {
        activity.hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice_detail;
    }

    @Override
    public void initData() {
        // The adapter starts with an empty list so the RecyclerView can be attached before the
        // reply arrives. The reply later replaces the data through setData.
        dealAdapter = new AdviceDealAdapter(this, new ArrayList<AdviceDealEntity>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeal.setLayoutManager(layoutManager);
        rvDeal.setAdapter(dealAdapter);

        // Loading is shown before the request, and each of onSuccess, onFail and onError hides it
        // again.
        showLoading();
        ApiManage.getInstance().getAdviceDetail(adviceId, detailListener);
    }

    @Override
    public void initRegister() {
        // Populates adviceId from the intent. The request in initData depends on this having run
        // so it carries the right id.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.advice_detail));
    }

    public RxResultListener<AdviceDetailEntity> detailListener = new RxResultListener<AdviceDetailEntity>() {
        @Override
        public void onSuccess(String code, String msg, AdviceDetailEntity value) {
            dismissLoadingAfterResult(AdviceDetailActivity.this);
            // Loading is hidden first because any reply ends the wait, whether or not it carries
            // the success code. A non-success code only shows the server's message and leaves the
            // views untouched.
            if (HttpConfigManager.getInstance().getSuccessCode().equals(code)) {
                adviceDetail = value;
                // createTime is reparsed from the DF_ENGLISH pattern into a date-to-minute form
                // for display.
                String formatTime = TimeUtil.convertPattern(adviceDetail.createTime, TimeUtil.TimePattern.DF_ENGLISH, TimeUtil.TimePattern.DATE_TO_MINUTE);
                tvActiveTime.setText(formatTime);
                tvAdviceCompany.setText(adviceDetail.adviceCompanyName);
                tvAdviceType.setText(adviceDetail.adviceTypeName);
                tvAdviceContent.setText(adviceDetail.adviceContent);
                // Images map by position: imgList[0] to ivAdvice1, [1] to ivAdvice2, [2] to
                // ivAdvice3, and later entries are ignored. With two images, the first two views
                // are filled and ivAdvice2 is made visible, while ivAdvice3 keeps its layout
                // visibility. Each imgBase64 is decoded to a Bitmap before Glide loads it.
                if (adviceDetail.imgList != null && adviceDetail.imgList.length > 0) {
                    Bitmap base64Bitmap = BitmapUtil.base64ToBitmap(adviceDetail.imgList[0].imgBase64);
                    Glide.with(AdviceDetailActivity.this).load(base64Bitmap).into(ivAdvice1);
                    if (adviceDetail.imgList.length > 1) {
                        ivAdvice2.setVisibility(View.VISIBLE);
                        base64Bitmap = BitmapUtil.base64ToBitmap(adviceDetail.imgList[1].imgBase64);
                        Glide.with(AdviceDetailActivity.this).load(base64Bitmap).into(ivAdvice2);
                    }
                    if (adviceDetail.imgList.length > 2) {
                        ivAdvice3.setVisibility(View.VISIBLE);
                        base64Bitmap = BitmapUtil.base64ToBitmap(adviceDetail.imgList[2].imgBase64);
                        Glide.with(AdviceDetailActivity.this).load(base64Bitmap).into(ivAdvice3);
                    }
                } else if (adviceDetail.imgList == null || adviceDetail.imgList.length == 0) {
                    llAdvicePic.setVisibility(View.GONE);
                }

                List<AdviceDealEntity> deaLels = adviceDetail.dealList;
                // An absent or empty handling list hides the list view. Otherwise the adapter gets
                // the new list and is told to redraw all rows.
                if (deaLels == null || deaLels.isEmpty()) {
                    rvDeal.setVisibility(View.GONE);
                } else {
                    dealAdapter.setData(adviceDetail.dealList);
                    dealAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(AdviceDetailActivity.this, msg);
            }
        }

        // A server-reported failure: the reply's own message is shown.
        @Override
        public void onFail(String code, String msg) {
            dismissLoadingAfterFailure(AdviceDetailActivity.this);
            ToastUtil.show(AdviceDetailActivity.this, msg);
        }

        // A thrown error shows a fixed network-error toast instead of the exception text.
        @Override
        public void onError(Throwable e) {
            dismissLoadingAfterError(AdviceDetailActivity.this);
            ToastUtil.show(AdviceDetailActivity.this, "网络错误~");
        }
    };

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the soft keyboard and then closes the activity.
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
        }
    }
}
