/*
 * Collects invoice details for the orders passed in through the route and submits them as one
 * invoice request. initRegister injects the order list, initListener shows its summed amount, and
 * initData fetches the last invoice info with "0" to prefill the form. Tapping submit runs
 * validateAndSubmit, which builds invoiceParam, then submitInvoice adds one detail per order and
 * calls openInvoice. On success, submitListener posts list-refresh events and closes the screen.
 * On failure it re-enables the submit button.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.LastInvoiceInfo;
import com.meltavan.hbhx.couple.entity.mealentity.ToBeInvoiceEntity;
import com.meltavan.hbhx.couple.entity.mealparam.OpenInvoiceParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.InvoiceInfoView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/meal/OpenInvoiceActivity")
public class OpenInvoiceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.invoice_info_view)
    public InvoiceInfoView invoiceInfoView;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;

    public OpenInvoiceParam invoiceParam;
    private Context context = OpenInvoiceActivity.this;

    @Autowired
    public ArrayList<ToBeInvoiceEntity> invoiceItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_invoice;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        immersionBar.keyboardEnable(true).init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // Hides the submit button while the soft keyboard is open and shows it again when
                // the keyboard closes.
                tvSubmit.setVisibility(isPopup?View.GONE:View.VISIBLE);
            }
        });
    }

    @Override
    public void initRegister() {
        // Must run before initListener and submitInvoice read invoiceItems, otherwise both see
        // null and use an empty list.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initData() {
        showLoading();
        ApiManage.getInstance().getLastInvoiceRequest("0",lastInvoiceListener);
    }

    @Override
    public void initListener() {
        tvTitle.setText("申请开票");
        // Stays 0 when there are no items. Amounts 12.5 and 7.5 give 20.0, which is then passed to
        // formatMoney.
        double invoiceAmount = 0;
        if (invoiceItems != null && !invoiceItems.isEmpty()) {
            for (ToBeInvoiceEntity entity : invoiceItems) {
                invoiceAmount += entity.amount;
            }
        }
        invoiceInfoView.tvInvoiceAmount.setText("¥" + StringUtils.formatMoney(invoiceAmount));

        invoiceInfoView.setOnTypeChangeListener(new InvoiceInfoView.OnTypeChangeListener() {
            @Override
            public void onCompanySelected() {
            }

            @Override
            public void onPersonSelected() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the submit listener is cancelled here. The last-invoice listener is left as it is.
        submitListener.cancel();
    }

    private RxResultListener<LastInvoiceInfo> lastInvoiceListener = new RxResultListener<LastInvoiceInfo>() {
        @Override
        public void onSuccess(String requestCode, String msg, LastInvoiceInfo entity) {
            // Any outcome clears the loading view. Only a non-null result fills the form, and a
            // failed lookup leaves it blank for manual entry.
            hideLoading();
            if (entity != null) {
                fillInvoiceForm(entity);
            }
        }

        @Override
        public void onFail(String requestCode, String msg) {
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
        }
    };

    private RxResultListener<Object> submitListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String requestCode, String msg, Object entity) {
            hideLoading();
            ItsmeToast.showMessage(context,R.drawable.ic_toast_success,"申请成功");
            // Posts three refresh events with the payloads 0, 1 and 3 before closing, so the lists
            // that listen for these codes can reload.
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_BASE_LIST, 0));
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_BASE_LIST, 1));
            EventBusManager.post(new EventMessage<>(EventCode.EVENT_REFRESH_BASE_LIST, 3));
            finish();
        }

        @Override
        public void onFail(String requestCode, String msg) {
            hideLoading();
            // Re-enables the button that submitInvoice disabled, so the user can retry after
            // fixing the input or the network.
            tvSubmit.setEnabled(true);
            ToastUtil.show(context,msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            tvSubmit.setEnabled(true);
            ToastUtil.show(context,e.getMessage());
        }
    };

    /**
     * Called only from validateAndSubmit, which assigns a fresh invoiceParam first. Each order
     * becomes one detail, with packageName as goodsname, orderCode as orderno, number as num and
     * amount as price. A null or empty invoiceItems sends an empty details list.
     */
    private void submitInvoice() {
        List<OpenInvoiceParam.Order> list = new ArrayList<>();
        if (invoiceItems != null && !invoiceItems.isEmpty()) {
            for (ToBeInvoiceEntity entity : invoiceItems) {
                OpenInvoiceParam.Order order = new OpenInvoiceParam.Order();
                order.goodsname = entity.packageName;
                order.orderno = entity.orderCode;
                order.num = entity.number;
                order.price = entity.amount;
                list.add(order);
            }
        }
        invoiceParam.details = list;
        // Disabled before the request so repeated taps cannot send duplicate invoices. Only the
        // failure callbacks turn it back on.
        tvSubmit.setEnabled(false);
        showLoading();
        ApiManage.getInstance().openInvoice(invoiceParam,submitListener);
    }

    /**
     * Copies all eight saved fields, including the company-only tax and bank fields, whatever type
     * is currently selected.
     */
    private void fillInvoiceForm(LastInvoiceInfo entity) {
        if (entity == null) {
            return;
        }
        invoiceInfoView.etName.setText(entity.name);
        invoiceInfoView.etTaxCode.setText(entity.taxNum);
        invoiceInfoView.etEmail.setText(entity.email);
        invoiceInfoView.etPhone.setText(entity.mobileNum);
        invoiceInfoView.etBank.setText(entity.bankName);
        invoiceInfoView.etBankCode.setText(entity.bankAccount);
        invoiceInfoView.etAddress.setText(entity.address);
        invoiceInfoView.etTaxPhone.setText(entity.telephoneNum);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The order is name,
     * then for type "1" the tax code (required and valid) and the tax phone (optional, but valid
     * if given), then phone and email (each required and valid).
     */
    private void validateAndSubmit() {
        if (StringUtils.isBlank(invoiceInfoView.etName.getTextTrimmed())) {
            ToastUtil.show(context,"开票名称未填写");
            return;
        }

        // 类型是企业才检测税号
        if ("1".equals(invoiceInfoView.getType())) {
            if (StringUtils.isBlank(invoiceInfoView.etTaxCode.getTextTrimmed())) {
                ToastUtil.show(context, "企业税号未填写");
                return;
            } else if (!StringUtils.isValidTaxpayerNumber(invoiceInfoView.etTaxCode.getTextTrimmed())) {
                ToastUtil.show(context, "请填写正确的企业税号");
                return;
            }
            if (!StringUtils.isBlank(invoiceInfoView.etTaxPhone.getTextTrimmed()) && !PhoneUtil.isValidPhoneNumber(invoiceInfoView.etTaxPhone.getTextTrimmed())){
                ToastUtil.show(context, "请填写正确的开票号码");
                return;
            }
        }
        if (StringUtils.isBlank(invoiceInfoView.etPhone.getTextTrimmed())) {
            ToastUtil.show(context,"手机号未填写");
            return;
        }else if (!PhoneUtil.isValidPhoneNumber(invoiceInfoView.etPhone.getTextTrimmed())) {
            ToastUtil.show(context,"请填写正确的手机号");
            return;
        }
        if (StringUtils.isBlank(invoiceInfoView.etEmail.getTextTrimmed())) {
            ToastUtil.show(context,"邮箱地址未填写");
            return;
        }else if (!StringUtils.isValidEmail(invoiceInfoView.etEmail.getTextTrimmed())) {
            ToastUtil.show(context,"请填写正确的邮箱地址");
            return;
        }
        invoiceParam = new OpenInvoiceParam();
        // type comes from the logged-in user's enterprise status, while invoiceType below comes
        // from the form selection. The two can differ.
        invoiceParam.type = UserManager.getInstance().isEnterpriseUser()?"1":"0";
        invoiceParam.buyername = invoiceInfoView.etName.getTextTrimmed();
        // Company fields are copied only for type "1". For any other type they are not assigned on
        // the new param.
        if ("1".equals(invoiceInfoView.getType())) {
            invoiceParam.taxnum = invoiceInfoView.etTaxCode.getTextTrimmed();
            invoiceParam.address = invoiceInfoView.etAddress.getTextTrimmed();
            invoiceParam.bank = invoiceInfoView.etBank.getTextTrimmed();
            invoiceParam.account = invoiceInfoView.etBankCode.getTextTrimmed();
            invoiceParam.telephone = invoiceInfoView.etTaxPhone.getTextTrimmed();
        }
        invoiceParam.invoiceType = invoiceInfoView.getType();
        invoiceParam.phone = invoiceInfoView.etPhone.getTextTrimmed();
        invoiceParam.email = invoiceInfoView.etEmail.getTextTrimmed();

        submitInvoice();
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Back closes the screen without submitting. Submit goes through validation before any
        // request is made.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                validateAndSubmit();
                break;
        }
    }
}
