/*
 * Shows one sign-in record and exports its sign-in sheet as a signed PDF. The record arrives
 * through the router injection in initRegister, the current user comes from UserManager in
 * initData, and showRecordDetails fills the views from the record. An export starts from the more
 * menu and passes the storage permission check and a certificate check before calling
 * exportSignTableStep1. signListener signs the returned hash and sends the signature to
 * exportSignTableStep2, whose exportListener hands the Base64 result to saveExportedPdf.
 * saveExportedPdf writes the file on a background thread, then opens it in the PDF viewer on the
 * UI thread.
 */
package com.meltavan.isme.activity.active;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.WorkSignRecord;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.enumeration.ActiveStatus;
import com.meltavan.isme.widget.dialog.CommonBottomDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 签到记录详情
 */
@Route(path = "/itsme/WorkSignRecordActivity")
@RuntimePermissions
public class WorkSignRecordActivity extends BaseActivity {
    /**
     * Passed to PermissionUtil.showPermissionDialog after a permanent denial; onActivityResult
     * matches on this value to retry the export.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTINGS = 3;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_active_time)
    public TextView tvActiveTime;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_sign_time)
    public TextView tvSignTime;
    @BindView(R.id.state_view)
    public StateView stateView;
    @BindView(R.id.sv_content)
    public NestedScrollView svContent;
    @BindView(R.id.tv_content_empty)
    public TextView tvContentEmpty;
    /**
     * Set by ARouter.inject in initRegister from the "record" extra and null when the activity is
     * opened without it; showRecordDetails and exportSignForm both return early in that case.
     */
    @Autowired
    public WorkSignRecord workSignRecord;
    /**
     * Field initialisers run during construction, so this is the activity itself; the listeners
     * below use it for toasts and signing.
     */
    private Context context = this;
    /**
     * Read in initData; every export step reads phoneNumber, entpriseName, identityType or
     * fullName from it, so it must be set before an export starts.
     */
    private User user;
    /**
     * Handles step one of the export; a successful response carries the hash to sign, plus the
     * affairs_id and p7Data that step two sends back unchanged.
     */
    private RxResultListener<CreateActiveEntity> signListener = new RxResultListener<CreateActiveEntity>() {
        @Override
        public void onFail(String resultCode, String resultDes) {
            ItsmeToast.showWarning(context, resultDes);
            hideLoading();
        }

        @Override
        public void onSuccess(String resultCode, String resultDes, CreateActiveEntity s) {
            // Text for the loading dialog shown while signing, titled with the record's activity
            // name.
            DialogInfo loadingInfo = new DialogInfo("正在导出签到单", workSignRecord.activity_name);
            // Signs the hash from step one using the current user's phone number, enterprise name
            // and identity type, sharing the activity's loading dialog.
            CommonSignUtils.sign(context, 2, user.phoneNumber, user.entpriseName, user.identityType, s.hash, 0, loadingDialog, loadingInfo, new CertUtils.CerSignListener() {
                @Override
                public void onFinish(String signedData) {
                    // Shows loading for step two, which pairs the signature with the affairs_id
                    // and p7Data from step one and reports to exportListener.
                    showLoading();
                    SignActivityInfoParam signActivityInfoParam = new SignActivityInfoParam();
                    signActivityInfoParam.affairs_id = s.affairs_id;
                    signActivityInfoParam.p7Data = s.p7Data;
                    ///完成签名
                    signActivityInfoParam.signedData = signedData;
                    ApiManage.getInstance().exportSignTableStep2(signActivityInfoParam, exportListener);
                }

                @Override
                public void onError(String errorInfo) {
                    ItsmeToast.showWarning(context, errorInfo);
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
     * Handles step two; on success the payload is the signed sheet as a Base64 string.
     */
    private RxResultListener<String> exportListener = new RxResultListener<String>() {
        @Override
        public void onFail(String resultCode, String resultDes) {
            ItsmeToast.showWarning(context, resultDes);
            hideLoading();
        }

        @Override
        public void onSuccess(String resultCode, String resultDes, String base64String) {
            hideLoading();
            saveExportedPdf(base64String);
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
            hideLoading();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_sign_record;
    }

    @Override
    public void initData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    public void initRegister() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(R.string.active_detail);
        ivMore.setImageResource(R.drawable.ic_more);
        showRecordDetails();
    }

    /**
     * 展示详情信息
     */
    private void showRecordDetails() {
        // With no record, nothing is filled and the views keep their layout defaults.
        if (workSignRecord == null) {
            return;
        }
        try {
            tvName.setText(workSignRecord.activity_name);
            // Joins start and end with a dash; for example, 09:00 and 11:30 give "09:00 - 11:30".
            tvActiveTime.setText(String.format("%s - %s", workSignRecord.time_start, workSignRecord.time_end));
            tvSignTime.setText(String.format("%s", workSignRecord.sign_in_time));
            // A blank address falls back to a placeholder string.
            tvAddress.setText(StringUtils.isBlank(workSignRecord.activity_addr) ? getString(R.string.active_empty_address) : workSignRecord.activity_addr);
            ivStatus.setImageResource(ActiveStatus.getImgByValue(workSignRecord.activity_status));
            // Hides the more button, and with it the export entry, when the status equals the
            // CANCEL value.
            ivMore.setVisibility(ActiveStatus.CANCEL.getValue().equals(workSignRecord.activity_status) ? View.GONE : View.VISIBLE);
            // Blank detail text shows the empty label in place of the scroll view; the two are
            // always toggled together.
            if (StringUtils.isBlank(workSignRecord.activity_info)) {
                tvContentEmpty.setVisibility(View.VISIBLE);
                svContent.setVisibility(View.GONE);
            } else {
                tvContentEmpty.setVisibility(View.GONE);
                svContent.setVisibility(View.VISIBLE);
                tvDetail.setText(workSignRecord.activity_info);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result with code 3 goes through the dispatcher's full check again, so a permission
        // granted in settings continues into the export.
        if (requestCode == REQUEST_CODE_PERMISSION_SETTINGS) {
            WorkSignRecordActivityPermissionsDispatcher.exportSignFormWithPermissionCheck(this);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreMenu();
                break;
        }
    }

    /**
     * 展示更多选项
     */
    private void showMoreMenu() {
        List<BottomDialogMenuEntity> menu = new ArrayList<>();
        // Position 0 is the export entry and position 1 is cancel; onMenuClick depends on this
        // order.
        menu.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_333333), getString(R.string.export_sign_form)));
        menu.add(new BottomDialogMenuEntity(getResources().getColor(R.color.color_919191), getString(R.string.cancel)));
        final CommonBottomDialog dialog = new CommonBottomDialog(context);
        dialog.setMenuList(menu).setClickListener(new CommonBottomDialog.MenuClickListener() {
            @Override
            public void onMenuClick(BottomDialogMenuEntity bottomDialogMenuEntity, int position) {
                // The dialog closes on any choice, but only position 0 acts.
                dialog.dismiss();
                switch (position) {
                    case 0:
                        WorkSignRecordActivityPermissionsDispatcher.exportSignFormWithPermissionCheck(WorkSignRecordActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 导出查看pdf
     */
    private void saveExportedPdf(String base64String) {
        // The file write runs on a new thread; the toast and navigation go back to the UI thread
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name comes from a string resource filled with the activity name and the
                // user's full name; the same name builds the path handed to the viewer.
                String fileName = context.getString(R.string.export_active_form_name, workSignRecord.activity_name, user.fullName);
                FileUtil.writeBase64ToFile(CommonUtil.getStoragePdfDir(), fileName, base64String);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Repeats the hideLoading already called in exportListener before the
                        // write started.
                        hideLoading();
                        ItsmeToast.showWarning(context, "导出签到单成功,保存路径为：" + CommonUtil.getDownloadPdfDir());
                        // Opens the written file on the PDF viewer route, passing the File as a
                        // Serializable along with a title.
                        ARouter.getInstance().build("/itsme/PdfShowActivity")
                                .withSerializable("pdfFile", new File(CommonUtil.getStoragePdfDir() + File.separator + fileName))
                                .withString("title", getString(R.string.active_sign_list))
                                .navigation();
                    }
                });
            }
        }).start();
    }

    /**
     * Called by the dispatcher only after both storage permissions are confirmed.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void exportSignForm() {
        if (workSignRecord == null) return;
        // Loading stays up through the certificate check and step one.
        showLoading(false);
        // The certificate check chooses the next step: onComplete starts step one with
        // signListener, onSuccess only hides loading without exporting, and onError hides loading
        // and shows the message.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onComplete() {
                ApiManage.getInstance().exportSignTableStep1(workSignRecord.activity_id, signListener);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ItsmeToast.showWarning(context, error);
            }
        });
    }

    /**
     * The dispatcher calls this when a rationale should be shown; the request's proceed asks for
     * the permissions again.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showExportRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.export_pdf_need_write_permission));
    }

    /**
     * Called after a denial when no rationale may be shown; it passes
     * REQUEST_CODE_PERMISSION_SETTINGS so that onActivityResult can retry.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onExportPermissionDenied() {
        PermissionUtil.showPermissionDialog(context, REQUEST_CODE_PERMISSION_SETTINGS, context.getString(R.string.export_pdf_need_write_permission));
    }

    /**
     * Cancels the two listener fields that every export shares.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        signListener.cancel();
        exportListener.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can continue the export for its own request code.
        WorkSignRecordActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
