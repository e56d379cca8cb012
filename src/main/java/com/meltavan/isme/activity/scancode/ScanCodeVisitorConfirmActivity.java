/*
 * Shows a visitor registration table reached by scanning a code and lets the signed-in user check
 * in to it. initData loads the table by visitTableId, and bindVisitParam fills the screen and
 * decides which of the company, job and remark inputs are shown and required.
 * refreshConfirmEnabled keeps the confirm button in step with those inputs. Confirm runs a
 * certificate check, then submits the check-in, then signs the returned hash and uploads the
 * signature. Each server step reports through one of three listener fields that onDestroy cancels,
 * and visitParam and checkInEntity carry data from one step to the next.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.VisitorCheckInEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckInParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckInSignParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;

@Route(path = "/itsme/ScanCodeVisitorConfirmActivity")
public class ScanCodeVisitorConfirmActivity extends BaseActivity {
    /**
     * Activity reference for the toasts raised inside listener callbacks, where this would mean
     * the listener instead.
     */
    private Context context = ScanCodeVisitorConfirmActivity.this;
    private User user;
    /**
     * Set by the table load; it later supplies the table name shown in the signing dialog.
     */
    private CreateVisitOneParam visitParam;
    /**
     * Set by the check-in reply; it supplies the hash to sign and the affairs_id for the upload.
     */
    private VisitorCheckInEntity checkInEntity;

    /**
     * Each flag is true only when the loaded table marks that field with "1". The flags drive
     * visibility, the confirm-button state and the checks in onClick.
     */
    private boolean companyRequired;
    private boolean jobRequired;
    private boolean remarkRequired;

    /**
     * Written by ARouter injection in initRegister from the intent extra of the same name, and
     * stays null when that extra is absent.
     */
    @Autowired
    public String visitTableId;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_visitor_name)
    public TextView tvVisitorName;
    @BindView(R.id.iv_sure_name)
    public ImageView ivSureName;
    @BindView(R.id.tv_create_name)
    public TextView tvCreateName;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_validity)
    public TextView tvValidity;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;
    @BindView(R.id.et_unit)
    public EditText etUnit;
    @BindView(R.id.ll_unit)
    public LinearLayout llUnit;
    @BindView(R.id.tv_job)
    public TextView tvJob;
    @BindView(R.id.et_job)
    public EditText etJob;
    @BindView(R.id.ll_job)
    public LinearLayout llJob;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.et_remark)
    public EditText etRemark;
    @BindView(R.id.ll_remark)
    public LinearLayout llRemark;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    /**
     * Handles the table load. On success it stores the table and fills the screen. On failure or
     * error it warns and closes, since the screen cannot work without the table.
     */
    private RxResultListener<CreateVisitOneParam> createListener = new RxResultListener<CreateVisitOneParam>() {
        @Override
        public void onSuccess(String code, String msg, CreateVisitOneParam value) {
            visitParam = value;
            hideStateView();
            hideLoading();

            bindVisitParam(value);
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            finish();
        }
    };

    /**
     * Handles the check-in reply. On success the loading indicator is left up and the flow goes
     * straight to signing. Failures only hide the indicator and warn, so the user can press
     * confirm again.
     */
    private RxResultListener<VisitorCheckInEntity> checkInListener = new RxResultListener<VisitorCheckInEntity>() {
        @Override
        public void onSuccess(String code, String msg, VisitorCheckInEntity value) {
            checkInEntity = value;
            showSignDialog();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Last step of the check-in. Success posts EVENT_SCAN_CODE_FINISH on the event bus and closes
     * this screen, while failures leave the screen open for another try.
     */
    private RxResultListener<String> signListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String value) {
            EventBusManager.post(new EventMessage(EventCode.EVENT_SCAN_CODE_FINISH));
            ItsmeToast.showMessage(context, R.drawable.ic_toast_success, getString(R.string.visitor_check_in_success));
            finish();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public void initData() {
        // The cert check and all three requests read this user's phone number and other fields, so
        // it must be non-null from here on.
        user = UserManager.getInstance().getCurrentUser();
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            /**
             * 重新加载按钮
             */
            @Override
            public void onRetryClick() {
                showLoading();
                fetchVisitTable();
            }
        });
        showLoading();
        fetchVisitTable();
    }

    private void fetchVisitTable() {
        // The reply arrives in createListener, the same listener the retry handler reuses.
        ApiManage.getInstance().getVisitTableDetailsWithHistory(visitTableId, user.phoneNumber, createListener);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // keyboardEnable lets the bar library react to the soft keyboard. The listener hides the
        // bottom bar while the keyboard is up, so the bar does not sit above the inputs.
        immersionBar.keyboardEnable(true).init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                llBottom.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initRegister() {
        // Fills visitTableId from the intent. The table load in initData reads that field, so this
        // must have run first.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.visitor_confirm));
    }

    private void bindVisitParam(CreateVisitOneParam value) {
        tvVisitorName.setText(value.visit_table_name);
        // A user_type of "2" puts the enterprise name after the creator's name, separated by a
        // space. Any other type shows the name alone.
        if (value.user_type.equals("2")) {
            tvCreateName.setText(value.user_true_name + " " + value.enterprise_name);
        } else {
            tvCreateName.setText(value.user_true_name);
        }
        String realNameFlag = String.valueOf(1);
        // INVISIBLE rather than GONE keeps the badge's space when real_name_flag is not "1", so
        // the row does not shift.
        ivSureName.setVisibility(realNameFlag.equals(value.real_name_flag) ? View.VISIBLE : View.INVISIBLE);
        tvCreateTime.setText(String.format("创建时间  %s", value.create_time));
        // An effective_flag of "1" shows a fixed long-term label in place of end_time.
        tvValidity.setText(String.format("有效期：%s", "1".equals(value.effective_flag) ? "长期" : value.end_time));
        tvDetail.setText(value.visit_table_description);
        companyRequired = "1".equals(value.company_flag);
        jobRequired = "1".equals(value.job_flag);
        remarkRequired = "1".equals(value.remarks_flag);
        llUnit.setVisibility(companyRequired ? View.VISIBLE : View.GONE);
        llJob.setVisibility(jobRequired ? View.VISIBLE : View.GONE);
        llRemark.setVisibility(remarkRequired ? View.VISIBLE : View.GONE);
        // Each field that is shown uses the server's label text and a hint built from it, and it
        // re-checks the confirm button on every edit.
        if (companyRequired) {
            tvUnit.setText(value.company_name);
            etUnit.setHint("请输入" + value.company_name);
            etUnit.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshConfirmEnabled();
                }
            });
            // The profile value is prefilled only when the label is the default company label, and
            // a custom label starts empty. setText fires the watcher added just above, which
            // updates the button.
            if ("单位".equals(value.company_name)) {
                etUnit.setText(value.company);
            }
        }
        if (jobRequired) {
            tvJob.setText(value.job_name);
            etJob.setHint("请输入" + value.job_name);
            etJob.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshConfirmEnabled();
                }
            });
            // The job field follows the same rule: it is prefilled from value.job only under the
            // default job label.
            if ("职务".equals(value.job_name)) {
                etJob.setText(value.job);
            }
        }
        if (remarkRequired) {
            tvRemark.setText(value.remarks_name);
            etRemark.setHint("请输入" + value.remarks_name);
            etRemark.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshConfirmEnabled();
                }
            });
        }
        // Sets the button's first state even when no field is required or nothing was prefilled,
        // since no watcher has fired in those cases.
        refreshConfirmEnabled();
    }

    /**
     * Fields that are not required count as filled, so with all three flags false the button is
     * enabled. For example, if company is required and etUnit is blank, unitFilled is false and
     * the button is disabled whatever the other fields hold.
     */
    private void refreshConfirmEnabled() {
        boolean unitFilled = true;
        boolean jobFilled = true;
        boolean remarkFilled = true;
        if (companyRequired) {
            unitFilled = !StringUtils.isEditTextBlank(etUnit);
        }
        if (jobRequired) {
            jobFilled = !StringUtils.isEditTextBlank(etJob);
        }
        if (remarkRequired) {
            remarkFilled = !StringUtils.isEditTextBlank(etRemark);
        }
        tvConfirm.setEnabled(unitFilled && jobFilled && remarkFilled);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                // Re-checks the required fields in the same order as refreshConfirmEnabled and
                // stops at the first blank one. The toast names that field by its on-screen label
                // from tvUnit, tvJob or tvRemark.
                if (companyRequired && StringUtils.isEditTextBlank(etUnit)) {
                    ToastUtil.show(context, "请填写" + tvUnit.getText().toString());
                    return;
                }

                if (jobRequired && StringUtils.isEditTextBlank(etJob)) {
                    ToastUtil.show(context, "请填写" + tvJob.getText().toString());
                    return;
                }

                if (remarkRequired && StringUtils.isEditTextBlank(etRemark)) {
                    ToastUtil.show(context, "请填写" + tvRemark.getText().toString());
                    return;
                }

                startCertCheck();
                break;
        }
    }

    private void startCertCheck() {
        showLoading(false);
        // The certificate is checked before anything is submitted. The check-in request starts
        // from onComplete, while onSuccess and onError only hide the loading indicator, and
        // onError also warns.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String message) {
                hideLoading();
                ItsmeToast.showWarning(context, message);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                submitCheckIn();
            }
        });
    }

    private void submitCheckIn() {
        // All three inputs are sent trimmed, including any that are hidden because the table does
        // not ask for them.
        VisitorCheckInParam param = new VisitorCheckInParam();
        param.phone_number = user.phoneNumber;
        param.true_name = user.fullName;
        param.visit_table_id = visitTableId;
        param.company = StringUtils.getTrimmedText(etUnit);
        param.job = StringUtils.getTrimmedText(etJob);
        param.remarks = StringUtils.getTrimmedText(etRemark);
        ApiManage.getInstance().checkIn(param, checkInListener);
    }

    private void showSignDialog() {
        // Without the check-in reply there is no hash to sign, so the flow stops here with a
        // warning.
        if (checkInEntity == null) {
            ItsmeToast.showWarning(context, "获取登记表信息失败");
            return;
        }
        // The dialog shows the table name from the earlier load, so visitParam must already be
        // set.
        DialogInfo dialogInfo = new DialogInfo(getString(R.string.confirm_now), visitParam.visit_table_name);
        // The check-in hash is signed with the user's certificate details and the shared
        // loadingDialog. The signature goes on to submitSignedData, and a signing error only shows
        // a toast.
        CommonSignUtils.sign(context, checkInEntity.real_name_flag, user.phoneNumber, user.entpriseName, user.identityType,
                checkInEntity.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                    @Override
                    public void onFinish(String signedData) {
                        submitSignedData(signedData);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(context, message);
                    }
                });
    }

    private void submitSignedData(String signedData) {
        VisitorCheckInSignParam param = new VisitorCheckInSignParam();
        // affairs_id from the check-in reply ties this signature to that check-in.
        param.affairs_id = checkInEntity.affairs_id;
        param.signedData = signedData;
        ApiManage.getInstance().checkInSign(param, signListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every server request on this screen reports through one of these three listeners, so
        // cancelling them covers each kind of request.
        createListener.cancel();
        checkInListener.cancel();
        signListener.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_visitor_confirm;
    }
}
