/*
 * Shows one document for an agent's seal-check task: the document's basic info, a signing time
 * flow, and the task's status with its seal list, with two tabs to switch between them. After
 * ARouter fills documentId, agentUnifyPatchId and signatoryEnterpriseName, initData sends the
 * document detail request. Only that request's success callback sends the task status request, so
 * the two calls always run in that order. The loading indicator stays up across both calls and is
 * hidden by whichever callback ends the chain. Both response entities are kept in fields so that
 * later taps on the time flow or the warning icon can reuse them.
 */
package com.meltavan.isme.activity.document.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AgentCheckTaskStatusEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailSignatoryEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.requestentity.AgentCheckTaskStatusParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.document.TimeFlowUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.AgentCheckTaskSealInfoAdapter;
import com.meltavan.isme.adapter.SignTimeFlowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.DocumentRemarkDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/DocumentAgentDetailActivity")
public class DocumentAgentDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;
    @BindView(R.id.tv_true_name)
    public TextView tvTrueName;
    @BindView(R.id.tv_launch_name)
    public TextView tvLaunchName;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.tv_start_date)
    public TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    public TextView tvEndDate;
    @BindView(R.id.tl_content)
    public TabLayout tlContent;
    @BindView(R.id.ll_time_flow)
    public LinearLayout llTimeFlow;
    @BindView(R.id.ll_document_status)
    public LinearLayout llDocumentStatus;
    @BindView(R.id.rv_time_flow_content)
    public RecyclerView rvTimeFlowContent;
    @BindView(R.id.tv_document_status)
    public TextView tvDocumentStatus;
    @BindView(R.id.ll_task_status)
    public LinearLayout llTaskStatus;
    @BindView(R.id.tv_task_status)
    public TextView tvTaskStatus;
    @BindView(R.id.iv_task_status_warning)
    public ImageView ivTaskStatusWarning;
    @BindView(R.id.rv_task_status_content)
    public RecyclerView rvTaskStatusContent;

    /**
     * Held as a field so the anonymous listeners and adapters below can use the activity as their
     * Context.
     */
    private Context context = this;
    private SignTimeFlowAdapter timeFlowAdapter;
    private AgentCheckTaskSealInfoAdapter sealInfoAdapter;
    /**
     * Loaded in initData. requestDocumentDetail reads its phoneNumber directly, so it must be set
     * before that call.
     */
    private User user;

    /**
     * This field and the next two are filled from intent extras of the same names by ARouter
     * injection in initRegister, and stay null when an extra is absent. All three go into the task
     * status request.
     */
    @Autowired
    public String documentId;

    @Autowired
    public String agentUnifyPatchId;

    @Autowired
    public String signatoryEnterpriseName;
    /**
     * Kept from the detail response for buildTimeFlow. It is already non-null by the time the time
     * flow list has any row to tap.
     */
    private CheckDetailDocumentEntity documentDetailEntity;
    /**
     * Null until the task status request succeeds, and showRemarkDialog does nothing while it is
     * null.
     */
    private AgentCheckTaskStatusEntity taskStatusEntity;

    private RxResultListener<CheckDetailDocumentEntity> documentDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            // Loading is hidden here because the task status request, which would normally hide
            // it, is never sent. The state view is refreshed without a toast, unlike a task status
            // failure.
            hideLoading();
            refreshStateView();
        }

        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity value) {
            // Stored before rendering so buildTimeFlow can reach it once the list rows exist.
            // Loading stays shown while the chained task status request runs.
            documentDetailEntity = value;
            bindDocumentInfo(value);
            renderTimeFlow(value);
            requestTaskStatus();
        }

        @Override
        public void onError(Throwable t) {
            hideLoading();
            refreshStateView();
        }
    };

    /**
     * Sends the second request with the routed ids. isEnterprise is "0" for an enterprise user and
     * "1" otherwise, the same mapping requestDocumentDetail uses.
     */
    private void requestTaskStatus() {
        AgentCheckTaskStatusParam param = new AgentCheckTaskStatusParam();
        param.documentId = documentId;
        param.agentUnifyPatchId = agentUnifyPatchId;
        param.signatoryEnterpriseName = signatoryEnterpriseName;
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        ApiManage.getInstance().agentCheckTaskStatus(param, taskStatusListener);
    }

    private RxResultListener<AgentCheckTaskStatusEntity> taskStatusListener = new RxResultListener<AgentCheckTaskStatusEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // A task status failure shows the server message as a warning toast before refreshing
            // the state view.
            ItsmeToast.showWarning(context, msg);
            refreshStateView();
        }

        @Override
        public void onSuccess(String code, String msg, AgentCheckTaskStatusEntity value) {
            // Success ends the request chain: loading and the state view are hidden, then the
            // status label, the document status banner and the seal list are updated from the same
            // entity. value.position must be non-null, since its sealList is read directly.
            hideLoading();
            hideStateView();
            taskStatusEntity = value;
            updateTaskStatus(value);
            updateDocumentStatus(value);
            sealInfoAdapter.setData(value.position.sealList);
        }

        @Override
        public void onError(Throwable t) {
            hideLoading();
            ItsmeToast.showWarning(context, t.getMessage());
            refreshStateView();
        }
    };

    /**
     * Starts the chain. The loading shown here is hidden by one of the two listeners above.
     */
    private void requestDocumentDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        showLoading();
        ApiManage.getInstance().checkDocumentDetail(param, documentDetailListener);
    }

    /**
     * Runs when row 0 of the time flow list is tapped. It shows loading, passes the stored detail
     * entity to TimeFlowUtil.startSignerSetup, and hides loading on either outcome; on failure it
     * also shows the error message as a warning toast.
     */
    private void buildTimeFlow() {
        showLoading(false);
        TimeFlowUtil.startSignerSetup(documentDetailEntity, new TimeFlowUtil.CopyListener() {
            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                ItsmeToast.showWarning(context, errorMsg);
            }
        });
    }

    /**
     * Adds the time flow tab at index 0 and the task status tab at index 1. TabLayout selects the
     * first added tab before the listener below exists, so the initial visibilities are set by
     * hand to match tab 0.
     */
    private void setupTabs() {
        tlContent.addTab(tlContent.newTab().setText("签署时间流"));
        tlContent.addTab(tlContent.newTab().setText("任务状态"));

        //默认隐藏任务状态
        llTimeFlow.setVisibility(View.VISIBLE);
        llTaskStatus.setVisibility(View.GONE);
        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows only the time flow panel and position 1 only the task status
                // panel. Reselecting or leaving a tab needs no work, because selecting the other
                // tab already swaps both panels.
                if (tab.getPosition() == 0) {
                    llTimeFlow.setVisibility(View.VISIBLE);
                    llTaskStatus.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    llTimeFlow.setVisibility(View.GONE);
                    llTaskStatus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    private void bindDocumentInfo(CheckDetailDocumentEntity value) {
        tvPdfName.setText(value.documentName);
        tvTrueName.setText(value.trueName);
        tvLaunchName.setText(value.launchtrueName);
        tvStartDate.setText(value.startTime);
        tvEndDate.setText(value.signEndTime);
        // A blank remark leaves the view's existing text in place.
        if (!StringUtils.isBlank(value.remarks)) {
            tvRemark.setText(value.remarks);
        }
    }

    /**
     * Each status is checked on its own, and a status matching none of them leaves the banner
     * untouched. For REVOKE_SEAL and REFUSE_ADD_SEAL, the banner appears only when isCanSubmit is
     * false; when it is true, nothing changes.
     */
    private void updateDocumentStatus(AgentCheckTaskStatusEntity value) {
        //个人已签
        if (DocumentStatusEnum.WAIT_OTHER_SIGN.getValue().equals(value.status)) {
            llDocumentStatus.setVisibility(View.VISIBLE);
            tvDocumentStatus.setText("您已签署");
            tvDocumentStatus.setTextColor(getResources().getColor(R.color.color_80c269));
        }
        //撤回用印检测
        if (DocumentStatusEnum.REVOKE_SEAL.getValue().equals(value.status)) {
            if (!value.isCanSubmit) {
                llDocumentStatus.setVisibility(View.VISIBLE);
                tvDocumentStatus.setText("签署中");
                tvDocumentStatus.setTextColor(getResources().getColor(R.color.color_b26a08));
            }
        }
        //拒绝用印检测
        if (DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(value.status)) {
            if (!value.isCanSubmit) {
                llDocumentStatus.setVisibility(View.VISIBLE);
                tvDocumentStatus.setText("签署中");
                tvDocumentStatus.setTextColor(getResources().getColor(R.color.color_b26a08));
            }
        }
    }

    /**
     * Maps the task status to a label and colour. Only the refuse and revoke states show the
     * warning icon, the one control that opens the remark dialog. Any other status leaves the
     * label as the layout defines it.
     */
    private void updateTaskStatus(AgentCheckTaskStatusEntity value) {
        if (DocumentStatusEnum.WAIT_ADD_SEAL.getValue().equals(value.status)) {
            tvTaskStatus.setText("盖章中");
            tvTaskStatus.setTextColor(getResources().getColor(R.color.color_b26a08));
        }

        if (DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(value.status)) {
            tvTaskStatus.setText("拒绝盖章原因");
            tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
            ivTaskStatusWarning.setVisibility(View.VISIBLE);
        }

        if (DocumentStatusEnum.REVOKE_SEAL.getValue().equals(value.status)) {
            tvTaskStatus.setText("撤回用章原因");
            tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
            ivTaskStatusWarning.setVisibility(View.VISIBLE);
        }

        if (DocumentStatusEnum.WAIT_OTHER_SIGN.getValue().equals(value.status)) {
            tvTaskStatus.setText("盖章完成");
            tvTaskStatus.setTextColor(getResources().getColor(R.color.color_80c269));
        }
    }

    private void renderTimeFlow(CheckDetailDocumentEntity value) {
        // Rebuilds the whole signatory list from the detail entity and replaces the adapter's data
        // with it.
        rvTimeFlowContent.setVisibility(View.VISIBLE);
        List<CheckDetailSignatoryEntity> list = TimeFlowUtil.buildSignatoryList(value);
        timeFlowAdapter.setData(list);
    }

    private void showRemarkDialog() {
        // Nothing to show before the task status response arrives.
        if (taskStatusEntity == null) return;

        String remark = taskStatusEntity.reason;
        // Stays empty for any status not matched below. REVOKE_SEAL gets the revoke hint, while
        // REFUSED and REFUSE_ADD_SEAL share the refusal hint. The reason is passed to the dialog
        // unchanged, even when empty.
        String emptyHint = "";

        //撤回用印
        if (DocumentStatusEnum.REVOKE_SEAL.getValue().equals(taskStatusEntity.status)) {
            emptyHint = "没有留下撤回原因";
        }
        //拒绝用印
        if (DocumentStatusEnum.REFUSED.getValue().equals(taskStatusEntity.status)
                || DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(taskStatusEntity.status)) {
            emptyHint = "没有留下拒绝原因";
        }

        //显示
        new DocumentRemarkDialog(this)
                .setRemark(remark)
                .setEmptyHint(emptyHint)
                .show();
    }

    @Override
    public void initData() {
        // The user is read first because requestDocumentDetail uses its phone number as the
        // request's userName.
        user = UserManager.getInstance().getCurrentUser();
        requestDocumentDetail();
    }

    @Override
    public void initRegister() {
        // Fills the three @Autowired fields through the generated syringe. They must be set before
        // initData sends the requests.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.document_detail));
        setupTabs();

        // Both lists start with empty adapters so the response callbacks can call setData on them,
        // which means the adapters must exist before any request returns.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeFlowContent.setLayoutManager(linearLayoutManager);
        timeFlowAdapter = new SignTimeFlowAdapter(context, new ArrayList<>());
        timeFlowAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // Only a child click in row 0 does anything; clicks in other rows are ignored.
                if (position == 0) {
                    buildTimeFlow();
                }
            }
        });
        rvTimeFlowContent.setAdapter(timeFlowAdapter);

        //任务状态
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvTaskStatusContent.setLayoutManager(linearLayoutManager2);
        sealInfoAdapter = new AgentCheckTaskSealInfoAdapter(context, new ArrayList<>());
        rvTaskStatusContent.setAdapter(sealInfoAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_agent_detail;
    }

    @OnClick({
            R.id.iv_back,
            R.id.iv_task_status_warning
    })
    public void onClick(View view) {
        // The back icon closes the screen, and the warning icon opens the remark dialog.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_task_status_warning:
                showRemarkDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are cancelled because either request may still be pending when the screen
        // is destroyed.
        documentDetailListener.cancel();
        taskStatusListener.cancel();
    }
}
