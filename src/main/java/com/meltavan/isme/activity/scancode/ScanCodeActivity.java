/*
 * Runs a QR-code scanning screen: a CaptureFragment decodes a code and hands the text to
 * handleScanResult, which sends URL-shaped text through query-parameter parsing into an
 * ErScanCodeEntity chosen by its type value, and any other text through a target:uuid split chosen
 * by target. Each branch checks the current user's identity or authentication, then navigates to
 * another screen through ARouter, starts an ApiManage request whose reply goes to a listener, or
 * warns and schedules a scan restart two seconds later. The target, uuid and scanCodeEntity fields
 * are written at dispatch and read again when replies arrive. EventBus messages can close this
 * activity or restart scanning, and onDestroy cancels the five listener fields and unregisters.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckOAuthQRCodeEntity;
import com.meltavan.hbhx.couple.apientity.CheckQRCodeEntity;
import com.meltavan.hbhx.couple.apientity.ContractQrCodeInfo;
import com.meltavan.hbhx.couple.apientity.SiteAuthResultEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ErCodeEntity;
import com.meltavan.hbhx.couple.entity.ErScanCodeEntity;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.RegUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.zxing.activity.CaptureFragment;
import com.meltavan.zxing.activity.CodeUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;

/**
 * 解析二维码
 * <p>
 * 扫描单边码1004，双边码1005，双边码1006
 */

@Route(path = "/itsme/ScanCodeActivity")
public class ScanCodeActivity extends BaseActivity {
    /**
     * Holds the activity itself so that the anonymous listener classes below, where this means the
     * listener, can pass an Android Context to toasts and dialogs.
     */
    private Context context = this;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Values of the type query parameter for contract codes; parseScanResult maps them to the
     * template types 1004, 1005 and 1006 passed to checkContractQrCode, where 1004 uses a
     * different API call from the other two.
     */
    public static final String UNILATERAL_SCAN_1004 = "unilateralscan1004"; // 单边码
    public static final String BILATERAL_FIXED_1005 = "bilateralfixed1005"; // 双边码，不可修改
    public static final String BILATERAL_UNSET_1006 = "bilateralunset1006"; // 双边码，可修改

    /**
     * Read once in initData; the certificate checks in handleSignIn and handleVisitCheckIn and the
     * real-name dialog read its phone number, enterprise name and identity type.
     */
    private User user;  //当前登录用户信息


    /**
     * Set together with uuid by dispatchScanCode from the text before the colon;
     * checkQRCodeListener reads both again when its reply arrives, so they must not change while a
     * request is pending.
     */
    private String target; //二维码标示
    /**
     * The text after the colon in a non-URL code, sent to the login, OAuth, seal and enterprise
     * checks and forwarded to the screens they open.
     */
    private String uuid;
    /**
     * Created in startCaptureFragment; scheduleResumeScan restarts scanning through it.
     */
    private CaptureFragment captureFragment;
    /**
     * Rebuilt for every URL-shaped code in parseScanResult, read by the type handlers and passed
     * whole to the document screens.
     */
    private ErScanCodeEntity scanCodeEntity;

