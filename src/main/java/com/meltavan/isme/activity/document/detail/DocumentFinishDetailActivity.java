/*
 * Shows one finished document's details and lets the user download it as a PDF. Startup requests
 * the document detail. A successful reply fills the info views, builds the signing time-flow list
 * and then starts a verification request, whose result fills the second tab's list. The loading
 * indicator shown before the detail request stays up across that whole chain. It is hidden when
 * verification succeeds or when either request fails. The download button passes through
 * DocumentFinishDetailActivityPermissionsDispatcher to downloadDocument, whose listener writes the
 * returned content to a file off the UI thread and then opens it. All three listeners are
 * cancelled in onDestroy.
 */
package com.meltavan.isme.activity.document.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailSignatoryEntity;
import com.meltavan.hbhx.couple.apientity.DownloadDocumentEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.apientity.VerifyDocumentEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.DownloadDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyDocumentParam;
import com.meltavan.hbhx.couple.util.CommonUtil;
import com.meltavan.hbhx.couple.util.PdfUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.document.TimeFlowUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentDetailCheckResultAdapter;
import com.meltavan.isme.adapter.SignTimeFlowAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Other screens open this activity through ARouter by this path and pass documentId as an intent
 * extra.
 */
@Route(path = "/itsme/DocumentFinishDetailActivity")
@RuntimePermissions
public class DocumentFinishDetailActivity extends BaseActivity {

