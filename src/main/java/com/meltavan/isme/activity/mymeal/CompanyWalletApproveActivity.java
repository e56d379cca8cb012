/*
 * Collects an enterprise name and an application reason and submits an enterprise wallet
 * application. Each edit of the name field starts two lookups: a list search whose results appear
 * in a drop-down popup under viewPop, and a name lookup whose outcome sets ivAuth's selected
 * state. Picking a suggestion fills the field without starting new lookups. Submitting checks both
 * fields, shows loading and calls the apply API; on success a dialog's confirm posts a
 * list-refresh event and closes the screen.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.meltavan.hbhx.couple.apientity.QueryEnterpriseListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.mealparam.ApplyCompanyWalletParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.WalletApproveSuccDialog;
import com.meltavan.isme.widget.view.CompanyQueryListView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.xw.repo.XEditText;

import java.util.List;

@Route(path = "/meal/CompanyWalletApproveActivity")
public class CompanyWalletApproveActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_company_name)
    public XEditText etCompanyName;
    @BindView(R.id.et_approve_reason)
    public XEditText etApproveReason;
    @BindView(R.id.view_pop)
    public View viewPop;
    @BindView(R.id.iv_auth)
    public ImageView ivAuth;
    private Context context = this;
    private User currentUser;
    private PopupWindow popupWindow;
    /**
     * Created in initData; onViewClicked reuses this one object and overwrites both of its fields
     * on every submit.
     */
    private ApplyCompanyWalletParam applyParam;
    /**
     * Every text change sends both requests with the full current text, including an empty string
     * once the field is cleared; no delay or minimum length is applied.
     */
    private TextWatcherImpl companyNameWatcher = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ApiManage.getInstance().queryEnterpriseList(s.toString(), enterpriseListListener);
            ApiManage.getInstance().queryEnterpriseIdByName(s.toString(), authListener);
        }
    };
    /**
     * ivAuth ends up selected only when the name lookup succeeds; both failure and error clear it.
     */
    private RxResultListener<Object> authListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            ivAuth.setSelected(false);
        }

        @Override
        public void onSuccess(String code, String msg, Object entity) {
            ivAuth.setSelected(true);
        }

        @Override
        public void onError(Throwable throwable) {
            ivAuth.setSelected(false);
        }
    };
    private RxResultListener<QueryEnterpriseListEntity> enterpriseListListener = new RxResultListener<QueryEnterpriseListEntity>() {

        // Any visible popup is dismissed first so only one is ever on screen; showEnterprisePopup
        // then replaces popupWindow with a new one built from this list, shown below viewPop with
        // zero offsets.
        @Override
        public void onSuccess(String code, String msg, QueryEnterpriseListEntity entity) {
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            List<String> enterpriseList = entity.enterpriseList;
            showEnterprisePopup(enterpriseList);
            PopupWindowUtil.showAsDropDown(popupWindow, viewPop, 0, 0);
        }

        // A failed search leaves the current popup as it is.
        @Override
        public void onFail(String code, String msg) {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    };
    private RxResultListener<Object> applyListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object entity) {
            showSuccessDialog();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            ToastUtil.show(context, throwable.getMessage());
        }
    };

    /**
     * The dialog's confirm action calls finishWithResult, so a successful application only closes
     * the screen after the user confirms.
     */
    private void showSuccessDialog() {
        WalletApproveSuccDialog dialog = new WalletApproveSuccDialog(context);
        dialog.setOnSureClickListener(() -> finishWithResult());
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approve_company_wallet;
    }

    @Override
    public void initData() {
        applyParam = new ApplyCompanyWalletParam();
    }

    @Override
    public void initListener() {
        tvTitle.setText("申请企业钱包");
        currentUser = UserManager.getInstance().getCurrentUser();
        etCompanyName.addTextChangedListener(companyNameWatcher);
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three listeners are cancelled, and any popup still showing is dismissed so it does
        // not stay attached to the destroyed activity's window.
        applyListener.cancel();
        enterpriseListListener.cancel();
        authListener.cancel();
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_approve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_approve:
                // The name is checked before the reason; the first blank field shows a toast and
                // returns, so no request is sent.
                if (StringUtils.isEditTextBlank(etCompanyName)) {
                    ToastUtil.show(context, "请输入企业名称");
                    return;
                }
                if (StringUtils.isBlank(etApproveReason.getTextTrimmed())) {
                    ToastUtil.show(context, "请输入申请原因");
                    return;
                }
                // Both values are stored trimmed, so "  abc " is sent as "abc".
                applyParam.enterpriseName = StringUtils.getTrimmedText(etCompanyName);
                applyParam.applyReason = etApproveReason.getTextTrimmed();
                showLoading();
                ApiManage.getInstance().applyEnterpriseWallet(applyParam, applyListener);
                break;
        }
    }

    /**
     * Wraps a suggestion list, built from the results and the current trimmed name, in a full-size
     * RelativeLayout; tapping the layout outside the list dismisses the popup.
     */
    private void showEnterprisePopup(List<String> list) {
        String name = StringUtils.getTrimmedText(etCompanyName);
        CompanyQueryListView listView = new CompanyQueryListView(context, list, name);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        listView.setEnterpriseListClickListener(new CompanyQueryListView.EnterpriseListClickListener() {
            @Override
            public void onEnterpriseClick(String enterpriseName) {
                // The watcher is removed before setText so the programmatic text does not start
                // new lookups that would reopen the popup. ivAuth is marked selected directly
                // because the name came from the suggestion list. The watcher is then re-added and
                // focus moves on to the reason field.
                etCompanyName.removeTextChangedListener(companyNameWatcher);
                etCompanyName.setText(enterpriseName);
                ivAuth.setSelected(true);
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                etCompanyName.addTextChangedListener(companyNameWatcher);
                etApproveReason.requestFocus();
            }
        });
        relativeLayout.addView(listView);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // A new popup is built on every call; it is not focusable, so the name field keeps input
        // focus while typing, and clipping is disabled so it may extend past the screen edges.
        popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        if (null == popupWindow) {
            popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setClippingEnabled(false);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        } else {
            popupWindow.setContentView(relativeLayout);
        }
    }

    private void finishWithResult() {
        // Posts a refresh event with code EVENT_REFRESH_BASE_LIST and payload 1 before finishing,
        // so subscribers to that code can reload.
        EventMessage<Integer> eventMessage = new EventMessage<>(EventCode.EVENT_REFRESH_BASE_LIST, 1);
        EventBusManager.post(eventMessage);
        finish();
    }
}
