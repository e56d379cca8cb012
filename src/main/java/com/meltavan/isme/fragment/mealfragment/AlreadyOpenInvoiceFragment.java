/*
 * Lists invoices page by page through BaseListFragment and lets the user email one of them.
 * Tapping an item's child view stores that invoice, fetches the last invoice info to prefill an
 * address, and opens EmailInputDialog. Confirming sends the stored ids with the entered address.
 * Each request has its own listener field, and the network listeners all dismiss the loading tip
 * on every outcome. All three listeners are cancelled in onDestroy.
 */
package com.meltavan.isme.fragment.mealfragment;

import android.view.View;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceEntity;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceListEntity;
import com.meltavan.hbhx.couple.entity.mealentity.LastInvoiceInfo;
import com.meltavan.hbhx.couple.entity.mealparam.SendInvoiceParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.mealadapter.AlreadyOpenInvoiceAdapter;
import com.meltavan.isme.base.BaseListFragment;
import com.meltavan.isme.widget.dialog.EmailInputDialog;
import com.meltavan.isme.widget.view.ItsmeToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开发票
 */
public class AlreadyOpenInvoiceFragment extends BaseListFragment {

    /**
     * Holds the invoices to send; each item child click empties it and adds just the tapped
     * invoice, and dialog confirmation reads it.
     */
    private List<InvoiceEntity> invoiceList = new ArrayList<>();

    /**
     * Only a non-null result opens the email dialog, prefilled with its email; failure, error or a
     * null value just hide the loading tip, so the user sees no dialog and no message.
     */
    private RxResultListener<LastInvoiceInfo> lastInvoiceListener = new RxResultListener<LastInvoiceInfo>() {
        @Override
        public void onFail(String code, String msg) {
            dismissLoadingDialog();
        }

        @Override
        public void onSuccess(String code, String msg, LastInvoiceInfo value) {
            dismissLoadingDialog();
            if (value != null) {
                showEmailDialog(value.email);
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoadingDialog();
        }
    };

    private void requestLastInvoice() {
        showLoadingTips();
        ApiManage.getInstance().getLastInvoiceRequest("0", lastInvoiceListener);
    }

    /**
     * On failure or error the user gets a toast with the server message or the exception message;
     * success shows a custom success toast.
     */
    private RxResultListener<Object> sendInvoiceListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String code, String msg) {
            dismissLoadingDialog();
            ToastUtil.show(getContext(), msg);
        }

        @Override
        public void onSuccess(String code, String msg, Object value) {
            dismissLoadingDialog();
            ItsmeToast.showMessage(getContext(), R.drawable.ic_toast_success, "已发送到您的邮箱");
        }

        @Override
        public void onError(Throwable e) {
            dismissLoadingDialog();
            ToastUtil.show(getContext(), e.getMessage());
        }
    };

    private void showEmailDialog(String email) {
        EmailInputDialog dialog = new EmailInputDialog(getContext()).setEmail(email);
        dialog.setOnSelectListener(new EmailInputDialog.OnSelectListener() {
            @Override
            public void onConfirm(String text) {
                SendInvoiceParam param = new SendInvoiceParam();
                param.email = text;
                param.type = "0";
                List<String> list = new ArrayList<>();
                // The ids are collected at confirm time, so they come from the item tapped last
                // before this dialog opened.
                for (InvoiceEntity item : invoiceList) {
                    list.add(item.id);
                }
                param.ids = list;
                showLoadingTips();
                ApiManage.getInstance().sendInvoice(param, sendInvoiceListener);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    public void loadData() {

    }

    private RxResultListener<InvoiceListEntity> invoiceListListener = new RxResultListener<InvoiceListEntity>() {
        @Override
        public void onFail(String code, String msg) {
            ToastUtil.show(getContext(), msg);
            finishRefresh(false);
        }

        @Override
        public void onSuccess(String code, String msg, InvoiceListEntity value) {
            // The refresh is ended and the content state shown before the null check, so an empty
            // body still stops the spinner.
            finishRefresh(true);
            showContentState();
            if (null == value || null == value.records) {
                return;
            }
            // Page 1 replaces the adapter data and later pages append to it; page is kept by
            // BaseListFragment.
            if (page == 1) {
                adapter.setData(value.records);
            } else {
                adapter.addData(value.records);
            }
            // Load-more stays on only after a page of at least 10 records; for example 10 records
            // keep it on, 7 mark the last page.
            srlContent.setEnableLoadmore(value.records.size() >= 10);
            // The check runs on all loaded data, so the empty state appears only when page 1
            // itself came back empty.
            if (adapter.getData().isEmpty()) {
                showEmpty("暂无数据");
            }
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show(getContext(), e.getMessage());
            finishRefresh(false);
        }
    };

    @Override
    public void loadPage() {
        String type = UserManager.getInstance().isEnterpriseUser() ? "1" : "0";
        // The first argument follows the user's enterprise flag; the third argument, "0", is the
        // only one that differs from the request in OpenInvoiceFailedFragment, which passes "2".
        ApiManage.getInstance().listInvoices(type, String.valueOf(page), "0", "1", invoiceListListener);
    }

    @Override
    public void initData() {
        // The adapter goes into the base class field that the listeners read, so initData has to
        // run before any page result arrives.
        adapter = new AlreadyOpenInvoiceAdapter(getContext(), new ArrayList<>());
        rvContent.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // Clearing first makes each send cover one invoice only; the cast expects the
                // adapter to hold InvoiceEntity items.
                invoiceList.clear();
                invoiceList.add((InvoiceEntity) adapter.getData().get(position));
                requestLastInvoice();
            }
        });
    }

    @Override
    public void reloadData() {
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of the three listeners can still be waiting on a request when the fragment is
        // destroyed, so all are cancelled here.
        invoiceListListener.cancel();
        sendInvoiceListener.cancel();
        lastInvoiceListener.cancel();
    }
}
