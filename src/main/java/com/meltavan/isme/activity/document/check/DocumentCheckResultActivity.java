/*
 * Sends the chosen document to a remote verification service and shows a tamper summary plus one
 * row per signature. `initRegister` injects `localFile`, and `initData` starts a background thread
 * that Base64-encodes the file and calls `ApiManage.verifyDocument`. The result goes to
 * `resultListener`, which hides the loading state, sets the summary text and fills the adapter, or
 * shows the empty state on failure. Tapping a row's child view opens either a failure-reason
 * dialog or a certificate dialog, and the certificate dialog routes on to a certificate check
 * screen.
 */
package com.meltavan.isme.activity.document.check;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.VerifyDocumentDetailEntity;
import com.meltavan.hbhx.couple.apientity.VerifyDocumentEntity;
import com.meltavan.hbhx.couple.entity.LocalFileEntity;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyDocumentParam;
import com.meltavan.hbhx.couple.util.PdfUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentCheckResultAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.dialog.VerifyCertDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/itsme/DocumentCheckResultActivity")
public class DocumentCheckResultActivity extends BaseActivity {

    private static final String VALUE_DISTORTED = "1";

    /**
     * Only an `isDistort` of exactly "0" counts as unmodified. Any other value, including null,
     * takes the tampered branch, because `equals` is called on the constant.
     */
    private static final String VALUE_NOT_DISTORTED = "0";

    private Context context = this;

    @Autowired(name = "entity", required = true)
    public LocalFileEntity localFile;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_check_result)
    public TextView tvCheckResult;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    private DocumentCheckResultAdapter adapter;

    /**
     * All three callbacks hide the loading state first. A failure or error puts the message in the
     * summary, shows the empty state and raises a toast.
     */
    private RxResultListener<VerifyDocumentEntity> resultListener = new RxResultListener<VerifyDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();

            tvCheckResult.setText(msg);
            showEmpty("文档无签章");
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, VerifyDocumentEntity data) {
            hideLoading();

            if (VALUE_NOT_DISTORTED.equals(data.isDistort)) {
                tvCheckResult.setText("文件未被篡改");
            } else {
                tvCheckResult.setText("文件已被篡改");
            }

            // Replaces the adapter's rows with the returned list. The empty state is shown only
            // when that list has no entries.
            adapter.setData(data.list);
            if (data.list.size() == 0) {
                showEmpty("文档无签章");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();

            tvCheckResult.setText(throwable.getMessage());
            showEmpty("文档无签章");
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    /**
     * A null row is ignored. Otherwise the dialog shows the row's `message` as its title.
     */
    private void showFailReason(VerifyDocumentDetailEntity entity) {
        if (entity == null) {
            return;
        }

        CommonSureDialog sureDialog = new CommonSureDialog(context);
        sureDialog.setTopText("验签失败原因")
                .setTitle(entity.message)
                .setSureText(getString(R.string.i_know)).show();
    }

    private void showCertDialog(VerifyDocumentDetailEntity entity) {
        if (entity == null) {
            return;
        }

        VerifyCertDialog verifyCertDialog = new VerifyCertDialog(context)
                .setType(entity.isEnterprise)
                .setIdNo(entity.idCardNo)
                .setName(entity.name);
        verifyCertDialog.setOnClickListener(new VerifyCertDialog.OnClickListener() {
            @Override
            public void onConfirm(String name, String idNo) {
                // The name comes from the dialog's confirm callback, while the serial number comes
                // from the row captured when the dialog was built.
                ARouter.getInstance().build("/itsme/CheckCertActivity")
                        .withString("name", name)
                        .withString("certserialnumber", entity.certInfo.certSerialNumber)
                        .navigation();
            }
        });
        verifyCertDialog.show();
    }

    private void verifyDocumentAsync() {
        showLoading();

        // Reading and encoding the file, and starting the request, happen off the main thread.
        new Thread(() -> requestVerify()).start();
    }

    private void requestVerify() {
        // The whole file at `localFile.path` is held in memory as one Base64 string. This step
        // needs `localFile`, which the inject call fills.
        String documentContent = PdfUtil.encodeFileToBase64(new File(localFile.path));

        VerifyDocumentParam param = new VerifyDocumentParam();
        param.documentContent = documentContent;
        ApiManage.getInstance().verifyDocument(param, resultListener);
    }

    //region : Life Cycle
    @Override
    public int getLayoutId() {
        return R.layout.activity_document_check_result;
    }

    @Override
    public void initData() {
        verifyDocumentAsync();
    }

    @Override
    public void initRegister() {
        // `inject` runs `DocumentCheckResultActivity$$ARouter$$Autowired`, which sets `localFile`
        // from the "entity" extra.
        ARouter.getInstance().inject(context);
    }
    //endregion

    //region : Init
    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.document_check_result));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        rvContent.setLayoutManager(manager);

        // The adapter starts with an empty list; `onSuccess` fills it.
        ArrayList<VerifyDocumentDetailEntity> list = new ArrayList<>();
        adapter = new DocumentCheckResultAdapter(context, list);
        adapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_reason:
                        // `position` indexes `adapter.getData()`, the same list that `setData`
                        // replaced.
                        showFailReason(adapter.getData().get(position));
                        break;
                    case R.id.ll_cert_info:
                        showCertDialog(adapter.getData().get(position));
                        break;
                }
            }
        });
        rvContent.setAdapter(adapter);
    }
    //endregion

    //region : Widget Listener
    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    //endregion

    //region : System Callback
    @Override
    public void onDestroy() {
        super.onDestroy();
        resultListener.cancel();
    }
    //endregion
}
