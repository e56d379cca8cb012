/*
 * Edits an enterprise signer made of a company name, a trustee name and a trustee phone. Typing in
 * the company field queries an enterprise list and shows the matches in a popup under viewPop, and
 * picking a match fills the field. Confirm checks the inputs and looks the company up by name.
 * Success, or failure code "1086", sets queryStatus and moves on to the signer lookup. That last
 * step either shows the mismatch error or posts a rebuilt SignerInfoEntity on the event bus and
 * finishes. The host* fields carry the confirmed inputs across these async callbacks.
 */
package com.meltavan.isme.activity.document.signatory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.PersonSignerEntity;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseListEntity;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.document.SignatoryUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.CompanyQueryListView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import java.util.List;

@Route(path = "/itsme/EditCompanySignerActivity")
public class EditCompanySignerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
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
    @BindView(R.id.view_pop)
    public View viewPop;
    /**
     * Filled by ARouter from the "signer" extra. When it is null, initData pre-fills nothing and
     * never attaches companyNameWatcher, so no suggestions appear.
     */
    @Autowired
    public SignerInfoEntity signerInfo;

    /**
     * Replaced by a new window on every showEnterpriseList call. Only the latest one is dismissed
     * here or in onDestroy.
     */
    private PopupWindow popupWindow;

    /**
     * Trimmed snapshots taken on confirm and read later by the async listeners, so edits made
     * while a request runs do not change what is submitted.
     */
    private String hostCompanyName;
    private String hostTrusteeName;
    private String hostTrusteePhone;
    /**
     * Set just before submitSignerInfo: "2" when the name lookup succeeds, "1" on failure code
     * "1086". It is passed to SignatoryUtil.createEnterpriseSigner.
     */
    private String queryStatus;
    private Context context = this;

    /**
     * Runs a query on every change, including programmatic setText and the empty text left by
     * clearCompanyName. That is why it is attached only after the pre-fill and detached around the
     * selection's setText.
     */
    private TextWatcherImpl companyNameWatcher = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ApiManage.getInstance().queryEnterpriseList(s.toString(), enterpriseQueryListener);
        }
    };

    /**
     * On success, any open popup is closed and a fresh list is built and shown. Failures and
     * errors are ignored, which leaves the current popup as it is.
     */
    private RxResultListener<QueryEnterpriseListEntity> enterpriseQueryListener = new RxResultListener<QueryEnterpriseListEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseListEntity data) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            List<String> enterpriseList = data.enterpriseList;
            showEnterpriseList(enterpriseList);
            // Must come after showEnterpriseList, because that call replaces popupWindow with the
            // window holding the new list.
            PopupWindowUtil.showAsDropDown(popupWindow, viewPop, 0, 0);
        }

        @Override
        public void onFail(String code, String msg) {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    };

    /**
     * Both the success path and the "1086" path chain into submitSignerInfo without hiding the
     * loading indicator, so it stays visible until signerListener finishes.
     */
    private RxResultListener<Object> enterpriseIdListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            queryStatus = "2";
            submitSignerInfo();
        }

        @Override
        public void onFail(String code, String msg) {
            // Code "1086" does not stop the flow: it continues with queryStatus "1". Any other
            // code ends the flow with the server message. For example, code "1086" sets "1" and
            // queries the signer, while code "500" shows msg.
            if ("1086".equals(code)) {
                queryStatus = "1";
                submitSignerInfo();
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

    private RxResultListener<PersonSignerEntity> signerListener = new RxResultListener<PersonSignerEntity>() {
        @Override
        public void onSuccess(String code, String msg, PersonSignerEntity data) {
            hideLoading();
            // Status "4" keeps the screen open with the mismatch notice. Every other status is
            // accepted.
            if ("4".equals(data.signerStatus)) {
                tvMismatchError.setVisibility(View.VISIBLE);
            } else {
                SignerInfoEntity signerInfo = SignatoryUtil.createEnterpriseSigner(queryStatus, hostCompanyName,data.signerStatus,hostTrusteeName, hostTrusteePhone);
                // createEnterpriseSigner never receives flagMan, so it is carried over from the
                // entity this screen was opened with.
                signerInfo.flagMan = EditCompanySignerActivity.this.signerInfo.flagMan;
                // 提交成功 刷新页面
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_EDIT_ENTERPRISE_SIGNER_SUCCESS, signerInfo));
                finish();
            }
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
        return R.layout.activity_edit_company_signer;
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.edit_company_signer));
    }

    @Override
    public void initData() {
        if (signerInfo == null) {
            return;
        }
        etCompanyName.setText(signerInfo.signatoryEnterpriseName);
        etTrusteeName.setText(signerInfo.handleByOther);
        etTrusteePhone.setText(signerInfo.handleByOtherUserName);
        // Attached after the three setText calls so the pre-fill does not fire an enterprise
        // query.
        etCompanyName.addTextChangedListener(companyNameWatcher);
    }

    @Override
    public void initRegister() {
        // Runs the generated syringe that sets signerInfo. initData reads that field.
        ARouter.getInstance().inject(context);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear_company_name, R.id.iv_clear_trustee_name, R.id.iv_clear_trustee_phone,
            R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.iv_clear_company_name:
                clearCompanyName();
                break;
            case R.id.iv_clear_trustee_name:
                clearTrusteeName();
                break;
            case R.id.iv_clear_trustee_phone:
                clearTrusteePhone();
                break;
            case R.id.tv_confirm:
                submitCompanyInfo();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before super.onDestroy so its window is not left attached to a
        // finishing activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // Cancelling the listeners keeps late responses from touching views or calling finish
        // after destruction.
        enterpriseQueryListener.cancel();
        enterpriseIdListener.cancel();
        signerListener.cancel();
    }

    private void clearCompanyName() {
        etCompanyName.setText("");
    }

    private void clearTrusteeName() {
        etTrusteeName.setText("");
    }

    private void clearTrusteePhone() {
        etTrusteePhone.setText("");
    }

    /**
     * 提交公司信息
     */
    private void submitCompanyInfo() {
        hostCompanyName = StringUtils.getTrimmedText(etCompanyName);
        hostTrusteeName = StringUtils.getTrimmedText(etTrusteeName);
        hostTrusteePhone = StringUtils.getTrimmedText(etTrusteePhone);

        if (StringUtils.isBlank(hostCompanyName)) {
            ToastUtil.show(context, getString(R.string.please_input_company_name));
            return;
        }

        if (StringUtils.isBlank(hostTrusteeName)) {
            ToastUtil.show(context, getString(R.string.please_input_name));
            return;
        }

        // The phone check comes last and, like the other checks, returns before any loading
        // indicator or request is started.
        if (!PhoneUtil.isValidPhoneNumber(hostTrusteePhone)) {
            ToastUtil.show(context, getString(R.string.please_input_phone));
            return;
        }

        showLoading();
        ApiManage.getInstance().queryEnterpriseIdByName(hostCompanyName, enterpriseIdListener);
    }

    /**
     * 显示企业列表
     */
    private void showEnterpriseList(List<String> list) {
        // The current trimmed text goes to the list view together with the matches.
        String companyName = StringUtils.getTrimmedText(etCompanyName);
        CompanyQueryListView view = new CompanyQueryListView(context, list, companyName);
        RelativeLayout layout = new RelativeLayout(context);
        view.setEnterpriseListClickListener(new CompanyQueryListView.EnterpriseListClickListener() {
            @Override
            public void onEnterpriseClick(String enterpriseName) {
                // The watcher is detached so this programmatic setText does not query again and
                // reopen the popup. It is re-attached right after.
                etCompanyName.removeTextChangedListener(companyNameWatcher);
                etCompanyName.setText(enterpriseName);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                etCompanyName.addTextChangedListener(companyNameWatcher);
                etTrusteeName.requestFocus();
            }
        });
        layout.addView(view);
        // The full-screen container closes the popup when the area around the list is tapped.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A new window is built on each call. It is not focusable, so the company EditText keeps
        // input focus and typing keeps feeding the watcher.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setClippingEnabled(false);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        } else {
            popupWindow.setContentView(layout);
        }
    }

    /**
     * Second request of the confirm flow. It uses the trustee snapshots, and its result is handled
     * by signerListener.
     */
    private void submitSignerInfo() {
        ApiManage.getInstance().querySignerInfo(hostTrusteeName, hostTrusteePhone, signerListener);
    }
}
