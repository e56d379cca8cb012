/*
 * Shows one document's details. The activity takes a document id and a view or sign mode from its
 * launch intent, then asks the API for the document's details under the current user's phone
 * number. It fills the name, dates, remark, status row and signatory timeline from the result. The
 * loaded entity is kept in documentEntity and shared by the reason dialog and the signing step.
 * Signing starts from a tap on the first timeline row, and the status icon opens the revoke or
 * refusal reason. ARouter injection must fill documentId before the detail request reads it.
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
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.document.TimeFlowUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.SignTimeFlowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.DocumentRemarkDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/DocumentDetailActivity")
public class DocumentDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_end_date)
    public TextView tvEndDate;

    @BindView(R.id.tv_launch_name)
    public TextView tvLaunchName;

    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;

    @BindView(R.id.tv_remark)
    public TextView tvRemark;

    @BindView(R.id.tv_start_date)
    public TextView tvStartDate;

    @BindView(R.id.tv_status)
    public TextView tvStatus;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_true_name)
    public TextView tvTrueName;
    /**
     * Filled by ARouter injection from the "documentId" extra and sent as the document id of the
     * detail request.
     */
    @Autowired
    public String documentId;

    /**
     * Filled from the "type" extra and compared with TYPE_SIGN in checkPdfStatus; any value other
     * than TYPE_SIGN takes the view branch.
     */
    @Autowired
    public int documentType;

    private Context context = this;
    private User user;
    public static final int TYPE_VIEW = 0;
    public static final int TYPE_SIGN = 1;
    /**
     * Null until the detail request succeeds; showRemarkDialog returns early while it is null.
     */
    private CheckDetailDocumentEntity documentEntity;
    @BindView(R.id.ll_status)
    public LinearLayout llStatus;

    @BindView(R.id.rv_time_flow_content)
    public RecyclerView rvTimeFlowContent;
    private SignTimeFlowAdapter timeFlowAdapter;

    /**
     * Shared callback for the detail request. Success stores the entity and fills the screen,
     * while failure and error both hide the loading indicator and refresh the state view instead.
     */
    private RxResultListener<CheckDetailDocumentEntity> detailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity data) {
            hideLoading();
            hideStateView();

            documentEntity = data;
            showContent(data);
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            refreshStateView();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            refreshStateView();
        }
    };


    @Override
    public void initData() {
        // user must be set before checkDetailData runs, because that method reads its phone
        // number.
        user = UserManager.getInstance().getCurrentUser();
        checkDetailData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_detail;
    }

    @Override
    public void initRegister() {
        // Runs the ARouter injector for this activity, which fills documentId and documentType
        // from the intent.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.document_detail));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeFlowContent.setLayoutManager(linearLayoutManager);
        // Starts with an empty list; rows appear only once showSignTimeFlow sets the built
        // signatory list.
        timeFlowAdapter = new SignTimeFlowAdapter(context, new ArrayList<>());
        timeFlowAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int pos) {
                // Only a tap on the first timeline row starts signing. Rows are set only after a
                // successful load, so documentEntity is already set by then.
                if (pos == 0) {
                    startSigner();
                }
            }
        });
        rvTimeFlowContent.setAdapter(timeFlowAdapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_status:
                showRemarkDialog();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        detailListener.cancel();
    }


    private void checkDetailData() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        // Enterprise users send "0" and all other users send "1".
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        showLoading();
        ApiManage.getInstance().checkDocumentDetail(param, detailListener);
    }

    private void showContent(CheckDetailDocumentEntity data) {
        showPdfInfo(data);

        checkPdfStatus(data);

        showSignTimeFlow(data);
    }

    /**
     * 显示签署时间流
     */
    private void showSignTimeFlow(CheckDetailDocumentEntity data) {
        rvTimeFlowContent.setVisibility(View.VISIBLE);

        // TimeFlowUtil turns the entity into the per-signatory rows that the adapter shows.
        List<CheckDetailSignatoryEntity> dataList = TimeFlowUtil.buildSignatoryList(data);
        timeFlowAdapter.setData(dataList);
    }

    /**
     * 状态相关 判定
     * 1. 签署中
     * 2. 已过期
     * 3. 撤回
     * 4. 拒签
     */
    private void checkPdfStatus(CheckDetailDocumentEntity data) {

        // Example: a waiting document opened with type 1 (TYPE_SIGN) always shows the green
        // in-progress label. With type 0 it shows that label only when isCanSign is true, and
        // otherwise a dark not-required label.
        if (DocumentStatusEnum.WAIT_SIGN.getValue().equals(data.wholeStatus)) {
            if (documentType == TYPE_SIGN) {
                tvStatus.setText("签署中");
                tvStatus.setTextColor(getResources().getColor(R.color.color_80c269));

            } else {
                tvStatus.setText(data.isCanSign ? "签署中" : "您无需签署");
                tvStatus.setTextColor(data.isCanSign ? getResources().getColor(R.color.color_80c269) : getResources().getColor(R.color.color_343434));
            }

        } else if (DocumentStatusEnum.OVERDUE.getValue().equals(data.wholeStatus)) {
            tvStatus.setText("已过期");
            tvStatus.setTextColor(getResources().getColor(R.color.color_343434));

        } else if (DocumentStatusEnum.REVOKED.getValue().equals(data.wholeStatus)) {
            tvStatus.setText("撤回原因");
            tvStatus.setTextColor(getResources().getColor(R.color.color_343434));
            // Showing the icon lets the user open the revoke reason through showRemarkDialog.
            ivStatus.setVisibility(View.VISIBLE);

        } else if (DocumentStatusEnum.REFUSED.getValue().equals(data.wholeStatus)
                || DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(data.wholeStatus)) {
            // REFUSED and REFUSE_ADD_SEAL share one label and the same reason dialog.
            tvStatus.setText("拒绝原因");
            tvStatus.setTextColor(getResources().getColor(R.color.color_343434));
            ivStatus.setVisibility(View.VISIBLE);

        } else {
            // Any other status hides the whole status row.
            llStatus.setVisibility(View.GONE);
        }

    }

    /**
     * 显示PDF信息
     */
    private void showPdfInfo(CheckDetailDocumentEntity data) {
        tvPdfName.setText(data.documentName);
        tvTrueName.setText(data.trueName);
        tvLaunchName.setText(data.launchtrueName);
        tvStartDate.setText(data.startTime);
        tvEndDate.setText(data.signEndTime);
        // A blank remark leaves tvRemark with whatever text the layout gives it.
        if (!StringUtils.isBlank(data.remarks))
            tvRemark.setText(data.remarks);
    }


    /**
     * 启动签署功能
     */

    private void startSigner() {
        // Shows loading with the false flag; both callbacks hide it again, and an error also shows
        // its message as a warning toast.
        showLoading(false);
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


    /**
     * 显示撤回或拒绝的原因
     */
    private void showRemarkDialog() {
        // Guards taps on the status icon made before any details have loaded.
        if (documentEntity == null) {
            return;
        }
        String reason = documentEntity.reason;
        // The hints chosen below match the statuses that show the icon; other statuses keep this
        // initial value.
        String emptyHint = "";

        if (DocumentStatusEnum.REVOKED.getValue().equals(documentEntity.wholeStatus)) {
            emptyHint = "没有留下撤回原因";
        } else if (DocumentStatusEnum.REFUSED.getValue().equals(documentEntity.wholeStatus)
                || DocumentStatusEnum.REFUSE_ADD_SEAL.getValue().equals(documentEntity.wholeStatus)) {
            emptyHint = "没有留下拒绝原因";
        }

        // Passes the raw reason together with the hint that matches the status.
        new DocumentRemarkDialog(this).setRemark(reason).setEmptyHint(emptyHint).show();
    }


}
