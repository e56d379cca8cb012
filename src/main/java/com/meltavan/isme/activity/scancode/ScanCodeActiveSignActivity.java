/*
 * Shows one activity's details, fetched by its id, and lets the current user fill in the extra
 * fields the server asks for, then check in. loadActiveDetail needs activityId, which initRegister
 * injects, and currentUser, which initData sets. It sends scanActivity to detailListener, whose
 * bindActiveDetail fills the views and sets the three has*Field flags read by updateSignButton,
 * onClick and submitSignOn. Checking in is a chain: submitSignOn calls signOn; signDataListener
 * signs the returned hash with the user's default certificate; submitSignListener takes the
 * signOnWithSeal result, posts EVENT_SCAN_CODE_FINISH and closes the screen. activeInfo and
 * currentUser are shared by these steps.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignOnParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;
import com.yinglan.keyboard.HideUtil;

@Route(path = "/itsme/ScanCodeActiveSignActivity")
public class ScanCodeActiveSignActivity extends BaseActivity {

    /**
     * Filled from the intent extra "activityId" when initRegister runs ARouter injection, and sent
     * both to scanActivity and as activity_id in signOn.
     */
    @Autowired
    public String activityId;

    /**
     * The activity itself, captured by the anonymous listeners below for toasts, dialogs and
     * signing.
     */
    private Context context = this;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_active_time)
    public TextView tvActiveTime;

    @BindView(R.id.tv_address)
    public TextView tvAddress;

    @BindView(R.id.iv_status)
    public ImageView ivStatus;

    @BindView(R.id.tv_detail)
    public TextView tvDetail;

    @BindView(R.id.tv_sign_time)
    public TextView tvSignTime;

    @BindView(R.id.sv_content)
    public NestedScrollView svContent;
    @BindView(R.id.tv_content_empty)
    public TextView tvContentEmpty;

    @BindView(R.id.ll_job)
    public LinearLayout llJob;

    @BindView(R.id.ll_unit)
    public LinearLayout llUnit;

    @BindView(R.id.ll_remark)
    public LinearLayout llRemark;
    @BindView(R.id.et_unit)
    public EditText etUnit;

    @BindView(R.id.et_job)
    public EditText etJob;

    @BindView(R.id.et_remark)
    public EditText etRemark;

    @BindView(R.id.tv_unit)
    public TextView tvUnit;

    @BindView(R.id.tv_job)
    public TextView tvJob;

    @BindView(R.id.tv_remark)
    public TextView tvRemark;

    /**
     * Enabled only while every shown required field has text, as computed by updateSignButton.
     */
    @BindView(R.id.tv_active_sign)
    public TextView tvActivieSign;

    /**
     * These three flags are false until bindActiveDetail sets them from the server's is_company,
     * is_post and is_remark values; while false, the matching field is hidden, skipped by
     * validation and left out of signOn.
     */
    private boolean hasCompanyField;

    private boolean hasPostField;

    private boolean hasRemarkField;

    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * Latest detail returned by scanActivity; signDataListener reads its activity_name for the
     * signing dialog, so it must be set before a check-in starts.
     */
    private CreateActiveOneParam activeInfo;

    private User currentUser;

    /**
     * On success the state view is hidden and the detail bound. On failure a non-cancelable dialog
     * shows the server message and closes the screen when confirmed. On error only a warning is
     * shown and the state view refreshed, so its retry button can reload.
     */
    private RxResultListener<CreateActiveOneParam> detailListener = new RxResultListener<CreateActiveOneParam>() {
        @Override
        public void onSuccess(String code, String msg, CreateActiveOneParam entity) {
            hideStateView();
            hideLoading();
            activeInfo = entity;
            bindActiveDetail(activeInfo);
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            refreshStateView();
            showSureDialog(msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            refreshStateView();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Requests the detail for activityId on behalf of the current user's phone number; the reply
     * arrives in detailListener.
     */
    private void loadActiveDetail() {
        ApiManage.getInstance().scanActivity(activityId, currentUser.phoneNumber, detailListener);
    }

    /**
     * A hidden field counts as satisfied. Example: only the company field shown and etUnit blank
     * gives false && true && true, so the button is disabled; typing into etUnit re-runs this
     * through its watcher and enables it.
     */
    private void updateSignButton() {
        boolean compayResult, post, remark;
        compayResult = hasCompanyField ? !StringUtils.isEditTextBlank(etUnit) : true;
        post = hasPostField ? !StringUtils.isEditTextBlank(etJob) : true;
        remark = hasRemarkField ? !StringUtils.isEditTextBlank(etRemark) : true;
        tvActivieSign.setEnabled(compayResult && post && remark);
    }

    /**
     * Fills the read-only views, then shows and labels only the input rows the server enables. The
     * server's label text is reused as the hint, and onClick reuses it in the missing-field toast.
     */
    private void bindActiveDetail(CreateActiveOneParam entity) {
        tvName.setText(entity.activity_name);
        tvAddress.setText(StringUtils.isBlank(entity.activity_addr) ? "未设定会议地点" : entity.activity_addr);
        // Status codes other than "1" to "4" leave the icon unchanged.
        switch (entity.activity_status) {
            case "1"://未开始
                ivStatus.setImageResource(R.drawable.ic_active_not_begin);
                break;
            case "2"://已取消
                ivStatus.setImageResource(R.drawable.ic_active_cancel);
                break;
            case "3"://进行中
                ivStatus.setImageResource(R.drawable.ic_active_going);
                break;
            case "4"://已结束
                ivStatus.setImageResource(R.drawable.ic_active_end);
                break;
        }
        // Both ranges print as "start - end"; String.format writes a null value as "null".
        tvActiveTime.setText(String.format("%s - %s", entity.time_start, entity.time_end));
        tvSignTime.setText(String.format("%s - %s", entity.register_start_time, entity.register_end_time));
        // A blank description swaps the scroll view for the empty-content text.
        if (StringUtils.isBlank(entity.activity_info)) {
            tvContentEmpty.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
        } else {
            tvContentEmpty.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            tvDetail.setText(entity.activity_info);
        }

        // Only the value 1 enables a field; any other value hides it.
        hasCompanyField = entity.is_company == 1;
        hasPostField = entity.is_post == 1;
        hasRemarkField = entity.is_remark == 1;

        llUnit.setVisibility(hasCompanyField ? View.VISIBLE : View.GONE);
        llJob.setVisibility(hasPostField ? View.VISIBLE : View.GONE);
        llRemark.setVisibility(hasRemarkField ? View.VISIBLE : View.GONE);

        if (hasCompanyField) {
            tvUnit.setText(entity.company_name);
            etUnit.setHint("请输入" + entity.company_name);
            etUnit.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateSignButton();
                }
            });
            // The user's stored company is prefilled only when the label is exactly the literal
            // "单位"; any other label starts empty.
            if ("单位".equals(entity.company_name)) {
                etUnit.setText(entity.user_company);
            }
        }
        if (hasPostField) {
            tvJob.setText(entity.position_name);
            etJob.setHint("请输入" + entity.position_name);
            etJob.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateSignButton();
                }
            });
            // Same rule for position: prefill only when the label equals "职务".
            if ("职务".equals(entity.position_name)) {
                etJob.setText(entity.user_position);
            }
        }
        if (hasRemarkField) {
            tvRemark.setText(entity.remark_name);
            etRemark.setHint("请输入" + entity.remark_name);
            etRemark.addTextChangedListener(new TextWatcherImpl() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateSignButton();
                }
            });
        }
        // Sets the initial enabled state, covering fields that were not prefilled and so never
        // fired their watcher.
        updateSignButton();
    }

    /**
     * Second step of check-in: signOn returns a hash and an affairs_id. The hash is signed with
     * the user's default certificate, passing loadingDialog and a dialog titled with the activity
     * name. The resulting signature is submitted through signOnWithSeal to submitSignListener. A
     * signing error only shows a toast.
     */
    private RxResultListener<CreateActiveEntity> signDataListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onSuccess(String code, String msg, CreateActiveEntity entity) {
            //开始签名
            DialogInfo dialogInfo = new DialogInfo("正在签到", activeInfo.activity_name);
            CommonSignUtils.signWithDefaultCert(context, currentUser.phoneNumber, currentUser.entpriseName, currentUser.identityType, entity.hash, 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                @Override
                public void onError(String error) {
                    ItsmeToast.showWarning(context, error);
                }

                @Override
                public void onFinish(String signature) {
                    showLoading();
                    SignActivityInfoParam param = new SignActivityInfoParam();
                    param.affairs_id = entity.affairs_id;
                    param.signedData = signature;
                    // Unlike submitSignOn, these three texts are read without checking the
                    // has*Field flags.
                    param.company = StringUtils.getTrimmedText(etUnit);
                    param.position = StringUtils.getTrimmedText(etJob);
                    param.remark = StringUtils.getTrimmedText(etRemark);
                    ApiManage.getInstance().signOnWithSeal(param, submitSignListener);
                }

                @Override
                public void onComplete() {
                }
            });
        }

        @Override
        public void onFail(String code, String msg) {
            ItsmeToast.showWarning(context, msg);
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };

    /**
     * Final step of check-in: on success it posts EVENT_SCAN_CODE_FINISH for subscribers elsewhere
     * and finishes; on failure or error the screen stays open with a warning.
     */
    private RxResultListener<String> submitSignListener = new RxResultListener<String>() {
        @Override
        public void onSuccess(String code, String msg, String entity) {
            hideLoading();
            ItsmeToast.showWarning(context, "签到成功");
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
            finish();
        }

        @Override
        public void onFail(String code, String msg) {
            ItsmeToast.showWarning(context, msg);
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };

    @Override
    public void initData() {
        currentUser = UserManager.getInstance().getCurrentUser();

        // The state view's retry button repeats the same detail request that runs just below.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                loadActiveDetail();
            }
        });

        showLoading();
        loadActiveDetail();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // keyboardEnable makes the bar react to the soft keyboard, which also drives the listener
        // registered below.
        immersionBar
                .keyboardEnable(true)
                .init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // The bottom bar holding the cancel and sign buttons is hidden while the keyboard
                // is up and shown again when it closes.
                if (isPopup) {
                    //显示键盘 隐藏底部布局
                    llBottom.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initRegister() {
        // activityId is only populated after this injection, so it must run before
        // loadActiveDetail.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.active_detail));
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_active_sign})
    public void onClick(View view) {
        // Back and cancel hide the keyboard, then close the screen.
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            // Checks the shown fields in the order company, post, remark. It stops at the first
            // blank one and toasts its label; for example, a blank post field labelled "X" shows
            // "请填写X". This repeats the rule in updateSignButton at click time.
            case R.id.tv_active_sign:
                if (hasCompanyField && StringUtils.isEditTextBlank(etUnit)) {
                    ToastUtil.show(context, "请填写" + tvUnit.getText().toString());
                    return;
                }
                if (hasPostField && StringUtils.isEditTextBlank(etJob)) {
                    ToastUtil.show(context, "请填写" + tvJob.getText().toString());
                    return;
                }
                if (hasRemarkField && StringUtils.isEditTextBlank(etRemark)) {
                    ToastUtil.show(context, "请填写" + tvRemark.getText().toString());
                    return;
                }

                submitSignOn();
                break;
        }
    }

    /**
     * With cancelable false, the only way out is the confirm button, and that closes the whole
     * screen.
     */
    private void showSureDialog(String title) {
        CommonSureDialog sureDialog = new CommonSureDialog(context).setTopText(getString(R.string.warm_notice)).setTitle(title).setSureText(getString(R.string.i_know));
        sureDialog.setCancelable(false);
        sureDialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }
        });
        sureDialog.show();
    }

    /**
     * First step of check-in: only the shown fields are filled into SignOnParam. The loading state
     * stays on until one of the chained listeners hides it.
     */
    private void submitSignOn() {
        //提交报名信息
        SignOnParam signOnParam = new SignOnParam();
        signOnParam.activity_id = activityId;
        signOnParam.phone_number = currentUser.phoneNumber;
        signOnParam.true_name = currentUser.fullName;
        if (hasCompanyField) {
            signOnParam.company = StringUtils.getTrimmedText(etUnit);
        }
        if (hasPostField) {
            signOnParam.position = StringUtils.getTrimmedText(etJob);
        }
        if (hasRemarkField) {
            signOnParam.remark = StringUtils.getTrimmedText(etRemark);
        }
        showLoading(false);
        ApiManage.getInstance().signOn(signOnParam, signDataListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_active_sign;
    }

    @Override
    public void onDestroy() {
        // After the base teardown, each of the three request listeners is cancelled.
        super.onDestroy();
        detailListener.cancel();
        signDataListener.cancel();
        submitSignListener.cancel();
    }
}