    /**
     * Reply handler for scene authentication: success opens the result screen with the returned
     * entity and closes this one, while fail and error show the message and schedule a scan
     * restart.
     */
    private RxResultListener<SiteAuthResultEntity> siteAuthListener = new RxResultListener<SiteAuthResultEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            scheduleResumeScan();
            ToastUtil.show(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, SiteAuthResultEntity value) {
            hideLoading();
            ARouter.getInstance()
                    .build("/itsme/SceneAuthResultActivity")
                    .withParcelable("entity", value)
                    .navigation();
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            scheduleResumeScan();
            ToastUtil.show(context, e.getMessage());
        }
    };

    /**
     * Shared by all three contract code types; on fail a confirm dialog appears and scanning
     * resumes only after the user taps it, while on error scanning resumes by itself.
     */
    private RxResultListener<ContractQrCodeInfo> contractListener = new RxResultListener<ContractQrCodeInfo>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            showConfirmDialog(msg);
        }

        @Override
        public void onSuccess(String code, String msg, ContractQrCodeInfo value) {
            hideLoading();
            //界面跳转
            ARouter.getInstance().build("/itsme/ContractViewActivity")
                    .withString("signatoryType", value.signatoryType)
                    .withString("templateName", value.templateName)
                    .withString("templateId", value.templateId)
                    .withString("repeatScanFlag", value.repeatScanFlag)
                    .withString("templateType", value.templateType)
                    .withString("signedTime", value.signedTime)
                    .withBoolean("isSigned", value.isSigned)
                    .navigation();
            // Finishing here means leaving the contract screen does not come back to the scanner.
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            scheduleResumeScan();
            ToastUtil.show(context, e.getMessage());
        }
    };

    /**
     * Reply handler for the er code check started from handleSignIn; success opens the activity
     * sign screen with the returned activity id and closes this one, fail and error warn and
     * resume.
     */
    private RxResultListener<ErCodeEntity> erCodeListener = new RxResultListener<ErCodeEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            ItsmeToast.showWarning(context, msg);
            scheduleResumeScan();
        }

        @Override
        public void onSuccess(String code, String msg, ErCodeEntity value) {
            hideLoading();
            // A null value only hides the loading view: no screen opens and no scan restart is
            // scheduled.
            if (value == null) {
                return;
            }
            ARouter.getInstance()
                    .build("/itsme/ScanCodeActiveSignActivity")
                    .withString("activityId", value.activity_id)
                    .navigation();
            finish();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            scheduleResumeScan();
        }
    };

    @Override
    public void initData() {
        // 当前用户信息
        user = UserManager.getInstance().getCurrentUser();
        // 扫码
        startCaptureFragment();
    }

    @Override
    public void initRegister() {
        // Paired with the unregister in onDestroy; without it the event method receives no
        // messages.
        EventBusManager.register(this);
    }

    @Override
    public void initListener() {
        tvTitle.setText(getString(R.string.swipe));
    }

    /**
     * EVENT_SCAN_CODE_FINISH closes this screen and EVENT_RESTART_SCAN_CODE resumes scanning after
     * the usual delay; any other code is ignored.
     */
    @Subscribe
    public void event(EventMessage<Object> message) {
        int code = message.getCode();
        switch (code) {
            case EventCode.EVENT_SCAN_CODE_FINISH:
                finish();
                break;
            case EventCode.EVENT_RESTART_SCAN_CODE:
                scheduleResumeScan();
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // Only the back icon is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling these listeners on destroy keeps callbacks from navigating or toasting for a
        // finished screen.
        checkQRCodeListener.cancel();
        checkOAuthQRCodeListener.cancel();
        siteAuthListener.cancel();
        erCodeListener.cancel();
        contractListener.cancel();
        // Undoes the registration made in initRegister.
        EventBusManager.unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    /**
     * 二维码分发
     */
    private void dispatchScanCode(String result) {
        // Non-URL codes must be exactly target:uuid. For example login:ab12 gives target login and
        // uuid ab12, while a:b:c gives three parts and login: gives one, since split drops
        // trailing empty strings, and both end in the warning below.
        String[] resultA = result.split(":");
        if (resultA.length == 2) {
            target = resultA[0];
            uuid = resultA[1];
            // OAUTH_LOGIN goes to checkOAuthQRCodeListener, MEAL is decided locally, and every
            // other known target shares checkQRCodeListener, which tells them apart by the target
            // field.
            switch (target) {
                case TRANSFER_AUTH:
                    handleTransferAuth();
                    break;
                case UNFREEZE_SEAL:
                    handleUnfreezeSeal();
                    break;
                case ADD_SEAL_AUTH:
                    checkQRCode();//检查二维码时效性
                    break;
                case DELETE_ENTERPRISE_SEAL:
                    handleDeleteEnterpriseSeal();
                    break;
                case ENTERPRISE_AUTH:
                    handleEnterpriseAuthScan();
                    break;
                case MEAL:
                    handleMealScan();
                    break;
                case LOGIN:
                    handleLogin();
                    break;
                case OAUTH_LOGIN:
                    handleOAuthLogin();
                    break;
                case FROZEN_SEAL:
                    handleFrozenSealScan();
                    break;
                case STOP_ENTERPRISE_AUTH:
                    handleStopEnterpriseAuth();
                    break;
                default:
                    ItsmeToast.showWarning(context, getString(R.string.scan_code_nothing));
                    scheduleResumeScan();
                    break;
            }
        } else {
            ItsmeToast.showWarning(context, getString(R.string.scan_code_nothing));
            scheduleResumeScan();
        }
    }

    /**
     * 扫描结果处理
     *
     * @param result
     */

    private void handleScanResult(String result) {
        String log = "result:" + result;

        // Text that RegUtil.isUrl accepts is read for query parameters; anything else is treated
        // as a colon-separated code.
        if (RegUtil.isUrl(result)) {
            parseScanResult(result);
        } else {
            dispatchScanCode(result);
        }
    }

    /**
     * 处理扫码结果
     *
     * @param text
     */
    private void parseScanResult(String text) {
        try {
            // A fresh entity per scan, so no parameter from an earlier code carries over; absent
            // parameters become empty strings, never null.
            scanCodeEntity = new ErScanCodeEntity();
            scanCodeEntity.type = getQueryParam(text, "type");
            scanCodeEntity.erUuid = getQueryParam(text, "erUuid");
            scanCodeEntity.enterpriseId = getQueryParam(text, "enterpriseId");
            scanCodeEntity.documentId = getQueryParam(text, "documentId");
            scanCodeEntity.planId = getQueryParam(text, "planId");
            scanCodeEntity.uuid = getQueryParam(text, "uuid");
            scanCodeEntity.role = getQueryParam(text, "role");
            scanCodeEntity.agentUnifyPatchId = getQueryParam(text, "agentUnifyPatchId");
            scanCodeEntity.signOrRejectType = getQueryParam(text, "signOrRejectType");
            scanCodeEntity.remarks = getQueryParam(text, "remarks");
            scanCodeEntity.visitTableId = getQueryParam(text, "visitTableId");
            scanCodeEntity.operType = getQueryParam(text, "operType");
            scanCodeEntity.templateId = getQueryParam(text, "templateId");

            // Because getQueryParam never returns null this switch cannot fail on a missing type;
            // a missing or unknown type lands in default.
            switch (scanCodeEntity.type) {
                case VISIT_CHECK_IN://访客签到
                    handleVisitCheckIn();
                    break;
                case DOC_COMMON: // 公文扫码
                    handleDocCommonScan();
                    break;
                case DOC_SIGN: // 公文审批
                    handleDocSign();
                    break;
                case CLOCK_IN: // 考勤打卡
                    handleClockIn();
                    break;
                case SITE_AUTH: // 场景认证
                    handleSiteAuth();
                    break;
                case SIGN_IN:// 签到
                    handleSignIn();
                    break;
                case UNILATERAL_SCAN_1004:
                    checkContractQrCode("1004");
                    break;
                case BILATERAL_FIXED_1005:
                    checkContractQrCode("1005");
                    break;
                case BILATERAL_UNSET_1006:
                    checkContractQrCode("1006");
                    break;
                default:
                    ItsmeToast.showWarning(context, getString(R.string.scan_code_nothing));
                    scheduleResumeScan();
                    break;
            }
        } catch (Exception e) {
            // Catches anything thrown while parsing or inside the chosen handler, warns with the
            // raw scanned text and resumes scanning.
            ItsmeToast.showWarning(context, "解析二维码失败:" + text);
            scheduleResumeScan();
        }
    }

    private String getQueryParam(String text, String key) {
        // Everything after the first question mark; with no question mark indexOf gives -1, so the
        // whole text is searched.
        String index = text.substring(text.indexOf("?") + 1);
        String[] array = index.split("&");
        // Returns the first segment whose text contains the key anywhere, with key= removed; for
        // a?type=docsign&role=4 and key role, the segment role=4 gives 4.
        for (String temp : array) {
            if (temp.contains(key)) {
                return temp.replace(key + "=", "");
            }
        }
        // No matching segment yields an empty string, which the type switch treats as unknown.
        return "";
    }

    /**
     * 场景认证
     */
    private void handleSiteAuth() {
        // Scene authentication needs real-name authentication; otherwise the auth dialog appears
        // and scanning resumes once it is dismissed.
        if (!UserManager.getInstance().isRealNameAuthed()) {
            showAuthDialog(getString(R.string.need_auth_operate));
            return;
        }
        showLoading();
        // The uuid query parameter names the scene; the reply goes to siteAuthListener.
        ApiManage.getInstance().getSiteAuthCertInfo(scanCodeEntity.uuid, siteAuthListener);
    }

    /**
     * 签到
     */
    private void handleSignIn() {
        // Enterprise identities and users without real-name authentication are turned away with a
        // warning and a scan restart.
        if (UserManager.getInstance().isEnterpriseUser()) { // 企业身份不能签到
            ItsmeToast.showWarning(context, "企业身份不能签到");
            scheduleResumeScan();
            return;
        }
        if (!UserManager.getInstance().ensureRealNameAuth()) {
            ItsmeToast.showWarning(context, "未实名认证用户不支持该操作，请实名认证");
            scheduleResumeScan();
            return;
        }
        showLoading(false);
        // The er code check is started only from onComplete; onSuccess itself only hides loading
        // and schedules a scan restart, and onError shows the error and restarts.
        CommonCertUtils.checkCertificate(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String error) {
                hideLoading();
                ItsmeToast.showWarning(context, error);
                scheduleResumeScan();
            }

            @Override
            public void onSuccess() {
                hideLoading();
                scheduleResumeScan();
            }

            @Override
            public void onComplete() {
                ApiManage.getInstance().verifyErCodeInfy(scanCodeEntity.erUuid, erCodeListener);
            }
        });
    }

    /**
     * 访客签到
     */
    private void handleVisitCheckIn() {
        // Enterprise identities get a dialog whose confirm closes this screen, rather than a
        // restart.
        if (UserManager.getInstance().isEnterpriseUser()) {
            showSureDialog(getString(R.string.error_enterprise_identity_visitor_check_in));
            return;
        }
        showLoading(false);
        CommonCertUtils.checkCertStatus(user.phoneNumber, user.entpriseName, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onError(String error) {
                hideLoading();
                ItsmeToast.showWarning(context, error);
                scheduleResumeScan();
            }

            @Override
            public void onSuccess() {
                hideLoading();
                // Offers to apply for a personal certificate; the visit table itself is fetched
                // only from onComplete, by the visitTableId parameter.
                showNoPersonCertDialog();
            }

            @Override
            public void onComplete() {
                ApiManage.getInstance().getVisitTableDetails(scanCodeEntity.visitTableId, new RxResultListener<CreateVisitOneParam>() {
                    @Override
                    public void onFail(String code, String msg) {
                        hideLoading();
                        ItsmeToast.showWarning(context, msg);
                        scheduleResumeScan();
                    }

                    @Override
                    public void onSuccess(String code, String msg, CreateVisitOneParam value) {
                        hideLoading();
                        // 访客表已停用
                        if ("2".equals(value.visit_table_status)) {
                            // A status of 2 ends with a dialog that closes this screen; any other
                            // status opens the visitor confirm screen while this one stays open.
                            showSureDialog(getString(R.string.error_visitable_stop));
                            return;
                        }
                        ARouter.getInstance()
                                .build("/itsme/ScanCodeVisitorConfirmActivity")
                                .withString("visitTableId", scanCodeEntity.visitTableId)
                                .navigation();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ItsmeToast.showWarning(context, e.getMessage());
                        scheduleResumeScan();
                    }
                });
            }
        });
    }

    /**
     * 考勤打卡
     */
    private void handleClockIn() {
        // Opens the attendance plan screen with type 0 and the planId parameter, with no identity
        // check, and closes this screen.
        ARouter.getInstance()
                .build("/itsme/AttendancePlanActivity")
                .withInt("type", 0)
                .withString("id", scanCodeEntity.planId)
                .navigation();
        finish();
    }

    /**
     * 验证合同单边码和双边码
     *
     * @param templateType
     */
    private void checkContractQrCode(String templateType) {
        // Without real-name authentication the auth dialog is shown and no request is made.
        if (!UserManager.getInstance().isRealNameAuthed()) {
            showAuthDialog(getString(R.string.need_auth_scan_single_sign_code));
            return;
        }
        String userType;
        // 企业0个人1
        if (UserManager.getInstance().isEnterpriseUser()) {
            userType = "0";
        } else {
            userType = "1";
        }

        showLoading();
        // Template type 1004 uses verifyQrCodeInfo, 1005 and 1006 use verifyScanQrCodeInfo; every
        // reply goes to contractListener.
        if ("1004".equals(templateType)) {
            ApiManage.getInstance().verifyQrCodeInfo(userType, scanCodeEntity.templateId, contractListener);
        } else {
            ApiManage.getInstance().verifyScanQrCodeInfo(userType, scanCodeEntity.templateId, contractListener);
        }
    }

    /**
     * 跳转合同查看界面
     */
    private void navigateToContractView(ContractQrCodeInfo value) {
        // Passes the same five fields as contractListener's success path but neither signedTime
        // nor isSigned, then closes this screen.
        ARouter.getInstance().build("/itsme/ContractViewActivity")
                .withString("signatoryType", value.signatoryType)
                .withString("templateName", value.templateName)
                .withString("templateId", value.templateId)
                .withString("repeatScanFlag", value.repeatScanFlag)
                .withString("templateType", value.templateType)
                .navigation();
        finish();
    }

    /**
     * 开启二维码扫描
     */
    private void startCaptureFragment() {
        // Uses the fragment_scan_code layout and fills fl_scan_code, replacing any fragment
        // already there.
        captureFragment = new CaptureFragment();
        CodeUtils.setLayoutId(captureFragment, R.layout.fragment_scan_code);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                // Every decoded text enters the dispatch through handleScanResult.
                handleScanResult(result);
            }

            @Override
            public void onAnalyzeFailed() {
                // A failed decode only shows a toast; no restart is scheduled here.
                ToastUtil.show(context, context.getString(R.string.scan_not_find));
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_code, captureFragment).commit();
    }

    /**
     * 登录网页
     */
    private void handleLogin() {
        showLoading(false);
        // The reply goes to checkQRCodeListener, which sees target login and opens the web login
        // screen.
        ApiManage.getInstance().checkAuthWebLoginQrcode(uuid, checkQRCodeListener);
    }

    /**
     * OAuth网页授权登录
     */
    private void handleOAuthLogin() {
        showLoading(false);
        // Uses its own listener, whose success opens the OAuth confirm screen with the app name,
        // the face comparison and position flags, yuanwen and the uuid.
        ApiManage.getInstance().checkOauthQrcode(uuid, checkOAuthQRCodeListener);
    }

    /**
     * Shared by the login, add seal auth, enterprise auth, stop enterprise auth, frozen seal,
     * unfreeze seal, transfer and delete seal checks; the target field decides where a reply goes,
     * and a screen opened from here does not close this one.
     */
    private RxResultListener<CheckQRCodeEntity> checkQRCodeListener = new RxResultListener<CheckQRCodeEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            // A login check that fails with code 1012 still opens the web login screen, passing
            // code and target but not uuid; every other failure toasts and resumes scanning.
            if (LOGIN.equals(target) && WEB_LOGIN_CODE.equals(code)) {
                ARouter.getInstance()
                        .build("/itsme/ScanCodeWebLoginActivity")
                        .withString("code", code)
                        .withString("target", target)
                        .navigation();
            } else {
                ToastUtil.show(context, msg);
                scheduleResumeScan();
            }
        }

        @Override
        public void onSuccess(String code, String msg, CheckQRCodeEntity value) {
            hideLoading();
            // A null value only hides loading; no screen opens and no restart is scheduled.
            if (value == null) {
                return;
            }
            if (LOGIN.equals(target)) {
                 /*
                 * 网页登录界面跳转
                 * */
                ARouter.getInstance()
                        .build("/itsme/ScanCodeWebLoginActivity")
                        .withString("code", code)
                        .withString("uuid", uuid)
                        .navigation();
            } else {
                // Every non-login target opens the shared confirm screen with code, target, uuid
                // and the returned entity.
                ARouter.getInstance()
                        .build("/itsme/ScanCodeConfirmActivity")
                        .withString("code", code)
                        .withString("target", target)
                        .withString("uuid", uuid)
                        .withParcelable("entity", value)
                        .navigation();
            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            scheduleResumeScan();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * Reply handler for OAuth codes; fail and error warn and resume scanning.
     */
    private RxResultListener<CheckOAuthQRCodeEntity> checkOAuthQRCodeListener = new RxResultListener<CheckOAuthQRCodeEntity>() {
        @Override
        public void onFail(String code, String msg) {
            hideLoading();
            scheduleResumeScan();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onSuccess(String code, String msg, CheckOAuthQRCodeEntity value) {
            hideLoading();
            /*
             * OAuth登录界面跳转
             * */
            ARouter.getInstance()
                    .build("/itsme/ScanCodeOAuthConfirmActivity")
                    .withString("appName", value.appName)
                    .withString("isFaceComparison", value.isFaceComparison)
                    .withString("isGetPosition", value.isGetPosition)
                    .withString("yuanwen", value.yuanwen)
                    .withString("uuid", uuid)
                    .navigation();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            scheduleResumeScan();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * 验证二维码时效性
     */
    private void checkQRCode() {
        // Add-seal-auth codes go through this check before the confirm screen opens.
        showLoading(false);
        ApiManage.getInstance().checkAddSealAuthQrcode(uuid, checkQRCodeListener);
    }

    /**
     * 企业主体认证
     */
    private void handleEnterpriseAuthScan() {
        // This and the other seal and enterprise handlers below differ only in the ApiManage check
        // they call; all share checkQRCodeListener.
        showLoading(false);
        ApiManage.getInstance().checkEnterpriseAuthQrcode(uuid, checkQRCodeListener);
    }

    /**
     * 停止企业认证
     */
    private void handleStopEnterpriseAuth() {
        showLoading(false);
        ApiManage.getInstance().checkStopAuthQrcode(uuid, checkQRCodeListener);
    }

    /**
     * 企业印章冻结
     */
    private void handleFrozenSealScan() {
        showLoading(false);
        ApiManage.getInstance().checkFrozenSealQrcode(uuid, checkQRCodeListener);
    }

    /**
     * 企业印章解冻
     */
    private void handleUnfreezeSeal() {
        showLoading(false);
        ApiManage.getInstance().checkUnfreezeSealQrcode(uuid, checkQRCodeListener);
    }

    /**
     * 经办人移交
     */
    private void handleTransferAuth() {
        showLoading(false);
        ApiManage.getInstance().checkTransferQrcode(uuid, checkQRCodeListener);
    }

    /**
     * 删除企业印章
     */
    private void handleDeleteEnterpriseSeal() {
        showLoading(false);
        ApiManage.getInstance().checkDeleteEnterpriseSealQrcode(uuid, checkQRCodeListener);
    }

    /**
     * 用餐人员添加
     */
    private void handleMealScan() {
        // Only audited personal identities may add a diner: unaudited users and enterprise
        // identities get a warning and a scan restart, otherwise the diner screen opens with uuid
        // and this screen closes.
        if (UserManager.getInstance().isAuditPassed()) {
            if (UserManager.getInstance().isEnterpriseUser()) {
                ItsmeToast.showWarning(context, getString(R.string.switch_to_person));
                scheduleResumeScan();
            } else {
                ARouter.getInstance()
                        .build("/itsme/DinerAddActivity")
                        .withString("uuid", uuid)
                        .navigation();
                finish();
            }
        } else {
            ItsmeToast.showWarning(context, getString(R.string.need_auth_operate));
            scheduleResumeScan();
        }
    }

    /**
     * 公文扫码处理
     */
    private void handleDocCommonScan() {
        // String.valueOf(5) is 5 as text: operType 5 or 6 opens the batch screen for any identity,
        // other values require a personal identity.
        if (String.valueOf(5).equals(scanCodeEntity.operType)
                || String.valueOf(6).equals(scanCodeEntity.operType)) {
            ARouter.getInstance().build("/itsme/ScanCodeDocBatchActivity")
                    .withParcelable("entity", scanCodeEntity)
                    .navigation();
        } else {
            if (UserManager.getInstance().isEnterpriseUser()) {
                // The enterprise case warns and returns without scheduling a restart.
                ItsmeToast.showWarning(context, "请切换至个人身份后重新扫码");
                return;
            }
            /*
             * 跳转界面
             * */
            ARouter.getInstance().build("/itsme/ScanCodeDocCommonActivity")
                    .withParcelable("entity", scanCodeEntity)
                    .navigation();
        }
    }

    /**
     * 公文审批流程
     */
    private void handleDocSign() {

        // Role 4 requires an enterprise identity and role 2 a personal one; a mismatch shows a
        // dialog that closes this screen, and any other role goes straight on.
        if (String.valueOf(4).equals(scanCodeEntity.role) && !UserManager.getInstance().isEnterpriseUser()) {
            showSureDialog("请切换到企业身份后重新扫码");
            return;
        }

        if (String.valueOf(2).equals(scanCodeEntity.role) && UserManager.getInstance().isEnterpriseUser()) {
            showSureDialog("请切换到个人身份后重新扫码");
            return;
        }

        /*
        * 跳转界面
        * */
        //正常流程
        ARouter.getInstance().build("/itsme/ScanCodeSignDocumentActivity")
                .withParcelable("entity", scanCodeEntity)
                .navigation();
    }

    /**
     * Shows a non-cancelable auth prompt; its sure button calls ensureRealNameAuth and ignores the
     * result, and whenever the dialog is dismissed a scan restart is scheduled.
     */
    private void showAuthDialog(String tips) {
        CommonDialog dialog = new CommonDialog(this).setTitle(tips)
                .setLeftText("取消")
                .setRightText("去认证");
        dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onSure() {
                UserManager.getInstance().ensureRealNameAuth();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                scheduleResumeScan();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 个人证书未申请引导
     */
    private void showNoPersonCertDialog() {
        // Cancel resumes scanning; sure hands off to the real-name flow with the cached user's
        // enterprise name and identity type and schedules no restart.
        CommonDialog commonDialog = new CommonDialog(context)
                .setTitle(getString(R.string.no_person_cert_and_apply))
                .setLeftText(getString(R.string.no))
                .setRightText(getString(R.string.yes));
        commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void onCancel() {
                scheduleResumeScan();
            }

            @Override
            public void onSure() {
                CommonCertUtils.navigateToSureName(user.entpriseName, user.identityType);
            }
        });
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    /**
     * Used for hard stops: its only button closes this screen rather than resuming scanning.
     */
    private void showSureDialog(String tips) {
        CommonSureDialog dialog = new CommonSureDialog(context)
                .setTopText(getString(R.string.warm_notice))
                .setTitle(tips)
                .setSureText(getString(R.string.i_know));
        dialog.setCancelable(false);
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 提示后恢复扫码
     */
    private void showConfirmDialog(String tips) {
        // Unlike showSureDialog, confirming here resumes scanning and keeps this screen open.
        CommonSureDialog dialog = new CommonSureDialog(this)
                .setTopText(getString(R.string.warm_notice))
                .setTitle(tips)
                .setSureText(getString(R.string.confirm));
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                scheduleResumeScan();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 延迟恢复扫码
     */
    private void scheduleResumeScan() {
        // Posts a restart DELAY_MILLIS later through the handler; the null check covers a call
        // before startCaptureFragment, and each call posts its own runnable, so two calls restart
        // twice.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (captureFragment != null) {
                    captureFragment.restartScan();
                }
            }
        }, DELAY_MILLIS);
    }

    /**
     * 2 * 1000 gives a 2000 ms pause before scanning resumes.
     */
    private static final int DELAY_MILLIS = 2 * 1000;
    /**
     * Compared with the code of a failed check in checkQRCodeListener, and only when the target is
     * login.
     */
    private static final String WEB_LOGIN_CODE = "1012"; // 网页登录特殊返回码

    /**
     * Values matched against the text before the colon in dispatchScanCode.
     */
    public static final String ENTERPRISE_AUTH = "enterprise_auth"; // 企业主体认证
    public static final String TRANSFER_AUTH = "transfer_auth"; // 经办人移交
    public static final String DELETE_ENTERPRISE_SEAL = "delete_enterpriseseal"; // 删除企业印章
    public static final String LOGIN = "login"; // 网页登陆认证二维码标识
    public static final String OAUTH_LOGIN = "oauth_login"; //OAuth网页授权二维码标识
    public static final String ADD_SEAL_AUTH = "add_sealauth";
    public static final String FROZEN_SEAL = "frozenseal";
    public static final String UNFREEZE_SEAL = "unfreezeseal";
    public static final String MEAL = "meal"; // 用餐二维码标识
    public static final String STOP_ENTERPRISE_AUTH = "stop_enterprise_auth"; // 停止企业认证二维码标识

    /**
     * Values matched against the type query parameter in parseScanResult.
     */
    public static final String DOC_COMMON = "doccommon"; // 公文扫码
    public static final String DOC_SIGN = "docsign"; // 公文审批
    public static final String CLOCK_IN = "clockin";  // 考勤打卡

    public static final String SIGN_IN = "signin";  // 签到
    public static final String SITE_AUTH = "siteauth";  // 场景认证
    public static final String VISIT_CHECK_IN = "visitCheckIn";  // 访客签到
}
