/*
 * Shows the current user's orders as a paged list and lets the user filter them through a
 * full-screen popup. initAdapter builds the shared MyOrderParam, the adapter and the popup.
 * loadData copies the base class's page into that param and sends it to listOrders. The listener
 * then replaces or appends rows depending on the page. A filter choice rewrites the filter fields
 * of the same param, resets page to 1 and reloads. loadData dereferences orderParam, so
 * initAdapter must have run before initData or any load.
 */
package com.meltavan.isme.activity.mymeal;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.OrderEntity;
import com.meltavan.hbhx.couple.entity.mealentity.OrderListEntity;
import com.meltavan.hbhx.couple.entity.mealparam.MyOrderParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.mealadapter.MyOrderAdapter;
import com.meltavan.isme.base.BaseListActivity;
import com.meltavan.isme.enumeration.OrderState;
import com.meltavan.isme.widget.view.MyOrderSelectView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/meal/MyOrderActivity")
public class MyOrderActivity extends BaseListActivity {

    private MyOrderParam orderParam;

    private PopupWindow popupWindow;

    /**
     * Shared by the first load, load-more and every filter reload. When the response or its list
     * is null, the rows and the load-more state are left as they were, but the empty check still
     * runs.
     */
    private RxResultListener<OrderListEntity> listener = new RxResultListener<OrderListEntity>() {
        @Override
        public void onSuccess(String requestCode, String msg, OrderListEntity entity) {
            finishRefresh(true);
            hideStateView();
            if (entity != null && entity.list != null) {
                // Page 1 means a first load or a filter reload, so old rows are dropped. Later
                // pages are appended.
                if (page == 1) {
                    adapter3.setData(entity.list);
                } else {
                    adapter3.addData(entity.list);
                }
                // Compares with pageSize 10 set in initAdapter. A full page of 10 keeps load-more
                // on. A page of 7 means there are no more pages, so it is switched off.
                srlContent.setEnableLoadmore(entity.list.size() >= 10);
            }
            // Checked on the merged adapter data, not on this response. An empty later page
            // therefore does not hide rows already shown.
            if (adapter3.getData().isEmpty()) {
                showEmpty("暂无记录~");
            }
        }

        @Override
        public void onFail(String requestCode, String msg) {
            // Only the refresh indicator is reset on failure. Existing rows stay and the server
            // message is toasted.
            finishRefresh(false);
            ToastUtil.show(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            finishRefresh(false);
            ToastUtil.show(context,e.getMessage());
        }
    };
    private MyOrderAdapter adapter3;

    @Override
    public void initData() {
        showLoading();
        loadData();
    }

    @Override
    public void loadData() {
        orderParam.page = page;
        ApiManage.getInstance().listOrders(orderParam, listener);
    }

    @Override
    public void initAdapter() {
        tvTitle.setText("我的订单");
        tvMore.setText("筛选");
        tvMore.setVisibility(View.VISIBLE);
        showFilterPopup();

        orderParam = new MyOrderParam();
        // Filters by the phone number of the logged-in user, so getCurrentUser must not be null
        // when this screen opens.
        orderParam.userName = UserManager.getInstance().getCurrentUser().phoneNumber;
        // An empty payStatus means no payment-status filter until the popup supplies one.
        orderParam.payStatus = "";
        orderParam.isEnterprise = "1";
        orderParam.pageSize = 10;

        adapter3 = new MyOrderAdapter();
        rvContent.setAdapter(adapter3);

        adapter3.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's own data, so it stays valid after appends.
                OrderEntity entity = (OrderEntity) adapter3.getData().get(position);
                if (entity.orderType == 0) {
                    // orderType 为 0 时不跳转
                } else {
                    // Only the pending-payment state DZF opens the payment screen. Every other
                    // status opens the detail screen, and both receive the orderCode.
                    if (OrderState.DZF.getValue().equals(entity.payStatus)){
                        ARouter.getInstance()
                                .build("/meal/WaitForPayActivity")
                                .withString("orderCode", entity.orderCode)
                                .navigation();
                    }else {
                        ARouter.getInstance()
                                .build("/meal/OrderDetailActivity")
                                .withString("orderCode",entity.orderCode)
                                .navigation();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Builds the filter panel once during initAdapter. The PopupWindow is created only while the
     * field is null, so the panel from the first call is the one shown.
     */
    private void showFilterPopup() {
        // 设置订单筛选 PopupWindow
        final MyOrderSelectView selectView = new MyOrderSelectView(context);
        selectView.setListener(new MyOrderSelectView.OrderSelectListener() {
            @Override
            public void onOrderSelected(MyOrderParam p) {
                // Only these four filter fields are copied. userName, isEnterprise and pageSize
                // keep their initAdapter values.
                popupWindow.dismiss();
                orderParam.packageName = p.packageName;
                orderParam.payStatus = p.payStatus;
                orderParam.payStartTime = p.payStartTime;
                orderParam.payEndTime = p.payEndTime;
                // Resetting to page 1 makes the listener replace the rows instead of appending to
                // a stale list.
                page = 1;
                showLoading();
                loadData();
            }
        });
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(selectView);
        layout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
        // The layout fills the whole window behind the panel, so a tap on this background
        // dismisses the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setClippingEnabled(false);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // Focusable lets the panel's text fields take input. Outside touches are not used for
            // dismissal because the full-screen background handles taps.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing by either path hides any keyboard that the panel's inputs opened.
                    selectView.hideKeyboard(MyOrderActivity.this, selectView);
                }
            });
        }
    }

    private void showPopupAtLine(){
        // Anchors the popup just below viewLine with no offset.
        PopupWindowUtil.showAsDropDown(popupWindow, viewLine, 0, 0);
    }

    @Override
    public void onMoreClicked() {
        showPopupAtLine();
    }
}
