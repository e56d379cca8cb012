/*
 * Shows one company wallet record as a list of label and value rows and, for a rejected record,
 * lets the user delete it. ARouter injection in initRegister fills walletEntity, and initListener
 * then uses applyStatus to choose the title, whether the delete text is visible and which rows to
 * show. A tap on the delete text sends the record id to the server. Success posts a list-refresh
 * event and closes the screen, while failure or error only shows a toast.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.CompnayWalletEntity;
import com.meltavan.hbhx.couple.entity.mealentity.KeyValueEntity;
import com.meltavan.hbhx.couple.entity.mealparam.DeleteWalletParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.mealadapter.WalletDetailAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/meal/CompanyWalletDetailActivity")
public class CompanyWalletDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Filled by the generated injector from the "entity" extra, and null when that extra is
     * missing.
     */
    @Autowired
    public CompnayWalletEntity walletEntity;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.tv_del)
    public TextView tvDel;
    private WalletDetailAdapter walletAdapter;
    /**
     * Refers to the activity itself and serves as the Context for the adapter, the layout manager
     * and the toasts, including those raised inside the anonymous listener below.
     */
    private Context context = this;
    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initRegister() {
        // Must run before initListener, which reads the walletEntity that this injection sets.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        // With no record, only the title is set and deletion is hidden; no adapter is attached, so
        // the list stays empty.
        if (walletEntity == null) {
            tvTitle.setText("可用企业详情");
            tvDel.setVisibility(View.GONE);
            return;
        }
        List<KeyValueEntity> entities = new ArrayList<>();
        // Status 2 gets the approved layout, which includes the balance. Every other value, for
        // example 1 or 3, falls to the rejected layout below, whose rows show the reject reason
        // and reuse auditTime as the reject time.
        if (walletEntity.applyStatus == 2) {
            tvTitle.setText("可用企业详情");
            tvDel.setVisibility(View.GONE);
            entities.add(new KeyValueEntity("企业名称", walletEntity.enterpriseName));
            // Concatenating with "" gives the row a String form of balance, whatever the field's
            // type.
            entities.add(new KeyValueEntity("套餐可用份额", "" + walletEntity.balance));
            entities.add(new KeyValueEntity("申请理由", walletEntity.applyReason));
            entities.add(new KeyValueEntity("申请时间", walletEntity.applyTime));
            entities.add(new KeyValueEntity("审核时间", walletEntity.auditTime));

        } else {
            tvTitle.setText("驳回详情");
            // Only this branch shows the delete text, so a delete tap always finds a non-null
            // walletEntity to read the id from.
            tvDel.setVisibility(View.VISIBLE);
            entities.add(new KeyValueEntity("企业名称", walletEntity.enterpriseName));
            entities.add(new KeyValueEntity("申请理由", walletEntity.applyReason));
            entities.add(new KeyValueEntity("申请时间", walletEntity.applyTime));
            entities.add(new KeyValueEntity("驳回理由", walletEntity.rejectReason));
            entities.add(new KeyValueEntity("驳回时间", walletEntity.auditTime));
        }
        walletAdapter = new WalletDetailAdapter(context, entities);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(walletAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_del:
                // The loading indicator stays up until one of deleteListener's three callbacks
                // hides it.
                DeleteWalletParam param = new DeleteWalletParam();
                param.id = walletEntity.id;
                showLoading();
                ApiManage.getInstance().deleteEnterpriseWallet(param, deleteListener);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by every delete request; each callback hides the loading shown in onViewClicked
     * before reporting the outcome.
     */
    private RxResultListener<Object> deleteListener = new RxResultListener<Object>() {

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context,msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object entity) {
            hideLoading();
            ToastUtil.show(context,"删除成功");
            // Posts the refresh-list event with data 2 before finishing, so subscribers registered
            // for that event can reload.
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_BASE_LIST, 2));
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context,throwable.getMessage());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling deleteListener after the base teardown ties the delete request's callbacks to
        // this activity's lifetime.
        deleteListener.cancel();
    }

}
