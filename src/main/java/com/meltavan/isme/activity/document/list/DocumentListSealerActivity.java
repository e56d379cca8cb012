/*
 * Shows the documents waiting for the current user's seal, with paged loading, search, and a batch
 * mode in which documents are ticked and then sealed one after another. requestDocumentList sends
 * the shared page, search text and seal filter, and documentListListener fills or extends the
 * adapter. In batch mode, documents sharing a unifyPatchId are selected together, tracked through
 * selectedPatchIds. submitBatchSeal asks for seal positions, then the chain checkCertificate,
 * showPinDialog, startBatchSigning runs. signNextDocument and onBatchSignStep then walk
 * signPositions by batchIndex until the list ends or batchAborted is set, and the result dialog
 * reloads page one.
 */
package com.meltavan.isme.activity.document.list;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AgentCheckTaskStatusEntity;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.DocumentListEntity;
import com.meltavan.hbhx.couple.apientity.DocumentSealPosition;
import com.meltavan.hbhx.couple.apientity.DocumentSealPositionList;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckBoxStatus;
import com.meltavan.hbhx.couple.entity.DocumentEntity;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.AgentCheckTaskStatusParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.QueryBatchAddSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectSealerDocumentParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.document.DocumentSignUtil;
import com.meltavan.hbhx.couple.util.document.DocumentUtil;
import com.meltavan.hbhx.couple.util.document.entity.DocumentSignRequest;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentListAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.BatchSignDialog;
import com.meltavan.isme.widget.dialog.BatchSignResultDialog;
import com.meltavan.isme.widget.dialog.DocumentRemarkDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PinUtils;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under this path so other screens can open it by route string.
 */
@Route(path = "/itsme/DocumentListSealerActivity")
public class DocumentListSealerActivity extends BaseActivity {

    // 批量盖章对话框
    private BatchSignDialog batchSignDialog;
    /**
     * The activity itself, used as the UI context in every listener and as the object registered
     * and unregistered with EventBus.
     */
    private Context context = this;

