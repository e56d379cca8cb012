/*
 * Shows a paged list of invoices that the user can tick, and emails either one invoice or all
 * ticked ones to an address the user confirms. pageNo drives paging: page 1 replaces the adapter's
 * rows, later pages are appended, and failures step pageNo back. A download copies the chosen rows
 * into selectedInvoices, fetches the last invoice info to prefill an email dialog, and on confirm
 * sends those rows' ids. selectedInvoices carries the choice across these async steps. The
 * select-all image is kept equal to whether every loaded row is ticked.
 */
package com.meltavan.isme.activity.mymeal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.AppActivityManager;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceEntity;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceListEntity;
import com.meltavan.hbhx.couple.entity.mealentity.LastInvoiceInfo;
import com.meltavan.hbhx.couple.entity.mealparam.SendInvoiceParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.mealadapter.BatchDownloadInvoiceAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.EmailInputDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route( path = "/meal/BatchDownloadInvoiceActivity" )
public class BatchDownloadInvoiceActivity extends BaseActivity {


    @BindView( R.id.tv_title )
    public TextView tvTitle;
    @BindView( R.id.tv_more )
    public TextView tvMore;
    @BindView( R.id.rv_content )
    public RecyclerView rvContent;
    @BindView( R.id.srl_content )
    public SmartRefreshLayout srlContent;
    @BindView( R.id.iv_all_select )
    public ImageView ivAllSelect;
    @BindView( R.id.rl_bottom )
    public RelativeLayout rlBottom;
    /**
     * Mirrors ivAllSelect's selected state; updateSelectAllState recomputes it from the rows.
     */
    private boolean allSelected;


