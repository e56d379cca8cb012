/*
 * Shows one document's details to the user who must seal it, in two tabs: a signing time flow and
 * the user's sealing task status. Startup requests the document detail. On success it fills the
 * header fields and the time-flow list, then chains a second request for seal-position info, whose
 * sealStatus picks one of four status layouts. The loading indicator stays up across both requests
 * and is hidden by whichever response ends the chain. Both response listeners are fields, so
 * onDestroy can cancel them, and tapping the first time-flow row starts signer setup for the
 * loaded document.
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
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailSignatoryEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckSealPositionInfoEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckSealPositionInfoParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.document.TimeFlowUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CheckSealInfoAdapter;
import com.meltavan.isme.adapter.SignTimeFlowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 签章人 文件详情
 */
@Route(path = "/itsme/DocumentSealerDetailActivity")
public class DocumentSealerDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.tv_task_status)
    public TextView tvTaskStatus;

    @BindView(R.id.tl_content)
    public TabLayout tlContent;
    @BindView(R.id.ll_task_status)
    public LinearLayout llTaskStatus;
    @BindView(R.id.rv_time_flow_content)
    public RecyclerView rvTimeFlowContent;
    @BindView(R.id.rv_seal_info)
    public RecyclerView rvSealInfo;

    private SignTimeFlowAdapter timeFlowAdapter;
    private CheckSealInfoAdapter sealInfoAdapter;

    private User user;
    /**
     * Set from the detail response and passed to TimeFlowUtil in startSignerSetup; null until that
     * response succeeds.
     */
    private CheckDetailDocumentEntity documentEntity;
    /**
     * The activity itself, used for layout managers, adapters and warning toasts.
     */
    private Context context = this;

    /**
     * Filled from the Intent in initRegister and sent with both the detail and the seal-position
     * requests.
     */
    @Autowired
    public String documentId;
    /**
     * Sent only with the seal-position request.
     */
    @Autowired
    public String agentUnifyPatchId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_sealer_detail;
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are created as field initializers, so they are non-null here even if no
        // request was ever sent.
        sealPositionListener.cancel();
        detailListener.cancel();
    }

    @Override
    public void initData() {
        // getDocumentDetail reads user.phoneNumber, so a current user is expected to be available
        // when this runs.
        this.user = UserManager.getInstance().getCurrentUser();
        getDocumentDetail();
    }

    @Override
    public void initRegister() {
        // Sets documentId and agentUnifyPatchId, which the requests started from initData depend
        // on.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.document_detail));

        initTabLayout();

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeFlowContent.setLayoutManager(linearLayoutManager1);
        // Starts empty, and rows appear only in setTimeFlowData. That runs after documentEntity is
        // assigned, so a row click never sees a null documentEntity.
        timeFlowAdapter = new SignTimeFlowAdapter(context, new ArrayList<>());
        timeFlowAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Only the first row reacts to child clicks.
                if (position == 0) {
                    startSignerSetup();
                }
            }
        });
        rvTimeFlowContent.setAdapter(timeFlowAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSealInfo.setLayoutManager(linearLayoutManager);
        // Filled by setToSeal or setSealed; the rejected and revoked layouts hide this list
        // instead.
        sealInfoAdapter = new CheckSealInfoAdapter(context, new ArrayList<>());
        rvSealInfo.setAdapter(sealInfoAdapter);
    }

    private void initTabLayout() {
        // The tabs are added in this order, so position 0 is the time flow and position 1 the task
        // status, which the selection listener below relies on.
        tlContent.addTab(tlContent.newTab()
                .setText("签署时间流"));
        tlContent.addTab(tlContent.newTab()
                .setText("任务状态"));
        // Matches the first tab, which is selected when the tabs are added.
        rvTimeFlowContent.setVisibility(View.VISIBLE);
        llTaskStatus.setVisibility(View.GONE);
        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    rvTimeFlowContent.setVisibility(View.VISIBLE);
                    llTaskStatus.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    rvTimeFlowContent.setVisibility(View.GONE);
                    llTaskStatus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 查询文件详情
     */
    private void getDocumentDetail() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = this.documentId;
        // Sends "0" for an enterprise user and "1" otherwise.
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";

        // The detail success path does not hide this; it stays visible until the seal-position
        // response arrives.
        showLoading();
        ApiManage.getInstance().checkDocumentDetail(param, detailListener);
    }

    private RxResultListener<CheckDetailDocumentEntity> detailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            refreshStateView();
        }

        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity value) {
            // Kept for startSignerSetup, which needs the full detail entity.
            documentEntity = value;

            setDocumentData(value);
            setTimeFlowData(value);

            // Starting the second request only after the detail succeeds means the two requests
            // never overlap in this chain.
            getSealInfo();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            refreshStateView();
        }
    };

    /**
     * 设置 文件信息
     */
    private void setDocumentData(CheckDetailDocumentEntity value) {
        tvPdfName.setText(value.documentName);
        tvTrueName.setText(value.trueName);
        tvLaunchName.setText(value.launchtrueName);
        tvStartDate.setText(value.startTime);
        tvEndDate.setText(value.signEndTime);

        // A blank remark leaves tvRemark with whatever text it already had.
        if (!StringUtils.isBlank(value.remarks)) {
            tvRemark.setText(value.remarks);
        }
    }

    /**
     * 设置 时间流信息
     */
    private void setTimeFlowData(CheckDetailDocumentEntity value) {
        rvTimeFlowContent.setVisibility(View.VISIBLE);

        // TimeFlowUtil builds the row list from the whole detail entity.
        List<CheckDetailSignatoryEntity> signatoryList = TimeFlowUtil.buildSignatoryList(value);
        timeFlowAdapter.setData(signatoryList);
    }

    /**
     * 获取 待盖章 信息
     */
    private void getSealInfo() {
        CheckSealPositionInfoParam param = new CheckSealPositionInfoParam();
        // Fixed at "0" here, whereas the detail request derives it from the user type.
        param.isEnterprise = "0";
        param.documentId = this.documentId;
        param.agentUnifyPatchId = this.agentUnifyPatchId;

        ApiManage.getInstance().checkSealPositionInfo(param, sealPositionListener);
    }

    /**
     * Ends the request chain. Every outcome hides the loading shown in getDocumentDetail; success
     * also hides the state view and renders the status, while failure and error refresh the state
     * view.
     */
    private RxResultListener<CheckSealPositionInfoEntity> sealPositionListener = new RxResultListener<CheckSealPositionInfoEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            refreshStateView();
        }

        @Override
        public void onSuccess(String code, String msg, CheckSealPositionInfoEntity value) {
            hideLoading();

            hideStateView();

            setSealData(value);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            refreshStateView();
        }
    };

    /**
     * Values of sealStatus in the seal-position response; setSealData maps each one to a single
     * layout.
     */
    private static final int STATUS_TO_SEAL = 0;
    private static final int STATUS_SEALED = 1;
    private static final int STATUS_REJECTED = 2;
    private static final int STATUS_REVOKED = 3;

    /**
     * 设置 盖章状态 信息
     */
    private void setSealData(CheckSealPositionInfoEntity value) {
        int sealStatus = value.sealStatus;
        // For example, sealStatus 2 goes to setRejected, which shows the response remarks as the
        // reason and hides the seal list.
        switch (sealStatus) {
            case STATUS_TO_SEAL:
                setToSeal(value);
                break;
            case STATUS_SEALED:
                setSealed(value);
                break;
            case STATUS_REJECTED:
                setRejected(value);
                break;
            case STATUS_REVOKED:
                setRevoked(value);
                break;
            // Any other value changes nothing, so the task-status views keep their previous text
            // and visibility.
            default:
                break;
        }
    }

    /**
     * 设置 待盖章 信息
     */
    private void setToSeal(CheckSealPositionInfoEntity value) {
        // Differs from setSealed only in label and text colour; both show the seal list and hide
        // the reason.
        tvTaskStatus.setText("您需要盖的章");
        tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
        tvReason.setVisibility(View.GONE);
        rvSealInfo.setVisibility(View.VISIBLE);
        sealInfoAdapter.setData(value.List);
    }

    /**
     * 设置 已盖章 信息
     */
    private void setSealed(CheckSealPositionInfoEntity value) {
        tvTaskStatus.setText("您已盖的章");
        tvTaskStatus.setTextColor(getResources().getColor(R.color.color_80c269));
        tvReason.setVisibility(View.GONE);
        rvSealInfo.setVisibility(View.VISIBLE);
        sealInfoAdapter.setData(value.List);
    }

    /**
     * 设置 已拒绝 信息
     */
    private void setRejected(CheckSealPositionInfoEntity value) {
        tvTaskStatus.setText("已拒绝盖章");
        tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
        tvReason.setVisibility(View.VISIBLE);
        // The reason shown is the seal-position response's remarks, not the document remarks shown
        // in tvRemark.
        tvReason.setText(value.remarks);
        rvSealInfo.setVisibility(View.GONE);
    }

    /**
     * 设置 已撤回 信息
     */
    private void setRevoked(CheckSealPositionInfoEntity value) {
        tvTaskStatus.setText("已撤回印章");
        tvTaskStatus.setTextColor(getResources().getColor(R.color.color_343434));
        tvReason.setVisibility(View.VISIBLE);
        tvReason.setText(value.remarks);
        rvSealInfo.setVisibility(View.GONE);
    }

    /**
     * 开始时间流设置
     */
    private void startSignerSetup() {
        // Held until TimeFlowUtil reports success or error; on error the message is also shown as
        // a warning toast.
        showLoading(false);

        // documentEntity is non-null here because the clickable rows exist only after the detail
        // succeeded.
        TimeFlowUtil.startSignerSetup(documentEntity, new TimeFlowUtil.CopyListener() {
            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ItsmeToast.showWarning(context, msg);
            }
        });
    }

}
