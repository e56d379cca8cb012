/*
 * Shows the user's messages in a paged pull-to-refresh list and, when one is tapped, opens the
 * screen chosen by the JSON in its additional field. reloadData builds the adapter and listeners,
 * then requests page one and the enterprise authorization list; the RxResultListener fields
 * receive each response and update the list, the state view and the paging. A tap first checks
 * that the current identity, personal or a given enterprise, fits the message's permissionType,
 * and offers a switch through SwitchIdentityDialog; once the switch succeeds, the message is
 * marked viewed and opened. A long press deletes a message after confirmation. The fields
 * pageIndex, selectedMessage and deletePosition carry state from a request to its callback, and
 * onDestroyView cancels every listener.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.ListUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.AgentDocumentEntity;
import com.meltavan.hbhx.couple.apientity.EnterpriseAuthList;
import com.meltavan.hbhx.couple.apientity.MessageListEntity;
import com.meltavan.hbhx.couple.apientity.SwitchIdentityEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ChangeIdentityEntity;
import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.entity.EnterpriseInfoEntity;
import com.meltavan.hbhx.couple.entity.ExtraMessageEntity;
import com.meltavan.hbhx.couple.entity.MessageEntity;
import com.meltavan.hbhx.couple.entity.requestentity.QueryAgentDocumentParam;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MessageCenterAdapter;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.SwitchIdentityDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageFragment extends BaseSupportFragment {


    /**
     * Layout root inflated in createContentView, which is also the source ButterKnife binds the
     * three view fields from.
     */
    private View rootView5;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.srl_content)
    public SmartRefreshLayout srlContent;
    @BindView(R.id.state_view)
    public StateView stateView;
    private MessageCenterAdapter adapter;
    /**
     * One-based page number sent to listMessages; refresh resets it to 1, load-more raises it
     * before the request, and the failure callbacks step it back.
     */
    private int pageIndex = 1;
    /**
     * Snapshot of the current user, re-read on reload, on each tap and after a switch to personal
     * identity; its refreshToken, fullName, entpriseName and phoneNumber feed the dialogs and
     * requests.
     */
    private User user;
    /**
     * Message from the latest tap, read by the identity-switch callbacks when they finally open
     * it, so a new tap before a response changes which message opens.
     */
    private MessageEntity selectedMessage;
    /**
     * Filled asynchronously by enterpriseAuthListener and null until then, which
     * findIdentityByEnterpriseName treats the same as an empty list.
     */
    private List<ChangeIdentityEntity> enterpriseAuthList;
    /**
     * Adapter index saved when a delete is confirmed and read by deleteMessageListener on success.
     */
    private int deletePosition;

    private RxResultListener<EnterpriseAuthList> enterpriseAuthListener = new RxResultListener<EnterpriseAuthList>() {
        @Override
        public void onSuccess(String code, String msg, EnterpriseAuthList o) {
            // Failures leave the earlier value, null at first, so a later enterprise switch finds
            // no matching entry and only shows a warning.
            enterpriseAuthList = o.enterprise_authlist;
        }

        @Override
        public void onFail(String code, String msg) {
        }


        @Override
        public void onError(Throwable e) {
        }
    };

    private RxResultListener<SwitchIdentityEntity> switchIdentityListener = new RxResultListener<SwitchIdentityEntity>() {
        @Override
        public void onSuccess(String code, String msg, SwitchIdentityEntity o) {
            // For identifyType 1 the stored enterprise info is cleared, the user re-read and the
            // message opened at once; every other value, 3 included, fetches enterprise info first
            // and keeps the loading dialog until enterpriseInfoListener dismisses it.
            int identifyType = o.identifyType;
            if (1 == identifyType) {
                dismissLoadingDialog();
                UserManager.getInstance().clearEnterpriseInfo();
                user = UserManager.getInstance().getCurrentUser();
                openSelectedMessage();
            } else if (3 == identifyType) {
                ApiManage.getInstance().queryEnterpriseInfo(enterpriseInfoListener);
            } else {
                ApiManage.getInstance().queryEnterpriseInfo(enterpriseInfoListener);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            dismissLoadingDialog();
            ItsmeToast.showWarning(getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoadingDialog();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };

    private RxResultListener<EnterpriseInfoEntity> enterpriseInfoListener = new RxResultListener<EnterpriseInfoEntity>() {
        @Override
        public void onSuccess(String code, String msg, EnterpriseInfoEntity o) {
            dismissLoadingDialog();
            // Stores the new enterprise name and duty paragraph in UserManager before the message
            // opens, so the routing that follows sees the switched identity.
            UserManager.getInstance().updateEnterpriseInfo(o.enterprise_name, "7", o.duty_paragraph);
            openSelectedMessage();
        }

        @Override
        public void onFail(String code, String msg) {
            dismissLoadingDialog();
            ItsmeToast.showWarning(getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoadingDialog();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };

    private RxResultListener<AgentDocumentEntity> agentDocumentListener = new RxResultListener<AgentDocumentEntity>() {
        @Override
        public void onSuccess(String code, String msg, AgentDocumentEntity o) {
            dismissLoadingDialog();
            // Navigation needs the document id, batch id and signatory enterprise name that the
            // agent lookup returned.
            ARouter.getInstance().build("/itsme/DocumentOperateAgentActivity")
                    .withString("documentId", o.agentDocument.documentId)
                    .withString("agentUnifyPatchId", o.agentDocument.agentUnifyPatchId)
                    .withString("signatoryEnterpriseName", o.agentDocument.signatoryEnterpriseName).navigation();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoadingDialog();
            ToastUtil.show(getActivity(), e.getMessage());
        }

        @Override
        public void onFail(String code, String msg) {
            dismissLoadingDialog();
            ToastUtil.show(getActivity(), msg);
        }
    };

    private RxResultListener<Object> deleteMessageListener = new RxResultListener<Object>() {

        @Override
        public void onFail(String code, String msg) {
            dismissLoadingDialog();
            ItsmeToast.showWarning(getActivity(), msg);
        }


        @Override
        public void onSuccess(String code, String msg, Object entity) {
            dismissLoadingDialog();
            // Removes by the index saved at confirm time, then redraws the whole list.
            adapter.getData().remove(deletePosition);
            adapter.notifyDataSetChanged();

            // Deleting the last row switches to the empty state; its retry reloads from the
            // current pageIndex.
            if (adapter.getData().size() == 0) {
                showEmptyWithButton(getString(R.string.not_message), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                    @Override
                    public void onRetryClick() {
                        showLoadingTips();
                        loadMessages();
                    }
                });
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoadingDialog();
            ItsmeToast.showWarning(getActivity(), e.getMessage());
        }
    };

    private RxResultListener<MessageListEntity> messageListListener = new RxResultListener<MessageListEntity>() {
        @Override
        public void onSuccess(String code, String msg, MessageListEntity entity) {
            dismissLoadingDialog();
            // Ends both the refresh and the load-more animation, since the same callback serves
            // both.
            finishRefresh(true);
            if (entity != null && entity.messages != null) {
                showContentState();
                // Page one replaces the list; later pages append to it.
                if (pageIndex == 1) {
                    adapter.setData(entity.messages);
                } else {
                    adapter.addData(entity.messages);
                }
                //返回消息数据小于10(每页10条)时，没有更多数据
                srlContent.setEnableLoadmore(entity.messages.size() < 10 ? false : true);
                // Reached when page one comes back with an empty list.
                if (adapter.getData().size() == 0) {
                    showEmptyWithButton(getString(R.string.not_message), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                        @Override
                        public void onRetryClick() {
                            showLoadingTips();
                            loadMessages();
                        }
                    });
                }
            } else {
                // A null body or null message list shows the empty state even when rows from
                // earlier pages are displayed.
                showEmptyWithButton(getString(R.string.not_message), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                    @Override
                    public void onRetryClick() {
                        showLoadingTips();
                        loadMessages();
                    }
                });
            }
        }

        @Override
        public void onFail(String code, String msg) {
            dismissLoadingDialog();
            finishRefresh(false);
            // Example: load-more raised pageIndex from 2 to 3 and failed; it drops back to 2, so
            // the next load-more asks for page 3 again, while page 1 never drops below 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            ItsmeToast.showWarning(getActivity(), msg);
            // Rows already shown stay; the network-error state appears only when the list is
            // empty.
            if (adapter.getData().size() == 0) {
                showNetworkError();
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissLoadingDialog();
            finishRefresh(false);
            if (pageIndex > 1) {
                pageIndex--;
            }
            ItsmeToast.showWarning(getActivity(), e.getMessage());
            // Same recovery as onFail, for a thrown error instead of a failure code.
            if (adapter.getData().size() == 0) {
                showNetworkError();
            }
        }
    };

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView5 = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, rootView5);
        return rootView5;
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reloadData() {
        // Each call replaces the adapter with an empty one, discarding shown messages, and
        // re-registers every listener; the views bound in createContentView must already exist.
        user = UserManager.getInstance().getCurrentUser();
        adapter = new MessageCenterAdapter(getActivity(), new ArrayList<>());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes the adapter's data directly; the user is re-read, as the
                // identity may have changed since the last tap.
                selectedMessage = adapter.getData().get(position);
                user = UserManager.getInstance().getCurrentUser();
                // Type 1 needs personal identity and type 2 the message's enterprise; any other
                // value only marks the message viewed and opens no screen.
                switch (selectedMessage.permissionType) {
                    case 1://个人消息
                        checkPersonalIdentityThenOpen();
                        break;
                    case 2://企业消息
                        checkEnterpriseThenOpen();
                        break;
                    default:
                        markMessageViewed();
                        break;
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                showDeleteConfirm(position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }

        });

        srlContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page one makes the response replace the list.
                pageIndex = 1;
                loadMessages();
            }
        });

        srlContent.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; messageListListener lowers it again on failure.
                pageIndex++;
                loadMessages();
            }
        });
        stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void onRetryClick() {
                showLoadingTips();
                loadMessages();
            }
        });

        // Messages and the enterprise authorization list are requested independently; neither
        // waits for the other.
        showLoadingTips();
        loadMessages();
        loadEnterpriseAuthList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each listener's callbacks use the adapter, the bound views or the activity, so all six
        // are cancelled as the views go away.
        messageListListener.cancel();
        deleteMessageListener.cancel();
        enterpriseInfoListener.cancel();
        agentDocumentListener.cancel();
        enterpriseAuthListener.cancel();
        switchIdentityListener.cancel();
    }

    private void loadMessages() {
        // Page size 10 matches the threshold that messageListListener uses to decide whether more
        // pages exist.
        ApiManage.getInstance().listMessages(pageIndex, 10, messageListListener);
    }

    private void loadEnterpriseAuthList() {
        ApiManage.getInstance().queryEnterpriseAuthList(enterpriseAuthListener);
    }

    private void openSelectedMessage() {
        // Marks viewed before routing, so the message counts as read even when routing stops early
        // on failed real-name auth or an unhandled startstatus.
        markMessageViewed();
        handleMessageAction(selectedMessage);

    }

    private void checkPersonalIdentityThenOpen() {
        // A personal message while acting as an enterprise offers a switch back, naming the user's
        // fullName; confirm sends a switch request without audit_id, and cancel does nothing.
        if (UserManager.getInstance().isEnterpriseUser()) {
            SwitchIdentityDialog dialog = new SwitchIdentityDialog(getContext()).setIdentityName(user.fullName);
            dialog.setOnClickListener(new SwitchIdentityDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    requestPersonalIdentity();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        } else {
            openSelectedMessage();
        }
    }

    private void checkEnterpriseThenOpen() {
        if (UserManager.getInstance().isEnterpriseUser()) {
            // An enterprise user with a blank entpriseName gets no response to the tap; the
            // message is not even marked viewed.
            if (StringUtils.isBlank(user.entpriseName)) {
                return;
            }
            // Exact string match: the same enterprise opens directly, any other asks to switch to
            // the message's enterprise.
            if (user.entpriseName.equals(selectedMessage.enterprise_name)) {
                openSelectedMessage();
            } else {
                SwitchIdentityDialog dialog = new SwitchIdentityDialog(getContext()).setIdentityName(selectedMessage.enterprise_name);
                dialog.setOnClickListener(new SwitchIdentityDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        switchIdentity(selectedMessage.enterprise_name);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }
        } else {
            // A personal user tapping an enterprise message always gets the switch dialog.
            SwitchIdentityDialog dialog = new SwitchIdentityDialog(getContext()).setIdentityName(selectedMessage.enterprise_name);
            dialog.setOnClickListener(new SwitchIdentityDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    switchIdentity(selectedMessage.enterprise_name);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    /*
     * 根据消息附加信息中的 startstatus 跳转到对应页面
     */
    private void handleMessageAction(MessageEntity message) {
        // Any exception while parsing additional or routing, such as invalid JSON or a null
        // result, is caught, and the tap then does nothing further.
        try {
            Gson gson = new Gson();
            ExtraMessageEntity extraMessage = gson.fromJson(message.additional, new TypeToken<ExtraMessageEntity>() {
            }.getType());

            // Cases 1, 2, 3, 7 and 9 need ensureRealNameAuth to return true and stop quietly
            // otherwise; case 5 skips that check; every other value opens nothing.
            switch (extraMessage.startstatus) {
                case 1:
                    if (!UserManager.getInstance().ensureRealNameAuth()) {
                        return;
                    }
                    ARouter.getInstance().build("/itsme/DocumentDetailActivity")
                            .withString("documentId", extraMessage.id).navigation();
                    break;
                case 2:
                    if (!UserManager.getInstance().ensureRealNameAuth()) {
                        return;
                    }
                    ARouter.getInstance().build("/itsme/DocumentOperateActivity")
                            .withString("documentId", extraMessage.id).navigation();
                    break;
                case 3:
                    if (!UserManager.getInstance().ensureRealNameAuth()) {
                        return;
                    }
                    // Opens the document list filtered to the LOSE_EFFICACY condition rather than
                    // a single document.
                    ARouter.getInstance().build("/itsme/DocumentListActivity")
                            .withString("conditionType", DocumentConditionEnum.LOSE_EFFICACY.getValue()).navigation();
                    break;
                case 5:
                    ARouter.getInstance().build("/itsme/MyEnterpriseSealActivity").navigation();
                    break;
                case 7:
                    if (!UserManager.getInstance().ensureRealNameAuth()) {
                        return;
                    }
                    ARouter.getInstance().build("/itsme/DocumentOperateSealerActivity")
                            .withString("documentId", extraMessage.id)
                            .withString("agentUnifyPatchId", extraMessage.agentUnifyPatchId).navigation();
                    break;
                case 9:
                    if (!UserManager.getInstance().ensureRealNameAuth()) {
                        return;
                    }
                    // Needs a further request for agent details; agentDocumentListener navigates
                    // once it answers.
                    queryAgentDocument(extraMessage.id, message.enterprise_name);
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void finishRefresh(boolean success) {
        // Both calls use a 100 ms delay and the same success flag, whichever gesture started the
        // load.
        srlContent.finishRefresh(100, success);
        srlContent.finishLoadmore(100, success);
    }

    private void markMessageViewed() {
        // Only an unviewed message, with viewedType 0, is set to 1 locally and reported; the null
        // listener ignores the server's result, and repeat taps send nothing.
        if (selectedMessage.viewedType == 0) {
            selectedMessage.viewedType = 1;
            adapter.notifyDataSetChanged();
            ApiManage.getInstance().updateMessage(selectedMessage.id, null);
        }
    }

    private void showDeleteConfirm(int position) {
        CommonDialog dialog = new CommonDialog(getActivity())
                .setTitle("是否删除该消息")
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.delete));
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                // The message is looked up when the user confirms, by the position captured at the
                // long press.
                MessageEntity messageEntity = adapter.getData().get(position);
                deletePosition = position;
                showLoadingTips();
                ApiManage.getInstance().deleteMessages(messageEntity.id, deleteMessageListener);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void switchIdentity(String enterpriseName) {
        // Finds the entry whose createName matches; if the list has not loaded or none matches, a
        // warning shows and no request is sent.
        ChangeIdentityEntity authEntity = findIdentityByEnterpriseName(enterpriseName);
        if (authEntity == null) {
            ItsmeToast.showWarning(getContext(), "未查询到企业申请单");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The token plus audit_id selects the target enterprise; requestPersonalIdentity sends the
        // token alone.
        map.put("refresh_token", user.refreshToken);
        map.put("audit_id", authEntity.auditId);
        showLoadingTips();
        ApiManage.getInstance().switchIdentity(map, switchIdentityListener);
    }

    private void requestPersonalIdentity() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("refresh_token", user.refreshToken);
        showLoadingTips();
        ApiManage.getInstance().switchIdentity(map, switchIdentityListener);
    }

    private void queryAgentDocument(String id, String enterpriseName) {
        QueryAgentDocumentParam param = new QueryAgentDocumentParam();
        param.documentId = id;
        // The phone number is what the agent lookup receives as userName.
        param.userName = user.phoneNumber;
        param.signatoryEnterpriseName = enterpriseName;
        showLoadingTips();
        ApiManage.getInstance().queryAgentDocumentSignInfo(param, agentDocumentListener);
    }

    private ChangeIdentityEntity findIdentityByEnterpriseName(String enterpriseName) {
        if (StringUtils.isBlank(enterpriseName)) {
            return null;
        }
        if (ListUtil.isEmpty(enterpriseAuthList)) {
            return null;
        }
        // With duplicate createName values, the first match in list order wins.
        for (ChangeIdentityEntity entity : enterpriseAuthList) {
            if (enterpriseName.equals(entity.createName)) {
                return entity;
            }
        }
        return null;
    }

    public void showEmptyMessageState() {
        // Emptying the data always leads into the empty state, whose retry reloads from the
        // current pageIndex.
        adapter.setData(new ArrayList<>());
        if (adapter.getData().size() == 0) {
            showEmptyWithButton(getString(R.string.not_message), getString(R.string.click_refresh), new StateView.OnBtnClickListener() {
                @Override
                public void onRetryClick() {
                    showLoadingTips();
                    loadMessages();
                }
            });
        }
    }

}
