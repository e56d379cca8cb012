/*
 * Shows one visitor registration table, fetched by visitorId, and lets its owner edit it or switch
 * it between stopped and active. A load goes through getVisitTableDetails into visitListener,
 * which stores the result in visitParam and renders it. Editing and toggling both read that stored
 * visitParam, so they depend on an earlier successful load. A toggle runs as a chain: confirmation
 * dialog, certificate check, stopOrRecoverVisitTable answered by activeListener, signing of the
 * returned hash, then signActivityInfo answered by toggleListener. toggleListener flips the local
 * status and posts EVENT_REFRESH_VISITOR_CHECK, which this activity's own subscriber handles by
 * reloading.
 */
package com.meltavan.isme.activity.visitor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.StopOrRecoverVisitParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

/**
 *  访客详情页
 */

@Route(path = "/itsme/VisitorDetailActivity")
public class VisitorDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_visitor_name)
    public TextView tvVisitorName;
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.tv_create_name)
    public TextView tvCreateName;
    @BindView(R.id.iv_sure_name)
    public ImageView ivSureName;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_validity)
    public TextView tvValidity;
    @BindView(R.id.tv_info_title)
    public TextView tvInfoTitle;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_job)
    public TextView tvJob;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.iv_visitor_invalid)
    public ImageView ivVisitorInvalid;
    /**
     * Filled from the "visitorId" intent extra by the injection in initRegister. It is sent as the
     * table id for both the detail request and the stop-or-recover request.
     */
    @Autowired
    public String visitorId;
    /**
     * Filled from the "record" extra; when true, showVisitDetail leaves the edit button, the
     * toggle button and the invalid mark as the layout set them.
     */
    @Autowired(name = "record")
    public boolean fromRecord = false;
    /**
     * Holds the table details from the last successful load and is null until then. Its status is
     * flipped locally after a toggle has been signed.
     */
    private CreateVisitOneParam visitParam;
    private User user;
    private Context context = this;
    /**
     * Built in stopOrRecoverVisit and kept so the later signing step in signActivity can show the
     * same action text and table name.
     */
    private DialogInfo dialogInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_detail;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        // The state view's retry button repeats the same load that initData starts.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                loadVisitDetail();
            }
        });
        showLoading();
        loadVisitDetail();
    }

    @Override
    public void initRegister() {
        EventBusManager.register(this);
        // Fills visitorId and fromRecord from the launching intent's extras.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.visitor_detail);
    }

    @Subscribe
    public void evenBusMessage(EventMessage<Object> event) {
        switch (event.getCode()) {
            // toggleListener posts this code after a successful toggle, so a toggle made here also
            // reloads this page; this reload shows no loading indicator.
            case EventCode.EVENT_REFRESH_VISITOR_CHECK:
                loadVisitDetail();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.tv_left:
                checkCertBeforeEdit();
                break;
            // The dialog text depends on the current status: "1" asks to stop the table, and any
            // other value asks to recover it.
            case R.id.tv_right:
                //停用 恢复
                CommonDialog dialog = new CommonDialog(context)
                        .setTopText("温馨提示")
                        .setTitle("1"
                                .equals(visitParam.visit_table_status) ? "是否确认停用登记表？" : "是否确认恢复登记表？")
                        .setLeftText("取消").setRightText("确定");
                dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                    @Override
                    public void onSure() {
                        // Only the sure button starts the toggle; cancel does nothing.
                        stopOrRecoverVisit();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    //获取访客详情
    private void loadVisitDetail() {
        // The result arrives in visitListener, which initData, the retry button and the refresh
        // event all share.
        ApiManage.getInstance().getVisitTableDetails(visitorId, visitListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling all three shared listeners keeps late network results from updating the views
        // of a destroyed page.
        visitListener.cancel();
        activeListener.cancel();
        toggleListener.cancel();
        EventBusManager.unregister(this);
    }

    private RxResultListener<CreateVisitOneParam> visitListener = new RxResultListener<CreateVisitOneParam>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // A failed load leaves visitParam untouched, so after an earlier success the edit and
            // toggle actions still work on the old data.
            refreshStateView();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CreateVisitOneParam value) {
            hideStateView();
            hideLoading();
            // Stored before rendering because the click handlers and both listeners of the toggle
            // chain read it later.
            visitParam = value;
            showVisitDetail(value);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            refreshStateView();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    //初始化数据
    private void showVisitDetail(CreateVisitOneParam value) {
        tvVisitorName.setText(value.visit_table_name);
        // For user_type "2" the creator line is the name, a space, then the enterprise name; any
        // other type shows the name alone.
        if (value.user_type.equals("2")) {
            tvCreateName.setText(value.user_true_name + " " + value.enterprise_name);
        } else {
            tvCreateName.setText(value.user_true_name);
        }
        if ("1".equals(value.real_name_flag)){
            ivSureName.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift between
            // verified and unverified creators.
            ivSureName.setVisibility(View.INVISIBLE);
        }
        tvCreateTime.setText(String.format("创建时间  %s", value.create_time));
        // An effective_flag of "1" shows the long-term text in place of end_time.
        tvValidity.setText(String.format("有效期：%s", "1".equals(value.effective_flag) ? "长期" : value.end_time));
        tvDetail.setText(value.visit_table_description);
        if (!fromRecord){
            // All three are hidden first because this method runs again on every reload; without
            // the reset, a mark from an earlier status would stay shown.
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            ivVisitorInvalid.setVisibility(View.GONE);
            // Status "1" shows edit plus the stop text, and "2" shows edit plus the recover text.
            // "3" shows only the invalid mark, and any other value leaves all three hidden.
            switch (value.visit_table_status) {
                case "1":
                    tvLeft.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText("停用");
                    break;
                case "2":
                    tvLeft.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText("恢复");
                    break;
                case "3":
                    ivVisitorInvalid.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        // Reset for the same reason as above. The info title shows when at least one of the
        // company, job or remark flags is "1". For example, company_flag "1" with the other two
        // flags "0" shows the title and the company line only.
        tvInfoTitle.setVisibility(View.GONE);
        tvCompany.setVisibility(View.GONE);
        tvJob.setVisibility(View.GONE);
        tvRemark.setVisibility(View.GONE);
        if ("1".equals(value.company_flag)) {
            tvInfoTitle.setVisibility(View.VISIBLE);
            tvCompany.setVisibility(View.VISIBLE);
            tvCompany.setText(value.company_name);
        }
        if ("1".equals(value.job_flag)) {
            tvInfoTitle.setVisibility(View.VISIBLE);
            tvJob.setVisibility(View.VISIBLE);
            tvJob.setText(value.job_name);
        }
        if ("1".equals(value.remarks_flag)) {
            tvInfoTitle.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(value.remarks_name);
        }
    }

    //编辑前是否实名认证
    private void checkCertBeforeEdit() {
        showLoading(false);
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String msg) {
                hideLoading();
                ItsmeToast.showWarning(context, msg);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            // Navigation happens only in onComplete; onSuccess just hides the loading indicator.
            @Override
            public void onComplete() {
                hideLoading();
                // Copies the table's user list into assigned_user_list on the shared visitParam.
                // visitParam is then passed as the "param" extra, with type 1, to the create
                // screen.
                visitParam.assigned_user_list = visitParam.user_list;
                ARouter.getInstance().build("/itsme/CreateVisitorActivity").withInt("type", 1).withSerializable("param", visitParam).navigation();
            }
        });
    }

    //停用恢复访客
    private void stopOrRecoverVisit() {
        showLoading(false);
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String errorMsg) {
                hideLoading();
                ItsmeToast.showWarning(context, errorMsg);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                // The action text comes from the status before the request, matching the direction
                // chosen in the dialog.
                dialogInfo = new DialogInfo("1"
                        .equals(visitParam.visit_table_status) ? "正在停用" : "正在恢复", visitParam.visit_table_name);
                StopOrRecoverVisitParam param = new StopOrRecoverVisitParam();
                param.visit_table_id = visitorId;
                // Enterprise users are sent as user type "2", and all other users as "1".
                if (UserManager.getInstance().isEnterpriseUser()) {
                    param.user_type = "2";
                } else {
                    param.user_type = "1";
                }
                // The requested status is the opposite of the local one: "1" becomes "2", and any
                // other value becomes "1".
                param.visit_table_status = "1".equals(visitParam.visit_table_status) ? "2" : "1";
                // The answer goes to activeListener, whose result supplies the hash to sign. The
                // toggle is not finished until that signature has been submitted.
                ApiManage.getInstance().stopOrRecoverVisitTable(param, activeListener);
            }
        });
    }

    //停用恢复回调
    private RxResultListener<Object> toggleListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        // Runs after the signature is accepted. It flips visitParam's status and the button text
        // locally: for example, "1" becomes "2" and the button switches to the recover text. It
        // then posts the refresh event that reloads the details.
        @Override
        public void onSuccess(String code, String msg, Object value) {
            hideLoading();
            if ("1".equals(visitParam.visit_table_status)) {
                ItsmeToast.showWarning(context,  "停用登记表成功");
                visitParam.visit_table_status = "2";
                tvRight.setText("恢复");
            } else {
                ItsmeToast.showWarning(context, "恢复登记表成功");
                visitParam.visit_table_status = "1";
                tvRight.setText("停用");
            }
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_VISITOR_CHECK));
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };
    private RxResultListener<CreateActiveEntity> activeListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity value) {
            // The loading indicator stays up here because signing continues next and receives
            // loadingDialog.
            signActivity(value);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    // Signs the returned hash, then submits the signature for the affair
    private void signActivity(CreateActiveEntity value) {
        // Signs value.hash with the user's default certificate, showing dialogInfo's action text
        // and table name during signing.
        CommonSignUtils.signWithDefaultCert(context, user.phoneNumber, user.entpriseName, user.identityType,
                value.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(context, errorMsg);
                    }

                    @Override
                    public void onFinish(String signed) {
                        // Shows loading again while the signature and affairs_id are submitted;
                        // toggleListener hides it when the answer arrives.
                        showLoading();
                        SignActivityInfoParam param = new SignActivityInfoParam();
                        param.signedData = signed;
                        param.affairs_id = value.affairs_id;
                        ApiManage.getInstance().signActivityInfo(param, toggleListener);
                    }
                });
    }
}
