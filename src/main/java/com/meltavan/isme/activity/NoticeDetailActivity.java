/*
 * Shows one notice fetched by id. noticeId is injected from the intent by ARouter, then
 * getNoticeDetail is requested and the result fills the type, time and message texts. Failures
 * hide loading, call refreshStateView and show a warning, and the inherited stateView's retry
 * button repeats the same request.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.NoticeDetailDataEntity;
import com.meltavan.hbhx.couple.entity.NoticeDetailEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/NoticeDetailActivity")
public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_message)
    public TextView tvMessage;

    /**
     * Set by ARouter.getInstance().inject in initRegister from the "noticeId" extra.
     */
    @Autowired
    public String noticeId;

    private Context context = this;
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();

        // Retry shows loading again and re-sends the same request with the current noticeId.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                loadNoticeDetail();
            }
        });

        showLoading();
        loadNoticeDetail();
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        // The page heading is a fixed string, not taken from the notice.
        tvTitle.setText("公告内容");
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    private void loadNoticeDetail() {
        // Shared by the first load and by retries; detailListener handles the outcome.
        ApiManage.getInstance().getNoticeDetail(noticeId, detailListener);
    }

    private RxResultListener<NoticeDetailDataEntity> detailListener = new RxResultListener<NoticeDetailDataEntity>() {
        @Override
        public void onFail(String status, String message) {
            hideLoading();
            // Both failure paths call refreshStateView and success calls hideStateView; the retry
            // handler set in initData is attached to that state view.
            refreshStateView();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onSuccess(String status, String message, NoticeDetailDataEntity object) {
            hideLoading();
            hideStateView();
            // The response's notice object is read directly. Its title fills tvType rather than
            // tvTitle, so the fixed heading from initListener stays.
            NoticeDetailEntity detailEntity = object.notice;
            tvType.setText(detailEntity.notice_title);
            tvTime.setText(detailEntity.create_time);
            tvMessage.setText(detailEntity.notice_content);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            refreshStateView();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels detailListener when the activity is destroyed.
        detailListener.cancel();
    }
}