    @BindView(R.id.iv_back) public ImageView ivBack;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_more) public TextView tvMore;
    @BindView(R.id.et_search_key) public EditText etSearchKey;
    @BindView(R.id.iv_all_select) public ImageView ivAllSelect;
    @BindView(R.id.rv_content) public RecyclerView rvContent;
    @BindView(R.id.srl_content) public SmartRefreshLayout srlContent;
    /**
     * Panel holding the batch confirm button; toggleBatchMode shows it only while batchMode is
     * true.
     */
    @BindView(R.id.ll_batch_operate) public LinearLayout llBatchOperate;

    /**
     * Holds the loaded DocumentEntity items; every selection method reads and writes the isSelect
     * flags stored on these items, then calls notifyDataSetChanged.
     */
    private DocumentListAdapter adapter;

    // 接口请求参数：页码
    private int page = 1;
    // 接口请求参数：查询条件
    private String conditionParams;
    // 是否是批量盖章
    private boolean batchMode = false;
    // 接口请求参数：是否可盖章
    private String canSealFilter;
    // 批量盖章取消
    private boolean batchAborted = true;
    /**
     * Read once in initData; its phone number, enterprise name and identity type feed the
     * certificate check, the PIN dialog and the detail request.
     */
    private User user;
    // 控制选中全选：全选、全不选、部分选
    private int checkAllStatus = CheckBoxStatus.UNSELECTED.getStatus();

    /**
     * Filled with signType by the PIN dialog's onSuccess, then copied unchanged into every sign
     * request of the batch.
     */
    private String pin;
    private int signType;

    /**
     * Whole batch position response; its toString becomes the PIN dialog's info text.
     */
    private DocumentSealPositionList positionListResult;
    /**
     * Position in signPositions of the document being sealed; startBatchSigning resets it to 0 and
     * only onBatchSignStep advances it.
     */
    private int batchIndex;
    /**
     * Documents to seal in this batch, in server order; each entry's batchStatus is set to 1 on
     * success or 2 on failure and the list is handed to the result dialog.
     */
    private List<DocumentSealPosition> signPositions;

    // 已选择的合同编号
    private Set<String> selectedPatchIds = new HashSet<>();

    /**
     * 获取盖章文档列表数据监听器
     */
    private RxResultListener<DocumentListEntity> documentListListener = new RxResultListener<DocumentListEntity>() {
        // A failed page leaves the list as it was; finishRefresh(false) also steps page back.
        @Override
        public void onFail(String errorCode, String errorMsg) {
            hideLoading();
            refreshStateView();
            finishRefresh(false);
        }

        @Override
        public void onSuccess(String successCode, String message, DocumentListEntity data) {
            // A null data body only ends the loading and refresh animations and leaves the list
            // untouched.
            hideLoading();
            finishRefresh(true);
            if (data != null) {
                hideStateView();
                // Page one replaces the list, so selected contract ids from the old items are
                // dropped; later pages are pre-marked from selectedPatchIds before appending, so
                // documents of an already selected contract arrive selected.
                if (page == 1) {
                    selectedPatchIds.clear();
                    adapter.setData(data.list);
                } else {
                    markSelectedDocuments(data.list);
                    adapter.addData(data.list);
                }

                // 根据选中状况更新全选状态
                updateSelectAllStatus();

                // Load-more stays enabled while pages remain, e.g. page 2 of totalPages 3 enables
                // it and page 3 disables it.
                srlContent.setEnableLoadmore(page < data.totalPages);
                // The empty view is based on the whole adapter list, not just this page.
                if (adapter.getData().size() == 0) {
                    showEmpty(getString(R.string.no_document));
                }
            }
        }

        /**
         * 网络请求失败
         */
        @Override
        public void onError(Throwable e) {
            hideLoading();
            refreshStateView();
            finishRefresh(false);
        }
    };

    /**
     * 批量文档盖章位置查询监听器
     */
    private RxResultListener<DocumentSealPositionList> batchQueryListener = new RxResultListener<DocumentSealPositionList>() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            hideLoading();
            ToastUtil.show(context, errorMsg);
        }

        @Override
        public void onSuccess(String successCode, String message, DocumentSealPositionList data) {

            // Stored before the check so the PIN dialog can read positionListResult later.
            positionListResult = data;
            signPositions = data != null ? data.positionList : null;
            // 获取签署文档集及其盖章具体位置成功
            if (positionListResult != null && !ListUtil.isEmpty(signPositions)) {

                // 验证签署人证书
                checkCertificate();

            } else {
                hideLoading();
                ItsmeToast.showWarning(context, "批量查询文档信息失败");
            }
        }

        /**
         * 网络请求失败
         */
        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtil.show(context, e.getMessage());
        }
    };

    /**
     * 被撤销文档查看原因数据监听器
     */
    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            hideLoading();
            ToastUtil.show(context, errorMsg);
        }

        @Override
        public void onSuccess(String successCode, String message, CheckDetailDocumentEntity data) {
            hideLoading();
            showRemarkDialog(data.reason);
        }

        /**
         * 网络请求失败
         */
        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * 代签署状态查询监听器
     */
    private RxResultListener<AgentCheckTaskStatusEntity> agentStatusListener = new RxResultListener<AgentCheckTaskStatusEntity>() {
        @Override
        public void onFail(String errorCode, String errorMsg) {
            hideLoading();
            ItsmeToast.showWarning(context, errorMsg);
        }

        @Override
        public void onSuccess(String successCode, String message, AgentCheckTaskStatusEntity data) {
            hideLoading();
            showRemarkDialog(data.reason);
        }

        /**
         * 网络请求失败
         */
        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Builds the list query from the shared fields, so every caller sets page (and, where needed,
     * conditionParams or canSealFilter) first; pages are 20 items and results always go to
     * documentListListener.
     */
    private void requestDocumentList() {
        SelectSealerDocumentParam params = new SelectSealerDocumentParam();
        params.isEnterprise = "0";
        params.conditionParams = conditionParams;
        params.isCanSeal = canSealFilter;
        params.page = page;
        params.pageSize = 20;
        ApiManage.getInstance().listSealerDocuments(params, documentListListener);
    }


    /**
     * 完成刷新
     *
     * @param success 是否刷新成功
     */
    private void finishRefresh(boolean success) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && page > 1) page--;
        // The same listener serves both pull-to-refresh and load-more, so both animations are
        // ended after 100 ms with the same outcome.
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_list_sealer;
    }

    @Override
    public void initData() {
        // The user must be read before any request, since later steps dereference it.
        user = UserManager.getInstance().getCurrentUser();
        showLoading();
        requestDocumentList();
    }

    @Override
    public void initRegister() {
        // Lets refresh() receive EventBus messages; onDestroy unregisters the same context.
        EventBusManager.register(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.add_seal_apply));

        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(getString(R.string.batch_add_seal));

        ivAllSelect.setImageLevel(checkAllStatus);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);

        // Starts with an empty list; rows arrive through setData or addData in
        // documentListListener.
        adapter = new DocumentListAdapter(context, new ArrayList<>());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In batch mode a tap only toggles selection; otherwise it opens or inspects the
                // document.
                if (batchMode) {
                    toggleItemSelection(position);
                } else {
                    handleDocumentClick(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvContent.setAdapter(adapter);

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page one, which also clears the contract selection
                // on success.
                page = 1;
                requestDocumentList();
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page is raised before the request; finishRefresh lowers it again if the request
                // fails.
                page++;
                requestDocumentList();
            }
        });

        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                // Retry from the state view reloads page one with the loading overlay.
                page = 1;
                showLoading();
                requestDocumentList();
            }
        });

        etSearchKey.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sets the search condition and reloads page one immediately.
                conditionParams = s.toString();
                page = 1;
                requestDocumentList();
            }
        });
    }

    /**
     * One handler for back, select-all, batch toggle and batch confirm, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_all_select, R.id.tv_more, R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The soft keyboard is hidden before finishing, since the search field may have
                // focus.
                HideUtil.hideSoftKeyboard(DocumentListSealerActivity.this);
                finish();
                break;
            case R.id.iv_all_select:
                toggleSelectAll();
                break;
            case R.id.tv_more:
                toggleBatchMode();
                break;
            // 提交批量盖章申请
            case R.id.tv_confirm:
                submitBatchSeal();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels all four request listeners and unregisters from EventBus, pairing with
        // initRegister.
        super.onDestroy();
        documentListListener.cancel();
        checkDetailListener.cancel();
        batchQueryListener.cancel();
        agentStatusListener.cancel();
        EventBusManager.unregister(context);
    }

    /**
     * 收到刷新事件时重新加载第一页
     */
    @Subscribe
    public void refresh(EventMessage<Object> message) {
        // Only EVENT_REFRESH_DOCUMENT reloads page one; any other event code is ignored.
        if (message.getCode() == EventCode.EVENT_REFRESH_DOCUMENT) {
            page = 1;
            requestDocumentList();
        }
    }

    // 同一合同编号的文档，选/取消选中状态跟随
    private void updateUnifyPatchSelection(String clickedDocId, String unifyPatchId, boolean isSelected) {

        // Every other loaded document with the same unifyPatchId takes the clicked document's
        // state, and a tip toast is shown once per such document; the clicked one is skipped by
        // documentId.
        for (DocumentEntity entity : adapter.getData()) {

            if (unifyPatchId.equals(entity.unifyPatchId) && !clickedDocId.equals(entity.documentId)) {
                if (isSelected) {
                    // 同一个合同下的不同份文档自动多选提醒
                    ToastUtil.show(context, getString(R.string.select_batch_document_tips));
                } else {
                    // 同一个合同下的不同份文档自动反选提醒
                    ToastUtil.show(context, getString(R.string.cancel_select_batch_document_tips));
                }
                // 与被点击文档处于相同合同的其他文档，与被点击的文档状态一致
                entity.isSelect = isSelected;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips one item and keeps selectedPatchIds in step; e.g. with A and B sharing patch P,
     * tapping A selects A, adds P and selects B, then tapping B clears B, removes P and clears A.
     * Items with a blank patch id change alone.
     */
    private void toggleItemSelection(int position) {
        DocumentEntity entity = adapter.getData().get(position);
        entity.isSelect = !entity.isSelect;
        if (!StringUtils.isBlank(entity.unifyPatchId)) {
            if (entity.isSelect) {
                selectedPatchIds.add(entity.unifyPatchId);
            } else {
                selectedPatchIds.remove(entity.unifyPatchId);
            }
            updateUnifyPatchSelection(entity.documentId, entity.unifyPatchId, entity.isSelect);
        }
        adapter.notifyDataSetChanged();
        updateSelectAllStatus();
    }

    /**
     * Used only for appended pages: any new document whose contract id was selected earlier is
     * selected too, with one tip toast per such document.
     */
    private void markSelectedDocuments(List<DocumentEntity> newDocuments) {
        for (DocumentEntity entity : newDocuments) {
            // 如果当前文档的合同编号已选择
            if (selectedPatchIds.contains(entity.unifyPatchId)) {
                entity.isSelect = true; // 选择当前文档
                ToastUtil.show(context, getString(R.string.select_batch_document_tips));
            }
        }
    }

    /**
     * Entering batch mode filters the list with canSealFilter "0" and leaving clears the filter;
     * either way page one is reloaded, which also clears selectedPatchIds on success.
     */
    private void toggleBatchMode() {
        if (batchMode) {
            batchMode = false;
            tvMore.setText(getString(R.string.batch_add_seal));
            llBatchOperate.setVisibility(View.GONE);
            adapter.setShowCheckBox(false);
            adapter.notifyDataSetChanged();
            page = 1;
            canSealFilter = "";
        } else {
            batchMode = true;
            tvMore.setText(getString(R.string.cancel));
            llBatchOperate.setVisibility(View.VISIBLE);
            adapter.setShowCheckBox(true);
            adapter.notifyDataSetChanged();
            page = 1;
            canSealFilter = "0";
        }
        showLoading();
        requestDocumentList();
    }

    /* 全选和取消全选，也支持同一合同不同份的多选和反选 */
    private void toggleSelectAll() {
        if (CheckBoxStatus.ALL_SELECTED.getStatus() == checkAllStatus) {
            // 执行取消操作
            checkAllStatus = CheckBoxStatus.UNSELECTED.getStatus();
            ivAllSelect.setImageLevel(checkAllStatus);
            selectedPatchIds.clear();
            setAllItemsSelected(false); // 传入false表示不选择
        } else {
            // 执行全选操作
            checkAllStatus = CheckBoxStatus.ALL_SELECTED.getStatus();
            ivAllSelect.setImageLevel(checkAllStatus);
            selectAllUnifyPatchIds();
            setAllItemsSelected(true); // 传入true表示选择
        }
    }

    // 批量添加合同编号
    private void selectAllUnifyPatchIds() {
        for (DocumentEntity entity : adapter.getData()) {
            if (!StringUtils.isBlank(entity.unifyPatchId)) {
                selectedPatchIds.add(entity.unifyPatchId);
            }
        }
    }

    /**
     * Shows the shared-contract tips first, then sets the same flag on every loaded item.
     */
    private void setAllItemsSelected(boolean isSelect) {

        List<DocumentEntity> documentEntityList = adapter.getData();

        // 有选择同一合同编号下的多份文件，则给予提醒
        checkDuplicateUnifyPatch(isSelect);

        for (DocumentEntity entity : documentEntityList) {
            entity.isSelect = isSelect;
        }
        adapter.notifyDataSetChanged();
    }

    // 批量盖章提交方法
    private void submitBatchSeal() {

        List<DocumentEntity> list = adapter.getData();

        List<QueryBatchAddSealParam.DocumentInfo> requestList = new ArrayList<>();

        List<String> checkPatchs = new ArrayList<>();

        for (DocumentEntity entity : list) {
            if (entity.isSelect) {
                // 无合同编号的文档逐个提交
                if (StringUtils.isBlank(entity.unifyPatchId)) {
                    QueryBatchAddSealParam.DocumentInfo documentInfo = new QueryBatchAddSealParam.DocumentInfo();
                    documentInfo.documentId = entity.documentId;
                    documentInfo.agentPatchUnifyId = entity.agentUnifyPatchId;
                    requestList.add(documentInfo);
                } else if (!checkPatchs.contains(entity.unifyPatchId)) {
                    // 同一合同编号只提交一份文档
                    QueryBatchAddSealParam.DocumentInfo documentInfo = new QueryBatchAddSealParam.DocumentInfo();
                    documentInfo.documentId = entity.documentId;
                    documentInfo.agentPatchUnifyId = entity.agentUnifyPatchId;
                    requestList.add(documentInfo);
                    // checkPatchs records contract ids already sent so later documents of the same
                    // contract are skipped.
                    checkPatchs.add(entity.unifyPatchId);
                }
            }
        }

        // Nothing selected gives a warning and no request.
        if (ListUtil.isEmpty(requestList)) {
            ItsmeToast.showWarning(context, "请选择批量盖章的文档");
        } else {
            QueryBatchAddSealParam params = new QueryBatchAddSealParam();
            params.data = requestList;
            showLoading();
            ApiManage.getInstance().checkSealPositionInfoBatch(params, batchQueryListener);
        }
    }

    /**
     * Shows a revoke reason, passing a fallback hint for the dialog to use when there is no
     * reason.
     */
    private void showRemarkDialog(String remark) {
        new DocumentRemarkDialog(this)
                .setRemark(remark)
                .setEmptyHint(getString(R.string.document_no_revoke_reason))
                .show();
    }

    // 检查是否有相同合同编号的文档被选择
    private void checkDuplicateUnifyPatch(boolean isSelected) {
        for (DocumentEntity doc1 : adapter.getData()) {
            // 跳过没有文档编号或合同编号的文档
            if (StringUtils.isBlank(doc1.documentId) || StringUtils.isBlank(doc1.unifyPatchId)) {
                continue;
            }
            // 第二层循环：遍历列表查找具有相同合同编号的其他文档
            for (DocumentEntity doc2 : adapter.getData()) {
                // 确保不是同一份文档，并且合同编号相同
                if (!doc1.documentId.equals(doc2.documentId) && doc1.unifyPatchId.equals(doc2.unifyPatchId)) {
                    // 找到相同合同编号的文档，显示提示并退出循环
                    if (isSelected) {
                        // 同一个合同下的不同份文档自动多选提醒
                        ToastUtil.show(context, getString(R.string.select_batch_document_tips));
                    } else {
                        // 同一个合同下的不同份文档自动反选提醒
                        ToastUtil.show(context, getString(R.string.cancel_select_batch_document_tips));
                    }
                    break;
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by the user; its cancel button only sets batchAborted and
     * shows a cancelling message, so the document in progress finishes and onBatchSignStep then
     * ends the batch.
     */
    private void showBatchSignDialog() {
        batchSignDialog = new BatchSignDialog(this);
        batchSignDialog.setOnClickListener(new BatchSignDialog.OnClickListener() {
            @Override
            public void onCancel() {
                batchAborted = true;
                showLoading();
                loadingDialog.setContent(getString(R.string.batch_adding_seal_cancel));
            }
        });
        batchSignDialog.setCancelable(false);
        batchSignDialog.show();
    }

    /**
     * Confirming the result reloads page one so sealed documents leave the list.
     */
    private void showBatchSignResult(List<DocumentSealPosition> documentSealPositions) {

        BatchSignResultDialog batchSignResultDialog = new BatchSignResultDialog(this).setResultList(documentSealPositions);
        batchSignResultDialog.setOnClickListener(new BatchSignResultDialog.OnClickListener() {

            @Override
            public void onConfirm() {
                // Page one is reloaded after the batch.
                page = 1;
                showLoading();
                requestDocumentList();
            }
        });
        batchSignResultDialog.setCancelable(false);
        batchSignResultDialog.show();
    }

    private void signNextDocument() {
        // Checked before each document so a cancel stops the chain without starting another seal.
        if (batchAborted) {
            return;
        }

        // 等待选中确认提交的待盖章文档总数
        int documentSize = signPositions.size();
        if (batchSignDialog != null) {
            // The title shows a 1-based counter, e.g. batchIndex 0 of 3 documents gives "1" and
            // "3".
            batchSignDialog.setTitle(getString(R.string.batch_signing_document, String.valueOf(batchIndex + 1), String.valueOf(documentSize)));
            // 显示当前处理中的文档名称
            batchSignDialog.setContent(signPositions.get(batchIndex).documentName);
        }
        // Only indexes inside signPositions are sealed.
        if (batchIndex < documentSize) {
            DocumentSealPosition documentSealPosition = signPositions.get(batchIndex);
            List<SealPositionParam> sealPositionParams = documentSealPosition.sealPositionList;
            // 文档高度，若没有返回文档高度，给予相关提示，不继续处理
            if (!ListUtil.isEmpty(sealPositionParams) && !StringUtils.isBlank(sealPositionParams.get(0).docHeight)) {
                List<SealPositionEntity> list = new ArrayList<>();
                String sealId = "";

                if (documentSealPosition.sealPositionList == null) {
                    documentSealPosition.sealPositionList = new ArrayList<>();
                }
                for (SealPositionParam positionParam : documentSealPosition.sealPositionList) {
                    SealPositionEntity position = new SealPositionEntity();
                    position.pageNum = positionParam.sealPageNo;
                    position.pageX = positionParam.sealPagePositionLeft;
                    // The top offset is converted with DocumentUtil.calcRemainingHeight from the
                    // document height; seal marks pass 120 and date marks pass 40.
                    position.pageY = DocumentUtil.calcRemainingHeight(120, positionParam.docHeight, positionParam.sealPagePositionTop);
                    position.sealId = positionParam.sealPicId;
                    // Type "0" marks a seal image and "1" below marks a date stamp.
                    position.type = "0";
                    list.add(position);
                    // sealId ends as the last seal position's picture id, and every date mark
                    // below reuses it.
                    sealId = positionParam.sealPicId;
                }

                if (documentSealPosition.datePositionList == null) {
                    documentSealPosition.datePositionList = new ArrayList<>();
                }
                for (DatePositionParam datePositionParam : documentSealPosition.datePositionList) {
                    SealPositionEntity position = new SealPositionEntity();
                    position.pageNum = datePositionParam.datePageNo;
                    position.pageX = datePositionParam.datePagePositionLeft;
                    position.pageY = DocumentUtil.calcRemainingHeight(40, datePositionParam.docHeight, datePositionParam.datePagePositionTop);
                    position.sealId = sealId;
                    position.type = "1";
                    list.add(position);
                }

                DocumentSignRequest request = new DocumentSignRequest();
                request.identityType = "0";
                request.documentId = documentSealPosition.documentId;
                request.sealList = list;
                request.terminalFlag = "0";
                request.certType = documentSealPosition.certType;
                request.sealSize = DocumentUtil.getSealSize(documentSealPosition.startTime, 4);
                // signType and pin come from the single PIN entry and are reused for every
                // document in the batch.
                request.signType = signType;
                request.agentUnifyPatchId = documentSealPosition.agentPatchUnifyId;
                request.pin = pin;
                request.signDocumentSequenceType = documentSealPosition.signDocumentSequenceType;
                request.documentVersion = documentSealPosition.documentVersion;

                // The next document starts only from these callbacks, so documents are sealed
                // strictly one at a time; onProgress is ignored.
                new DocumentSignUtil().setSignRequest(request).setCallback(new DocumentSignUtil.Callback() {

                    @Override
                    public void onError(String code, String error) {
                        DocumentSealPosition data = signPositions.get(batchIndex);
                        // batchStatus 2 marks a failure shown in the result dialog; 1 marks
                        // success.
                        data.batchStatus = 2;
                        ToastUtil.show(context, getString(R.string.batch_sign_error, data.documentName, error));
                        onBatchSignStep(documentSize);
                    }

                    @Override
                    public void onComplete() {
                        DocumentSealPosition data = signPositions.get(batchIndex);
                        data.batchStatus = 1;
                        onBatchSignStep(documentSize);
                    }

                    @Override
                    public void onProgress(int count) {
                    }
                }).startSealerSign();
            } else {
                DocumentSealPosition data = signPositions.get(batchIndex);
                data.batchStatus = 2;
                ToastUtil.show(context, getString(R.string.batch_sign_error, data.documentName, getString(R.string.error_document_height)));
                onBatchSignStep(documentSize);
            }
        }
    }

    /**
     * Ends the batch when cancelled or when the last index was processed, e.g. with 3 documents
     * the step after index 2 finishes; otherwise it advances and seals the next one. On cancel the
     * result list still includes documents never attempted.
     */
    private void onBatchSignStep(int documentSize) {
        if (batchAborted || batchIndex + 1 == documentSize) {
            if (batchSignDialog != null) {
                batchSignDialog.dismiss();
            }
            hideLoading();
            showBatchSignResult(signPositions);
        } else {
            batchIndex++;
            signNextDocument();
        }
    }

    /**
     * PinUtils collects the PIN for the current user; onSuccess stores the sign type and PIN and
     * starts sealing, while the loading overlay covers submission.
     */
    private void showPinDialog() {
        DialogInfo dialogInfo = new DialogInfo(getString(R.string.batch_adding_seal), positionListResult.toString());
        PinUtils.checkIfaaCert(this, user, dialogInfo, new PinUtils.GetPinListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                ItsmeToast.showWarning(context, errorMsg);
            }

            @Override
            public void onSubmit() {
                showLoading(false);
            }

            @Override
            public void onSuccess(int type, String pin) {
                signType = type;
                DocumentListSealerActivity.this.pin = pin;
                startBatchSigning();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * batchAborted starts true and signNextDocument returns at once while it is true, so it must
     * be cleared and the index reset before the first document.
     */
    private void startBatchSigning() {
        batchIndex = 0;
        batchAborted = false;
        hideLoading();
        showBatchSignDialog();
        signNextDocument();
    }

    /**
     * Checks the user's certificate from phone number, enterprise name and identity type; the PIN
     * dialog is opened from onComplete.
     */
    private void checkCertificate() {
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.show(context, error);
            }

            @Override
            public void onSuccess() {
                hideLoading();
            }

            @Override
            public void onComplete() {
                showPinDialog();
            }
        });
    }

    /**
     * Revoked documents show the revoke reason, revoke-seal documents show the agent task reason,
     * and any other status opens the sealing screen with the document and agent ids.
     */
    private void handleDocumentClick(int position) {
        DocumentEntity document = adapter.getData().get(position);
        if (DocumentStatusEnum.REVOKED.getValue().equals(document.status)) {
            showLoading();
            requestDocumentDetail(document.documentId);
        } else if (DocumentStatusEnum.REVOKE_SEAL.getValue().equals(document.status)) {
            showLoading();
            requestAgentCheckStatus(document);
        } else {
            ARouter.getInstance().build("/itsme/DocumentOperateSealerActivity")
                    .withString("documentId", document.documentId)
                    .withString("agentUnifyPatchId", document.agentUnifyPatchId)
                    .navigation();
        }
    }

    private void requestDocumentDetail(String documentId) {
        CheckDetailDocumentParam params = new CheckDetailDocumentParam();
        params.userName = user.phoneNumber;
        params.documentId = documentId;
        // Enterprise users send "0" and others "1".
        params.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        ApiManage.getInstance().checkDocumentDetail(params, checkDetailListener);
    }

    private void requestAgentCheckStatus(DocumentEntity document) {
        AgentCheckTaskStatusParam params = new AgentCheckTaskStatusParam();
        params.documentId = document.documentId;
        params.agentUnifyPatchId = document.agentUnifyPatchId;
        params.signatoryEnterpriseName = document.signatoryEnterpriseName;
        params.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "0" : "1";
        ApiManage.getInstance().agentCheckTaskStatus(params, agentStatusListener);
    }

    // 更新全选按钮状态
    private void updateSelectAllStatus() {
        boolean hasSelected = false;
        boolean hasUnselected = false;
        for (DocumentEntity entity : adapter.getData()) {
            if (entity.isSelect) {
                hasSelected = true;
            }
            if (!entity.isSelect) {
                hasUnselected = true;
            }
        }

        if (hasSelected && hasUnselected) {
            checkAllStatus = CheckBoxStatus.PART_SELECTED.getStatus(); // 部分选中
        } else if (hasSelected && !hasUnselected) {
            checkAllStatus = CheckBoxStatus.ALL_SELECTED.getStatus(); // 全部选中
        } else if (!hasSelected && hasUnselected) {
            checkAllStatus = CheckBoxStatus.UNSELECTED.getStatus(); // 全部未选中
        }
        ivAllSelect.setImageLevel(checkAllStatus);
    }
}
