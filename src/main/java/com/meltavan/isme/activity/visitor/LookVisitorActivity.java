/*
 * Shows the check-in list of one visitor table, optionally limited to a time range chosen in a
 * drop-down popup, and exports that list as a signed PDF. requestVisitorList reads visitorId and
 * the two formatted bounds, so the injection in initRegister must already have filled visitorId.
 * initListener must inflate popupView before showDatePopup can show it. Export runs as a chain: a
 * storage permission check, then exportCheckInTable requesting a hash, then signListener signing
 * it with the default certificate, then exportListener receiving the file content, and finally
 * exportPdfFile writing it on a worker thread and opening the viewer. The list and the export send
 * the same checkInTimeStart and checkInTimeStop, so the export always covers the range currently
 * applied to the list.
 */
package com.meltavan.isme.activity.visitor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basicsui.jsc.kit.wheel.dialog.DateTimeWheelDialog;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.VisitorContactEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.ExportCheckInTableParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckListParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.LookVisitorAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xw.repo.XEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/LookVisitorActivity")
@RuntimePermissions
public class LookVisitorActivity extends BaseActivity {
    /**
     * Refers to this activity so the anonymous listeners below can pass it to toasts and dialogs.
     */
    private Context context = this;

    @BindView(R.id.title_top_view)
    public RelativeLayout rlTitleTop;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.state_view)
    public StateView stateView;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.tv_export)
    public TextView tvExport;
    @BindView(R.id.ll_visitor)
    public LinearLayout llVisitor;
    @BindView(R.id.tv_visitor_name)
    public TextView tvVisitorName;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    /**
     * Filled from the "visitorId" extra by injection. It is sent as visit_table_id by both the
     * list and the export requests, and it is forwarded to the detail screen.
     */
    @Autowired
    public String visitorId;
    /**
     * Used as the export dialog's subtitle and as the prefix of the saved PDF's file name.
     */
    @Autowired
    public String visitorTableName;

    private LookVisitorAdapter adapter;
    private PopupWindow popupWindow;
    private XEditText startTimeEdit;
    private XEditText endTimeEdit;
    private View popupView;
    /**
     * The Date objects chosen in the wheel dialogs, kept for the ordering checks in
     * validateAndFilter. Null means no bound has been picked.
     */
    private Date startDate;
    private Date endDate;
    /**
     * The same bounds formatted with YEAR_RAIL and sent to the server. A null value leaves that
     * side of the range open, which is the case on first load and after a reset.
     */
    private String checkInTimeStart;
    private String checkInTimeStop;
    private User user;
    /**
     * Holds the string returned by the signed export request. exportPdfFile passes it to
     * writeBase64ToFile as the file's Base64 content.
     */
    private String pdfUrl;
    private DialogInfo dialogInfo;
    /**
     * Given to the permission-settings dialog as its request code. When that screen returns with
     * this code, onActivityResult retries the export.
     */
    private static final int EXPORT_REQUEST_CODE = 3;

    /**
     * Replies are handled by visitorListListener. It is called with whatever bounds are currently
     * set.
     */
    private void requestVisitorList() {
        VisitorCheckListParam param = new VisitorCheckListParam();
        param.visit_table_id = visitorId;
        param.check_in_time_start = checkInTimeStart;
        param.check_in_time_stop = checkInTimeStop;
        ApiManage.getInstance().getVisitTableDetailsWithCheckInList(param, visitorListListener);
    }

    /**
     * On failure or error the state view is shown only when the list is empty. A failed filtered
     * reload therefore leaves the earlier rows visible under a warning toast.
     */
    private RxResultListener<CreateVisitOneParam> visitorListListener = new RxResultListener<CreateVisitOneParam>() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            hideLoading();
            ItsmeToast.showWarning(context, errorMsg);
            if (adapter.getData().size() == 0) {
                refreshStateView();
            }
        }

        @Override
        public void onSuccess(String successCode, String successMsg, CreateVisitOneParam visitorParam) {
            hideLoading();
            // A null body only hides the loading indicator and leaves the list and state view
            // unchanged.
            if (visitorParam != null) {
                hideStateView();
                tvVisitorName.setText(visitorParam.visit_table_name);
                adapter.setData(visitorParam.user_list);

                // For an empty result, the retry button re-runs the same request with the current
                // filter bounds.
                if (adapter.getData().size() == 0) {
                    showEmptyWithButton(getString(R.string.not_visitor_record), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                        @Override
                        public void onRetryClick() {
                            showLoading();
                            requestVisitorList();
                        }
                    });
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            if (adapter.getData().size() == 0) {
                refreshStateView();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_visitor;
    }

    /**
     * The adapter starts with an empty list. This lets the listener's adapter.getData().size()
     * checks work before the first reply arrives.
     */
    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
        ArrayList<VisitorContactEntity> contactEntities = new ArrayList<>();
        adapter = new LookVisitorAdapter(context, contactEntities);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter);
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                requestVisitorList();
            }
        });
        showLoading();
        requestVisitorList();
    }

    /**
     * Reached only through the permissions dispatcher once both storage permissions are granted.
     * This first step asks the server for a hash covering the current filter range.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void exportCheckInTable() {
        showLoading(false);
        ExportCheckInTableParam param = new ExportCheckInTableParam();
        param.user_type = user.identityType;
        param.check_in_time_start = checkInTimeStart;
        param.check_in_time_stop = checkInTimeStop;
        param.visit_table_id = visitorId;
        // Passed to the signing helper in signListener.
        dialogInfo = new DialogInfo("正在导出登记表", visitorTableName);
        ApiManage.getInstance().exportCheckInTable(param, signListener);
    }

    /**
     * A success reply carries a hash, affairs_id and p7Data. The hash is signed with the user's
     * default certificate, and onFinish sends the signature back with the other two fields.
     */
    private RxResultListener<CreateActiveEntity> signListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            ItsmeToast.showWarning(context, errorMsg);
            hideLoading();
        }

        @Override
        public void onSuccess(String successCode, String successMsg, CreateActiveEntity activeEntity) {
            CommonSignUtils.signWithDefaultCert(context,
                    user.phoneNumber,
                    user.entpriseName,
                    user.identityType,
                    activeEntity.hash,
                    0,
                    loadingDialog,
                    dialogInfo,
                    new CertUtils.CerSignListener() {
                        @Override
                        public void onError(String error) {
                            ItsmeToast.showWarning(context, error);
                        }

                        @Override
                        public void onFinish(String signData) {
                            // The second request's result goes to exportListener, which leaves the
                            // loading indicator up until the file has been written.
                            showLoading();
                            SignActivityInfoParam param = new SignActivityInfoParam();
                            param.affairs_id = activeEntity.affairs_id;
                            param.p7Data = activeEntity.p7Data;
                            param.user_type = user.identityType;
                            param.signedData = signData;
                            ApiManage.getInstance().exportCheckInTableWithSign(param,exportListener);
                        }
                    });
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };

    /**
     * On success the returned string is stored and the file write starts. The loading indicator is
     * hidden later, on the UI thread, by exportPdfFile.
     */
    private RxResultListener<String> exportListener = new RxResultListener<String>() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            ItsmeToast.showWarning(context, errorMsg);
            hideLoading();
        }

        @Override
        public void onSuccess(String code, String msg, String url) {
            pdfUrl = url;
            exportPdfFile();
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };

    /**
     * Fills visitorId and visitorTableName from the Intent extras before the list request reads
     * them.
     */
    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Opens the settings dialog with EXPORT_REQUEST_CODE. Coming back from it goes through
     * onActivityResult, which checks permissions again.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        PermissionUtil.showPermissionDialog(context, EXPORT_REQUEST_CODE, context.getString(R.string.export_pdf_need_write_permission));
    }

    /**
     * Pull-to-refresh and load-more are turned off, so the list reloads only through retry buttons
     * and the filter popup.
     */
    @Override
    public void initListener() {
        tvTitle.setText(R.string.look_visitor);
        hideStateView();
        srlContent.setEnableRefresh(false);
        srlContent.setEnableLoadmore(false);
        srlContent.setEnableAutoLoadmore(false);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused by every showDatePopup call. The picked times shown in the edit
        // fields therefore persist between openings.
        popupView = layoutInflater.inflate(R.layout.check_in_date_select, null);
        startTimeEdit = popupView.findViewById(R.id.et_start_time);
        endTimeEdit = popupView.findViewById(R.id.et_end_time);
        popupView.findViewById(R.id.ll_start_time).setOnClickListener(filterClickListener);
        popupView.findViewById(R.id.ll_end_time).setOnClickListener(filterClickListener);
        popupView.findViewById(R.id.tv_reset).setOnClickListener(filterClickListener);
        popupView.findViewById(R.id.tv_sure).setOnClickListener(filterClickListener);
    }

    /**
     * Handles the four controls inside the filter popup.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_start_time:
                    openStartTimeDialog();
                    break;
                case R.id.ll_end_time:
                    openEndTimeDialog();
                    break;
                // Clears both the displayed and the stored bounds, then reloads the list without a
                // filter. Unlike the confirm path, no loading indicator is shown first.
                case R.id.tv_reset:
                    popupWindow.dismiss();
                    startTimeEdit.setText("");
                    endTimeEdit.setText("");
                    checkInTimeStart = null;
                    checkInTimeStop = null;
                    startDate = null;
                    endDate = null;
                    requestVisitorList();
                    break;
                case R.id.tv_sure:
                    validateAndFilter();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks, in this order, that a start is set, an end is set, the start is not after the end,
     * and the end is at most 60,000 ms past now. For example, at 10:00:00 an end of 10:00:30
     * passes but 10:01:30 is rejected. Equal start and end pass because after() is strict.
     */
    private void validateAndFilter() {
        if (startDate == null) {
            ItsmeToast.showWarning(context, "请选择起始时间");
            return;
        } else if (endDate == null) {
            ItsmeToast.showWarning(context, "请选择截止时间");
            return;
        } else if (startDate.after(endDate)) {
            ItsmeToast.showWarning(context, "起始时间不能晚于截止时间");
            return;
        } else if (endDate.after(new Date(System.currentTimeMillis() + 60 * 1000))) {
            // allow one minute of tolerance past the current time
            ItsmeToast.showWarning(context, "截止时间不能晚于当前时间");
            return;
        } else {
            popupWindow.dismiss();
            showLoading();
            requestVisitorList();
        }
    }

    /**
     * A picked date more than a minute past now is refused with a toast. An accepted date sets
     * endDate and the YEAR_RAIL-formatted checkInTimeStop, and it is shown in the popup's end
     * field.
     */
    private void openEndTimeDialog() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.setShowConfig(
                2
        );
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date date) {
                // returning true keeps the dialog open
                if (date.after(new Date(System.currentTimeMillis() + 60 * 1000))) {
                    ItsmeToast.showWarning(context, getString(R.string.set_time_not_after_now_time));
                    return true;
                } else {
                    endDate = date;
                    checkInTimeStop = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                    endTimeEdit.setText(checkInTimeStop);
                    return false;
                }
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(),
                DateTimeWheelDialog.getDefaultEndDate(), true);
        // The wheel opens on the previously chosen end, or on the current time if none is set.
        Date date = endDate;
        if (date == null) {
            date = new Date();
        }
        dialog.updateSelectedDate(date);
    }

    /**
     * Mirrors openEndTimeDialog for the start bound. It does not compare against endDate;
     * validateAndFilter does that on confirm.
     */
    private void openStartTimeDialog() {
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(context);
        dialog.show();
        dialog.setShowConfig(
                2
        );
        dialog.setCancelButton(context.getString(R.string.cancel), null);
        dialog.setOkButton(context.getString(R.string.sure), new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date date) {
                // returning true keeps the dialog open
                if (date.after(new Date(System.currentTimeMillis() + 60 * 1000))) {
                    ItsmeToast.showWarning(context, getString(R.string.set_time_not_after_now_time));
                    return true;
                } else {
                    startDate = date;
                    checkInTimeStart = TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, date.getTime());
                    startTimeEdit.setText(checkInTimeStart);
                    return false;
                }
            }
        });
        dialog.setDateArea(DateTimeWheelDialog.getDefaultStartDate(),
                DateTimeWheelDialog.getDefaultEndDate(), true);
        Date date = startDate;
        if (date == null) {
            date = new Date();
        }
        dialog.updateSelectedDate(date);
    }

    /**
     * Any return with EXPORT_REQUEST_CODE re-runs the permission-checked export, whatever the
     * resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case EXPORT_REQUEST_CODE:
                LookVisitorActivityPermissionsDispatcher.exportCheckInTableWithPermissionCheck(this);
                break;
        }
    }

    /**
     * The dialog receives the request so the user's choice can proceed with or cancel the
     * permission prompt.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showStoragePermissionRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.export_pdf_need_write_permission));
    }

    @OnClick({R.id.iv_back, R.id.tv_export, R.id.ll_visitor, R.id.tv_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_export:
                LookVisitorActivityPermissionsDispatcher.exportCheckInTableWithPermissionCheck(this);
                break;
            case R.id.ll_visitor:
                // Opens the detail screen for the same visitor table.
                ARouter.getInstance().build("/itsme/VisitorDetailActivity")
                        .withString("visitorId", visitorId)
                        .navigation();
                break;
            case R.id.tv_date:
                showDatePopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels each of the three result listeners, which may still have requests in flight.
        super.onDestroy();
        visitorListListener.cancel();
        signListener.cancel();
        exportListener.cancel();
    }

    /**
     * The file is named from visitorTableName, "_", the current time in YEAR_RAIL, and ".pdf". If
     * visitorTableName is null, string concatenation makes the name start with "null". The viewer
     * is then opened on the same storage directory and name that were just written.
     */
    private void exportPdfFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pdfName = "" + visitorTableName + "_" + TimeUtil.formatWithPattern(TimeUtil.TimePattern.YEAR_RAIL, System.currentTimeMillis()) + ".pdf";
                FileUtil.writeBase64ToFile(CommonUtil.getStoragePdfDir(), pdfName, pdfUrl);
                // Loading is hidden, the toast shown and the viewer opened on the UI thread, only
                // after the write call has returned.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ItsmeToast.showWarning(context, "导出登记表成功,保存路径为：" + CommonUtil.getDownloadPdfDir());
                        ARouter.getInstance().build("/itsme/PdfShowActivity")
                                .withSerializable("pdfFile", new File(CommonUtil.getStoragePdfDir() + File.separator + pdfName))
                                .withString("title", getString(R.string.visitor_check_in_table))
                                .navigation();
                    }
                });
            }
        }).start();
    }

    /**
     * Creates a new PopupWindow around the shared popupView on each call. The filter handler
     * dismisses whichever window was created last. Being focusable lets the popup take key input
     * such as the back key.
     */
    private void showDatePopup() {
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        PopupWindowUtil.showAsDropDown(popupWindow, rlTitleTop, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher calls exportCheckInTable when both permissions are granted, or
        // onStoragePermissionDenied after a permanent denial.
        LookVisitorActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
