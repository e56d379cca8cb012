/*
 * Collects a company name, a trustee name and a trustee phone, checks them on the device, then
 * runs two server lookups in a chain before handing a signer to other screens over the event bus.
 * Confirm starts the company lookup. Its listener records queryStatus and starts the signer
 * lookup. The signer listener then either shows the mismatch text or builds the signer, posts it
 * and closes the screen. The form values are kept in fields between the two calls because the
 * listeners read them only after the network replies.
 */
package com.meltavan.isme.activity.document.signatory;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PersonSignerEntity;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.document.SignatoryUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

/**
 * Adds a company signer: the company name, the trustee who handles signing and the trustee's
 * phone. Confirm checks the company, then the trustee, and posts the signer (event 9) unless the
 * trustee is a mismatch.
 */
@Route(path = "/itsme/AddCompanySignerActivity")
public class AddCompanySignerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_company_name)
    public EditText etCompanyName;
    @BindView(R.id.et_trustee_name)
    public EditText etTrusteeName;
    @BindView(R.id.et_trustee_phone)
    public EditText etTrusteePhone;
    @BindView(R.id.tv_mismatch_error)
    public TextView tvMismatchError;
    /**
     * Batch signing only: "0" role A, "1" role B. Without it the signer is a plain one ("1").
     */
    @Autowired
    public String role;

    private String companyName;
    private String trusteeName;
    private String trusteePhone;
    /**
     * "2" when the company is known, "1" when the lookup answers 1086.
     */
    private String queryStatus;
    private Context context = this;

    /**
     * Company lookup callback. Success and a 1086 failure both go on to the signer lookup and
     * differ only in queryStatus. Every other outcome ends the flow here, so these branches must
     * hide the loading indicator themselves.
     */
    private RxResultListener<Object> enterpriseIdListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            queryStatus = "2";
            querySigner();
        }

        @Override
        public void onFail(String code, String msg) {
            if ("1086".equals(code)) {
                queryStatus = "1";
                querySigner();
            } else {
                hideLoading();
                ItsmeToast.showWarning(context, msg);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * The loading indicator shown in submitCompanyInfo stays visible through both requests until
     * one of these three callbacks hides it.
     */
    private RxResultListener<PersonSignerEntity> signerListener = new RxResultListener<PersonSignerEntity>() {
        @Override
        public void onSuccess(String code, String msg, PersonSignerEntity data) {
            hideLoading();
            // A signerStatus of "4" keeps the screen open with the mismatch text visible and posts
            // nothing, so the user can edit the fields and confirm again.
            if ("4".equals(data.signerStatus)) {
                tvMismatchError.setVisibility(View.VISIBLE);
                return;
            }
            SignerInfoEntity signer = SignatoryUtil.createEnterpriseSigner(queryStatus, companyName, data.signerStatus, trusteeName, trusteePhone);
            // Example: role "0" gives flagMan "0", while role "1" or null gives "1".
            signer.flagMan = "0".equals(role) ? "0" : "1";
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_ADD_ENTERPRISE_SIGNER_SUCCESS, signer));
            HideUtil.hideSoftKeyboard(AddCompanySignerActivity.this);
            finish();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_company_signer;
    }

    @Override
    public void initRegister() {
        // Must run before role is read, because this call is what fills role from the intent
        // extras.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.add_company_signer));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_confirm:
                submitCompanyInfo();
                break;
        }
    }

    /**
     * Copies all three trimmed inputs into fields first, since the listeners use these copies
     * later rather than the EditTexts. Checks run in the order company, name, phone. The first
     * failure shows its toast and returns before any request or loading indicator.
     */
    private void submitCompanyInfo() {
        companyName = StringUtils.getTrimmedText(etCompanyName);
        trusteeName = StringUtils.getTrimmedText(etTrusteeName);
        trusteePhone = StringUtils.getTrimmedText(etTrusteePhone);
        if (StringUtils.isBlank(companyName)) {
            ToastUtil.show(context, getString(R.string.please_input_company_name));
            return;
        }
        if (StringUtils.isBlank(trusteeName)) {
            ToastUtil.show(context, getString(R.string.please_input_name));
            return;
        }
        // The phone must pass PhoneUtil's check, not just be non-blank, so a blank phone is also
        // rejected here.
        if (!PhoneUtil.isValidPhoneNumber(trusteePhone)) {
            ToastUtil.show(context, getString(R.string.please_input_phone));
            return;
        }
        // Hides any mismatch text left over from an earlier attempt before the new lookup starts.
        tvMismatchError.setVisibility(View.GONE);
        showLoading();
        ApiManage.getInstance().queryEnterpriseIdByName(companyName, enterpriseIdListener);
    }

    /**
     * Called only from enterpriseIdListener, after queryStatus has been set, so the signer built
     * later always has a status.
     */
    private void querySigner() {
        ApiManage.getInstance().querySignerInfo(trusteeName, trusteePhone, signerListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        enterpriseIdListener.cancel();
        signerListener.cancel();
    }
}
