/*
 * Shows one paged, searchable document list whose query kind comes from conditionType, and for
 * kind "2" also runs batch sealing of the selected documents. Every list load goes through
 * getDocumentList, which builds a request from the shared page number, filter, search text and
 * batch flag. documentListListener then replaces or appends rows, sets paging and updates the
 * select-all icon. Batch sealing is a chain of callbacks: confirmBatchSign queries seal positions,
 * then the user's seals, then the certificate, a confirmation dialog and a PIN, and finally signs
 * the returned documents one at a time through signDocument and signNext before showing a result
 * dialog. Selection shares selectedPatchIds so that documents of one batch stay selected together
 * across pages.
 */
package com.meltavan.isme.activity.document.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.DocumentListEntity;
import com.meltavan.hbhx.couple.apientity.DocumentSealPosition;
import com.meltavan.hbhx.couple.apientity.DocumentSealPositionList;
import com.meltavan.hbhx.couple.apientity.QueryUserSealsEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckBoxStatus;
import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.entity.DocumentEntity;
import com.meltavan.hbhx.couple.entity.DocumentFilterEnum;
import com.meltavan.hbhx.couple.entity.DocumentFilterTagEntity;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.hbhx.couple.entity.jsbridgeentity.SealPositionEntity;
import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectDocumentParam;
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
import com.meltavan.isme.adapter.DocumentListAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.BatchSignDialog;
import com.meltavan.isme.widget.dialog.BatchSignResultDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PinUtils;
import com.meltavan.isme.widget.view.DocumentFilterView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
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
 * 文档列表
 * <p>
 * 不同类型的文档列表公用一个页面，用conditionType来进行区分
 * conditionType=0-所有文档，通过filterType(全部/待签署/已签署/已失效/已撤销/已拒绝)来筛选文档
 * conditionType=1-我发起的，通过filterType(全部/待签署/已签署/已失效/已撤销/已拒绝)来筛选文档
 * conditionType=2-待我签署的，可批量加章
 * conditionType=3-待他人签署的
 * conditionType=4-不需要filterType
 * conditionType=5-通过filterType(全部/已失效/已撤销/已拒绝)来筛选文档
 */