    /**
     * 1-based page of the latest list request; onFail and onError roll it back, so a retry asks
     * for the same page again.
     */
    private int pageNo = 1;
    private BatchDownloadInvoiceAdapter adapter;
    private Context context = this;
    /**
     * A copy taken when a download starts and read later in the dialog's confirm callback, so
     * ticking rows while the dialog is open does not change what is sent.
     */
    private List<InvoiceEntity> selectedInvoices = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_download_invoice;
    }

    @Override
    public void initRegister() {

    }

    @Override
    public void initData() {
        // The loading shown here is hidden by finishRefresh once the list listener answers.
        showLoading();
        requestInvoiceList();
    }

    @Override
    public void initListener() {

        tvTitle.setText( "我的发票" );
        tvMore.setText( "取消" );
        tvMore.setVisibility( View.VISIBLE );
        rvContent.setLayoutManager( new LinearLayoutManager( context ) );
        adapter = new BatchDownloadInvoiceAdapter( context, new ArrayList<InvoiceEntity>() );
        rvContent.setAdapter( adapter );
        adapter.setOnItemChildClickListener( new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_check_box:
                        // Flips the tapped row in place, then recomputes the header, so unticking
                        // one row clears the select-all image.
                        InvoiceEntity current = adapter.getData().get(position);
                        current.isSelect = !current.isSelect;
                        updateSelectAllState();
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_download_invoice:
                        // A single-row download replaces any earlier batch choice with just this
                        // row.
                        selectedInvoices.clear();
                        selectedInvoices.add(adapter.getData().get(position));
                        fetchLastInvoiceInfo();
                        break;
                }
            }
        } );

        srlContent.setOnLoadmoreListener( new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances before fetching; the listener's failure paths undo this step.
                pageNo++;
                requestInvoiceList();
            }
        } );

        srlContent.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess replace the list instead of appending to it.
                pageNo = 1;
                requestInvoiceList();
            }
        } );

    }

    private void requestInvoiceList() {
        // Enterprise users send "1", all others "0"; the remaining arguments are fixed literals.
        String isUnit = UserManager.getInstance().isEnterpriseUser() ? "1" : "0";
        ApiManage.getInstance().listInvoices( isUnit, String.valueOf( pageNo ), "0", "1", invoiceListListener );
    }


    /**
     * 加载发票列表
     */
    private RxResultListener< InvoiceListEntity > invoiceListListener = new RxResultListener< InvoiceListEntity >() {
        @Override
        public void onSuccess(String code, String message, InvoiceListEntity value) {
            // finishRefresh hides the loading and ends whichever refresh or load-more is running.
            finishRefresh( true );
            rlBottom.setVisibility( View.VISIBLE );
            hideStateView();
            // If value or its records are null, the list is left unchanged and no empty state is
            // shown.
            if (value != null && value.records != null) {
                if (pageNo == 1) {
                    adapter.setData( value.records );
                } else {
                    adapter.addData( value.records );
                }
                // Load-more stays enabled only while a page holds at least 10 records: 10 keeps it
                // on, 7 turns it off, so a short page counts as the last one.
                srlContent.setEnableLoadmore( value.records.size() >= 10 );
                // Tests the whole adapter list, not just this page, so an empty later page keeps
                // the earlier rows on screen.
                if (adapter.getData().isEmpty()) {
                    showEmpty( "暂无数据" );
                    rlBottom.setVisibility( View.GONE );
                } else {
                    // New rows may arrive unticked: if every row of page 1 was ticked and page 2
                    // arrives unticked, the header is cleared here.
                    updateSelectAllState();
                }
            }
        }

        @Override
        public void onFail(String code, String message) {
            ToastUtil.show( context, message );
            // Example: a load-more from page 2 to 3 fails, pageNo returns to 2, and the next
            // load-more requests 3 again. Page 1 is never decremented.
            if (pageNo > 1) pageNo--;
            finishRefresh( false );
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.show( context, e.getMessage() );
            if (pageNo > 1) pageNo--;
            finishRefresh( false );
        }

    };


    /**
     * 批量下载统一处理不同结果
     */
    private RxResultListener< LastInvoiceInfo > lastInvoiceListener = new RxResultListener< LastInvoiceInfo >() {
        @Override
        public void onSuccess(String code, String message, LastInvoiceInfo value) {
            hideLoading();
            // The dialog opens only when info arrives; its email prefills the input.
            if (value != null) {
                showEmailInputDialog( value.email );
            }
        }

        @Override
        public void onFail(String code, String message) {
            hideLoading();
            ToastUtil.show( context, message );
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show( context, e.getMessage() );
        }
    };

    private void fetchLastInvoiceInfo() {
        showLoading();
        ApiManage.getInstance().getLastInvoiceRequest( "0", lastInvoiceListener );
    }

    private void showEmailInputDialog(String defaultEmail) {
        EmailInputDialog dialog = new EmailInputDialog( context ).setEmail( defaultEmail );
        dialog.setOnSelectListener( new EmailInputDialog.OnSelectListener() {
            @Override
            public void onConfirm(String result) {
                // The ids are read from selectedInvoices at confirm time, in selection order.
                SendInvoiceParam param = new SendInvoiceParam();
                param.email = result;
                param.type = "0";
                List<String> ids = new ArrayList<>();
                for (InvoiceEntity entity : selectedInvoices) {
                    ids.add( entity.id );
                }
                param.ids = ids;
                showLoading();
                ApiManage.getInstance().sendInvoice( param, sendInvoiceListener );
            }

            @Override
            public void onCancel() {

            }
        } );
        dialog.show();
    }

    private RxResultListener< Object > sendInvoiceListener = new RxResultListener< Object >() {
        @Override
        public void onSuccess(String code, String message, Object value) {
            hideLoading();
            // Success only shows a toast; row ticks and selectedInvoices are left as they are.
            ItsmeToast.showMessage( context, R.drawable.ic_toast_success, "已发送到您的邮箱" );
        }

        @Override
        public void onFail(String code, String message) {
            hideLoading();
            ToastUtil.show( context, message );
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show( context, e.getMessage() );
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each listener's callbacks touch this activity's views and loading state, so all three
        // are cancelled when it is destroyed.
        invoiceListListener.cancel();
        sendInvoiceListener.cancel();
        lastInvoiceListener.cancel();
    }


    @OnClick( {R.id.iv_back, R.id.iv_all_select, R.id.tv_batch_download, R.id.tv_more} )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back also asks AppActivityManager to finish MyInvoiceActivity before closing
                // this screen; tv_more closes only this screen.
                AppActivityManager.getInstance().finishActivity(AppActivityManager.getInstance().findActivity(MyInvoiceActivity.class));
                finish();
                break;
            case R.id.tv_more:
                finish();
                break;
            case R.id.iv_all_select:
                // Sets every loaded row to the new state; updateSelectAllState then derives the
                // header from the rows, so with no rows it always ends up selected.
                allSelected = !allSelected;
                ivAllSelect.setSelected( allSelected );
                for (InvoiceEntity entity : adapter.getData()) {
                    entity.isSelect = allSelected;
                }
                adapter.notifyDataSetChanged();
                updateSelectAllState();
                break;
            case R.id.tv_batch_download:
                // Collects ticked rows across all loaded pages; with none ticked, a toast is shown
                // and no request is made.
                List<InvoiceEntity> selectList = new ArrayList<>();
                for (InvoiceEntity entity : adapter.getData()) {
                    if (entity.isSelect) {
                        selectList.add( entity );
                    }
                }
                if (selectList.isEmpty()) {
                    ToastUtil.show( context, "请先选择要下载的发票" );
                    return;
                }
                // Replaced, not merged, so a previous single-row choice is not sent again.
                selectedInvoices.clear();
                selectedInvoices.addAll( selectList );
                fetchLastInvoiceInfo();
                break;
        }
    }

    private void updateSelectAllState() {
        // Starts true, so an empty list counts as all selected; the first unticked row ends the
        // scan.
        boolean isAllSelected = true;
        for (InvoiceEntity entity : adapter.getData()) {
            if (!entity.isSelect) {
                isAllSelected = false;
                break;
            }
        }
        allSelected = isAllSelected;
        ivAllSelect.setSelected( allSelected );
    }


    //刷新完成
    public void finishRefresh(boolean success) {
        hideLoading();
        // Both finish calls run with a 100 ms delay because the caller does not track whether a
        // refresh or a load-more started the request.
        srlContent.finishLoadmore( 100, success );
        srlContent.finishRefresh( 100, success );
    }

}
