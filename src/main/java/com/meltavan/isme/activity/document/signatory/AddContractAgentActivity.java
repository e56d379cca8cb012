/*
 * Lets the current user, acting as an agent for a company, choose a company name and move on to
 * the contract preview or sign screen. Each edit of the name field queries matching enterprises
 * and shows them in a popup anchored at viewPop. Confirm runs a chain of calls: the name is
 * resolved with queryEnterpriseIdByName, then a sign-status query picked by templateType runs,
 * then ARouter navigates with the launch extras and the chosen name. initRegister injects the
 * extras and registers on the event bus. A contract-sign-success event closes the screen, and
 * onDestroy unregisters from the bus.
 */
package com.meltavan.isme.activity.document.signatory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.meltavan.hbhx.couple.apientity.AgentContractIsSignedEntity;
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.requestentity.BilateralQueryIsSignerParam;
import com.meltavan.hbhx.couple.entity.requestentity.UnilateralQueryIsSignedParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.view.CompanyQueryListView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 场景：单位经办人签署合同
 */
@Route(path = "/itsme/AddContractAgentActivity")
public class AddContractAgentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_company_name)
    public EditText etCompanyName;
    @BindView(R.id.tv_agent_name)
    public TextView tvAgentName;
    @BindView(R.id.tv_agent_phone)
    public TextView tvAgentPhone;
    @BindView(R.id.view_pop)
    public View viewPop;

    @Autowired
    public String signatoryType; // 文档签署方
    @Autowired
    public String templateId; // 模板ID
    @Autowired
    public String templateName;
    @Autowired
    public String templateType;
    /**
     * Only the exact string "1" turns on the already-signed confirmation dialog in
     * signStatusListener.
     */
    @Autowired
    public String repeatScanFlag; // 是否重复扫码（1 是）

    /**
     * The activity itself, used for toasts, dialogs, popups and event bus registration.
     */
    private Context context = this;
    private User user;
    /**
     * Set only in submitEnterpriseSearch. The status queries and navigateTo reuse it, so they send
     * the name as it was at confirm time, even if the field is edited later.
     */
    private String enterpriseName;
    /**
     * Replaced with a new popup each time suggestions arrive. Dismissed in onDestroy so no popup
     * outlives the activity.
     */
    private PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contract_agent;
    }

    @Override
    public void initRegister() {
        // Must run before templateType, templateId or the other injected fields are read, which
        // first happens after a confirm click.
        ARouter.getInstance().inject(context);
        EventBusManager.register(context);
    }

    @Override
    public void initData() {
        // The user's name and phone are shown read-only. They are sent again as trueName and
        // userName in the bilateral query.
        user = UserManager.getInstance().getCurrentUser();
        tvAgentName.setText(user.fullName);
        tvAgentPhone.setText(user.phoneNumber);
        etCompanyName.addTextChangedListener(companyNameWatcher);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.add_company_signer));
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_confirm:
                submitEnterpriseSearch();
                break;
        }
    }

    /**
     * A successful sign elsewhere closes this screen, so returning from the contract flow does not
     * land back on the company form.
     */
    @Subscribe
    public void eventBus(EventMessage<Object> eventMessage) {
        if (EventCode.EVENT_CONTRACT_SIGN_SUCCESS == eventMessage.getCode()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before super.onDestroy so its window does not stay attached to a
        // finishing activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // All three request listeners are cancelled here, including any whose request is still in
        // flight.
        enterpriseListListener.cancel();
        queryResultListener.cancel();
        signStatusListener.cancel();
        EventBusManager.unregister(context);
    }

    private TextWatcherImpl companyNameWatcher = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including clearing the field. It sends the raw, untrimmed text,
            // so each keystroke issues one request.
            ApiManage.getInstance().queryEnterpriseList(s.toString(), enterpriseListListener);
        }
    };

    private RxResultListener<QueryEnterpriseListEntity> enterpriseListListener = new RxResultListener<QueryEnterpriseListEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseListEntity result) {
            // The popup from an earlier response is closed before the new list is built, so only
            // one suggestion list is shown at a time.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            List<String> enterpriseList = result.enterpriseList;
            showEnterpriseList(enterpriseList);
            // showEnterpriseList has just assigned popupWindow, so the new popup is the one
            // dropped below viewPop at offset 0, 0.
            PopupWindowUtil.showAsDropDown(popupWindow, viewPop, 0, 0);
        }

        // Failures and errors are ignored: no toast is shown and any popup already on screen stays
        // as it is.
        @Override
        public void onFail(String code, String msg) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    /**
     * 显示搜索的公司列表
     */
    private void showEnterpriseList(List<String> enterpriseList) {
        String etContent = StringUtils.getTrimmedText(etCompanyName);
        // 有效企业列表显示
        CompanyQueryListView companyQueryListView = new CompanyQueryListView(context, enterpriseList, etContent);
        RelativeLayout layout = new RelativeLayout(context);
        companyQueryListView.setEnterpriseListClickListener(new CompanyQueryListView.EnterpriseListClickListener() {
            @Override
            public void onEnterpriseClick(String enterpriseName) {
                // The watcher is removed while the chosen name is written into the field.
                // Otherwise setText would fire onTextChanged, start a new query and reopen the
                // popup. It is re-added once the popup is closed.
                etCompanyName.removeTextChangedListener(companyNameWatcher);
                etCompanyName.setText(enterpriseName);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                etCompanyName.addTextChangedListener(companyNameWatcher);
            }
        });
        layout.addView(companyQueryListView);
        // The layout fills the screen, so a tap that the list itself does not consume closes the
        // popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Full-screen and not focusable, so the EditText keeps focus and the keyboard stays usable
        // while the suggestions are visible.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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

    private RxResultListener<Object> queryResultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object result) {
            // The resolved enterprise result is not read; success only decides which status query
            // runs. For example, "1004" runs the unilateral query, while "1005" and "1006" run the
            // bilateral one. The loading indicator stays up until signStatusListener answers.
            switch (templateType) {
                case "1004":
                    queryUnilateralSignStatus();
                    break;
                case "1005":
                case "1006":
                    queryBilateralSignStatus();
                    break;
                default:
                    // 模板类型查询不到
                    hideLoading();
                    ItsmeToast.showWarning(context, "\u6682\u4e0d\u652f\u6301\u6a21\u677f\u7c7b\u578b");
                    break;
            }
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
     * 查询是否已签署
     */
    private void queryUnilateralSignStatus() {
        // The unilateral query sends only the template, the company and the repeat-scan flag, with
        // no details of the signing user.
        UnilateralQueryIsSignedParam groupParam = new UnilateralQueryIsSignedParam();
        groupParam.templateId = templateId;
        groupParam.enterpriseName = enterpriseName;
        groupParam.repeatScanFlag = repeatScanFlag;

        ApiManage.getInstance().queryIsSigned(groupParam, signStatusListener);
    }

    /**
     * 查询是否已签署
     */
    private void queryBilateralSignStatus() {
        BilateralQueryIsSignerParam groupParam = new BilateralQueryIsSignerParam();
        groupParam.templateId = templateId;
        groupParam.trueName = user.fullName;
        groupParam.enterpriseName = enterpriseName;
        // userName carries the user's phone number, not a display name.
        groupParam.userName = user.phoneNumber;
        groupParam.repeatScanFlag = repeatScanFlag;
        ApiManage.getInstance().queryScanIsSigned(groupParam, signStatusListener);
    }

    private RxResultListener<AgentContractIsSignedEntity> signStatusListener = new RxResultListener<AgentContractIsSignedEntity>() {
        @Override
        public void onSuccess(String code, String msg, AgentContractIsSignedEntity result) {
            hideLoading();
            String temPath = "";
            // Maps the template type to a route: "1004" and "1006" go to the preview screen,
            // "1005" to the sign screen. Any other type leaves temPath empty.
            switch (templateType) {
                case "1004":
                    // 预览场景
                    temPath = "/itsme/ContractPreviewActivity";
                    break;
                case "1005":
                    // 签署场景
                    temPath = "/itsme/ContractSignActivity";
                    break;
                case "1006":
                    // 预览场景
                    temPath = "/itsme/ContractPreviewActivity";
                    break;
                default:
                    // 模板类型查询不到
                    break;
            }
            if (StringUtils.isBlank(temPath)) {
                ItsmeToast.showWarning(context, "\u6682\u4e0d\u652f\u6301\u6a21\u677f\u7c7b\u578b");
                return;
            }
            // Copied into a local that is never reassigned, because the anonymous listener below
            // can only capture effectively final locals. temPath is reassigned inside the switch.
            String path = temPath;
            // For example, with repeatScanFlag "1" and isSigned true, a dialog showing signedTime
            // asks before going on. Cancel does nothing and leaves the user here. In every other
            // case navigation happens at once.
            if ("1".equals(repeatScanFlag) && result.isSigned) {
                CommonDialog commonDialog = new CommonDialog(context);
                commonDialog.setTitle(getString(R.string.you_has_signed_document, result.signedTime))
                        .setLeftText(getString(R.string.cancel))
                        .setRightText(getString(R.string.confirm))
                        .setOnSelectListener(new CommonDialog.OnSelectListener() {
                            @Override
                            public void onSure() {
                                navigateTo(path);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                // The dialog cannot be dismissed with back or an outside tap, so the user has to
                // choose one of its two buttons.
                commonDialog.setCancelable(false);
                commonDialog.show();
            } else {
                navigateTo(temPath);
            }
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
     * 搜索企业
     */
    private void submitEnterpriseSearch() {
        // The trimmed text is stored before validation. A blank name shows a toast, and no loading
        // indicator or request follows.
        enterpriseName = StringUtils.getTrimmedText(etCompanyName);
        if (StringUtils.isBlank(enterpriseName)) {
            ToastUtil.show(context, getString(R.string.please_input_company_name));
            return;
        }
        // Every end of the request chain hides this indicator: each failure, each error, the
        // unknown-type branch and the final status response.
        showLoading();
        ApiManage.getInstance().queryEnterpriseIdByName(enterpriseName, queryResultListener);
    }

    /**
     * 跳转到相应模版
     *
     * @param route 目标路由路径
     */
    private void navigateTo(String route) {
        // repeatScanFlag is not forwarded; enterpriseName is added to the four injected template
        // extras.
        ARouter.getInstance().build(route)
                .withString("signatoryType", signatoryType)
                .withString("templateName", templateName)
                .withString("templateId", templateId)
                .withString("templateType", templateType)
                .withString("enterpriseName", enterpriseName)
                .navigation();
    }

}