@Route(path = "/itsme/DocumentListActivity")
public class DocumentListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.ll_filter)
    public LinearLayout llFilter;
    @BindView(R.id.iv_filter)
    public ImageView ivFilter;
    @BindView(R.id.view_pop)
    public View viewPop;
    @BindView(R.id.et_search_key)
    public EditText etSearchKey;
    @BindView(R.id.ll_batch_operate)
    public LinearLayout llBatchOperate;
    @BindView(R.id.iv_all_select)
    public ImageView ivAllSelect;
    /**
     * Query kind sent as conditionType and used to pick the title, hint and filter tags; it stays
     * null until initRegister runs ARouter injection, which copies it from the intent.
     */
    @Autowired
    public String conditionType;
    private Context context = this;

    private User currentUser;
    /**
     * Status filter value sent with each query; the empty string means no filter, and only the
     * first tag chosen in the popup is ever used.
     */
    private String filterType;
    /**
     * 1-based page requested next. Refresh, search, filter, batch toggle, retry and refresh events
     * set it to 1, load-more increases it, and finishRefresh steps it back after a failed later
     * page.
     */
    private int pageNum = 1;
    /**
     * Search text from etSearchKey; null until the user first types, then sent exactly as typed on
     * every change.
     */
    private String conditionParams;
    private DocumentListAdapter documentAdapter;

    /**
     * Filled by initConditionView before initFilterPopup hands it to DocumentFilterView, so the
     * popup only offers tags added before it is built.
     */
    public List<DocumentFilterTagEntity> filterTags = new ArrayList<>();
    private PopupWindow filterPopup;//筛选弹窗

    private boolean batchMode = false;  //是否批量加章模式
    private boolean signFinished = true;//批量签署是否已结束或已取消
    /**
     * Sent as isPosition in each query; it starts as null rather than empty and becomes empty only
     * when batch mode is left.
     */
    private String positionFlag;        //批量加章模式时为0，否则为空
    private int signIndex;              //当前签署索引，默认0
    private int signType;               //签署验证方式
    private String signPin;             //签署PIN
    private int selectStatus = CheckBoxStatus.UNSELECTED.getStatus();   //全选默认未选择
    private MyPersonSealEntity defaultSeal; //个人默认印章
    private DocumentSealPositionList sealPositionResult;  //批量加章查询文档签署位置信息接口返回值
    /**
     * Documents returned by the seal-position query, in signing order; signing sets batchStatus 1
     * on success and 2 on failure for each one reached.
     */
    private List<DocumentSealPosition> positionList;
    /**
     * Non-blank unifyPatchId values of selected batches, kept so that rows of the same batch
     * arriving on later pages start selected; cleared when page 1 reloads and on deselect-all.
     */
    private Set<String> selectedPatchIds = new HashSet<>();
    /**
     * Progress dialog of the running batch; startBatchSign replaces it with a new one each time.
     */
    private BatchSignDialog batchSignDialog;

    /**
     * 查询文档列表接口回调
     */
    private RxResultListener<DocumentListEntity> documentListListener = new RxResultListener<DocumentListEntity>() {
        // Page 1 replaces the rows and forgets the stored batch ids; a later page is first marked
        // from selectedPatchIds and then appended. A null value only hides the loading and stops
        // the refresh indicators.
        @Override
        public void onSuccess(String code, String msg, DocumentListEntity value) {
            hideLoading();
            finishRefresh(true);
            if (value != null) {
                hideStateView();
                if (pageNum == 1) {
                    selectedPatchIds.clear();
                    documentAdapter.setData(value.list);
                } else {
                    checkSameBatchSelect(value.list);
                    documentAdapter.addData(value.list);
                }
                updateSelectStatus();
                // Load-more stays on while pageNum is below totalPages: with totalPages 3, it
                // turns off once page 3 has arrived.
                srlContent.setEnableLoadmore(pageNum < value.totalPages);
                // The empty view is chosen from the whole adapter data, so it shows only when no
                // rows are loaded at all.
                if (documentAdapter.getData().size() == 0) {
                    showEmpty(getString(R.string.no_document));
                }
            }
        }

        // Both failure paths end the same way: loading hidden, state view refreshed, and the
        // indicators closed as failed, which also steps back pageNum for a later page.
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            refreshStateView();
            finishRefresh(false);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            refreshStateView();
            finishRefresh(false);
        }
    };

    /**
     * 批量加章查询文档签署位置信息接口回调
     */
    private RxResultListener<DocumentSealPositionList> sealPositionListener = new RxResultListener<DocumentSealPositionList>() {
        // First callback of the batch chain after confirmBatchSign. The whole result and its
        // positionList are cached for getPinAndSign and signDocument; a null or empty list stops
        // the chain with a warning, otherwise the loading stays shown while the user's seals are
        // queried.
        @Override
        public void onSuccess(String code, String msg, DocumentSealPositionList value) {
            //缓存批量加章查询合同签署位置信息返回值
            sealPositionResult = value;
            positionList = value == null ? null : value.positionList;

            if (sealPositionResult == null || ListUtil.isEmpty(positionList)) {
                hideLoading();
                ItsmeToast.showWarning(context, "批量查询文档信息失败");
                return;
            }

            //查询用户默认印章信息
            ApiManage.getInstance().queryUserSeals(userSealsListener);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }
    };


    /**
     * 查询用户印章列表接口信息回调
     */
    private RxResultListener<QueryUserSealsEntity> userSealsListener = new RxResultListener<QueryUserSealsEntity>() {
        // Picks the seal whose isDefault is "1"; if several are marked, the last one in the list
        // wins. Without one the chain stops with a warning, with one it goes on to checkCert under
        // the same loading view.
        @Override
        public void onSuccess(String code, String msg, QueryUserSealsEntity value) {
            defaultSeal = null;
            for (MyPersonSealEntity sealEntity : value.user_seals) {
                if ("1".equals(sealEntity.isDefault)) {
                    defaultSeal = sealEntity;
                }
            }
            if (defaultSeal == null) {
                hideLoading();
                ItsmeToast.showWarning(context, "未查询到默认印章");
                return;
            }

            checkCert();
        }

        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_list;
    }

    /**
     * Caches the current user, whom every query and signing step reads, then loads page 1 with no
     * filter behind the loading view.
     */
    @Override
    public void initData() {
        currentUser = UserManager.getInstance().getCurrentUser();
        filterType = "";
        showLoading();
        getDocumentList();
    }

    /**
     * Injection fills conditionType from the intent; registering with EventBusManager lets refresh
     * receive reload events until onDestroy unregisters.
     */
    @Override
    public void initRegister() {
        ARouter.getInstance().inject(context);
        EventBusManager.register(context);
    }

    /**
     * Reads conditionType, so the injection in initRegister must already have run. Only kind "2"
     * shows the batch-seal button. initFilterPopup is called last because it builds the filter
     * view from filterTags, which initConditionView fills first.
     */
    @Override
    public void initListener() {
        tvTitle.setText(DocumentConditionEnum.getNameByValue(conditionType));
        if ("2".equals(conditionType)) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(getString(R.string.batch_add_seal));
        }
        ivFilter.setSelected(false);
        initConditionView();
        ivAllSelect.setImageLevel(selectStatus);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(mLayoutManager);
        documentAdapter = new DocumentListAdapter(context, new ArrayList<>());
        // In batch mode a tap toggles the row's selection; otherwise it opens the document.
        documentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (batchMode) {
                    toggleSelect(position);
                } else {
                    openDocument(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvContent.setAdapter(documentAdapter);
        // Pull-to-refresh and load-more both call getDocumentList and differ only in how they set
        // pageNum first.
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getDocumentList();
            }
        });

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                getDocumentList();
            }
        });
        // Retry from the state view restarts at page 1 behind the loading view.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                pageNum = 1;
                showLoading();
                getDocumentList();
            }
        });

        // Each text change reloads page 1 at once, without a loading view and without waiting for
        // typing to stop.
        etSearchKey.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                conditionParams = s.toString();
                pageNum = 1;
                getDocumentList();
            }
        });
        initFilterPopup();
    }

    /**
     * Back first closes an open filter popup and only otherwise finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Cancels the pending list request through its listener and stops event delivery to refresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        documentListListener.cancel();
        EventBusManager.unregister(context);
    }

    /**
     * Reloads page 1 on EVENT_REFRESH_DOCUMENT and ignores every other event code.
     */
    @Subscribe
    public void refresh(EventMessage<Object> message) {
        if (message.getCode() == EventCode.EVENT_REFRESH_DOCUMENT) {
            pageNum = 1;
            getDocumentList();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_more, R.id.ll_filter, R.id.iv_all_select, R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The keyboard is hidden before finishing because the search field may still hold
                // focus.
                HideUtil.hideSoftKeyboard(DocumentListActivity.this);
                finish();
                break;
            case R.id.tv_more:
                switchBatchMode();
                break;
            case R.id.ll_filter:
                switchFilterPopup();
                break;
            case R.id.iv_all_select:
                switchAllSelect();
                break;
            case R.id.tv_confirm:
                confirmBatchSign();
                break;
            default:
                break;
        }
    }

    /**
     * 动态设置不同文档列表的搜索提示及筛选条件
     */
    private void initConditionView() {
        // A value outside "0" to "5" leaves the hint and filter tags untouched.
        switch (conditionType) {
            case "0":
                initAllDocumentView();
                break;
            case "1":
                initMyStartView();
                break;
            case "2":
                initWaitMeSignView();
                break;
            case "3":
                initWaitOtherSignView();
                break;
            case "4":
                initNoFilterView();
                break;
            case "5":
                initInvalidFilterView();
                break;
            default:
                break;
        }
    }

    /**
     * Kinds "0" and "1" offer the same five status tags and differ only in the search hint.
     */
    private void initAllDocumentView() {
        //所有文档
        etSearchKey.setHint(R.string.hint_search_all_document);
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.WAIT_SIGN.getName(), DocumentFilterEnum.WAIT_SIGN.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.FINISHED.getName(), DocumentFilterEnum.FINISHED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.LOSE_EFFICACY.getName(), DocumentFilterEnum.LOSE_EFFICACY.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REVOKED.getName(), DocumentFilterEnum.REVOKED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REFUSED.getName(), DocumentFilterEnum.REFUSED.getValue(), false));
    }

    /**
     * Kinds "2", "3" and "4" hide the filter bar, so filterType stays empty for them.
     */
    private void initNoFilterView() {
        //无筛选条件
        etSearchKey.setHint(R.string.hint_search_all_document);
        llFilter.setVisibility(View.GONE);
    }

    /**
     * Kind "5" offers only the three ended statuses.
     */
    private void initInvalidFilterView() {
        //只筛选已失效/已撤销/已拒绝
        etSearchKey.setHint(R.string.hint_search_all_document);
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.LOSE_EFFICACY.getName(), DocumentFilterEnum.LOSE_EFFICACY.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REVOKED.getName(), DocumentFilterEnum.REVOKED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REFUSED.getName(), DocumentFilterEnum.REFUSED.getValue(), false));
    }

    private void initMyStartView() {
        //我发起的
        etSearchKey.setHint(R.string.hint_search_my_start_document);
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.WAIT_SIGN.getName(), DocumentFilterEnum.WAIT_SIGN.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.FINISHED.getName(), DocumentFilterEnum.FINISHED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.LOSE_EFFICACY.getName(), DocumentFilterEnum.LOSE_EFFICACY.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REVOKED.getName(), DocumentFilterEnum.REVOKED.getValue(), false));
        filterTags.add(new DocumentFilterTagEntity(DocumentFilterEnum.REFUSED.getName(), DocumentFilterEnum.REFUSED.getValue(), false));
    }

    private void initWaitMeSignView() {
        //待我签署
        etSearchKey.setHint(R.string.hint_search_wait_me_sign_document);
        llFilter.setVisibility(View.GONE);
    }

    private void initWaitOtherSignView() {
        //待他人签署
        etSearchKey.setHint(R.string.hint_search_wait_other_sign_document);
        llFilter.setVisibility(View.GONE);
    }

    /**
     * 获取指定类型的文档列表
     */
    private void getDocumentList() {
        // Builds the query entirely from shared fields, so each caller sets pageNum before
        // calling; every request asks for 20 rows per page.
        SelectDocumentParam param = new SelectDocumentParam();
        param.userName = currentUser.phoneNumber;
        // isEnterprise is "0" for enterprise users, with the enterprise name as trueName, and "1"
        // otherwise, with the person's full name.
        if (UserManager.getInstance().isEnterpriseUser()) {
            param.isEnterprise = "0";
            param.trueName = currentUser.entpriseName;
        } else {
            param.isEnterprise = "1";
            param.trueName = currentUser.fullName;
        }
        param.conditionType = conditionType;
        param.page = pageNum;
        param.pageSize = 20;
        param.filterType = filterType;
        param.conditionParams = conditionParams;
        // isPosition carries positionFlag: "0" in batch mode, empty after leaving it, and null
        // before batch mode is first used.
        param.isPosition = positionFlag;
        ApiManage.getInstance().listDocuments(param, documentListListener);
    }

    /**
     * 结束下拉刷新和加载更多
     */
    private void finishRefresh(boolean success) {
        // A failed later page is asked for again by the next load-more, so no page is skipped.
        if (!success && pageNum > 1) pageNum--;
        // Both the refresh and the load-more indicators are closed after 100 ms, whichever one
        // started the load.
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    /**
     * 点击item事件，当非批量加章模式时，点击item打开文档详情页面
     */
    private void openDocument(int position) {
        // Revoked documents are blocked unless isLaughMan is set; every other status opens the
        // operate screen with just the documentId.
        List<DocumentEntity> documents = documentAdapter.getData();
        DocumentEntity document = documents.get(position);
        //已撤销：不能进入详情页面
        if (DocumentStatusEnum.REVOKED.getValue().equals(document.status) && !document.isLaughMan) {
            ItsmeToast.showWarning(context, getString(R.string.document_was_revoked));
            return;
        }

        ARouter.getInstance().build("/itsme/DocumentOperateActivity")
                .withString("documentId", document.documentId)
                .navigation();
    }

    /**
     * 选择/取消同批次同文档编号的合同，上级已判断不是空的批次编号
     */
    private void selectSameBatch(String documentId, String unifyPatchId, boolean isSelect) {
        // Sets every other loaded row with the same unifyPatchId to isSelect and shows the tip
        // once per such row; the tapped row is skipped by documentId because toggleSelect already
        // flipped it. Rows not yet loaded are handled later by checkSameBatchSelect.
        for (DocumentEntity entity : documentAdapter.getData()) {
            if (unifyPatchId.equals(entity.unifyPatchId) && !documentId.equals(entity.documentId)) {
                if (isSelect) {
                    ToastUtil.show(context, getString(R.string.select_batch_document_tips));
                } else {
                    ToastUtil.show(context, getString(R.string.cancel_select_batch_document_tips));
                }
                entity.isSelect = isSelect;
            }
        }
        documentAdapter.notifyDataSetChanged();
    }

    /**
     * 批量加章模式时，单项选中/取消选中事件
     */
    private void toggleSelect(int position) {
        // A blank unifyPatchId makes the row independent. Otherwise its batch id is added to or
        // removed from selectedPatchIds and the siblings follow: with rows A and B in batch P,
        // tapping A selects A, stores P and selects B.
        DocumentEntity document = documentAdapter.getData().get(position);
        document.isSelect = !document.isSelect;
        if (!StringUtils.isBlank(document.unifyPatchId)) {
            if (document.isSelect) {
                selectedPatchIds.add(document.unifyPatchId);
            } else {
                selectedPatchIds.remove(document.unifyPatchId);
            }
            selectSameBatch(document.documentId, document.unifyPatchId, document.isSelect);
        }
        documentAdapter.notifyDataSetChanged();
        updateSelectStatus();
    }

    /**
     * 加载更多时，检查同批次编号勾选状态
     */
    private void checkSameBatchSelect(List<DocumentEntity> documentList) {
        // Runs on a newly loaded page before it is appended; each row whose unifyPatchId is stored
        // becomes selected, with one tip per row. Rows with a null id never match because only
        // non-blank ids are stored.
        for (DocumentEntity document : documentList) {
            if (selectedPatchIds.contains(document.unifyPatchId)) {
                document.isSelect = true;
                ToastUtil.show(context, getString(R.string.select_batch_document_tips));
            }
        }
    }

    /**
     * 切换批量加章模式
     */
    private void switchBatchMode() {
        // Both branches reload from page 1, so the isPosition flag in the query and the checkbox
        // display change together; the page 1 response also clears selectedPatchIds.
        if (batchMode) {
            //退出批量加章模式
            batchMode = false;
            tvMore.setText(getString(R.string.batch_add_seal));
            llBatchOperate.setVisibility(View.GONE);
            documentAdapter.setShowCheckBox(false);
            pageNum = 1;
            positionFlag = "";
        } else {
            //切换到批量加章模式
            batchMode = true;
            tvMore.setText(getString(R.string.cancel));
            llBatchOperate.setVisibility(View.VISIBLE);
            documentAdapter.setShowCheckBox(true);
            pageNum = 1;
            positionFlag = "0";
        }
        showLoading();
        getDocumentList();
    }

    /**
     * 批量加签全选操作
     */
    private void selectAll(boolean isSelect) {
        // Only loaded rows change; the batch tips are read from the current data before the flags
        // are set.
        List<DocumentEntity> list = documentAdapter.getData();
        showBatchSelectTips(isSelect);
        for (DocumentEntity document : list) {
            document.isSelect = isSelect;
        }
        documentAdapter.notifyDataSetChanged();
    }

    /**
     * 显示批量加章进度弹窗
     */
    private void showBatchSignDialog() {
        // The dialog cannot be dismissed with back, so its cancel button is the only way to stop a
        // running batch.
        batchSignDialog = new BatchSignDialog(this);
        batchSignDialog.setOnClickListener(new BatchSignDialog.OnClickListener() {
            @Override
            public void onCancel() {
                //取消批量加章，显示取消处理中
                signFinished = true;
                showLoading();
                loadingDialog.setContent(getString(R.string.batch_adding_seal_cancel));
            }
        });
        batchSignDialog.setCancelable(false);
        batchSignDialog.show();
    }

    /**
     * 使用个人默认印章二次确认对话框
     */
    private void showSealConfirmDialog() {
        // Confirming shows the loading view and moves to the PIN step; cancelling does nothing,
        // which ends the chain.
        CommonDialog confirmDialog = new CommonDialog(context)
                .setTitle(getString(R.string.warning_use_person_default_seal));
        confirmDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                showLoading();
                getPinAndSign();
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * 获取PIN码，成功后开始批量加章
     */
    private void getPinAndSign() {
        // The PIN prompt gets the batch title and the text of sealPositionResult through
        // DialogInfo. On success the verification type and PIN are kept for every request of this
        // batch before signing starts.
        DialogInfo info = new DialogInfo(getString(R.string.batch_adding_seal), sealPositionResult.toString());
        PinUtils.checkIfaaCert(this, currentUser, info, new PinUtils.GetPinListener() {
            @Override
            public void onError(String code, String msg) {
                hideLoading();
                ItsmeToast.showWarning(context, msg);
            }

            @Override
            public void onSubmit() {
                showLoading(false);
            }

            @Override
            public void onSuccess(int type, String inputPin) {
                signType = type;
                signPin = inputPin;
                startBatchSign();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * 显示批量加章结果弹窗
     */
    private void showBatchSignResultDialog(List<DocumentSealPosition> resultList) {
        // The dialog lists every entry of positionList with its batchStatus; confirming reloads
        // page 1 behind the loading view.
        BatchSignResultDialog dialog = new BatchSignResultDialog(this)
                .setResultList(resultList);
        dialog.setOnClickListener(new BatchSignResultDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                pageNum = 1;
                showLoading();
                getDocumentList();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 批量加签全选操作时，存在同批次的合同给出提示信息
     */
    private void showBatchSelectTips(boolean isSelect) {
        // For each row with both ids set, the inner loop looks for another row with the same
        // unifyPatchId and shows one tip before breaking, so a batch of two loaded rows shows two
        // tips. Rows with a blank id are skipped.
        for (DocumentEntity document : documentAdapter.getData()) {
            if (StringUtils.isBlank(document.documentId) || StringUtils.isBlank(document.unifyPatchId)) {
                continue;
            }
            for (DocumentEntity item : documentAdapter.getData()) {
                if (!document.documentId.equals(item.documentId) && document.unifyPatchId.equals(item.unifyPatchId)) {
                    if (isSelect) {
                        ToastUtil.show(context, getString(R.string.select_batch_document_tips));
                    } else {
                        ToastUtil.show(context, getString(R.string.cancel_select_batch_document_tips));
                    }
                    break;
                }
            }
        }
    }

    /**
     * 开始批量加签
     */
    private void startBatchSign() {
        // Resets the index and clears signFinished before the first document; the PIN step's
        // loading is hidden because the progress dialog takes its place.
        signIndex = 0;
        signFinished = false;
        hideLoading();
        showBatchSignDialog();
        signDocument();
    }

    /**
     * 文档加盖签署章
     */
    private void signDocument() {
        // After a cancel this returns before touching the dialog or sending a request.
        if (signFinished) {
            return;
        }
        int docSize = positionList.size();
        if (batchSignDialog != null) {
            // The title counts from 1, so index 0 of 3 documents reads as 1 of 3.
            batchSignDialog.setTitle(getString(R.string.batch_signing_document, String.valueOf(signIndex + 1), String.valueOf(docSize)));
            batchSignDialog.setContent(positionList.get(signIndex).documentName);
        }
        if (signIndex < docSize) {
            DocumentSealPosition protocol = positionList.get(signIndex);
            List<SealPositionParam> sealPosList = protocol.sealPositionList;
            // A document with no seal positions, or whose first position has a blank docHeight, is
            // marked failed (2), reported and skipped without any request.
            if (ListUtil.isEmpty(sealPosList) || StringUtils.isBlank(sealPosList.get(0).docHeight)) {
                DocumentSealPosition protocols = positionList.get(signIndex);
                protocols.batchStatus = 2;
                ToastUtil.show(context, getString(R.string.batch_sign_error, protocols.documentName, getString(R.string.error_document_height)));
                signNext(docSize);
                return;
            }

            List<SealPositionEntity> signList = new ArrayList<>();
            if (protocol.sealPositionList == null) {
                protocol.sealPositionList = new ArrayList<>();
            }
            // Each seal position becomes a type "0" mark on its page; its y value comes from
            // calcRemainingHeight with 70, the same value sent as sealSize, the position's
            // docHeight and its top offset.
            for (SealPositionParam byPosition : protocol.sealPositionList) {
                SealPositionEntity sealPosition = new SealPositionEntity();
                sealPosition.pageNum = byPosition.sealPageNo;
                sealPosition.pageX = byPosition.sealPagePositionLeft;
                sealPosition.pageY = DocumentUtil.calcRemainingHeight(70, byPosition.docHeight, byPosition.sealPagePositionTop);
                sealPosition.sealId = defaultSeal.usId;
                sealPosition.type = "0";
                signList.add(sealPosition);
            }
            //日期签署位置，type=1
            if (protocol.datePositionList == null) {
                protocol.datePositionList = new ArrayList<>();
            }
            // Date positions are appended after the seal marks, using 40 in the same height
            // calculation and the same default seal id.
            for (DatePositionParam dateSeal : protocol.datePositionList) {
                SealPositionEntity sealPositionEntity = new SealPositionEntity();
                sealPositionEntity.pageNum = dateSeal.datePageNo;
                sealPositionEntity.pageX = dateSeal.datePagePositionLeft;
                sealPositionEntity.pageY = DocumentUtil.calcRemainingHeight(40, dateSeal.docHeight, dateSeal.datePagePositionTop);
                sealPositionEntity.sealId = defaultSeal.usId;
                sealPositionEntity.type = "1";
                signList.add(sealPositionEntity);
            }
            // identityType "1" and terminalFlag "0" are fixed; version, sequence type and
            // certificate type come from the position result, and signType and pin from the PIN
            // step.
            DocumentSignRequest signRequest = new DocumentSignRequest();
            signRequest.identityType = "1";
            signRequest.documentId = protocol.documentId;
            signRequest.sealList = signList;
            signRequest.documentVersion = protocol.documentVersion;
            signRequest.signDocumentSequenceType = protocol.signDocumentSequenceType;
            signRequest.terminalFlag = "0";
            signRequest.certType = protocol.certType;
            signRequest.sealSize = 70;
            signRequest.signScenes = DocumentConst.SCENE_APP;
            signRequest.signType = signType;
            signRequest.pin = signPin;

            // Documents are signed one at a time. The next request starts only from onComplete or
            // onError through signNext, so requests never overlap.
            new DocumentSignUtil()
                    .setSignRequest(signRequest)
                    .setCallback(new DocumentSignUtil.Callback() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        // signIndex still points at this document because it only advances inside
                        // signNext, so success marks the right entry with 1.
                        @Override
                        public void onComplete() {
                            DocumentSealPosition protocol = positionList.get(signIndex);
                            protocol.batchStatus = 1;
                            signNext(docSize);
                        }

                        // A failure is marked 2 and shown with the document name, then signing
                        // moves on, so one failed document does not stop the batch.
                        @Override
                        public void onError(String code, String error) {
                            DocumentSealPosition protocol = positionList.get(signIndex);
                            protocol.batchStatus = 2;
                            ToastUtil.show(context, getString(R.string.batch_sign_error, protocol.documentName, error));
                            signNext(docSize);
                        }
                    })
                    .startPersonalSign();
        }
    }

    /**
     * 签署下一个文档，全部结束或已取消时显示批量加章结果
     */
    private void signNext(int documentSize) {
        // Advances while not cancelled and the finished index is not the last: with 3 documents,
        // after index 2 the test 2 + 1 != 3 fails and the results show. After a cancel, documents
        // not reached go to the result dialog without a batchStatus set by this run.
        if (!signFinished && signIndex + 1 != documentSize) {
            //批量加签正在进行中，递增下标处理下一个文档的签署
            signIndex++;
            signDocument();
        } else {
            //批量加签已结束
            if (batchSignDialog != null) {
                batchSignDialog.dismiss();
            }
            hideLoading();
            showBatchSignResultDialog(positionList);
        }
    }

    /**
     * 初始化筛选弹窗
     */
    private void initFilterPopup() {
        // Reset only clears the view's selection; the query changes only on sure, which takes the
        // first selected tag, or empty for none, and reloads page 1.
        DocumentFilterView filterView = new DocumentFilterView(context, filterTags);
        filterView.setOnSelectListener(new DocumentFilterView.OnSelectListener() {
            @Override
            public void onReset() {
                filterView.clearSelection();
            }

            @Override
            public void onSure() {
                List<DocumentFilterTagEntity> selectTags = filterView.getSelectList();
                if (selectTags.size() > 0) {
                    filterType = selectTags.get(0).value;
                } else {
                    //未选择则为全部（全部传空）
                    filterType = "";
                }
                pageNum = 1;
                filterPopup.dismiss();
                showLoading();
                getDocumentList();
            }
        });

        // The popup fills the screen, and this wrapper's click listener closes it when the area
        // around the filter view is tapped.
        RelativeLayout mPopupWindowView = new RelativeLayout(context);
        mPopupWindowView.addView(filterView);
        mPopupWindowView.setBackgroundColor(getResources().getColor(R.color.popup_main_background));
        //点击空白区域关闭popup
        mPopupWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });
        // The window is built once; its dismiss listener resets the filter icon however the popup
        // closes.
        if (filterPopup == null) {
            filterPopup = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setClippingEnabled(false);
            filterPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            filterPopup.setFocusable(false);
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivFilter.setSelected(false);
                }
            });
        }
    }

    /**
     * 弹出筛选列表popupWindow
     */
    private void switchFilterPopup() {
        // The icon's selected state follows whether the popup is open; the popup opens below
        // viewPop.
        if (filterPopup == null) {
            return;
        }
        if (filterPopup.isShowing()) {
            ivFilter.setSelected(false);
            filterPopup.dismiss();
        } else {
            ivFilter.setSelected(true);
            PopupWindowUtil.showAsDropDown(filterPopup, viewPop, 0, 0);
        }
    }

    /**
     * Both unselected and partly selected go to all selected. Selecting all stores every loaded
     * batch id so rows of those batches on later pages join; deselecting clears them.
     */
    private void switchAllSelect() {
        if (CheckBoxStatus.ALL_SELECTED.getStatus() == selectStatus) {
            //如果全选则取消全选
            selectStatus = CheckBoxStatus.UNSELECTED.getStatus();
            ivAllSelect.setImageLevel(selectStatus);
            selectedPatchIds.clear();
            selectAll(false);
        } else {
            //如果非全选则全选
            selectStatus = CheckBoxStatus.ALL_SELECTED.getStatus();
            ivAllSelect.setImageLevel(selectStatus);
            cacheAllPatchIds();
            selectAll(true);
        }
    }

    /**
     * 点击确认进行批量加签操作，拿取所有已选中的文档ID
     * 同批文档编号每个批次取第一个文档，非同批单独拿取
     */
    private void confirmBatchSign() {
        // Sends one documentId per batch, the first selected row of each unifyPatchId, plus every
        // selected row without one. Example: with A and B in batch P and C alone, all selected,
        // the request carries [A, C]. An empty selection stops with a warning before any request.
        List<DocumentEntity> list = documentAdapter.getData();
        List<String> documentIdList = new ArrayList<>();
        List<String> unifyPatchIdList = new ArrayList<>();

        for (DocumentEntity document : list) {
            if (!document.isSelect) {
                continue;
            }
            if (StringUtils.isBlank(document.unifyPatchId)) {
                documentIdList.add(document.documentId);
            } else {
                //当前的同批文档是否已经存在
                if (!unifyPatchIdList.contains(document.unifyPatchId)) {
                    documentIdList.add(document.documentId);
                    unifyPatchIdList.add(document.unifyPatchId);
                }
            }
        }
        if (ListUtil.isEmpty(documentIdList)) {
            ItsmeToast.showWarning(context, "请选择批量盖章的文档");
            return;
        }
        showLoading();
        ApiManage.getInstance().checkSignatoryPositionInfoBatch(documentIdList, sealPositionListener);
    }

    /**
     * 全选时缓存页面所有文档的同批文档编号
     */
    private void cacheAllPatchIds() {
        for (DocumentEntity entity : documentAdapter.getData()) {
            if (!StringUtils.isBlank(entity.unifyPatchId)) {
                selectedPatchIds.add(entity.unifyPatchId);
            }
        }
    }

    /**
     * 根据文档选中情况更新全选按钮状态
     */
    private void updateSelectStatus() {
        // allSelect records whether any row is selected and partSelect whether any row is not.
        // Rows [yes, no] give partly selected, [yes, yes] all selected, [no, no] unselected; an
        // empty list sets neither, so selectStatus keeps its previous value.
        boolean allSelect = false;
        boolean partSelect = false;
        for (DocumentEntity document : documentAdapter.getData()) {
            allSelect = allSelect || document.isSelect;
            partSelect = partSelect || !document.isSelect;
        }
        if (allSelect && partSelect) {
            selectStatus = CheckBoxStatus.PART_SELECTED.getStatus();
        } else if (allSelect && !partSelect) {
            selectStatus = CheckBoxStatus.ALL_SELECTED.getStatus();
        } else if (!allSelect && partSelect) {
            selectStatus = CheckBoxStatus.UNSELECTED.getStatus();
        }
        ivAllSelect.setImageLevel(selectStatus);
    }

    /**
     * 加章前验证数字证书，验证通过后确认使用默认印章
     */
    private void checkCert() {
        // Checks the user's certificate with phone number, enterprise name and identity type. An
        // error ends the chain with a toast; the seal confirmation dialog opens from onComplete,
        // not from onSuccess.
        CommonCertUtils.checkCertificate(currentUser.phoneNumber, currentUser.entpriseName,
                currentUser.identityType, new CommonCertUtils.CertCheckListener() {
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
                        hideLoading();
                        showSealConfirmDialog();
                    }
                });
    }
}