    /**
     * Request code handed to the permission settings dialog and matched again in onActivityResult.
     */
    private static final int REQUEST_STORAGE = 3;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_download)
    public TextView tvDownload;

    @BindView(R.id.tv_pdf_name)
    public TextView tvPdfName;

    @BindView(R.id.tv_true_name)
    public TextView tvTrueName;

    @BindView(R.id.tv_launch_name)
    public TextView tvLaunchName;

    @BindView(R.id.tv_remark)
    public TextView tvRemark;

    @BindView(R.id.tv_start_date)
    public TextView tvStartDate;

    @BindView(R.id.tv_end_date)
    public TextView tvEndDate;

    @BindView(R.id.tl_content)
    public TabLayout tlContent;

    @BindView(R.id.rv_time_flow_content)
    public RecyclerView rvTimeFlowContent;

    @BindView(R.id.rv_check_result_content)
    public RecyclerView rvCheckResultContent;

    /**
     * Injected from intent extras in initRegister and sent as the document key in the detail,
     * verify and download requests.
     */
    @Autowired
    public String documentId;

    private Context context=this;
    /**
     * Read in initData; its phoneNumber is the userName in the detail and download requests, so it
     * must be non-null before either is built.
     */
    private User mUser;
    private SignTimeFlowAdapter timeFlowAdapter;
    private DocumentDetailCheckResultAdapter checkResultAdapter;
    /**
     * Stays null until the detail request succeeds; copyTimeFlow passes it to TimeFlowUtil.
     */
    private CheckDetailDocumentEntity mCheckDetailDocumentEntity;

    /**
     * On success this hands straight on to verification and leaves loading visible; on failure or
     * error it ends loading and refreshes the state view.
     */
    private RxResultListener<CheckDetailDocumentEntity> checkDocumentDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {

        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity value) {
            // Stored before anything is shown so that a later copy from the time-flow list has the
            // detail to work with.
            mCheckDetailDocumentEntity=value;
            // 文档基本信息
            showDocumentInfo(value);
            // 签署流程
            showSignFlow(value);
            // 验签结果
            verifyDocument();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            refreshStateView();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            refreshStateView();
        }

    };

    /**
     * Ends the detail-then-verify chain begun in getDetailDocument, so every branch here hides the
     * loading indicator.
     */
    private RxResultListener<VerifyDocumentEntity> verifyDocumentListener = new RxResultListener<VerifyDocumentEntity>() {

        @Override
        public void onSuccess(String code, String msg, VerifyDocumentEntity value) {
            // Only this path, reached after both requests succeed, hides the state view and fills
            // the check-result tab from value.list.
            hideLoading();
            hideStateView();
            // 验签结果
            checkResultAdapter.setData(value.list);
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            refreshStateView();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            refreshStateView();
        }

    };

    /**
     * Handles the download reply; file writing and UI feedback are split between a worker thread
     * and the UI thread.
     */
    private RxResultListener<DownloadDocumentEntity> downloadDocumentListener = new RxResultListener<DownloadDocumentEntity>() {

        @Override
        public void onSuccess(String code, String msg, DownloadDocumentEntity value) {
            // A null reply has nothing to save, so loading just ends.
            if (null == value) {
                hideLoading();
                return;
            }
            // Decoding the content and writing the file run on a new thread; toasts and opening
            // the file return to the UI thread through runOnUiThread.
            new Thread(()->{
                // getName drops any directory part of the server's name, so "docs/contract"
                // becomes "contract" and then "contract.pdf". The suffix check is case-sensitive,
                // so "a.PDF" becomes "a.PDF.pdf".
                String documentName = value.documentName == null ? null : new File(value.documentName).getName();
                // A blank name stops here with no file written and no toast.
                if(StringUtils.isBlank(documentName)){
                    hideLoading();
                    return;
                }
                if (!documentName.endsWith(".pdf")) {
                    documentName = documentName + ".pdf"; // 确保文件名正确
                }
                String savePdfDir = CommonUtil.getStoragePdfDir();
                boolean writeResult = FileUtil.writeBase64ToFile(savePdfDir, documentName, value.documentContent);
                // 刷新隐藏加载条和提示是否保存成功
                String finalDocumentName = documentName;
                // documentName is reassigned above, so the Runnable reads the effectively final
                // copy finalDocumentName.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // On a successful write it opens the file at savePdfDir joined with the
                        // name; on failure it shows a retry message.
                        if (writeResult) {
                            ItsmeToast.showWarning(context, "文档下载成功，保存路径为：" + CommonUtil.getDownloadPdfDir());
                            // 直接打开PDF文件
                            File out = new File(savePdfDir + File.separator + finalDocumentName);
                            PdfUtil.openPdfFile(context, out);
                        } else {
                            ToastUtil.show(context, "文档下载失败，请重试");
                        }
                    }
                });
            }).start();
        }

        @Override
        public void onFail(String code, String msg) {
            // A failure shows the server's msg; an error shows the throwable's message.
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
    public void initData() {
        // Reads the current user first, because getDetailDocument dereferences mUser.
        mUser = UserManager.getInstance().getCurrentUser();
        // 显示基本详情
        getDetailDocument();
    }

    @Override
    public void initRegister() {
        // documentId must be injected before getDetailDocument reads it.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        // Both lists start with empty adapters; the request callbacks fill them later.
        tvTitle.setText(getString(R.string.document_detail));
        tvDownload.setVisibility(View.VISIBLE);
        // 初始化Tab切换
        initTabLayout();
        // 初始化时间流
        LinearLayoutManager timeLayoutManager = new LinearLayoutManager(this);
        timeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTimeFlowContent.setLayoutManager(timeLayoutManager);
        timeFlowAdapter = new SignTimeFlowAdapter(this, new ArrayList<>());
        rvTimeFlowContent.setAdapter(timeFlowAdapter);
        // Only the child button at position 0 reacts, by copying the signing time flow.
        timeFlowAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // 第一项的按钮：复制签署时间流
                if(position==0){
                    copyTimeFlow();
                }
            }
        });
        // 初始化验签
        LinearLayoutManager checkLayoutManager = new LinearLayoutManager(this);
        checkLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvCheckResultContent.setLayoutManager(checkLayoutManager);
        checkResultAdapter = new DocumentDetailCheckResultAdapter(this, new ArrayList<>());
        rvCheckResultContent.setAdapter(checkResultAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Download goes through the dispatcher so that storage permission is checked before
            // downloadDocument runs.
            case R.id.tv_download:
                // 下载文档
                DocumentFinishDetailActivityPermissionsDispatcher.proceedWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_finish_detail;
    }

    // 查看详情
    private void getDetailDocument() {
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = mUser.phoneNumber;
        param.documentId = documentId;
        // isEnterprise is "0" for enterprise users and "1" otherwise; downloadDocument uses the
        // same mapping.
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        // This indicator stays up until verification finishes or either request fails.
        showLoading();
        ApiManage.getInstance().checkDocumentDetail(param, checkDocumentDetailListener);
    }

    private void copyTimeFlow(){
        showLoading(false);
        // Loading is hidden on both outcomes; on error the message is shown as a warning.
        TimeFlowUtil.startSignerSetup(mCheckDetailDocumentEntity, new TimeFlowUtil.CopyListener() {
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

    private void initTabLayout() {
        // Tab order sets the positions the listener tests: 0 shows the time flow, 1 shows the
        // check results.
        tlContent.addTab(tlContent.newTab().setText("签署时间流"));
        tlContent.addTab(tlContent.newTab().setText("验签详情"));
        // 默认显示签署时间流
        rvTimeFlowContent.setVisibility(View.VISIBLE);
        // The starting visibility matches the first tab, which is the one selected by default.
        rvCheckResultContent.setVisibility(View.GONE);
        tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    rvTimeFlowContent.setVisibility(View.VISIBLE);
                    rvCheckResultContent.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    rvTimeFlowContent.setVisibility(View.GONE);
                    rvCheckResultContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // 文档基本信息
    private void showDocumentInfo(CheckDetailDocumentEntity value) {
        tvPdfName.setText(value.documentName);
        tvTrueName.setText(value.trueName);
        tvLaunchName.setText(value.launchtrueName);
        tvStartDate.setText(value.startTime);
        tvEndDate.setText(value.signEndTime);
        // Blank remarks leave tvRemark with whatever text it already had.
        if(!StringUtils.isBlank(value.remarks)){
            tvRemark.setText(value.remarks);
        }
    }

    // 签署流程
    private void showSignFlow(CheckDetailDocumentEntity value) {
        rvTimeFlowContent.setVisibility(View.VISIBLE);
        // 签署时间流数据
        List<CheckDetailSignatoryEntity> list = TimeFlowUtil.buildSignatoryList(value);
        // Replaces the list with the signatory entries that TimeFlowUtil builds from the detail.
        timeFlowAdapter.setData(list);
    }

    // 验签结果
    private void verifyDocument() {
        // Verification needs only documentId, not the user or enterprise flag.
        VerifyDocumentParam param = new VerifyDocumentParam();
        param.documentId = documentId;
        ApiManage.getInstance().verifyDocument(param, verifyDocumentListener);
    }

    /**
     * 下载文档
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void downloadDocument() {
        // Reached only through the dispatcher once both storage permissions are held; it sends the
        // same user and enterprise fields as the detail request.
        DownloadDocumentParam param = new DownloadDocumentParam();
        param.userName = mUser.phoneNumber;
        param.documentId = documentId;
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        showLoading();
        ApiManage.getInstance().downloadDocument(param, downloadDocumentListener);
    }

    /**
     * 显示权限拒绝
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showStoragePermissionDenied() {
        // Shown when the user has chosen never to be asked again; returning from the dialog lands
        // in onActivityResult with REQUEST_STORAGE.
        PermissionUtil.showPermissionDialog(context, REQUEST_STORAGE, getString(R.string.download_pdf_need_write_permission));
    }

    /**
     * 提示用户权限请求原因
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showStorageRationale(PermissionRequest request) {
        // The dialog receives the request, whose proceed asks the system again.
        PermissionUtil.showRationaleDialog(context, request, getString(R.string.download_pdf_need_write_permission));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Coming back from the settings dialog runs the whole permission check again, so a
        // download starts if the permission is now granted.
        if (requestCode == REQUEST_STORAGE) {
            // 再次检查权限
            DocumentFinishDetailActivityPermissionsDispatcher.proceedWithPermissionCheck(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer so the dispatcher can either resume the download or show
        // the denial dialog.
        DocumentFinishDetailActivityPermissionsDispatcher.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all three listeners, whose handlers touch views and the context of this
        // activity.
        checkDocumentDetailListener.cancel();
        verifyDocumentListener.cancel();
        downloadDocumentListener.cancel();
    }

}
