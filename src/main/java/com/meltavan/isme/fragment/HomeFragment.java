/*
 * Builds the home tab: a header with the user's name, verification state and optional company,
 * document counters, a four-column menu grid, and an identity-switch popup, all shaped by whether
 * UserManager reports an enterprise user. Data arrives through RxResultListener fields that
 * ApiManage calls back; they write to the bound views and to shared state (mUser,
 * mHomeMenuAdapter, mChangeIdentity, mAttendancePlan). Switching identity is a chain: popup
 * selection, switchIdentity, optional enterprise-info query, certificate check, then expiry check.
 * Location-gated attendance screens go through PermissionsDispatcher. Lifecycle and EventBus
 * events trigger refreshes, and every listener is cancelled in onDestroy.
 */
package com.meltavan.isme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.popupwindow.PopupWindowUtil;
import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.EnterpriseAuthList;
import com.meltavan.hbhx.couple.apientity.QueryDocumentNumEntity;
import com.meltavan.hbhx.couple.apientity.SwitchIdentityEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.AttendancePlanDataEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.hbhx.couple.entity.ChangeIdentityEntity;
import com.meltavan.hbhx.couple.entity.CompanyName;
import com.meltavan.hbhx.couple.entity.DocumentConditionEnum;
import com.meltavan.hbhx.couple.entity.EnterpriseInfoEntity;
import com.meltavan.hbhx.couple.entity.HomeMenuEntity;
import com.meltavan.hbhx.couple.entity.QueryPackageSurplusEntity;
import com.meltavan.hbhx.couple.entity.TodoNum;
import com.meltavan.hbhx.couple.entity.UnReadMsgEntity;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.AppStateTracker;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.HomeMenuAdapter;
import com.meltavan.isme.adapter.itemdecoration.GridItemDecoration;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ChangeIdentityView;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeFragment extends BaseSupportFragment {
    /**
     * 2592000000 ms is 30 days (30 × 24 × 3600 × 1000); checkCertExpiry repeats the same literal
     * as its "expiring soon" cut-off.
     */
    private static final long CERT_EXPIRY_THRESHOLD_MILLIS = 2592000000L;
    /**
     * Same value that onLocationPermissionDenied passes to PermissionUtil.showPermissionDialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 3;
    /**
     * Its selected state doubles as the "identity popup is open" flag: set when the popup is
     * shown, cleared by the popup's dismiss listener, and read by toggleIdentityPopup.
     */
    @BindView(R.id.iv_switch_role_arrow)
    public ImageView ivSwitchRoleArrow;
    @BindView(R.id.iv_user_auth)
    public ImageView ivUserAuth;
    @BindView(R.id.ll_add_seal_apply)
    public LinearLayout llAddSealApply;
    @BindView(R.id.ll_my_handle)
    public LinearLayout llMyHandle;
    @BindView(R.id.ll_user_info)
    public LinearLayout llUserInfo;
    @BindView(R.id.ll_wait_me_sign)
    public LinearLayout llWaitMeSign;
    /**
     * Plan from the last successful listAttendancePlans call, passed to the attendance screen; set
     * to null when the server answers with code 5019.
     */
    private AttendancePlanEntity mAttendancePlan;
    /**
     * Replaced with a new adapter on every initMenu call, so listeners that index into getData()
     * always see the most recently built menu list.
     */
    private HomeMenuAdapter mHomeMenuAdapter;
    /**
     * Created lazily on the first identity-popup showing, then reused with its content view
     * swapped on later showings.
     */
    private PopupWindow mPopupWindow;
    private View mRootView;
    /**
     * Null until refreshUserInfo, reloadData or an identity-switch callback assigns it; the
     * visibility hint and package-surplus loaders check for null, but the certificate helpers
     * dereference it directly.
     */
    private User mUser;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.tv_add_seal_apply_number)
    public TextView tvAddSealApplyNumber;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_enterprise_buy_document)
    public TextView tvEnterpriseBuyDocument;
    @BindView(R.id.tv_go_auth)
    public TextView tvGoAuth;
    @BindView(R.id.tv_msg_number)
    public TextView tvMsgNumber;
    @BindView(R.id.tv_my_handle_number)
    public TextView tvMyHandleNumber;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_package_surplus)
    public TextView tvPackageSurplus;
    @BindView(R.id.tv_person_buy_document)
    public TextView tvPersonBuyDocument;
    @BindView(R.id.tv_wait_me_sign_number)
    public TextView tvWaitMeSignNumber;
    @BindView(R.id.tv_wait_other_sign_number)
    public TextView tvWaitOtherSignNumber;
    /**
     * Identity picked in the switch popup; it must be stored before switchIdentity is called
     * because enterpriseInfoListener reads its name and audit status when the server replies.
     */
    private ChangeIdentityEntity mChangeIdentity = new ChangeIdentityEntity();
    /**
     * Handles the company-name reply for personal users: it reveals the company line and, if the
     * menu still has an empty slot 4, fills slots 4–6 before asking for the to-do count.
     */
    private RxResultListener<CompanyName> companyNameListener = new RxResultListener<CompanyName>() {
        @Override
        public void onSuccess(String code, String msg, CompanyName data) {
            HomeFragment.this.dismissLoadingDialog();
            // A blank name returns early without hiding tvCompany and without loading the to-do
            // count.
            if (StringUtils.isBlank(data.company)) {
                return;
            }
            HomeFragment.this.tvCompany.setVisibility(0);
            HomeFragment.this.tvCompany.setText(data.company);
            // Slot 4 being null is the test for "extra items not filled yet", so repeated replies
            // fill the three cells only once; notifyItemRangeChanged(4, 3) redraws exactly
            // positions 4, 5 and 6.
            if (HomeFragment.this.mHomeMenuAdapter.getData().get(4) == null) {
                HomeFragment.this.mHomeMenuAdapter.getData().set(4, new HomeMenuEntity(R.drawable.ic_notification_note, HomeFragment.this.getString(R.string.notification_note)));
                HomeFragment.this.mHomeMenuAdapter.getData().set(5, new HomeMenuEntity(R.drawable.ic_diner_record, HomeFragment.this.getString(R.string.diner_record)));
                HomeFragment.this.mHomeMenuAdapter.getData().set(6, new HomeMenuEntity(R.drawable.ic_advice, HomeFragment.this.getString(R.string.advice)));
                HomeFragment.this.mHomeMenuAdapter.notifyItemRangeChanged(4, 3);
            }
            HomeFragment.this.loadTodoNum();
        }

        @Override
        public void onFail(String code, String msg) {
            HomeFragment.this.dismissLoadingDialog();
        }

        @Override
        public void onError(Throwable e) {
            HomeFragment.this.dismissLoadingDialog();
        }
    };
    private RxResultListener<TodoNum> todoNumListener = new RxResultListener<TodoNum>() {
        @Override
        public void onSuccess(String code, String msg, TodoNum data) {
            HomeFragment.this.dismissLoadingDialog();
            int num = data.todo;
            if (HomeFragment.this.mHomeMenuAdapter.getData().get(4) != null) {
                ((HomeMenuEntity) HomeFragment.this.mHomeMenuAdapter.getData().get(4)).todo = num;
                HomeFragment.this.mHomeMenuAdapter.notifyItemChanged(4);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            HomeFragment.this.dismissLoadingDialog();
        }

        @Override
        public void onError(Throwable e) {
            HomeFragment.this.dismissLoadingDialog();
        }
    };
    /**
     * Every outcome (success, fail or error) does the same thing: marks noPwdLoginStatus as "2",
     * saves the user and opens the company sure-name certificate screen with type 0. The server
     * result is never looked at.
     */
    private RxResultListener<Object> sureNameCertsListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object result) {
            HomeFragment.this.dismissLoadingDialog();
            HomeFragment.this.mUser.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(HomeFragment.this.mUser);
            ARouter.getInstance().build("/itsme/CompanySureNameCertsActivity").withInt("type", 0).navigation();
        }

        @Override
        public void onFail(String code, String msg) {
            HomeFragment.this.dismissLoadingDialog();
            HomeFragment.this.mUser.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(HomeFragment.this.mUser);
            ARouter.getInstance().build("/itsme/CompanySureNameCertsActivity").withInt("type", 0).navigation();
        }

        @Override
        public void onError(Throwable e) {
            HomeFragment.this.dismissLoadingDialog();
            HomeFragment.this.mUser.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(HomeFragment.this.mUser);
            ARouter.getInstance().build("/itsme/CompanySureNameCertsActivity").withInt("type", 0).navigation();
        }
    };
    /**
     * Decides whether an enterprise user may open visitor check: activity_auth true navigates,
     * false shows a notice dialog, and failures show a warning toast.
     */
    private RxResultListener<UserEnterpriseAuthEntity> visitorAuthListener = new RxResultListener<UserEnterpriseAuthEntity>() {
        @Override
        public void onSuccess(String code, String msg, UserEnterpriseAuthEntity result) {
            HomeFragment.this.dismissLoadingDialog();
            if (result.activity_auth) {
                ARouter.getInstance().build("/itsme/VisitorCheckActivity").navigation();
                return;
            }
            CommonSureDialog dialog = new CommonSureDialog(HomeFragment.this.getActivity()).setTopText(HomeFragment.this.getString(R.string.warm_notice)).setTitle("您无该权限\n请联系企业管理员授权活动权限").setSureText(HomeFragment.this.getString(R.string.i_know));
            dialog.show();
        }

        @Override
        public void onFail(String code, String msg) {
            HomeFragment.this.dismissLoadingDialog();
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            HomeFragment.this.dismissLoadingDialog();
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), e.getMessage());
        }
    };
    /**
     * Public, unlike the other listeners. A non-null reply stores its plan and shows it once
     * location permission is granted. A null reply only dismisses the loader.
     */
    public RxResultListener<AttendancePlanDataEntity> attendancePlanListener = new RxResultListener<AttendancePlanDataEntity>() {
        @Override
        public void onSuccess(String code, String msg, AttendancePlanDataEntity result) {
            HomeFragment.this.dismissLoadingDialog();
            if (result == null) {
                return;
            }
            HomeFragment.this.mAttendancePlan = result.plan;
            HomeFragmentPermissionsDispatcher.showAttendancePlanWithPermissionCheck(HomeFragment.this);
        }

        @Override
        public void onFail(String code, String msg) {
            HomeFragment.this.dismissLoadingDialog();
            // Code 5019 is handled as a distinct outcome: the stored plan is cleared and the
            // no-plan screen is opened, also behind the location check. Any other failure shows
            // the server message.
            if ("5019".equals(code)) {
                HomeFragment.this.mAttendancePlan = null;
                HomeFragmentPermissionsDispatcher.showAttendanceNotPlanWithPermissionCheck(HomeFragment.this);
                return;
            }
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            HomeFragment.this.dismissLoadingDialog();
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), e.getMessage());
        }
    };
    /**
     * Builds the identity list for the switch popup and opens it below the user-info row.
     */
    private RxResultListener<EnterpriseAuthList> enterpriseAuthListListener = new RxResultListener<EnterpriseAuthList>() {
        @Override
        public void onSuccess(String code, String msg, EnterpriseAuthList result) {
            HomeFragment.this.dismissLoadingDialog();
            User user = UserManager.getInstance().getCurrentUser();
            List<ChangeIdentityEntity> identityEntityList = new ArrayList<>();
            // Without real-name authentication the list stays empty, so the popup shows no
            // identities. Otherwise the personal identity (type "1") comes first, followed by the
            // server's enterprise entries.
            if (UserManager.getInstance().isRealNameAuthed()) {
                ChangeIdentityEntity realNameAuthEntity = new ChangeIdentityEntity();
                realNameAuthEntity.createName = user.fullName;
                realNameAuthEntity.auditStatus = user.realNameAuthStatus;
                realNameAuthEntity.type = "1";
                identityEntityList.add(realNameAuthEntity);
                identityEntityList.addAll(result.enterprise_authlist);
            }
            HomeFragment.this.showSwitchIdentityPopup(identityEntityList);
            // Marking the arrow selected before showing the popup lets the next tap on the switch
            // row close it instead of reloading.
            HomeFragment.this.ivSwitchRoleArrow.setSelected(true);
            PopupWindowUtil.showAsDropDown(HomeFragment.this.mPopupWindow, HomeFragment.this.llUserInfo, 0, 0);
        }

        @Override
        public void onFail(String code, String msg) {
            HomeFragment.this.dismissLoadingDialog();
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            HomeFragment.this.dismissLoadingDialog();
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), e.getMessage());
        }
    };
    /**
     * After a successful switch, a personal identity (identifyType 1) clears stored enterprise
     * data. Any other type fetches enterprise info first, and both paths then run the certificate
     * check. The loading dialog stays up on success and is closed by the certificate callbacks.
     */
    private RxResultListener<SwitchIdentityEntity> switchIdentityListener = new RxResultListener<SwitchIdentityEntity>() {
        @Override
        public void onSuccess(String code, String msg, SwitchIdentityEntity result) {
            int type = result.identifyType;
            if (1 == type) {
                UserManager.getInstance().clearEnterpriseInfo();
                HomeFragment.this.mUser = UserManager.getInstance().getCurrentUser();
                HomeFragment.this.checkCertStatus();
            } else if (3 == type) {
                ApiManage.getInstance().queryEnterpriseInfo(HomeFragment.this.enterpriseInfoListener);
            } else {
                ApiManage.getInstance().queryEnterpriseInfo(HomeFragment.this.enterpriseInfoListener);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            HomeFragment.this.dismissLoadingDialog();
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            HomeFragment.this.dismissLoadingDialog();
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), e.getMessage());
        }
    };
    private RxResultListener<EnterpriseInfoEntity> enterpriseInfoListener = new RxResultListener<EnterpriseInfoEntity>() {
        @Override
        public void onSuccess(String code, String msg, EnterpriseInfoEntity result) {
            // Combines the name and audit status remembered from the popup selection with the
            // duty_paragraph from this reply, then re-reads the user so the certificate check uses
            // the new identity.
            UserManager.getInstance().updateEnterpriseInfo(HomeFragment.this.mChangeIdentity.createName, HomeFragment.this.mChangeIdentity.auditStatus, result.duty_paragraph);
            HomeFragment.this.mUser = UserManager.getInstance().getCurrentUser();
            HomeFragment.this.checkCertStatus();
        }

        @Override
        public void onFail(String code, String msg) {
            HomeFragment.this.dismissLoadingDialog();
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), msg);
        }

        @Override
        public void onError(Throwable e) {
            HomeFragment.this.dismissLoadingDialog();
            ItsmeToast.showWarning(HomeFragment.this.getActivity(), e.getMessage());
        }
    };
    /**
     * Shows the remaining package count; failures and errors are ignored and leave the previous
     * text in place.
     */
    private RxResultListener<QueryPackageSurplusEntity> packageSurplusListener = new RxResultListener<QueryPackageSurplusEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryPackageSurplusEntity data) {
            HomeFragment.this.tvPackageSurplus.setText(String.valueOf(data.surplus));
        }

        @Override
        public void onFail(String code, String msg) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };
    private RxResultListener<UnReadMsgEntity> unreadMsgListener = new RxResultListener<UnReadMsgEntity>() {
        @Override
        public void onSuccess(String code, String msg, UnReadMsgEntity result) {
            // A null result or a total of 0 hides the badge (8 is View.GONE); any positive total
            // shows it (0 is View.VISIBLE).
            if (result != null && result.total > 0) {
                HomeFragment.this.tvMsgNumber.setVisibility(0);
            } else {
                HomeFragment.this.tvMsgNumber.setVisibility(8);
            }
        }

        @Override
        public void onFail(String code, String msg) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };
    /**
     * Each of the four counter badges is visible only when its count is non-zero. For example,
     * waitMeNum 0 and waitOtherNum 2 hide the first badge and show the second.
     */
    private RxResultListener<QueryDocumentNumEntity> documentNumListener = new RxResultListener<QueryDocumentNumEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryDocumentNumEntity result) {
            int i = 8;
            HomeFragment.this.tvWaitMeSignNumber.setVisibility(result.waitMeNum == 0 ? 8 : 0);
            TextView textView = HomeFragment.this.tvWaitOtherSignNumber;
            if (result.waitOtherNum != 0) {
                i = 0;
            }
            textView.setVisibility(i);
            HomeFragment.this.tvMyHandleNumber.setVisibility(result.handledNum == 0 ? 8 : 0);
            HomeFragment.this.tvAddSealApplyNumber.setVisibility(result.sealNum == 0 ? 8 : 0);
        }

        @Override
        public void onFail(String code, String msg) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    /**
     * Arguments are an empty Bundle; the fragment reads all of its state from UserManager instead.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @BindView fields and @OnClick handler are wired only by ButterKnife.bind here; the
        // EventBus registration is undone in onDestroy.
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        this.mRootView = inflate;
        ButterKnife.bind(this, inflate);
        EventBusManager.register(this);
        return this.mRootView;
    }

    /**
     * Order matters: refreshUserInfo sets mUser and the header first, then the visibility toggles
     * and menu are built for the current user type, and the arrow starts unselected (popup
     * closed).
     */
    @Override
    public void initViews() {
        refreshUserInfo();
        updateBuyDocumentVisibility();
        initMenu();
        updateWorkButtons();
        this.ivSwitchRoleArrow.setSelected(false);
    }

    @Override
    public void loadData() {
    }

    /**
     * The nested ifs and switches dispatch on the clicked view id. Message center, wait-other-sign
     * and switch-identity need no real-name check here, and the "go auth" view calls
     * ensureRealNameAuth only for its side effect, ignoring the boolean.
     */
    @OnClick({R.id.tv_person_buy_document, R.id.iv_message, R.id.tv_go_auth, R.id.tv_laugh_document, R.id.ll_wait_me_sign, R.id.ll_wait_other_sign, R.id.ll_my_document, R.id.ll_my_handle, R.id.ll_add_seal_apply, R.id.ll_switch_identity})
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_message) {
            if (id != R.id.ll_add_seal_apply) {
                if (id == R.id.ll_my_document) {
                    if (!UserManager.getInstance().ensureRealNameAuth()) {
                        return;
                    }
                    ARouter.getInstance().build("/itsme/DocumentActivity").navigation();
                } else if (id == R.id.ll_my_handle) {
                    openMyHandle();
                } else {
                    switch (id) {
                        case R.id.ll_switch_identity:
                            toggleIdentityPopup();
                            return;
                        case R.id.ll_wait_me_sign:
                            openWaitMeSign();
                            return;
                        case R.id.ll_wait_other_sign:
                            openWaitOtherSign();
                            return;
                        default:
                            switch (id) {
                                case R.id.tv_go_auth:
                                    UserManager.getInstance().ensureRealNameAuth();
                                    return;
                                case R.id.tv_laugh_document:
                                    openSelectLocalFile();
                                    return;
                                case R.id.tv_person_buy_document:
                                    ARouter.getInstance().build("/itsme/SignPackageActivity").navigation();
                                    return;
                                default:
                                    return;
                            }
                    }
                }
            } else {
                openAddSealApply();
            }
        } else {
            ARouter.getInstance().build("/itsme/MessageCenterActivity").navigation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * cancel() is called on all eleven listener fields, and the EventBus registration made in
     * createContentView is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.enterpriseAuthListListener.cancel();
        this.switchIdentityListener.cancel();
        this.sureNameCertsListener.cancel();
        this.unreadMsgListener.cancel();
        this.visitorAuthListener.cancel();
        this.packageSurplusListener.cancel();
        this.documentNumListener.cancel();
        this.companyNameListener.cancel();
        this.attendancePlanListener.cancel();
        this.todoNumListener.cancel();
        this.enterpriseInfoListener.cancel();
        EventBusManager.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionsDispatcher's companion class, which runs the
        // @NeedsPermission method or the denial handlers.
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While AppStateTracker.isRefreshing is true, resuming does not reload the package count
        // or the counters.
        if (!AppStateTracker.isRefreshing) {
            loadPackageSurplus();
            refreshHomeData();
        }
    }

    /**
     * Only the real-name-finished and identity-switched events act; they redo everything initViews
     * does and also reload the counters and package count. Other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage<Object> message) {
        int code = message.getCode();
        if (code == EventCode.EVENT_PERSON_SURE_NAME_FINISH || code == EventCode.EVENT_SWITCH_IDENTITY_SUCCESS) {
            refreshUserInfo();
            updateBuyDocumentVisibility();
            refreshHomeData();
            loadPackageSurplus();
            initMenu();
            updateWorkButtons();
        }
    }

    private void initMenu() {
        List<HomeMenuEntity> menuEntityList = new ArrayList<>();
        // null entries are empty grid cells, filled in once a company name is loaded
        if (UserManager.getInstance().isEnterpriseUser()) {
            menuEntityList.add(new HomeMenuEntity(R.drawable.ic_home_active_sign, getString(R.string.active_sign)));
            menuEntityList.add(new HomeMenuEntity(R.drawable.ic_home_visitor_check, getString(R.string.visitor_check)));
            menuEntityList.add(null);
            menuEntityList.add(null);
            menuEntityList.add(null);
            menuEntityList.add(null);
            menuEntityList.add(null);
            menuEntityList.add(null);
        } else {
            menuEntityList.add(new HomeMenuEntity(R.drawable.ic_home_active_sign, getString(R.string.active_sign)));
            menuEntityList.add(new HomeMenuEntity(R.drawable.ic_home_scene_auth, getString(R.string.scene_auth)));
            menuEntityList.add(new HomeMenuEntity(R.drawable.ic_home_my_attendance, getString(R.string.attendance_sign)));
            menuEntityList.add(new HomeMenuEntity(R.drawable.ic_home_visitor_check, getString(R.string.visitor_check)));
            menuEntityList.add(null);
            menuEntityList.add(null);
            menuEntityList.add(null);
        }
        this.rvContent.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // initMenu runs again on refresh events; the count check keeps grid dividers from being
        // added once per call.
        if (this.rvContent.getItemDecorationCount() == 0) {
            GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity()).setShowLastLine(false).build();
            this.rvContent.addItemDecoration(itemDecoration);
        }
        this.mHomeMenuAdapter = new HomeMenuAdapter();
        this.mHomeMenuAdapter.setData(menuEntityList);
        this.rvContent.setAdapter(this.mHomeMenuAdapter);
        this.mHomeMenuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Empty (null) cells ignore taps.
                if (HomeFragment.this.mHomeMenuAdapter.getData().get(position) == null) {
                    return;
                }
                // Enterprise users have only two active cells: position 0 opens work and 1 checks
                // visitor access; other positions do nothing.
                if (UserManager.getInstance().isEnterpriseUser()) {
                    if (position == 0) {
                        HomeFragment.this.openWorkActivity();
                        return;
                    } else if (position != 1) {
                        return;
                    } else {
                        HomeFragment.this.checkVisitorAuth();
                        return;
                    }
                }
                switch (position) {
                    case 0:
                        HomeFragment.this.openWorkActivity();
                        return;
                    case 1:
                        HomeFragment.this.openSceneAuth();
                        return;
                    case 2:
                        // Attendance for personal users: a certificate check runs first with a
                        // loading dialog, and its onComplete callback then loads the attendance
                        // plan.
                        HomeFragment.this.showLoadingDialog(false);
                        CommonCertUtils.checkCertificate(HomeFragment.this.mUser.phoneNumber, HomeFragment.this.mUser.entpriseName, HomeFragment.this.mUser.identityType, new CommonCertUtils.CertCheckListener() {
                            @Override
                            public void onSuccess() {
                                HomeFragment.this.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                HomeFragment.this.dismissLoadingDialog();
                                ItsmeToast.showWarning(HomeFragment.this.getActivity(), errorMsg);
                            }

                            @Override
                            public void onComplete() {
                                HomeFragment.this.loadAttendancePlan();
                            }
                        });
                        return;
                    case 3:
                        HomeFragment.this.checkVisitorAuth();
                        return;
                    case 4:
                        HomeFragment.this.openNotificationNote();
                        return;
                    case 5:
                        HomeFragment.this.openDinerRecord();
                        return;
                    case 6:
                        HomeFragment.this.openAdviceList();
                        return;
                    default:
                        return;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Runs when location permission was permanently denied; the user is sent to a dialog
     * explaining that attendance needs it.
     */
    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION"})
    public void onLocationPermissionDenied() {
        PermissionUtil.showPermissionDialog(getActivity(), 3, getContext().getString(R.string.attendance_need_location_permission));
    }

    /**
     * Shown before the system prompt when a rationale is required; the request object lets the
     * dialog continue or cancel the permission flow.
     */
    @OnShowRationale({"android.permission.ACCESS_FINE_LOCATION"})
    public void showLocationRationale(PermissionRequest request) {
        PermissionUtil.showRationaleDialog(getActivity(), request, getContext().getString(R.string.attendance_need_location_permission));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The mUser check keeps this from firing network loads before the user has been read.
        if (isVisibleToUser && this.mUser != null) {
            refreshHomeData();
            loadPackageSurplus();
        }
    }

    @Override
    public void reloadData() {
        // Re-reads the current user and only checks certificate expiry; the views are not
        // refreshed here.
        this.mUser = UserManager.getInstance().getCurrentUser();
        checkCertExpiry();
    }

    /**
     * Enterprise users see only the seal-application entry; personal users see wait-me-sign and
     * my-handle instead.
     */
    private void updateWorkButtons() {
        if (UserManager.getInstance().isEnterpriseUser()) {
            this.llWaitMeSign.setVisibility(8);
            this.llMyHandle.setVisibility(8);
            this.llAddSealApply.setVisibility(0);
            return;
        }
        this.llWaitMeSign.setVisibility(0);
        this.llMyHandle.setVisibility(0);
        this.llAddSealApply.setVisibility(8);
    }

    /**
     * Enterprise users need a server-side authorization check before visitor check opens; personal
     * users go straight there.
     */
    private void checkVisitorAuth() {
        if (UserManager.getInstance().isEnterpriseUser()) {
            showLoadingTips();
            ApiManage.getInstance().queryUserEnterpriseAuth(this.visitorAuthListener);
            return;
        }
        ARouter.getInstance().build("/itsme/VisitorCheckActivity").navigation();
    }

    private void openSceneAuth() {
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        ARouter.getInstance().build("/itsme/SceneAuthSelectCertActivity").navigation();
    }

    /**
     * Requires real-name authentication, then picks the company or personal work screen by the
     * current identity.
     */
    private void openWorkActivity() {
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        if (UserManager.getInstance().isEnterpriseUser()) {
            ARouter.getInstance().build("/itsme/CompanyWorkActivity").navigation();
        } else {
            ARouter.getInstance().build("/itsme/PersonWorkActivity").navigation();
        }
    }

    private void openSelectLocalFile() {
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        ARouter.getInstance().build("/itsme/SelectLocalFileActivity").withInt("type", 0).navigation();
    }

    private void openDinerRecord() {
        ARouter.getInstance().build("/itsme/DinerRecordActivity").navigation();
    }

    private void openNotificationNote() {
        ARouter.getInstance().build("/itsme/NotificationNoteActivity").navigation();
    }

    private void openAdviceList() {
        ARouter.getInstance().build("/itsme/AdviceListActivity").navigation();
    }

    /**
     * Requires real-name authentication before requesting plans; the reply is handled by
     * attendancePlanListener.
     */
    private void loadAttendancePlan() {
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        ApiManage.getInstance().listAttendancePlans(this.attendancePlanListener);
    }

    /**
     * Reached only after ACCESS_FINE_LOCATION is granted, via
     * showAttendancePlanWithPermissionCheck; it passes the stored plan as a Serializable extra.
     */
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION"})
    public void showAttendancePlan() {
        ARouter.getInstance().build("/itsme/AttendanceShowActivity").withSerializable("plan", this.mAttendancePlan).navigation();
    }

    /**
     * Also location-gated, via showAttendanceNotPlanWithPermissionCheck, after the plan query
     * fails with code 5019.
     */
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION"})
    public void showAttendanceNotPlan() {
        ARouter.getInstance().build("/itsme/AttendanceNotPlanActivity").navigation();
    }

    private void openMyHandle() {
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        ARouter.getInstance().build("/itsme/DocumentListAgentActivity").navigation();
    }

    private void openAddSealApply() {
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        ARouter.getInstance().build("/itsme/DocumentListSealerActivity").navigation();
    }

    private void openWaitMeSign() {
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        // Wait-me-sign and wait-other-sign share one list screen; the conditionType extra from
        // DocumentConditionEnum selects which list is shown.
        ARouter.getInstance().build("/itsme/DocumentListActivity").withString("conditionType", DocumentConditionEnum.WAIT_ME_SIGN.getValue()).navigation();
    }

    private void openWaitOtherSign() {
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            return;
        }
        ARouter.getInstance().build("/itsme/DocumentListActivity").withString("conditionType", DocumentConditionEnum.WAIT_OTHER_SIGN.getValue()).navigation();
    }

    /**
     * Exactly one of the two buy-document entries is visible: the personal one for personal users,
     * the enterprise one for enterprise users.
     */
    private void updateBuyDocumentVisibility() {
        this.tvPersonBuyDocument.setVisibility(UserManager.getInstance().isEnterpriseUser() ? 8 : 0);
        this.tvEnterpriseBuyDocument.setVisibility(UserManager.getInstance().isEnterpriseUser() ? 0 : 8);
    }

    private void refreshUserInfo() {
        this.mUser = UserManager.getInstance().getCurrentUser();
        String displayName = UserManager.getInstance().getUserDisplayName();
        TextView textView = this.tvName;
        // A blank display name falls back to the phone number.
        if (StringUtils.isBlank(displayName)) {
            displayName = this.mUser.phoneNumber;
        }
        textView.setText(displayName);
        // The auth icon's selected state mirrors isAuditPassed, and the "go auth" prompt is shown
        // only while the audit has not passed.
        this.ivUserAuth.setSelected(UserManager.getInstance().isAuditPassed());
        this.tvGoAuth.setVisibility(UserManager.getInstance().isAuditPassed() ? 8 : 0);
        // The company line is fetched only for audited personal users; in every other case it is
        // hidden.
        if (UserManager.getInstance().isAuditPassed() && !UserManager.getInstance().isEnterpriseUser()) {
            loadCompanyName();
        } else {
            this.tvCompany.setVisibility(8);
        }
    }

    /**
     * Counter refresh used by resume, visibility and events; the company name, and through it the
     * to-do count, is reloaded only for personal users.
     */
    private void refreshHomeData() {
        loadUnreadMsg();
        loadDocumentNum();
        if (!UserManager.getInstance().isEnterpriseUser()) {
            loadCompanyName();
        }
    }

    private void loadPackageSurplus() {
        if (this.mUser == null) {
            return;
        }
        // Type "1" is sent for personal users and "0" for enterprise users; loadDocumentNum uses
        // the same mapping.
        String type = "1";
        if (UserManager.getInstance().isEnterpriseUser()) {
            type = "0";
        }
        ApiManage.getInstance().queryPackageSurplusHome(type, this.packageSurplusListener);
    }

    private void loadDocumentNum() {
        String type = "1";
        if (UserManager.getInstance().isEnterpriseUser()) {
            type = "0";
        }
        ApiManage.getInstance().getDocumentCount(type, this.documentNumListener);
    }

    private void loadUnreadMsg() {
        ApiManage.getInstance().getUnreadMessageCount(this.unreadMsgListener);
    }

    private void loadTodoNum() {
        ApiManage.getInstance().getTodoNum(this.todoNumListener);
    }

    private void loadCompanyName() {
        ApiManage.getInstance().getCompanyName(this.companyNameListener);
    }

    /**
     * If the arrow is selected the popup is open, so a tap only dismisses it, and the dismiss
     * listener clears the arrow. Otherwise the identity list is fetched and
     * enterpriseAuthListListener opens the popup.
     */
    private void toggleIdentityPopup() {
        if (this.ivSwitchRoleArrow.isSelected()) {
            PopupWindow popupWindow = this.mPopupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
                return;
            }
            return;
        }
        showLoadingTips();
        ApiManage.getInstance().queryEnterpriseAuthList(this.enterpriseAuthListListener);
    }

    /**
     * Builds the popup content for the given identities and installs it in the shared PopupWindow,
     * creating the window on first use. It does not show the window; the caller does.
     */
    private void showSwitchIdentityPopup(List<ChangeIdentityEntity> identityEntityList) {
        ChangeIdentityView view = new ChangeIdentityView(getActivity(), identityEntityList);
        view.setOnChangeIdentityClickListener(new ChangeIdentityView.ChangeIdentityClickListener() {
            @Override
            public void onIdentitySelected(ChangeIdentityEntity identityEntity, int pos) {
                // The popup always closes first.
                HomeFragment.this.mPopupWindow.dismiss();
                // A personal identity with audit status "1" opens the personal sure-name info
                // screen instead of switching. An enterprise identity with any status other than
                // "7" goes to routeCompanyAudit. Every other case falls through to the actual
                // switch request.
                if ("1".equals(identityEntity.type)) {
                    if ("1".equals(identityEntity.auditStatus)) {
                        ARouter.getInstance().build("/itsme/PersonSureNameInfoActivity").withInt("sureNameType", 1).navigation();
                        return;
                    }
                } else if (!"7".equals(identityEntity.auditStatus)) {
                    HomeFragment.this.routeCompanyAudit(identityEntity.auditStatus, identityEntity.auditId, identityEntity.createName);
                    return;
                }
                HomeFragment.this.showLoadingTips();
                User user = UserManager.getInstance().getCurrentUser();
                HomeFragment.this.mChangeIdentity = identityEntity;
                HashMap<String, Object> mapParam = new HashMap<>();
                mapParam.put("refresh_token", user.refreshToken);
                // audit_id is sent only when switching to an enterprise identity; a personal
                // switch sends only the refresh token.
                if (!"1".equals(identityEntity.type)) {
                    mapParam.put("audit_id", identityEntity.auditId);
                }
                ApiManage.getInstance().switchIdentity(mapParam, HomeFragment.this.switchIdentityListener);
            }

            @Override
            public void onCreateEnterprise() {
                HomeFragment.this.mPopupWindow.dismiss();
                // Creating an enterprise needs real-name authentication; without it a dialog
                // offers to start that flow.
                if (!UserManager.getInstance().isRealNameAuthed()) {
                    HomeFragment.this.showCompanyCreateDialog();
                } else {
                    ARouter.getInstance().build("/itsme/CompanySureNameCreateActivity").navigation();
                }
            }
        });
        // The full-screen container holds the identity view, and a tap on its background area
        // closes the popup.
        RelativeLayout viewContainer = new RelativeLayout(getActivity());
        viewContainer.addView(view);
        viewContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.popup_main_background));
        viewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                HomeFragment.this.mPopupWindow.dismiss();
            }
        });
        if (this.mPopupWindow == null) {
            // -1 is MATCH_PARENT for both width and height, so the popup covers the screen below
            // the anchor; clipping is off so it may extend past the window's bounds.
            PopupWindow popupWindow = new PopupWindow(viewContainer, -1, -1);
            this.mPopupWindow = popupWindow;
            popupWindow.setClippingEnabled(false);
            this.mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            this.mPopupWindow.setFocusable(false);
            this.mPopupWindow.setOutsideTouchable(false);
        } else {
            this.mPopupWindow.setContentView(viewContainer);
        }
        // Re-attached on every showing; clearing the arrow here keeps toggleIdentityPopup's open
        // flag in step whichever way the popup is closed.
        this.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                HomeFragment.this.ivSwitchRoleArrow.setSelected(false);
            }
        });
    }

    private void showCompanyCreateDialog() {
        CommonDialog dialog = new CommonDialog(getActivity()).setTitle("个人实名认证后才可以创建企业").setLeftText("不认证").setRightText("去认证");
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                UserManager.getInstance().ensureRealNameAuth();
            }
        });
        dialog.show();
    }

    /**
     * Every callback dismisses the loading dialog left by the identity switch; only onComplete
     * continues with the expiry check.
     */
    private void checkCertStatus() {
        User user = this.mUser;
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onSuccess() {
                HomeFragment.this.dismissLoadingDialog();
            }

            @Override
            public void onError(String errorMsg) {
                HomeFragment.this.dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                HomeFragment.this.dismissLoadingDialog();
                HomeFragment.this.checkCertExpiry();
            }
        });
    }

    /**
     * Three outcomes: remaining time ≤ 0 shows the blocking expired dialog; under 30 days shows
     * the expiring dialog (e.g. 432000000 ms, five days, qualifies); 30 days or more, or onFail,
     * shows nothing.
     */
    private void checkCertExpiry() {
        User user = this.mUser;
        CommonCertUtils.checkCertTime(user.phoneNumber, user.entpriseName, user.identityType, new CompanyCertUtils.CertCheckTimeListener() {
            @Override
            public void onFail(String response) {
            }

            @Override
            public void onTimeRemaining(long millis) {
                if (millis <= 0) {
                    HomeFragment.this.showCertExpiredDialog();
                } else if (millis < 2592000000L) {
                    HomeFragment.this.showCertExpiringDialog(millis);
                }
            }
        });
    }

    /**
     * Non-cancelable, so the user can only confirm, which deletes the local certificate and starts
     * re-verification.
     */
    private void showCertExpiredDialog() {
        CommonSureDialog dialog = new CommonSureDialog(getActivity()).setTopText(getString(R.string.warm_notice)).setSureText(getString(R.string.update)).setTitle("证书已过期，\n请立即更新证书。");
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                HomeFragment.this.deleteCert();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The day count shown comes from TimeUtil.formatDays(millis). Confirming lets enterprise users
     * enter a PIN to renew, while personal users go to the personal sure-name screen with
     * sureNameType 3.
     */
    private void showCertExpiringDialog(long millis) {
        CommonDialog dialog = new CommonDialog(getActivity()).setRightText("更新").setTitle("证书有效期剩余" + TimeUtil.formatDays(millis) + "天，\n请及时更新证书！");
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                if (UserManager.getInstance().isEnterpriseUser()) {
                    HomeFragment.this.showCertUpdateDialog();
                } else {
                    ARouter.getInstance().build("/itsme/PersonSureNameInfoActivity").withInt("sureNameType", 3).navigation();
                }
            }
        });
        dialog.show();
    }

    /**
     * The PIN dialog stays open on failure so the user can retry. On success it closes and
     * loadCertCheck runs, and the loading dialog opened here is dismissed only by
     * sureNameCertsListener.
     */
    private void showCertUpdateDialog() {
        final CertEnterInputDialog inputDialog = new CertEnterInputDialog(getActivity()).setDialogInfo(new DialogInfo(getString(R.string.update_certificate)));
        inputDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onClose() {
                inputDialog.dismiss();
            }

            @Override
            public void onSubmit(String pin) {
                HomeFragment.this.showLoadingDialog(false);
                CommonCertUtils.registerCert(HomeFragment.this.mUser.phoneNumber, HomeFragment.this.mUser.entpriseName, HomeFragment.this.mUser.identityType, pin, new CommonCertUtils.CertListener() {
                    @Override
                    public void onFinish(String response) {
                        inputDialog.dismiss();
                        HomeFragment.this.loadCertCheck();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        HomeFragment.this.dismissLoadingDialog();
                        ItsmeToast.showWarning(HomeFragment.this.getActivity(), errorMsg);
                    }
                });
            }
        });
        inputDialog.show();
    }

    private void loadCertCheck() {
        // Sends 2 to updateNoPwdLoginSwitch; sureNameCertsListener records "2" locally and
        // navigates whatever the outcome.
        ApiManage.getInstance().updateNoPwdLoginSwitch(2, this.sureNameCertsListener);
    }

    /**
     * Sends an enterprise identity to the screen for its audit status. Status "7" never reaches
     * here because onIdentitySelected switches to it instead.
     */
    private void routeCompanyAudit(String auditStatus, String auditId, String createName) {
        char c;
        // A switch on hashCode followed by equals maps the string to an index. Each
        // single-character string "1"–"6" hashes to its character code, 49–54, and 65535 ((char)
        // -1) means no match.
        switch (auditStatus.hashCode()) {
            case 49:
                if (auditStatus.equals("1")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 50:
                if (auditStatus.equals("2")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 51:
                if (auditStatus.equals("3")) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 52:
                if (auditStatus.equals("4")) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 53:
                if (auditStatus.equals("5")) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 54:
                if (auditStatus.equals("6")) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Index 0 and 1 ("1", "2") open info and check screens with auditId and company name; 2
        // ("3") opens the wait screen with no extras; 3 ("4") opens the payment check with auditId
        // only; 4 and 5 ("5", "6") share the fail screen, which also receives the status as an
        // int. Any other status does nothing, and auditId must parse as an int on every branch
        // except "3".
        if (c == 0) {
            ARouter.getInstance().build("/itsme/CompanySureNameInfoActivity").withInt("auditId", Integer.parseInt(auditId)).withString("companyName", createName).navigation();
        } else if (c == 1) {
            ARouter.getInstance().build("/itsme/CompanySureNameCheckActivity").withInt("auditId", Integer.parseInt(auditId)).withString("companyName", createName).navigation();
        } else if (c == 2) {
            ARouter.getInstance().build("/itsme/CompanySureNameWaitCheckActivity").navigation();
        } else if (c != 3) {
            if (c != 4 && c != 5) {
                return;
            }
            ARouter.getInstance().build("/itsme/CompanySureNameFailActivity").withInt("auditId", Integer.parseInt(auditId)).withInt("auditStatus", Integer.parseInt(auditStatus)).withString("companyName", createName).navigation();
        } else {
            ARouter.getInstance().build("/itsme/CompanySureNameCheckMoneyActivity").withInt("auditId", Integer.parseInt(auditId)).navigation();
        }
    }

    /**
     * After the certificate is removed, navigation to re-verification uses the enterprise name and
     * identity type of the current mUser; on error only a toast is shown.
     */
    private void deleteCert() {
        showLoadingDialog(false);
        User user = this.mUser;
        CommonCertUtils.deleteCert(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertDeleteListener() {
            @Override
            public void onSuccess() {
                HomeFragment.this.dismissLoadingDialog();
                CommonCertUtils.navigateToSureName(HomeFragment.this.mUser.entpriseName, HomeFragment.this.mUser.identityType);
            }

            @Override
            public void onError(String errorMsg) {
                HomeFragment.this.dismissLoadingDialog();
                ItsmeToast.showWarning(HomeFragment.this.getActivity(), errorMsg);
            }
        });
    }
}
