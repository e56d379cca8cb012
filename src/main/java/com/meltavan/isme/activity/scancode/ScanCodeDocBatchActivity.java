/*
 * Loads the documents and their seal and date positions for a scanned code, lists them, and on
 * confirm signs each document in turn, then reports the per-document outcome and closes. An
 * operType of "5" signs as a person with the user's default seal; "6" signs as an enterprise with
 * the seal ids carried in the positions. Confirm runs a chain of callbacks: seal query (person
 * only), certificate check, default-seal confirmation (person only), PIN entry, and then
 * startBatchSign. Signing is sequential: each sign callback marks the current document's
 * batchStatus (1 done, 2 failed) and calls an advance method, which either signs the next index or
 * submits the JSON summary. The fields currentIndex, stopped, signType, pin, defaultSeal and
 * documentList are shared by all these callbacks.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.DocumentSealPosition;
import com.meltavan.hbhx.couple.apientity.DocumentSealPositionList;
import com.meltavan.hbhx.couple.apientity.QueryUserSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocBatchOperateResult;
import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.document.DocumentSignUtil;
import com.meltavan.hbhx.couple.util.document.DocumentUtil;
import com.meltavan.hbhx.couple.util.document.entity.DocumentSignRequest;
import com.meltavan.hbhx.couple.util.document.DocumentConst;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.ScanCodeDocBatchAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.BatchSignDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PinUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/ScanCodeDocBatchActivity")
public class ScanCodeDocBatchActivity extends BaseActivity {

    /**
     * 延迟返回时间
     */
    public static final int DELAY_MILLIS = 2000;

    /**
     * Filled by the ARouter inject call in initRegister. operType picks personal ("5") or
     * enterprise ("6") signing, and erUuid identifies the scan for both the position query and the
     * result submission.
     */
    @Autowired(name = "entity", required = true)
    public ErScanCodeEntity scanEntity;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    /**
     * Refers to this activity and is used for toasts, dialogs and the list layout manager.
     */
    private Context context = this;

    /**
     * 用户信息
     */
    private User user;

    /**
     * Created with an empty list in initListener and filled when the seal positions arrive.
     */
    private ScanCodeDocBatchAdapter adapter;

    /**
     * 文档签章位置信息
     */
    private DocumentSealPositionList positionResult;

    /**
     * 需要签名的文档列表
     */
    private List<DocumentSealPosition> documentList;

    /**
     * 默认印章
     */
    private MyPersonSealEntity defaultSeal;

    /**
     * 证书认证方式
     */
    private int signType;

    /**
     * PIN码
     */
    private String pin;

    /**
     * 当前正在操作的文档index
     */
    private int currentIndex;

    /**
     * 停止标识
     */
    private boolean stopped = true;

    /**
     * A new dialog is made for each batch. Its cancel button sets stopped, and advance closes the
     * dialog when signing ends.
     */
    private BatchSignDialog batchDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_doc_batch;
    }

    @Override
    public void initData() {
        // Read once here. The certificate check, the enterprise-name comparison and the PIN dialog
        // all read fields of this user later.
        user = UserManager.getInstance().getCurrentUser();
        showLoading();
        loadSealPositions();
    }

    @Override
    public void initRegister() {
        // scanEntity must be injected before loadSealPositions reads scanEntity.erUuid.
        ARouter.getInstance().inject(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.add_seal_apply));
        // 初始化列表
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(manager);
        adapter = new ScanCodeDocBatchAdapter(context, new ArrayList<>());
        rvContent.setAdapter(adapter);
        // 设置点击重试事件
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoading();
                loadSealPositions();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // With no break, the back button falls through to the cancel case, so both exit
            // through exitBatch and report the current statuses.
            case R.id.iv_back:
                //返回按钮
            case R.id.tv_cancel:
                //取消按钮
                exitBatch();
                break;
            case R.id.tv_confirm:
                // 确认按钮
                onConfirmClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        positionsListener.cancel();
        sealQueryListener.cancel();
        submitListener.cancel();
    }

    /**
     * 确认按钮事件处理
     */
    private void onConfirmClick() {
        // Personal signing first needs the default seal, so it starts with the seal query.
        // Enterprise signing goes straight to the certificate check. Any other operType does
        // nothing.
        if (String.valueOf(5).equals(scanEntity.operType)) {
            queryPersonSeals();
        } else if (String.valueOf(6).equals(scanEntity.operType)) {
            showLoading();
            checkEnterpriseCert();
        }
    }

    /**
     * 开始批量操作
     */
    private void startBatchSign() {
        // stopped starts true, so neither sign method does anything until it is cleared here. Each
        // batch restarts from the first document.
        currentIndex = 0;
        stopped = false;
        hideLoading();
        showBatchDialog();
        if (String.valueOf(5).equals(scanEntity.operType)) {
            signPersonalDocument();
        } else if (String.valueOf(6).equals(scanEntity.operType)) {
            signEnterpriseDocument();
        }
    }

    /**
     * 个人签名：使用默认印章对当前文档签章，完成后继续下一个文档
     */
    private void signPersonalDocument() {
        // Cancel sets stopped. Once it is set, advancePersonalSign submits instead of calling back
        // in here, so this only blocks a call made while stopped.
        if (stopped) {
            return;
        }
        final int totalCount = documentList.size();
        // The title shows a 1-based position, e.g. currentIndex 0 of 3 documents shows 1 and 3.
        if (batchDialog != null && currentIndex < totalCount) {
            batchDialog.setTitle(getString(R.string.batch_signing_document,
                    String.valueOf(currentIndex + 1), String.valueOf(totalCount)));
            batchDialog.setContent(documentList.get(currentIndex).documentName);
        }
        if (currentIndex < totalCount) {
            DocumentSealPosition sealInfo = documentList.get(currentIndex);
            // 判断签名位置是否存在，签名位置都存放在<em>sealPositionList</em>和<em>datePositionList</em>中
            List<SealPositionParam> sealPositions = sealInfo.sealPositionList;
            // Only the first seal area's docHeight is checked. A document with no seal areas, or a
            // blank height there, is marked failed (2) without contacting the signer, and the
            // batch moves on.
            if (ListUtil.isEmpty(sealPositions) || StringUtils.isBlank(sealPositions.get(0).docHeight)) {
                DocumentSealPosition doc = documentList.get(currentIndex);
                doc.batchStatus = 2;
                ToastUtil.show(context, getString(R.string.batch_sign_error,
                        doc.documentName, getString(R.string.error_document_height)));

                advancePersonalSign(totalCount);
            } else {
                // Seal areas become type "0" entries and date areas type "1" entries. In personal
                // mode both kinds carry the default seal's usId.
                List<SealPositionEntity> positionList = new ArrayList<>();
                // 添加签名区位置
                if (sealInfo.sealPositionList == null) {
                    sealInfo.sealPositionList = new ArrayList<>();
                }
                for (SealPositionParam sealPos : sealInfo.sealPositionList) {
                    SealPositionEntity sealEntity = new SealPositionEntity();
                    sealEntity.pageNum = sealPos.sealPageNo;
                    sealEntity.pageX = sealPos.sealPagePositionLeft;
                    // The seal offset here is 70, the same as the sealSize sent below. Date areas
                    // use 40.
                    sealEntity.pageY = DocumentUtil.calcRemainingHeight(70,
                            sealPos.docHeight, sealPos.sealPagePositionTop);
                    sealEntity.sealId = defaultSeal.usId;
                    sealEntity.type = "0";
                    positionList.add(sealEntity);
                }
                // 添加日期区位置
                if (sealInfo.datePositionList == null) {
                    sealInfo.datePositionList = new ArrayList<>();
                }
                for (DatePositionParam datePos : sealInfo.datePositionList) {
                    SealPositionEntity sealEntity = new SealPositionEntity();
                    sealEntity.pageNum = datePos.datePageNo;
                    sealEntity.pageX = datePos.datePagePositionLeft;
                    sealEntity.pageY = DocumentUtil.calcRemainingHeight(40,
                            datePos.docHeight, datePos.datePagePositionTop);
                    // 设置为默认印章ID
                    sealEntity.sealId = defaultSeal.usId;
                    sealEntity.type = "1";
                    positionList.add(sealEntity);
                }

                DocumentSignRequest signRequest = new DocumentSignRequest();
                // Personal requests use identityType "1" and startPersonalSign. The enterprise
                // path uses "0" and startSealerSign.
                signRequest.identityType = "1";
                signRequest.documentId = sealInfo.documentId;
                signRequest.documentVersion = sealInfo.documentVersion;
                signRequest.signDocumentSequenceType = sealInfo.signDocumentSequenceType;
                signRequest.terminalFlag = "0";
                signRequest.sealList = positionList;
                signRequest.certType = sealInfo.certType;
                signRequest.sealSize = 70;
                signRequest.signScenes = DocumentConst.SCENE_APP;

                // signType and pin were stored by the PIN dialog's onSuccess before
                // startBatchSign. The same values are reused for every document in the batch.
                signRequest.signType = signType;
                signRequest.pin = pin;

                DocumentSignUtil signUtil = new DocumentSignUtil()
                        .setSignRequest(signRequest)
                        .setCallback(new DocumentSignUtil.Callback() {
                            @Override
                            public void onError(String code, String message) {
                                // currentIndex still points at this document, because the index
                                // only moves inside advancePersonalSign, which this callback calls
                                // next.
                                DocumentSealPosition doc = documentList.get(currentIndex);
                                doc.batchStatus = 2;
                                ToastUtil.show(context, getString(R.string.batch_sign_error, doc.documentName, message));

                                advancePersonalSign(totalCount);
                            }

                            @Override
                            public void onComplete() {
                                DocumentSealPosition doc = documentList.get(currentIndex);
                                doc.batchStatus = 1;

                                advancePersonalSign(totalCount);
                            }

                            @Override
                            public void onProgress(int progress) { }
                        });
                signUtil.startPersonalSign();
            }
        }
    }

    /**
     * Moves on while not stopped and not at the last index; otherwise it closes the dialog and
     * submits. Example: with 3 documents, finishing index 2 gives 2+1 == 3, so the summary is
     * submitted. Cancelling during index 0 submits after that document's callback, and the
     * untouched documents count as cancelled.
     */
    private void advancePersonalSign(int totalCount) {
        if (!stopped && currentIndex + 1 != totalCount) {
            currentIndex += 1;
            signPersonalDocument();
        } else {
            if (batchDialog != null) {
                batchDialog.dismiss();
            }
            showLoading();
            submitBatchResult(buildResultJson());
        }
    }

    /**
     * 企业签名：使用文档指定的印章对当前文档签章，完成后继续下一个文档
     */
    private void signEnterpriseDocument() {
        // Same stop guard as the personal path. Here advanceEnterpriseSign is the method that
        // skips re-entry once stopped.
        if (stopped) {
            return;
        }
        final int totalCount = documentList.size();
        // Shows the same 1-based progress title as the personal path. Here the index is not
        // checked first.
        if (batchDialog != null) {
            batchDialog.setTitle(getString(R.string.batch_signing_document,
                    String.valueOf(currentIndex + 1), String.valueOf(totalCount)));
            batchDialog.setContent(documentList.get(currentIndex).documentName);
        }
        if (currentIndex < totalCount) {
            DocumentSealPosition sealInfo = documentList.get(currentIndex);
            // 判断签名位置是否存在，签名位置都存放在<em>sealPositionList</em>和<em>datePositionList</em>中
            List<SealPositionParam> sealPositions = sealInfo.sealPositionList;
            if (ListUtil.isEmpty(sealPositions) || StringUtils.isBlank(sealPositions.get(0).docHeight)) {
                DocumentSealPosition doc = documentList.get(currentIndex);
                doc.batchStatus = 2;
                ToastUtil.show(context, getString(R.string.batch_sign_error,
                        doc.documentName, getString(R.string.error_document_height)));
                advanceEnterpriseSign(totalCount);
            } else {
                List<SealPositionEntity> positionList = new ArrayList<>();
                String sealPicId = "";
                // 添加签名区位置
                if (sealInfo.sealPositionList == null) {
                    sealInfo.sealPositionList = new ArrayList<>();
                }
                // Each seal area uses its own sealPicId, so one enterprise document may carry
                // different seals. The loop also leaves sealPicId set to the last area's id.
                for (SealPositionParam sealPos : sealInfo.sealPositionList) {
                    SealPositionEntity sealEntity = new SealPositionEntity();
                    sealPicId = sealPos.sealPicId;
                    sealEntity.pageNum = sealPos.sealPageNo;
                    sealEntity.pageX = sealPos.sealPagePositionLeft;
                    // Enterprise seal areas use an offset of 120, not the personal 70. Date areas
                    // still use 40.
                    sealEntity.pageY = DocumentUtil.calcRemainingHeight(120,
                            sealPos.docHeight, sealPos.sealPagePositionTop);
                    sealEntity.sealId = sealPos.sealPicId;
                    sealEntity.type = "0";
                    positionList.add(sealEntity);
                }
                // 添加日期区位置
                if (sealInfo.datePositionList == null) {
                    sealInfo.datePositionList = new ArrayList<>();
                }
                for (DatePositionParam datePos : sealInfo.datePositionList) {
                    SealPositionEntity sealEntity = new SealPositionEntity();
                    sealEntity.pageNum = datePos.datePageNo;
                    sealEntity.pageX = datePos.datePagePositionLeft;
                    sealEntity.pageY = DocumentUtil.calcRemainingHeight(40,
                            datePos.docHeight, datePos.datePagePositionTop);
                    // 日期区使用最后一个签名区的印章ID
                    sealEntity.sealId = sealPicId;
                    sealEntity.type = "1";
                    positionList.add(sealEntity);
                }

                DocumentSignRequest signRequest = new DocumentSignRequest();
                signRequest.identityType = "0";
                signRequest.documentId = sealInfo.documentId;
                signRequest.terminalFlag = "0";
                signRequest.sealList = positionList;
                signRequest.certType = sealInfo.certType;
                // The seal size comes from the document's startTime through getSealSize, not the
                // fixed 70 used for personal signing.
                signRequest.sealSize = DocumentUtil.getSealSize(sealInfo.startTime, 4);
                signRequest.signType = signType;
                // Passes the document's agentPatchUnifyId through to the signing request.
                signRequest.agentUnifyPatchId = sealInfo.agentPatchUnifyId;
                signRequest.pin = pin;
                signRequest.signDocumentSequenceType = sealInfo.signDocumentSequenceType;
                signRequest.documentVersion = sealInfo.documentVersion;

                DocumentSignUtil signUtil = new DocumentSignUtil()
                        .setSignRequest(signRequest)
                        .setCallback(new DocumentSignUtil.Callback() {
                            @Override
                            public void onError(String code, String message) {
                                DocumentSealPosition doc = documentList.get(currentIndex);
                                doc.batchStatus = 2;
                                ToastUtil.show(context, getString(R.string.batch_sign_error, doc.documentName, message));

                                advanceEnterpriseSign(totalCount);
                            }

                            @Override
                            public void onComplete() {
                                DocumentSealPosition doc = documentList.get(currentIndex);
                                doc.batchStatus = 1;

                                advanceEnterpriseSign(totalCount);
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                // The callbacks above mark the result and call advanceEnterpriseSign, which drives
                // the next document.
                signUtil.startSealerSign();
            }
        }
    }

    /**
     * 盖章批量操作
     *
     * @param totalCount 总长度
     */
    private void advanceEnterpriseSign(int totalCount) {
        // Same rule as advancePersonalSign: recurse to the next index while not stopped and not
        // last; otherwise dismiss the dialog, show loading and submit the summary.
        if (!stopped && currentIndex + 1 != totalCount) {
            currentIndex += 1;
            signEnterpriseDocument();
        } else {
            if (batchDialog != null) {
                batchDialog.dismiss();
            }
            showLoading();
            submitBatchResult(buildResultJson());
        }
    }

    /**
     * 检测证书有效性
     */
    private void checkEnterpriseCert() {
        // The flow continues only in onComplete. onError and onSuccess just clear the loading
        // state, and onError also shows the message.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName,
                user.identityType, new CommonCertUtils.CertCheckListener() {
                    @Override
                    public void onError(String errorMsg) {
                        hideLoading();
                        ToastUtil.show(context, errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Person: loading is hidden and the user must confirm the default seal
                        // before the PIN step. Enterprise: the PIN step starts at once, and its
                        // callbacks clear the loading state.
                        if (String.valueOf(5).equals(scanEntity.operType)) {
                            // 个人：确认使用默认印章
                            hideLoading();
                            showDefaultSealDialog();
                        } else if (String.valueOf(6).equals(scanEntity.operType)) {
                            // 企业
                            showPinDialog();
                        }
                    }
                });
    }

    /**
     * Runs after the positions load. Confirm and cancel are made visible only when the current
     * identity suits operType. A mismatch opens a dialog whose button closes the screen.
     * Enterprise mode also returns early, with no dialog, when there are no documents, the first
     * document has no seal areas, or the user's enterprise name is blank.
     */
    private void updateConfirmButtons() {
        if (String.valueOf(5).equals(scanEntity.operType)) {
            // 个人
            if (UserManager.getInstance().isEnterpriseUser()) {
                // 当前是企业身份，要切换到个人
                showSureDialog(getString(R.string.switch_person_identity_scan_code));
                return;
            }
        } else if (String.valueOf(6).equals(scanEntity.operType)) {
            // 企业
            if (!UserManager.getInstance().isEnterpriseUser()) {
                // 当前是个人身份，要切换到企业
                showSureDialog(getString(R.string.switch_enterprise_identity_scan_code));
                return;
            }

            if (ListUtil.isEmpty(documentList)) {
                return;
            }

            List<SealPositionParam> sealPositions = documentList.get(0).sealPositionList;
            if (ListUtil.isEmpty(sealPositions)) {
                return;
            }

            if (StringUtils.isBlank(user.entpriseName)) {
                return;
            }

            SealPositionParam param = sealPositions.get(0);
            // Only the first seal area of the first document is compared. Example: user enterprise
            // "A" against position enterprise "B" shows the switch-identity dialog.
            if (!user.entpriseName.equals(param.enterpriseName)) {
                showSureDialog(getString(R.string.switch_enterprise_identity_scan_code));
                return;
            }
        }

        tvConfirm.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
    }

    /**
     * 退出批量操作
     */
    private void exitBatch() {
        // With no documents the screen closes at once. Otherwise the current statuses are
        // submitted, and the screen closes after the submit response and delay.
        if (ListUtil.isEmpty(documentList)) {
            finish();
        } else {
            showLoading();
            String resultJson = buildResultJson();
            submitBatchResult(resultJson);
        }
    }

    /**
     * 构建提交数据
     *
     * @return 返回构建好的JSON
     */
    private String buildResultJson() {
        // With no documents to report, the result is an empty string.
        if (ListUtil.isEmpty(documentList)) {
            return "";
        }
        int finish = 0;
        int fail = 0;
        int cancel = 0;

        List<DocBatchOperateResult.DocStatus> docStatusList = new ArrayList<>();
        for (DocumentSealPosition doc : documentList) {
            // Status 1 counts as finished and 2 as failed; any other value counts as cancelled.
            // Example: statuses [1, 2, 0] give finish 1, fail 1, cancel 1.
            if (1 == doc.batchStatus) {
                finish++;
            } else if (2 == doc.batchStatus) {
                fail++;
            } else {
                cancel++;
            }

            DocBatchOperateResult.DocStatus status = new DocBatchOperateResult.DocStatus();
            status.name = doc.documentName;
            status.status = doc.batchStatus;
            docStatusList.add(status);
        }

        DocBatchOperateResult result = new DocBatchOperateResult();
        result.finish = finish;
        result.fail = fail;
        result.cancel = cancel;
        result.list = docStatusList;

        Gson gson = new Gson();
        return gson.toJson(result);
    }

    /**
     * 密码输入框
     */
    private void showPinDialog() {
        // The PIN dialog's title info uses the text form of the whole position result.
        DialogInfo titleInfo = new DialogInfo(getString(R.string.batch_adding_seal), positionResult.toString());
        // On success the chosen sign type and PIN are stored in fields, because both sign methods
        // put them on every request. The batch then starts.
        PinUtils.checkIfaaCert(this, user, titleInfo, new PinUtils.GetPinListener() {
            @Override
            public void onError(String errorCode, String message) {
                hideLoading();
                ItsmeToast.showWarning(context, message);
            }

            @Override
            public void onSubmit() {
                showLoading(false);
            }

            @Override
            public void onSuccess(int signType, String pin) {
                ScanCodeDocBatchActivity.this.signType = signType;
                ScanCodeDocBatchActivity.this.pin = pin;
                // 开始批量操作
                startBatchSign();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Failures open the confirm dialog, which closes the screen. Success keeps the full result for
     * the PIN dialog and its positionList as documentList, which is the list both signing and the
     * summary walk.
     */
    private RxResultListener<DocumentSealPositionList> positionsListener = new RxResultListener<DocumentSealPositionList>() {
        @Override
        public void onFail(String errCode, String errMsg) {
            hideLoading();
            showSureDialog(errMsg);
        }

        @Override
        public void onSuccess(String code, String msg, DocumentSealPositionList responseValue) {
            hideLoading();
            positionResult = responseValue;
            documentList = responseValue.positionList;
            hideStateView();
            adapter.setData(responseValue.positionList);
            // An empty list shows the empty state, but updateConfirmButtons still runs.
            if (adapter.getData().size() == 0) {
                showEmpty("暂无签署信息");
            }
            updateConfirmButtons();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            showSureDialog(e.getMessage());
        }
    };

    /**
     * 查询文档签章位置信息
     */
    private void loadSealPositions() {
        showLoading();
        // The positions are looked up by the scanned code's erUuid, and the answer arrives in
        // positionsListener.
        ApiManage.getInstance().verifyDocumentErCode(scanEntity.erUuid, positionsListener);
    }

    /**
     * 查询用户印章信息
     */
    private void queryPersonSeals() {
        showLoading();
        ApiManage.getInstance().queryUserSeals(sealQueryListener);
    }

    private RxResultListener<QueryUserSealsEntity> sealQueryListener = new RxResultListener<QueryUserSealsEntity>() {
        @Override
        public void onFail(String errCode, String errMsg) {
            hideLoading();
            ItsmeToast.showWarning(context, errMsg);
        }

        @Override
        public void onSuccess(String code, String msg, QueryUserSealsEntity responseValue) {
            defaultSeal = null;
            // Scans every seal and keeps the last one whose isDefault is "1". Example: if the
            // second and fourth are both default, the fourth is used.
            for (MyPersonSealEntity seal : responseValue.user_seals) {
                if ("1".equals(seal.isDefault)) {
                    defaultSeal = seal;
                }
            }
            // Without a default seal the flow stops with a warning. Otherwise it goes on to the
            // certificate check, with loading still shown.
            if (defaultSeal == null) {
                hideLoading();
                // 未查询到默认印章
                ItsmeToast.showWarning(context, "未查询到默认印章");
            } else {
                checkEnterpriseCert();
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * All three outcomes lead to finishWithSuccess, so a failed submission still shows the
     * completion toast and closes the screen.
     */
    private RxResultListener<String> submitListener = new RxResultListener<String>() {
        @Override
        public void onFail(String errCode, String errMsg) {
            finishWithSuccess();
        }

        @Override
        public void onSuccess(String code, String msg, String responseValue) {
            finishWithSuccess();
        }

        @Override
        public void onError(Throwable e) {
            finishWithSuccess();
        }
    };

    /**
     * 结果提交之后延迟结束界面
     */
    private void finishWithSuccess() {
        // After the delay: hide loading, show the success toast, post EVENT_SCAN_CODE_FINISH and
        // finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ItsmeToast.showMessage(context, R.drawable.ic_toast_success, "操作完成");
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
                finish();
            }
        }, DELAY_MILLIS);
    }

    /**
     * 提交数据进行上送
     *
     * @param resultJson 批量处理结果
     */
    private void submitBatchResult(String resultJson) {
        // The summary JSON is sent with the scan's erUuid, and every reply goes to submitListener.
        ApiManage.getInstance().sendErCodeResult(scanEntity.erUuid, resultJson, submitListener);
    }

    private void showBatchDialog() {
        // The dialog cannot be dismissed by back or outside taps, so its cancel button is the only
        // way to stop the batch.
        batchDialog = new BatchSignDialog(this);
        batchDialog.setOnClickListener(new BatchSignDialog.OnClickListener() {
            @Override
            public void onCancel() {
                // The document being signed is not aborted. stopped makes the next advance call
                // submit instead of continuing, and meanwhile the loading dialog shows the
                // cancelling text.
                stopped = true;
                showLoading();
                loadingDialog.setContent(getString(R.string.batch_adding_seal_cancel));
            }
        });
        batchDialog.setCancelable(false);
        batchDialog.show();
    }

    /**
     * 个人使用默认印章dialog
     */
    private void showDefaultSealDialog() {
        // Only onSure continues, to the PIN step. Cancel leaves the screen as it is, so the user
        // can confirm again.
        CommonDialog dialog = new CommonDialog(context).setTitle(
                getString(R.string.warning_use_person_default_seal));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                showLoading();
                showPinDialog();
            }

            @Override
            public void onCancel() {
                // do nothing
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 确认dialog
     */
    private void showSureDialog(String message) {
        // Used for load errors and identity mismatches. Its only button posts
        // EVENT_SCAN_CODE_FINISH and closes the screen, and it cannot be dismissed any other way.
        CommonSureDialog dialog = new CommonSureDialog(context).setTopText(getString(R.string.warm_notice))
                .setTitle(message)
                .setSureText(getString(R.string.i_know));
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                EventBusManager.post(new EventMessage<>(EventCode.EVENT_SCAN_CODE_FINISH));
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
