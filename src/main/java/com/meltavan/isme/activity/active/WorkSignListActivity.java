/*
 * Shows the people who signed in to an activity and can export that list as a PDF file. The list
 * first comes from the createActiveOneParam intent extra and is replaced by fresh server data on
 * pull-to-refresh. Export is gated by a storage-permission check through
 * WorkSignListActivityPermissionsDispatcher. The export then runs as a chain: startExport requests
 * the signer export, signListener passes its result to signActivityInfo, and exportListener
 * receives a base64 file. saveSignTableFile writes that file on a worker thread and opens it in
 * the PDF viewer. The three listeners share this activity's views and loading indicator, so they
 * are cancelled in onDestroy.
 */
package com.meltavan.isme.activity.active;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.WorkSignListAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/WorkSignListActivity")
@RuntimePermissions
public class WorkSignListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;
    @Autowired
    public String activityId;
    @Autowired
    public CreateActiveOneParam createActiveOneParam;
    @Autowired
    public boolean canExport;

    private WorkSignListAdapter adapter;
    /**
     * Kept as a field so the anonymous listeners and runnables can pass the activity as a Context
     * without a qualified this.
     */
    private Context context = this;

    /**
     * Passed to the permission-settings dialog and matched again in onActivityResult, so the
     * export check repeats when the user returns from that screen.
     */
    private static final int EXPORT_REQUEST_CODE = 0x03;

    /**
     * Handles pull-to-refresh results. Both failure paths end the refresh as unsuccessful and
     * update the state view, while success stores the new data and rebuilds the list.
     */
    private RxResultListener<CreateActiveOneParam> activeInfoListener = new RxResultListener<CreateActiveOneParam>() {
        @Override
        public void onError(Throwable e) {
            hideLoading();
            srlContent.finishRefresh(false);
            refreshStateView();

            ItsmeToast.showWarning(context, e.getMessage());
        }

        @Override
        public void onSuccess(String s, String s1, CreateActiveOneParam createActiveOneParam) {
            hideStateView();
            hideLoading();
            srlContent.finishRefresh(true);
            // This replaces the object received from the intent, so a later export uses the
            // refreshed activity_id and activity_name.
            WorkSignListActivity.this.createActiveOneParam = createActiveOneParam;
            buildSignTable();
        }

        @Override
        public void onFail(String s, String s1) {
            hideLoading();
            srlContent.finishRefresh(false);
            refreshStateView();

            ItsmeToast.showWarning(context, s1);
        }
    };

    /**
     * First step of the export chain. On success it does not hide the loading indicator, which
     * stays visible until exportListener finishes.
     */
    private RxResultListener<CreateActiveEntity> signListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());

            hideLoading();
        }

        @Override
        public void onSuccess(String s, String s1, CreateActiveEntity createActiveEntity) {
            SignActivityInfoParam infoParam = new SignActivityInfoParam();
            infoParam.affairs_id = createActiveEntity.affairs_id;
            infoParam.p7Data = createActiveEntity.p7Data;
            // The request is sent with an empty signedData; only affairs_id and p7Data are taken
            // from the export response.
            infoParam.signedData = "";
            ApiManage.getInstance().signActivityInfo(infoParam, exportListener);
        }

        @Override
        public void onFail(String s, String s1) {
            ItsmeToast.showWarning(context, s1);

            hideLoading();
        }
    };

    /**
     * Final step of the export chain. Its success value is the sign table as base64 text, which is
     * handed to saveSignTableFile.
     */
    private RxResultListener<String> exportListener = new RxResultListener<String>() {
        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());

            hideLoading();
        }

        @Override
        public void onSuccess(String s, String s1, String base64File) {
            hideLoading();
            saveSignTableFile(base64File);
        }

        @Override
        public void onFail(String s, String s1) {
            ItsmeToast.showWarning(context, s1);

            hideLoading();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_sign_list;
    }

    @Override
    public void initData() {
        adapter = new WorkSignListAdapter(context, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter);

        srlContent.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            refreshActiveInfo();
        });

        buildSignTable();
    }

    private void refreshActiveInfo() {
        // Fetches the activity again by activityId. The result arrives in activeInfoListener,
        // which ends the refresh animation.
        ApiManage.getInstance().getActivityDetail(activityId, activeInfoListener);
    }

    /**
     * Keeps only entries with a non-empty signInTime and then puts a header row first. An empty or
     * null user_list therefore still shows the header row alone.
     */
    private void buildSignTable() {
        List<ActiveContactEntity> user_list = new ArrayList<>();
        if (createActiveOneParam.user_list != null) {
            for (ActiveContactEntity contactEntity : createActiveOneParam.user_list) {
                if (!StringUtils.isEmpty(contactEntity.signInTime)) {
                    // mask the middle digits of the phone number
                    if (!StringUtils.isEmpty(contactEntity.phoneNumber) && contactEntity.phoneNumber.length() > 10) {
                        StringBuilder stringBuilder = new StringBuilder(contactEntity.phoneNumber);
                        // The characters at indexes 3 to 6 are replaced. For example, 12345678901
                        // becomes 123****8901. This writes into the entity itself, but running it
                        // again gives the same text.
                        stringBuilder.replace(3, 7, "****");
                        contactEntity.phoneNumber = stringBuilder.toString();
                    }
                    user_list.add(contactEntity);
                }
            }
        }
        // header row
        ActiveContactEntity activeContactEntity = new ActiveContactEntity();
        activeContactEntity.trueName = "姓名";
        activeContactEntity.phoneNumber = "手机号";
        activeContactEntity.signInTime = "签到时间";
        // Index 0 puts the header row above every sign-in entry, so the adapter always gets at
        // least one row.
        user_list.add(0, activeContactEntity);
        adapter.setData(user_list);
    }

    @Override
    public void initRegister() {
        // Fills activityId, createActiveOneParam and canExport from the intent. initListener and
        // initData rely on those values.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText("签到列表");
        // The export button is shown only when the caller passed canExport as true.
        tvMore.setVisibility(canExport ? View.VISIBLE : View.GONE);
        tvMore.setText("导出签到表");
        hideStateView();
        srlContent.setEnableLoadmore(false);
        srlContent.setEnableAutoLoadmore(false);
    }

    private void saveSignTableFile(String base64File) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is built from the activity name, and the same name is reused below
                // to locate the file for the viewer.
                String signTableName = getString(R.string.export_active_table_name, createActiveOneParam.activity_name);
                FileUtil.writeBase64ToFile(CommonUtil.getStoragePdfDir(), signTableName, base64File);
                // Toasts and navigation must run on the main thread, so they are posted back after
                // the write on the worker thread finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ItsmeToast.showWarning(context, "导出签到表成功,保存路径为：" + CommonUtil.getDownloadPdfDir());
                        ARouter.getInstance().build("/itsme/PdfShowActivity")
                                .withSerializable("pdfFile", new File(CommonUtil.getStoragePdfDir() + File.separator + signTableName))
                                .withString("title", getString(R.string.active_sign_table))
                                .navigation();
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // Export does not start directly. The dispatcher checks storage permissions first
                // and calls startExport only once they are granted.
                WorkSignListActivityPermissionsDispatcher.exportSignTableWithCheck(this);
                break;
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startExport() {
        // Shows the loading indicator before the first request. It is hidden only when the chain
        // fails or when the file is ready.
        showLoading(false);
        ApiManage.getInstance().exportActiveSigners(createActiveOneParam.activity_id, signListener);
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onExportPermissionRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.export_pdf_need_write_permission));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onExportPermissionDenied() {
        // Reached when the user has chosen not to be asked again. The dialog uses
        // EXPORT_REQUEST_CODE so that onActivityResult can retry the check afterwards.
        PermissionUtil.showPermissionDialog(context, EXPORT_REQUEST_CODE, getString(R.string.export_pdf_need_write_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        WorkSignListActivityPermissionsDispatcher.onExportPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // After returning from the permission dialog, the check runs again: export starts if
            // access is now granted, otherwise the user is asked again.
            case EXPORT_REQUEST_CODE:
                WorkSignListActivityPermissionsDispatcher.exportSignTableWithCheck(WorkSignListActivity.this);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each listener touches this activity's views or loading state, so all three are cancelled
        // when it is destroyed.
        signListener.cancel();
        exportListener.cancel();
        activeInfoListener.cancel();
    }
}
