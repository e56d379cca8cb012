/*
 * Shows a paged, searchable list of agent documents. The list reloads from page 1 on
 * pull-to-refresh, on retry, on a change to the search text or on a document-refresh event, and it
 * appends the next page on load-more. requestDocuments sends the current page and search text;
 * documentListListener then replaces or appends adapter data depending on whether page is 1, and
 * turns load-more off at the last page. Tapping a revoked document fetches its detail and shows
 * the revoke reason in a dialog, while any other document opens the operate screen. The public
 * static helpers let the anonymous listeners read and change the private page, search text and
 * adapter.
 */
package com.meltavan.isme.activity.document.list;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.basicsui.view.TextWatcherImpl;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckDetailDocumentEntity;
import com.meltavan.hbhx.couple.apientity.DocumentListEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.DocumentEntity;
import com.meltavan.hbhx.couple.entity.DocumentStatusEnum;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectAgentDocumentParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.DocumentListAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.DocumentRemarkDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/itsme/DocumentListAgentActivity")
public class DocumentListAgentActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_search_key)
    public EditText etSearchKey;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    /**
     * Refers to this same object; listeners and the event bus registration use this one reference.
     */
    private Context context = this;
    /**
     * One-based page of the latest request; the list callbacks read it after the response arrives
     * to decide whether to replace or append rows.
     */
    private int page = 1;
    /**
     * Sent as conditionParams; stays null until the search box first changes.
     */
    private String searchKey;
    /**
     * Created in initListener; the list callback dereferences it, so it must exist before the
     * first response arrives.
     */
    private DocumentListAdapter adapter;
    /**
     * Serves every list request; its callbacks read page and this activity's views.
     */
    private RxResultListener<DocumentListEntity> documentListListener = new RxResultListener<DocumentListEntity>() {
        @Override
        public void onFail(String code, String msg) {
            DocumentListAgentActivity.dismissListLoadingOnFail(DocumentListAgentActivity.this);
            DocumentListAgentActivity.resetListStateOnFail(DocumentListAgentActivity.this);
            // Load-more has already advanced page before the request, so a failed load-more steps
            // back to the page on screen, and page 1 is never lowered. Example: page 3 fails, page
            // returns to 2, and the next load-more asks for 3 again.
            if (DocumentListAgentActivity.getPage(DocumentListAgentActivity.this) > 1) {
                DocumentListAgentActivity.setPage(DocumentListAgentActivity.this, DocumentListAgentActivity.getPage(DocumentListAgentActivity.this) - 1);
            }
            // Ends both the refresh and the load-more animations as failed.
            DocumentListAgentActivity.finishListRefresh(DocumentListAgentActivity.this, false);
        }

        @Override
        public void onSuccess(String code, String msg, DocumentListEntity data) {
            DocumentListAgentActivity.dismissListLoadingOnSuccess(DocumentListAgentActivity.this);
            DocumentListAgentActivity.finishListRefresh(DocumentListAgentActivity.this, true);
            // With null data only the loading and refresh indicators are cleared; the list and the
            // state view stay as they were.
            if (data != null) {
                DocumentListAgentActivity.showContent(DocumentListAgentActivity.this);
                // Page 1 replaces the rows, so a refresh or a new search does not keep stale
                // entries; later pages append.
                if (DocumentListAgentActivity.getPage(DocumentListAgentActivity.this) == 1) {
                    DocumentListAgentActivity.getAdapter(DocumentListAgentActivity.this).setData(data.list);
                } else {
                    DocumentListAgentActivity.getAdapter(DocumentListAgentActivity.this).addData(data.list);
                }
                // Load-more stays on while pages remain. Example: with totalPages 3 it is enabled
                // after page 2 and disabled after page 3.
                srlContent.setEnableLoadmore(DocumentListAgentActivity.getPage(DocumentListAgentActivity.this) < data.totalPages);
                // Checks all of the adapter's data rather than this response, so an empty later
                // page does not show the empty hint while earlier rows remain.
                if (DocumentListAgentActivity.getAdapter(DocumentListAgentActivity.this).getData().size() == 0) {
                    DocumentListAgentActivity.showEmptyHintFor(DocumentListAgentActivity.this,
                            DocumentListAgentActivity.this.getString(R.string.no_document));
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            DocumentListAgentActivity.dismissListLoadingOnError(DocumentListAgentActivity.this);
            DocumentListAgentActivity.resetListStateOnError(DocumentListAgentActivity.this);
            if (DocumentListAgentActivity.getPage(DocumentListAgentActivity.this) > 1) {
                DocumentListAgentActivity.setPage(DocumentListAgentActivity.this, DocumentListAgentActivity.getPage(DocumentListAgentActivity.this) - 1);
            }
            DocumentListAgentActivity.finishListRefresh(DocumentListAgentActivity.this, false);
        }
    };
    /**
     * Handles the detail request made for a revoked document: success shows the returned reason,
     * and a fail or error shows a toast.
     */
    private RxResultListener<CheckDetailDocumentEntity> checkDetailListener = new RxResultListener<CheckDetailDocumentEntity>() {
        @Override
        public void onFail(String code, String msg) {
            DocumentListAgentActivity.dismissDetailLoadingOnFail(DocumentListAgentActivity.this);
            ToastUtil.show(DocumentListAgentActivity.getContextFor(DocumentListAgentActivity.this), msg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckDetailDocumentEntity data) {
            DocumentListAgentActivity.dismissDetailLoadingOnSuccess(DocumentListAgentActivity.this);
            DocumentListAgentActivity.showRevokeReasonFor(DocumentListAgentActivity.this, data.reason);
        }

        @Override
        public void onError(Throwable e) {
            DocumentListAgentActivity.dismissDetailLoadingOnError(DocumentListAgentActivity.this);
            // Errors show the exception's message, while onFail shows the message sent with the
            // failure.
            ToastUtil.show(DocumentListAgentActivity.getContextFor(DocumentListAgentActivity.this), e.getMessage());
        }
    };

    /**
     * The static accessors below let the anonymous listeners reach private members; each one just
     * forwards to the given instance.
     */
    public static int getPage(DocumentListAgentActivity documentListAgentActivity) {
        return documentListAgentActivity.page;
    }

    public static int setPage(DocumentListAgentActivity documentListAgentActivity, int page) {
        documentListAgentActivity.page = page;
        return documentListAgentActivity.page;
    }

    /**
     * Post-increment returns the old page, while the field now holds the next page for the request
     * that follows.
     */
    public static int incrementPage(DocumentListAgentActivity documentListAgentActivity) {
        return documentListAgentActivity.page++;
    }

    public static void requestDocumentsFor(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.requestDocuments();
    }

    public static void showLoadingState(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.showLoading();
    }

    public static String setSearchKeyFor(DocumentListAgentActivity documentListAgentActivity, String searchKey) {
        documentListAgentActivity.searchKey = searchKey;
        return documentListAgentActivity.searchKey;
    }

    public static void dismissListLoadingOnSuccess(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.hideLoading();
    }

    public static void finishListRefresh(DocumentListAgentActivity documentListAgentActivity, boolean success) {
        documentListAgentActivity.finishRefresh(success);
    }

    public static void showContent(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.hideStateView();
    }

    /**
     * Requests the detail of one document, sending isEnterprise as "1" or "0" according to the
     * current user's account type; checkDetailListener receives the result.
     */
    private void checkDetailDocument(String documentId) {
        User user = UserManager.getInstance().getCurrentUser();
        CheckDetailDocumentParam param = new CheckDetailDocumentParam();
        param.userName = user.phoneNumber;
        param.documentId = documentId;
        param.isEnterprise = UserManager.getInstance().isEnterpriseUser() ? "1" : "0";
        ApiManage.getInstance().checkDocumentDetail(param, checkDetailListener);
    }

    /**
     * Builds the list request from the current user, the search text and page, at 20 rows a page,
     * and always sends isEnterprise as "1". Callers set page first, since it is read here.
     */
    private void requestDocuments() {
        User user = UserManager.getInstance().getCurrentUser();
        SelectAgentDocumentParam param = new SelectAgentDocumentParam();
        param.userName = user.phoneNumber;
        param.trueName = user.fullName;
        param.isEnterprise = "1";
        param.conditionParams = searchKey;
        param.page = page;
        param.pageSize = 20;
        ApiManage.getInstance().listAgentDocuments(param, documentListListener);
    }

    /**
     * Finishes both indicators after 100 ms whichever one was active, because the same callback
     * serves refresh and load-more.
     */
    private void finishRefresh(boolean success) {
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    private void showRevokeReasonDialog(String remark) {
        // The empty hint is the text the dialog shows when the reason is empty.
        new DocumentRemarkDialog(this).setRemark(remark).setEmptyHint(getString(R.string.document_no_revoke_reason)).show();
    }

    public static DocumentListAdapter getAdapter(DocumentListAgentActivity documentListAgentActivity) {
        return documentListAgentActivity.adapter;
    }

    public static void toggleProgressFor(DocumentListAgentActivity documentListAgentActivity, boolean loading) {
        documentListAgentActivity.showLoading(loading);
    }

    public static void showEmptyHintFor(DocumentListAgentActivity documentListAgentActivity, String msg) {
        documentListAgentActivity.showEmpty(msg);
    }

    public static void dismissListLoadingOnFail(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.hideLoading();
    }

    public static void resetListStateOnFail(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.refreshStateView();
    }

    public static void dismissListLoadingOnError(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.hideLoading();
    }

    public static void resetListStateOnError(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.refreshStateView();
    }

    public static void checkDetailDocumentFor(DocumentListAgentActivity documentListAgentActivity, String documentId) {
        documentListAgentActivity.checkDetailDocument(documentId);
    }

    public static void dismissDetailLoadingOnSuccess(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.hideLoading();
    }

    public static void showRevokeReasonFor(DocumentListAgentActivity documentListAgentActivity, String remark) {
        documentListAgentActivity.showRevokeReasonDialog(remark);
    }

    public static void dismissDetailLoadingOnError(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.hideLoading();
    }

    public static Context getContextFor(DocumentListAgentActivity documentListAgentActivity) {
        return documentListAgentActivity.context;
    }

    public static void dismissDetailLoadingOnFail(DocumentListAgentActivity documentListAgentActivity) {
        documentListAgentActivity.hideLoading();
    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        // Only iv_back is bound to this method here, so any other id passes through the switch
        // with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the soft keyboard before finishing, so it does not stay over the previous
                // screen.
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_list_agent;
    }

    @Override
    public void initData() {
        // Shows the loading state and fetches the first page, since page starts at 1.
        showLoading();
        requestDocuments();
    }

    @Override
    public void initRegister() {
        // Registration lets refresh receive document-refresh events; onDestroy unregisters with
        // the same context.
        EventBusManager.register(context);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.my_agent));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        adapter = new DocumentListAdapter(context, new ArrayList<>());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's current data, so it relies on that data matching
                // the rows on screen.
                DocumentEntity entity = DocumentListAgentActivity.getAdapter(DocumentListAgentActivity.this).getData().get(position);
                // A revoked document opens no operate screen; its revoke reason is fetched and
                // shown in a dialog instead.
                if (DocumentStatusEnum.REVOKED.getValue().equals(entity.status)) {
                    DocumentListAgentActivity.toggleProgressFor(DocumentListAgentActivity.this, false);
                    DocumentListAgentActivity.checkDetailDocumentFor(DocumentListAgentActivity.this, entity.documentId);
                    return;
                }
                // Any other document opens the operate screen, passing its documentId,
                // agentUnifyPatchId and signatoryEnterpriseName as string extras.
                ARouter.getInstance().build("/itsme/DocumentOperateAgentActivity").
                        withString("documentId", entity.documentId).
                        withString("agentUnifyPatchId", entity.agentUnifyPatchId).
                        withString("signatoryEnterpriseName", entity.signatoryEnterpriseName).
                        navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        rvContent.setAdapter(adapter);
        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 so that the callback replaces the rows.
                DocumentListAgentActivity.setPage(DocumentListAgentActivity.this, 1);
                DocumentListAgentActivity.requestDocumentsFor(DocumentListAgentActivity.this);
            }
        });
        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is advanced before the request; the list callbacks undo this if the request
                // fails.
                DocumentListAgentActivity.incrementPage(DocumentListAgentActivity.this);
                DocumentListAgentActivity.requestDocumentsFor(DocumentListAgentActivity.this);
            }
        });
        // Retry from the state view restarts at page 1 and shows the loading state while it waits.
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                DocumentListAgentActivity.setPage(DocumentListAgentActivity.this, 1);
                DocumentListAgentActivity.showLoadingState(DocumentListAgentActivity.this);
                DocumentListAgentActivity.requestDocumentsFor(DocumentListAgentActivity.this);
            }
        });
        etSearchKey.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change stores the full text and reloads page 1, so every keystroke
                // sends a new first-page request filtered by the whole text.
                DocumentListAgentActivity.setSearchKeyFor(DocumentListAgentActivity.this, s.toString());
                DocumentListAgentActivity.setPage(DocumentListAgentActivity.this, 1);
                DocumentListAgentActivity.requestDocumentsFor(DocumentListAgentActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners refer to this activity, and each one is cancelled as the activity is
        // destroyed.
        documentListListener.cancel();
        checkDetailListener.cancel();
        EventBusManager.unregister(context);
    }

    @Subscribe
    public void refresh(EventMessage<Object> eventMessage) {
        // Only EVENT_REFRESH_DOCUMENT triggers a reload, which restarts at page 1 without showing
        // the loading state.
        if (eventMessage.getCode() == EventCode.EVENT_REFRESH_DOCUMENT) {
            this.page = 1;
            requestDocuments();
        }
    }
}
