/*
 * Turns each server operation the app uses into a relative URL and hands it to a shared request
 * helper. Almost every method joins one of the module prefixes under "/app" with a fixed endpoint
 * path. It then packs its arguments into a HashMap of named values, forwards a map the caller
 * built, or passes a request object whole, and gives url, values and the caller's listener to a
 * static HttpManager helper; outcomes arrive only through that listener. The class holds no
 * mutable state, only constant path strings, and is reached through getInstance. Some calls
 * consume each other's results: previewCancelFile yields the entity launchRemoveAccountSign reads,
 * whose result type in turn feeds signRemoveAccountAgreement. The exceptions to the pattern are
 * getNoPwdAuthUrl, which returns an absolute URL instead of sending anything, and
 * sendExternalRequest, which goes through HttpUrlManager instead of HttpManager.
 */
package com.meltavan.hbhx.couple.api;

import com.meltavan.hbhx.basics.retrofit2.RxListListener;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.retrofit2.RxStringListener;
import com.meltavan.hbhx.basics.retrofit2.utils.HttpManager;
import com.meltavan.hbhx.basics.retrofit2.utils.HttpUrlManager;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.apientity.AdviceDetailEntity;
import com.meltavan.hbhx.couple.apientity.AdviceEntity;
import com.meltavan.hbhx.couple.apientity.AdvicePreEntity;
import com.meltavan.hbhx.couple.apientity.AdviceSubmitEntity;
import com.meltavan.hbhx.couple.apientity.AgentCheckTaskStatusEntity;
import com.meltavan.hbhx.couple.apientity.AgentContractIsSignedEntity;
import com.meltavan.hbhx.couple.apientity.AgentDocumentEntity;
import com.meltavan.hbhx.couple.apientity.ApplyEntCertAuthEntity;
import com.meltavan.hbhx.couple.apientity.AttendanceOutRecordListEntity;
import com.meltavan.hbhx.couple.apientity.BatchQueryPersonSignerEntity;
import com.meltavan.hbhx.couple.apientity.BatchQuerySignerEntity;
import com.meltavan.hbhx.couple.apientity.ContractLaunchEntity;
import com.meltavan.hbhx.couple.apientity.ContractQrCodeInfo;
import com.meltavan.hbhx.couple.apientity.DinerEntity;
import com.meltavan.hbhx.couple.apientity.DinerRecordEntity;
import com.meltavan.hbhx.couple.apientity.DocumentListEntity;
import com.meltavan.hbhx.couple.apientity.DocumentSealPositionList;
import com.meltavan.hbhx.couple.apientity.GetSignatoryRoleInfoResult;
import com.meltavan.hbhx.couple.apientity.LaughSignDocumentEntity;
import com.meltavan.hbhx.couple.apientity.LogOffDocumentHashEntity;
import com.meltavan.hbhx.couple.apientity.MessageListEntity;
import com.meltavan.hbhx.couple.apientity.NoticeListEntity;
import com.meltavan.hbhx.couple.apientity.PlanListEntity;
import com.meltavan.hbhx.couple.apientity.RecordsEntity;
import com.meltavan.hbhx.couple.apientity.RefreshTokenEntity;
import com.meltavan.hbhx.couple.apientity.SealerDocumentEntity;
import com.meltavan.hbhx.couple.apientity.SignPackageList;
import com.meltavan.hbhx.couple.apientity.SiteAuthQrcodeEntity;
import com.meltavan.hbhx.couple.apientity.SiteAuthResultEntity;
import com.meltavan.hbhx.couple.apientity.TemplateDetail;
import com.meltavan.hbhx.couple.apientity.TokenExpireEntity;
import com.meltavan.hbhx.couple.apientity.UserSurplusList;
import com.meltavan.hbhx.couple.entity.AttendanceSignEntity;
import com.meltavan.hbhx.couple.entity.CertRecordEntity;
import com.meltavan.hbhx.couple.entity.CheckSealButtonEntity;
import com.meltavan.hbhx.couple.entity.CheckSealPositionInfoEntity;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.ErCodeEntity;
import com.meltavan.hbhx.couple.entity.JumpOrNotEntity;
import com.meltavan.hbhx.couple.entity.LogOffDocmentPreviewEntity;
import com.meltavan.hbhx.couple.entity.NoticeDetailDataEntity;
import com.meltavan.hbhx.couple.entity.QueryPackageSurplusEntity;
import com.meltavan.hbhx.couple.entity.RemoveAccountEntity;
import com.meltavan.hbhx.couple.entity.SelectBankEntity;
import com.meltavan.hbhx.couple.entity.UnReadMsgEntity;
import com.meltavan.hbhx.couple.entity.UpdateErCodeEntity;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.entity.VisitorCheckEntity;
import com.meltavan.hbhx.couple.entity.mealentity.InvoiceListEntity;
import com.meltavan.hbhx.couple.entity.mealentity.LastInvoiceInfo;
import com.meltavan.hbhx.couple.entity.mealentity.MealRecordEntity;
import com.meltavan.hbhx.couple.entity.mealentity.OrderEntity;
import com.meltavan.hbhx.couple.entity.mealentity.OrderListEntity;
import com.meltavan.hbhx.couple.entity.mealentity.PayEntity;
import com.meltavan.hbhx.couple.entity.mealentity.PayResultEntity;
import com.meltavan.hbhx.couple.entity.mealentity.SurplusEntity;
import com.meltavan.hbhx.couple.entity.mealentity.ToBeInvoiceListEntity;
import com.meltavan.hbhx.couple.entity.mealentity.WalletListEntity;
import com.meltavan.hbhx.couple.entity.mealparam.ApplyCompanyWalletParam;
import com.meltavan.hbhx.couple.entity.mealparam.CreateOrderParam;
import com.meltavan.hbhx.couple.entity.mealparam.DeleteWalletParam;
import com.meltavan.hbhx.couple.entity.mealparam.MealRecordParam;
import com.meltavan.hbhx.couple.entity.mealparam.MyOrderParam;
import com.meltavan.hbhx.couple.entity.mealparam.MySurplusParam;
import com.meltavan.hbhx.couple.entity.mealparam.OpenInvoiceParam;
import com.meltavan.hbhx.couple.entity.mealparam.OrderDetailParam;
import com.meltavan.hbhx.couple.entity.mealparam.QueryPayStatuParam;
import com.meltavan.hbhx.couple.entity.mealparam.QueryWalletListParam;
import com.meltavan.hbhx.couple.entity.mealparam.RePayParam;
import com.meltavan.hbhx.couple.entity.mealparam.SendInvoiceParam;
import com.meltavan.hbhx.couple.entity.mealparam.ToBeOpenInvoiceParam;
import com.meltavan.hbhx.couple.entity.requestentity.ActivityCancelParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgentCheckTaskStatusParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgentSubmitDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgreeSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.BilateralQueryIsSignerParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckSealButtonParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckSealPositionInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.ContractLaunchParam;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.DownloadDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.ExportCheckInTableParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetDocumentHashParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignContentParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignatoryRoleInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.JumpOrNotParam;
import com.meltavan.hbhx.couple.entity.requestentity.LaughSignDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.QueryAgentDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.QueryBatchAddSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectSealDocument;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectAgentDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectSealerDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.ShowActivityListParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignCancelParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignHistoryParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignOnParam;
import com.meltavan.hbhx.couple.entity.requestentity.StopOrRecoverVisitParam;
import com.meltavan.hbhx.couple.entity.requestentity.UnilateralQueryIsSignedParam;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyErCodeInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitTableListParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckInParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckInSignParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckListParam;
import com.meltavan.hbhx.couple.util.ConstUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The module prefixes below all sit under appBase, so a path resolves like activityPath +
 * "/isme/scanV2" = "/app/ITSME-ACTIVITY/isme/scanV2". None of these strings holds a host;
 * getNoPwdAuthUrl is where ConstUtil.BASE_URL is prepended.
 */
public class ApiManage {

    /**
     * 接口根路径
     */
    private static final String appBase = "/app";

    /**
     * 活动模块
     */
    private static final String activityPath = appBase + "/ITSME-ACTIVITY";

    /**
     * 文档模块
     */
    private static final String documentPath = appBase + "/ITSME-DOCUMENT";

    /**
     * 考勤模块
     */
    private static final String attendancePath = appBase + "/ITSME-ATTENDANCE";

    /**
     * 基础模块
     */
    private static final String baseServerPath = appBase + "/ITSME-BASESERVER";

    /**
     * 消息模块
     */
    private static final String messagePath = appBase + "/ITSME-MESSAGE";

    /**
     * 探视模块
     */
    private static final String visitPath = appBase + "/ITSME-VISIT";

    /**
     * 套餐模块
     */
    private static final String packagePath = appBase + "/ITSME-PACKAGE";

    /**
     * 订单模块
     */
    private static final String orderPath = appBase + "/ITSME-ORDER";

    /**
     * 份数模块
     */
    private static final String copiesPath = appBase + "/ITSME-COPIES";

    /**
     * 发票模块
     */
    private static final String invoicePath = appBase + "/ITSME-INVOICE";

    /**
     * 电子合同模块
     */
    private static final String econtractPath = appBase + "/ITSME-ECONTRACT";

    /**
     * Private, so the only instance is the one the holder creates. ApiManage keeps nothing but
     * static constants, so that single object carries no per-call state and can be shared by every
     * caller.
     */
    private ApiManage() {

    }

    /**
     * Delegates to ApiManageHolder, whose static field is filled when that nested class is first
     * initialized. The JVM runs class initialization once, so every call returns the same object
     * without explicit locking.
     */
    public static ApiManage getInstance() {
        return ApiManageHolder.getInstance();
    }

    public static class ApiManageHolder {
        /**
         * Created during ApiManageHolder's class initialization, which is triggered by the first
         * getInstance call rather than when ApiManage itself is loaded.
         */
        private static ApiManage instance = new ApiManage();

        /**
         * The private constructor keeps the holder from being instantiated; it exists only to
         * carry the static instance.
         */
        private ApiManageHolder() {

        }

        public static ApiManage getInstance() {
            return instance;
        }
    }

    /**
     * 请求验证码图片
     */
    public void requestVerifyCodeImage(RxResultListener resultListener) {
        // Sends an empty map rather than null, so headWithParams is given a map object here;
        // queryUserSeals, by contrast, passes null to the same helper.
        String url = baseServerPath + "/itsme/user/request_verifycode_image";
        HashMap<String, Object> maps = new HashMap<>();
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 停用授权二维码校验
     */
    public void checkStopAuthQrcode(String uuid, RxResultListener resultListener) {
        // The uuid is sent unchanged under the key "uuid". checkTransferQrcode,
        // checkUnfreezeSealQrcode, checkFrozenSealQrcode, checkAddSealAuthQrcode,
        // checkDeleteEnterpriseSealQrcode, checkEnterpriseAuthQrcode, checkAuthWebLoginQrcode and
        // checkOauthQrcode build the identical one-entry map and differ only in the endpoint path.
        String url = baseServerPath + "/itsme/user/stopauth_checkqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 停用授权签名校验
     */
    public void checkStopAuthSign(HashMap<String, Object> maps, RxResultListener resultListener) {

        // The caller builds the whole map. No key is added or checked here, so every name the
        // endpoint expects must already be present. The other *_checksign methods follow the same
        // pattern and forward a caller map untouched.
        String url = baseServerPath + "/itsme/user/stopauth_checksign";
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 校验ER码
     */
    public void verifyErCodeInfo(VerifyErCodeInfoParam param, RxResultListener listener) {
        // The request object is passed whole to patchEntity, so its own fields decide what is
        // sent. Three different ER-code checks exist in this class: this document-module one under
        // isMeApp, verifyDocumentErCode under isMeAppTwo, and verifyErCodeInfy in the activity
        // module, which sends only an erUuid value.
        String url = documentPath + "/isMeApp/verifyErCodeInfo";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查看公告详情
     */
    public void getNoticeDetail(String notice_id, RxResultListener<NoticeDetailDataEntity> resultListener) {

        // Sends notice_id under a snake_case key, while queryNotices pages with camelCase pageNo
        // and pageSize. Key spelling follows each endpoint, so changing a key's case changes what
        // the server receives.
        String url = baseServerPath + "/itsme/user/query_noticedetail";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("notice_id", notice_id);
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 活动-校验ER码
     */
    public void verifyErCodeInfy(String erUuid, RxResultListener<ErCodeEntity> resultListener) {
        // Unlike verifyErCodeInfo above, this activity check takes a bare erUuid string, wraps it
        // in a one-entry map and goes through optionsWithParams rather than patchEntity.
        String url = activityPath + "/isme/verifyErCodeInfo";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("erUuid", erUuid);
        HttpManager.optionsWithParams(url, maps, resultListener);
    }


    /**
     * 获取事件列表
     */
    public void listEvents(int page, String keywords, String viewed, String token, RxResultListener resultListener) {
        // limit is fixed at 10, so callers cannot change the page size. keywords and viewed are
        // added only when non-null, so null omits that filter entirely instead of sending an empty
        // value. Example: listEvents(2, null, "1", t, l) sends page=2, limit=10 and viewed=1, with
        // no keywords key.
        String url = baseServerPath + "/itsme/event/list";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("limit", 10);
        if (keywords != null)
            maps.put("keywords", keywords);

        if (viewed != null)
            maps.put("viewed", viewed);
        HttpManager.putWithParams(url, maps, resultListener);
    }


    /**
     * 获取消息列表
     */
    public void listMessages(int page, int pageSize, RxResultListener<MessageListEntity> listener) {
        // Unlike listEvents, the page size comes from the caller here. The same path
        // "/message/v2/messages" is also used by deleteAllMessages, which differs only in its
        // helper and its null map.
        String url = messagePath + "/message/v2/messages";
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        HttpManager.putWithParams(url, params, listener);
    }

    /**
     * 查询待办数量
     */
    public void getTodoNum(RxResultListener resultListener) {
        // An empty map is sent. The raw RxResultListener carries no result type, so the caller
        // must read the count out of the reply itself.
        String url = baseServerPath + "/itsme/event/todonum";
        HashMap<String, Object> maps = new HashMap<>();
        HttpManager.putWithParams(url, maps, resultListener);
    }

    /**
     * 查询未读消息数量
     */
    public void getUnreadMessageCount(RxResultListener<UnReadMsgEntity> listener) {
        // Passes null instead of a map, so putWithParams is called in this class both with
        // populated maps and with null.
        String url = messagePath + "/message/v2/querynotreadcount";
        HttpManager.putWithParams(url, null, listener);
    }

    /**
     * 删除全部消息
     */
    public void deleteAllMessages(RxResultListener<Object> listener) {
        String url = messagePath + "/message/v2/messages";
        // Shares its path with listMessages. Deleting everything and listing are told apart only
        // by the helper, getWithParams here versus putWithParams there.
        HttpManager.getWithParams(url, null, listener);
    }

    /**
     * 删除消息
     */
    public void deleteMessages(String ids, RxResultListener<Object> listener) {
        // ids is placed into the path without escaping, and a null ids yields the segment "null".
        // The map is empty, so everything the server receives comes from the path. updateMessage
        // builds the same path shape and sends it through postWithParams instead.
        String url = messagePath + String.format("/message/messages/%s", ids);
        HashMap<String, Object> params = new HashMap<>();
        HttpManager.getWithParams(url, params, listener);
    }

    /**
     * 事件已读
     */
    public void markEventViewed(String eventId, RxResultListener resultListener) {
        // eventId is put as given, with no null or empty check, unlike the optional filters of
        // listEvents.
        String url = baseServerPath + "/itsme/event/viewed";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("eventId", eventId);
        HttpManager.putWithParams(url, maps, resultListener);
    }

    /**
     * 查询剩余使用次数
     */
    public void queryPackageSurplusHome(String isEnterprise, RxResultListener<QueryPackageSurplusEntity> listener) {
        // isEnterprise is a String rather than a boolean, so whatever flag text the caller holds
        // is sent as is. The same convention appears in querySignPackages, getDocumentCount,
        // verifyQrCodeInfo and verifyScanQrCodeInfo.
        String url = copiesPath + "/isMeCopies/queryPackageSurplusHome";
        HashMap<String, Object> params = new HashMap<>();
        params.put("isEnterprise", isEnterprise);
        HttpManager.optionsWithParams(url, params, listener);
    }

    /**
     * 查询套餐
     */
    public void querySignPackages(String isEnterprise, int packageType, RxResultListener<SignPackageList> listener) {
        // packageType is an int, boxed into the map next to the string isEnterprise; the reply is
        // typed as SignPackageList.
        String url = packagePath + "/isMePackage/queryPackage";
        HashMap<String, Object> params = new HashMap<>();
        params.put("isEnterprise", isEnterprise);
        params.put("packageType", packageType);
        HttpManager.optionsWithParams(url, params, listener);
    }

    /**
     * 查询单方文件是否已签署
     */
    public void queryIsSigned(UnilateralQueryIsSignedParam param, RxResultListener<AgentContractIsSignedEntity> listener) {
        // Single-party variant. queryScanIsSigned asks about scanned files with a
        // BilateralQueryIsSignerParam but expects the same AgentContractIsSignedEntity result
        // type.
        String url = documentPath + "/isMeAppTwo/queryIsSigned";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询按钮状态
     */
    public void checkSealButton(CheckSealButtonParam param, RxResultListener<CheckSealButtonEntity> listener) {
        // The param object goes whole to patchEntity. No field is read or checked here, so an
        // unset field is left as the object holds it.
        String url = documentPath + "/isMeApp/checkSealButton";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 活动取消
     */
    public void cancelActivity(ActivityCancelParam param, RxResultListener resultListener) {
        // Most activity endpoints carry a V2 suffix. Cancel, create, edit, sign and list calls
        // pass request objects through patchEntity, while single-id lookups such as
        // getActivityDetail put one value in a map for optionsWithParams.
        String url = activityPath + "/isme/activityCancelV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 查询活动详情
     */
    public void getActivityDetail(String activityId, RxResultListener resultListener) {
        // The id goes under the snake_case key activity_id. updateErCodeInfo, exportActiveSigners
        // and exportSignTableStep1 reuse that key for the same value.
        String url = activityPath + "/isme/checkDetailByActivityIdV2";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("activity_id", activityId);
        HttpManager.optionsWithParams(url, maps, resultListener);

    }

    /**
     * 更新二维码信息
     */
    public void updateErCodeInfo(String activityId, RxResultListener<UpdateErCodeEntity> listener) {
        // Takes only the activity id; the refreshed code data arrives as an UpdateErCodeEntity
        // through the listener.
        String url = activityPath + "/isme/updataErCodeInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        HttpManager.optionsWithParams(url, params, listener);
    }

    /**
     * 创建活动
     */
    public void createActivity(CreateActiveOneParam param, RxResultListener resultListener) {
        // createActivity and editActivity send the same CreateActiveOneParam type and differ only
        // in the path. Anything that tells an edit from a creation must therefore already be set
        // on the object by the caller.
        String url = activityPath + "/isme/activityCreateV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 编辑活动
     */
    public void editActivity(CreateActiveOneParam param, RxResultListener resultListener) {
        String url = activityPath + "/isme/activityEditV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 创建活动签名信息
     */
    public void signActivityInfo(SignActivityInfoParam param, RxResultListener resultListener) {
        // SignActivityInfoParam is shared by many endpoints across the activity and visit modules,
        // including signEditActivity, signOnWithSeal, both exports, and the visit table signature
        // calls. A field added to it is passed to every one of them.
        String url = activityPath + "/isme/signActivityInfoV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 编辑活动签名信息
     */
    public void signEditActivity(SignActivityInfoParam param, RxResultListener resultListener) {
        String url = activityPath + "/isme/editActivitySignV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 发起签到、签退
     */
    public void signOn(SignOnParam param, RxResultListener resultListener) {
        // signOn and signCancel take separate param types, SignOnParam and SignCancelParam, so a
        // cancel cannot be sent with the object built for starting a sign-on.
        String url = activityPath + "/isme/signOnV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 发起取消签到、签退
     */
    public void signCancel(SignCancelParam param, RxResultListener resultListener) {
        String url = activityPath + "/isme/signCancelV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 扫码签到、签退
     */
    public void scanActivity(String activityId, String phoneNumber, RxResultListener resultListener) {
        // activity_id and phone_number are both sent as the given strings. The phone number is not
        // formatted or validated here.
        String url = activityPath + "/isme/scanV2";
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("phone_number", phoneNumber);
        HttpManager.optionsWithParams(url, params, resultListener);
    }

    /**
     * 活动列表
     */
    public void listActivities(ShowActivityListParam param, RxListListener resultListener) {
        // Takes an RxListListener rather than an RxResultListener, as do listSignHistory,
        // checkInHistory and listVisitTables. patchEntity accepts both kinds of listener, so the
        // list calls differ from single-result calls only in the callback type.
        String url = activityPath + "/isme/activityListV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 带印章的签到、签退
     */
    public void signOnWithSeal(SignActivityInfoParam param, RxResultListener resultListener) {
        // Uses SignActivityInfoParam, not the SignOnParam taken by signOn, so the two sign-on
        // calls differ in request type as well as in path.
        String url = activityPath + "/isme/signOnWithSealV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 活动签到签退列表
     */
    public void listSignHistory(SignHistoryParam param, RxListListener resultListener) {
        String url = activityPath + "/isme/signHistoryV2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 导出拟签名表格
     */
    public void exportActiveSigners(String activityId, RxResultListener resultListener) {
        // Takes only an id through optionsWithParams. The completed-export variant below sends a
        // full SignActivityInfoParam through patchEntity instead.
        String url = activityPath + "/isme/exportSignersForActiveV2";
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        HttpManager.optionsWithParams(url, params, resultListener);
    }

    /**
     * 导出拟签名表格 (完成)
     */
    public void exportActiveSignersDetail(SignActivityInfoParam param, RxResultListener resultListener) {
        String url = activityPath + "/isme/exportSignersForActive02V2";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 导出签到签退表格步骤1
     */
    public void exportSignTableStep1(String activityId, RxResultListener<CreateActiveEntity> resultListener) {
        // Step 1 returns a CreateActiveEntity, and step 2 takes a SignActivityInfoParam and
        // reports a String. This class passes nothing from step 1 to step 2, so the caller must
        // carry over whatever step 2 needs.
        String url = activityPath + "/isme/exportSignTableForPersonStep01V2";
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        HttpManager.optionsWithParams(url, params, resultListener);
    }

    /**
     * 导出签到签退表格步骤2
     */
    public void exportSignTableStep2(SignActivityInfoParam param, RxResultListener<String> listener) {
        String url = activityPath + "/isme/exportSignTableForPersonStep02V2";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 编辑探访表签名信息
     */
    public void signEditVisitTable(SignActivityInfoParam param, RxResultListener<Object> listener) {
        // Lives in the visit module but takes the activity module's SignActivityInfoParam.
        // createVisitTableSign and stopOrRecoverVisitTableSign have the same shape.
        String url = visitPath + "/visit/editVisitTableSign";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 写入签名
     */
    public void signDocument(SignDocumentParam param, RxStringListener listener) {
        // The signing calls signDocument, signUnilateral, signScanDocument and agreeSeal take an
        // RxStringListener instead of a typed RxResultListener.
        String url = documentPath + "/isMeAppTwo/signDocument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 申请证书
     */
    public void applyCert(String name, String p10String, int cert_type, RxResultListener resultListener) {
        // Only p10String is URL-encoded as UTF-8 before it goes into the map; name and the int
        // cert_type are put as they are. headWithParams thus receives one value that is already
        // encoded, alongside raw ones.
        String url = baseServerPath + "/itsme/user/apply_cert";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("name", name);
        maps.put("p10String", URLEncoder.encode(p10String, "UTF-8"));
        maps.put("cert_type", cert_type);
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 校验证书是否申请
     */
    public void isCertApplied(String certserialnumber, int cert_type, RxResultListener resultListener) {
        // certserialnumber and cert_type use the same keys as applyCert. checkCertByPhone sends
        // these two keys plus a phone value.
        String url = baseServerPath + "/itsme/user/check_certificate";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("certserialnumber", certserialnumber);
        maps.put("cert_type", cert_type);
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 修改签署密码
     */
    public void updatePassword(HashMap<String, Object> maps, RxResultListener resultListener) {
        // Forwards the caller's map unchanged, as resetPassword does. Neither method adds keys,
        // whereas setPassword builds its own one-entry map.
        String url = baseServerPath + "/itsme/user/update_password";
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 找回签署密码
     */
    public void resetPassword(HashMap<String, Object> maps, RxResultListener resultListener) {
        String url = baseServerPath + "/itsme/user/resetpwd";
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 文档列表
     */
    public void listDocuments(SelectDocumentParam param, RxResultListener listener) {
        // The request object is passed whole, and the listener is raw. The shape of the returned
        // list is therefore left for the caller to interpret.
        String url = documentPath + "/isMeApp/selectMoreDocumentForApp";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 获取文档详情
     */
    public void checkDocumentDetail(CheckDetailDocumentParam param, RxResultListener listener) {
        String url = documentPath + "/isMeApp/checkDetailDocument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 获取文档hash
     */
    public void getDocumentHash(GetDocumentHashParam param, RxResultListener resultListener) {
        // Three hash variants take the same GetDocumentHashParam: this one under isMeApp,
        // getScanDocumentHash under isMeScanApp, and getUnilateralDocumentHash, also under
        // isMeApp. One object type serves every path, so choosing the method is what picks the
        // document kind.
        String url = documentPath + "/isMeApp/getDocumentHash";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 查询签署人印章位置
     */
    public void checkSealPositionInfo(CheckSealPositionInfoParam param, RxResultListener<CheckSealPositionInfoEntity> listener) {
        // The route ends in an extra "/app" segment that the other document endpoints lack. It is
        // part of the path string and is sent as written.
        String url = documentPath + "/isMeApp/checkSealPositionInfo/app";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 获取文档签名内容
     */
    public void getSignContent(GetSignContentParam param, RxResultListener<String> resultListener) {
        // The reply is typed as String, unlike most document lookups, which use entity types.
        String url = documentPath + "/isMeAppTwo/getSignContent";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 设置印章图片
     */
    public void createUserSeal(String sealPic, RxResultListener resultListener) {
        // sealPic is put under seal_pic as whatever string the caller built. No encoding is
        // applied here, unlike p10String in applyCert.
        String url = baseServerPath + "/itsme/user/create_userseal";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("seal_pic", sealPic);
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 查询印章列表
     */
    public void queryUserSeals(RxResultListener resultListener) {
        // Passes null as the map, as queryUserEnterpriseAuth, querySealAuths and queryBanks also
        // do with headWithParams. Other parameterless base-server calls, such as queryUserInfo,
        // pass an empty map instead.
        String url = baseServerPath + "/itsme/user/query_userseals";
        HttpManager.headWithParams(url, null, resultListener);
    }

    /**
     * 设置默认印章
     */
    public void setDefaultUserSeal(String usId, String oldUsId, RxResultListener resultListener) {
        // Sends both the new us_id and the previous old_us_id, so the caller must already know
        // which seal is the current default.
        String url = baseServerPath + "/itsme/user/setdefault_userseal";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("us_id", usId);
        maps.put("old_us_id", oldUsId);
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 删除印章
     */
    public void deleteUserSeal(String us_id, RxResultListener resultListener) {
        String url = baseServerPath + "/itsme/user/delete_userseal";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("us_id", us_id);
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 查询电子合同模板详情
     */
    public void getTemplateDetail(String templateId, RxResultListener<TemplateDetail> listener) {
        // The econtract endpoints add a "/v2/" segment inside the module path. templateId is the
        // only value sent.
        String url = econtractPath + "/v2/template/getTempDetail";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("templateId", templateId);
        HttpManager.optionsWithParams(url, maps, listener);
    }

    /**
     * 预览注销文件
     */
    public void previewCancelFile(String trueName, RxResultListener<LogOffDocmentPreviewEntity> resultListener) {
        // The reply, a LogOffDocmentPreviewEntity, is exactly the input type
        // launchRemoveAccountSign reads. This call therefore comes first in the account-removal
        // signing chain.
        String url = documentPath + "/isMeAppTwo/previewCancelFile";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("trueName", trueName);
        HttpManager.optionsWithParams(url, maps, resultListener);
    }

    // 扫描合同

    /**
     * 发起扫描件签署
     */
    public void launchScanDocument(ContractLaunchParam param, RxResultListener<ContractLaunchEntity> listener) {
        // Scanned-document endpoints sit under isMeScanApp. Launching uses the same
        // ContractLaunchParam and ContractLaunchEntity as launchUnilateral; only the path differs.
        String url = documentPath + "/isMeScanApp/launchScanDocument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询扫描件是否已签署
     */
    public void queryScanIsSigned(BilateralQueryIsSignerParam param, RxResultListener<AgentContractIsSignedEntity> resultListener) {
        String url = documentPath + "/isMeScanApp/queryScanIsSigned";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 查询扫描件签署文档hash
     */
    public void getScanDocumentHash(GetDocumentHashParam param, RxResultListener resultListener) {
        String url = documentPath + "/isMeScanApp/getScanDocHash";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 扫描上传
     */
    public void submitAgentScan(AgentSubmitDocumentParam param, RxResultListener<String> listener) {
        // submitAgentScan, submitAgentUnilateral and submitAgentDocument all send an
        // AgentSubmitDocumentParam and expect a String. The path alone chooses scan, single-party
        // or regular submission.
        String url = documentPath + "/isMeScanApp/agentSubmitScan";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询代理人视角文件列表
     */
    public void listAgentDocuments(SelectAgentDocumentParam param, RxResultListener<DocumentListEntity> listener) {
        // The agent list and listSealerDocuments share DocumentListEntity as their reply type, but
        // they take different param classes and use different route prefixes.
        String url = documentPath + "/isMeAppTwo/selectAgentDocument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 获取指定文件发起人信息
     */
    public void getSealerDocumentByDocumentId(String documentId, String agentUnifyPatchId, RxResultListener<SealerDocumentEntity> listener) {
        // Both keys are put even when a value is null; how a null value is rendered is up to
        // optionsWithParams.
        String url = documentPath + "/isMeAppTwo/sealerDocumentByDocumentId";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("documentId", documentId);
        maps.put("agentUnifyPatchId", agentUnifyPatchId);
        HttpManager.optionsWithParams(url, maps, listener);
    }

    /**
     * 拟签署文件列表
     */
    public void listSealerDocuments(SelectSealerDocumentParam param, RxResultListener<DocumentListEntity> listener) {
        String url = documentPath + "/isMeApp/sealerDocuments";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 获取文档信息
     */
    public void queryAgentDocumentSignInfo(QueryAgentDocumentParam param, RxResultListener<AgentDocumentEntity> listener) {
        String url = documentPath + "/isMeAppTwo/selectAgentDocumentByDocumentId";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询批量盖章位置信息
     */
    public void checkSealPositionInfoBatch(QueryBatchAddSealParam param, RxResultListener<DocumentSealPositionList> listener) {
        // This call and checkSignatoryPositionInfoBatch both reply with DocumentSealPositionList.
        // This one is driven by a QueryBatchAddSealParam object, the other by a plain list of ids.
        String url = documentPath + "/isMeAppTwo/checkSealPositionInfoBatch";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询签署人签署位置
     */
    public void checkSignatoryPositionInfoBatch(List<String> documentIds, RxResultListener<DocumentSealPositionList> listener) {
        // Wraps the list in a one-entry map under documentIds and hands that map to patchEntity.
        // patchEntity therefore receives a map with one key, not a bare list or a param class;
        // sendErCodeResult builds its argument the same way.
        String url = documentPath + "/isMeAppTwo/checkSignatoryPositionInfoBatch";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("documentIds", documentIds);
        HttpManager.patchEntity(url, maps, listener);
    }

    /**
     * 单方 校验ER码
     */
    public void verifyDocumentErCode(String erUuid, RxResultListener listener) {
        // Single-party ER check under isMeAppTwo, using a one-entry map through optionsWithParams
        // and a raw listener.
        String url = documentPath + "/isMeAppTwo/verifyErCodeInfo";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("erUuid", erUuid);
        HttpManager.optionsWithParams(url, maps, listener);
    }

    /**
     * 查询是否跳转
     */
    public void isJumpOrNot(JumpOrNotParam param, RxResultListener<JumpOrNotEntity> listener) {
        String url = documentPath + "/isMeApp/isJumpOrNot";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 发送ER码扫描结果
     */
    public void sendErCodeResult(String erUuid, String msg, RxResultListener<String> listener) {
        // erUuid and msg go in a map through patchEntity, whereas verifyDocumentErCode sends the
        // same erUuid key through optionsWithParams.
        String url = documentPath + "/isMeAppTwo/sendErCodeResult";
        HashMap<String, Object> params = new HashMap<>();
        params.put("erUuid", erUuid);
        params.put("msg", msg);
        HttpManager.patchEntity(url, params, listener);
    }

    /**
     * 获取签署角色信息
     */
    public void getSignatoryRoleInfo(GetSignatoryRoleInfoParam param, RxResultListener<GetSignatoryRoleInfoResult> listener) {
        String url = documentPath + "/isMeAppTwo/getSignatoryRoleInfo";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 写入签名（单方）
     */
    public void signUnilateral(SignDocumentParam param, RxStringListener listener) {
        // Same SignDocumentParam and RxStringListener as signDocument; only the
        // isMeAppTwo/signUnilateral path differs.
        String url = documentPath + "/isMeAppTwo/signUnilateral";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 单方发起签署
     */
    public void launchUnilateral(ContractLaunchParam param, RxResultListener<ContractLaunchEntity> listener) {
        String url = documentPath + "/isMeAppTwo/launchUnilateral";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 撤销签署
     */
    public void agentRevokeSeal(RevokeSealParam param, RxResultListener<String> listener) {
        // Four refusal or withdrawal calls take separate param types: agentRevokeSeal with
        // RevokeSealParam, revokeDocument with RevokeDocumentParam, rejectSeal with
        // RejectSealDocument, and rejectDocument with RejectDocumentParam. Each type belongs to
        // its own path.
        String url = documentPath + "/isMeAppTwo/agentRevokeSeal";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 拒绝盖章
     */
    public void rejectSeal(RejectSealDocument param, RxResultListener<String> resultListener) {
        String url = documentPath + "/isMeApp/rejectSeal";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 获取单方文件hash
     */
    public void getUnilateralDocumentHash(GetDocumentHashParam param, RxResultListener resultListener) {
        String url = documentPath + "/isMeApp/getUnilateralDocHash";
        HttpManager.patchEntity(url, param, resultListener);
    }

    /**
     * 拒绝签署
     */
    public void rejectDocument(RejectDocumentParam param, RxResultListener listener) {
        String url = documentPath + "/isMeApp/rejectDocument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 批量获取签署人证书信息
     */
    public void batchQuerySigners(String signers, RxResultListener<BatchQuerySignerEntity> resultListener) {
        // signers is one pre-built string sent under signer_infos. The method does not join or
        // encode anything, so the caller supplies the final format. batchQueryPersonSigners
        // follows the same pattern with the key signers.
        String url = baseServerPath + "/itsme/user/batchquerysigners";
        HashMap<String, Object> map = new HashMap<>();
        map.put("signer_infos", signers);
        HttpManager.headWithParams(url, map, resultListener);
    }

    /**
     * 扫描件签名
     */
    public void signScanDocument(SignDocumentParam param, RxStringListener listener) {
        String url = documentPath + "/isMeScanApp/signScanDoc";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 撤销合同
     */
    public void revokeDocument(RevokeDocumentParam param, RxResultListener listener) {
        String url = documentPath + "/isMeApp/revokeDodument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 下载合同
     */
    public void downloadDocument(DownloadDocumentParam param, RxResultListener listener) {
        // The download is requested entirely by the param object; the reply comes through a raw
        // listener.
        String url = documentPath + "/isMeApp/downloadDocument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 提交单方合同
     */
    public void submitAgentUnilateral(AgentSubmitDocumentParam param, RxResultListener<String> listener) {
        String url = documentPath + "/isMeAppTwo/agentSubmitUnilateral";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 校验电子合同二维码
     */
    public void verifyQrCodeInfo(String isEnterprise, String templateId, RxResultListener<ContractQrCodeInfo> listener) {
        // Both values are put into a HashMap, which does not keep insertion order. The order of
        // the two put calls therefore has no effect on what is handed over.
        String url = econtractPath + "/v2/qrcode/verifyQrCodeInfo";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("templateId", templateId);
        maps.put("isEnterprise", isEnterprise);
        HttpManager.optionsWithParams(url, maps, listener);
    }

    /**
     * 查询代理人视角文件数量
     */
    public void getDocumentCount(String isEnterprise, RxResultListener listener) {
        // Counts are asked for with only the isEnterprise flag, through optionsWithParams. The
        // reply listener is raw.
        String url = documentPath + "/isMeAppTwo/selectDocumentNumForApp";
        HashMap<String, Object> params = new HashMap<>();
        params.put("isEnterprise", isEnterprise);
        HttpManager.optionsWithParams(url, params, listener);
    }

    /**
     * 查询印章授权
     */
    public void querySealAuths(RxResultListener resultListener) {
        String url = baseServerPath + "/itsme/user/query_seal_auths";
        HttpManager.headWithParams(url, null, resultListener);
    }

    /**
     * 批量获取签署人证书信息
     */
    public void batchQueryPersonSigners(String signerRequest, RxResultListener<BatchQueryPersonSignerEntity> resultListener) {
        String url = baseServerPath + "/itsme/user/batchquery_signer_info";
        HashMap<String, Object> map = new HashMap<>();
        map.put("signers", signerRequest);
        HttpManager.headWithParams(url, map, resultListener);
    }

    /**
     * ===================== 企业用章 ==================================
     */

    /**
     * 创建企业
     */
    public void createEnterprise(String createName, RxResultListener resultListener) {
        // Only the name is sent; whatever the server returns about the new enterprise comes back
        // through the raw listener.
        String url = baseServerPath + "/itsme/user/create_enterprise";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("create_name", createName);//创建企业名字
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 查询企业信息
     */
    public void queryEnterpriseInfo(RxResultListener resultListener) {
        String url = baseServerPath + "/itsme/user/query_enterprise_info";
        HttpManager.headWithParams(url, new HashMap<>(), resultListener);
    }

    /**
     * 注册认证
     */
    public void registerUser(HashMap<String, Object> maps, RxResultListener resultListener) {
        // Forwards the caller's full map; every key the registration needs is assembled by the
        // caller, not here.
        String url = baseServerPath + "/itsme/user/register";
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 免密登录设置
     */
    public void updateNoPwdLoginSwitch(int switchFlag, RxResultListener resultListener) {
        // switchFlag is an int sent under nopwdlogin_switch. This method does not restrict it to
        // particular values.
        String url = baseServerPath + "/itsme/user/update_nopwdloginset";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("nopwdlogin_switch", switchFlag);
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 查询用户信息
     */
    public void queryUserInfo(RxResultListener resultListener) {
        String url = baseServerPath + "/itsme/user/query_userinfo";
        HttpManager.headWithParams(url, new HashMap<>(), resultListener);
    }

    /**
     * 查询用户是否设置过免密登录
     */
    public void checkPwdSetStatus(String phone_number, RxResultListener resultListener) {
        String url = baseServerPath + "/itsme/user/checkpwdsetstatus";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone_number", phone_number);//手机号码
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 修改手机号
     */
    public void changePhone(String change_phone_token, RxResultListener resultListener) {
        // The change_phone_token is sent as given. Obtaining that token is left to the caller,
        // since no earlier step happens in this method.
        String url = baseServerPath + "/itsme/user/change_phone";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("change_phone_token", change_phone_token);
        HttpManager.headWithParams(url, maps, resultListener);
    }

    /**
     * 查询公司名称
     */
    public void getCompanyName(RxResultListener resultListener) {
        // Builds the map, then passes the string getCompanyName and the module path (not the full
        // endpoint) to Logger.logDebug, so the logged value is the same constant on every call.
        HashMap<String, Object> maps = new HashMap<>();
        Logger.logDebug("getCompanyName", baseServerPath);
        String url = baseServerPath + "/itsme/user/company";
        HttpManager.putWithParams(url, maps, resultListener);
    }

    /**
     * 查询套餐剩余
     */
    public void queryPackageSurplus(MySurplusParam param, RxResultListener<SurplusEntity> listener) {
        // Unlike queryPackageSurplusHome, which sends one flag through optionsWithParams, this
        // variant sends a MySurplusParam object through patchEntity.
        String url = copiesPath + "/isMeCopies/queryPackageSurplus";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 就餐登记记录
     */
    public void listDinerRecords(int page, String startTime, String endTime,
            RxResultListener<RecordsEntity<DinerRecordEntity>> listener) {
        // page and limit work as in listEvents. Unlike listEvents' filters, startTime and endTime
        // are put unconditionally, so a null bound becomes a key with a null value.
        String url = baseServerPath + "/itsme/meal/registration/list";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("limit", 10);
        maps.put("startTime", startTime);
        maps.put("endTime", endTime);
        HttpManager.putWithParams(url, maps, listener);
    }

    /**
     * 查询未开票订单
     */
    public void queryNoInvoiceOrder(ToBeOpenInvoiceParam param, RxResultListener<ToBeInvoiceListEntity> listener) {
        String url = orderPath + "/isMeOrder/queryNoInvoiceOrder";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 停用或恢复探访表
     */
    public void stopOrRecoverVisitTable(StopOrRecoverVisitParam param, RxResultListener<CreateActiveEntity> listener) {
        // A table and its signature are toggled by separate calls with different param types. The
        // table call replies with CreateActiveEntity, the signature call with Object.
        String url = visitPath + "/visit/stopOrRecoverVisitTable";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 停用或恢复探访表签名
     */
    public void stopOrRecoverVisitTableSign(SignActivityInfoParam param, RxResultListener<Object> listener) {
        String url = visitPath + "/visit/stopOrRecoverVisitTableSign";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 校验就餐二维码
     */
    public void verifyMealQrcode(String mealQrcodeId, RxResultListener<DinerEntity> listener) {
        // The caller's mealQrcodeId is sent under qrcodeId, the same key addMealRegistration
        // sends.
        String url = baseServerPath + "/itsme/meal/registration/qrcode/verify";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("qrcodeId", mealQrcodeId);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 免密授权地址
     */
    public String getNoPwdAuthUrl() {
        // Builds an absolute address by prefixing ConstUtil.BASE_URL to the base-server path. No
        // request is made; the string is returned to the caller.
        return ConstUtil.BASE_URL + baseServerPath + "/itsme/user/nopwd_auth";
    }

    /**
     * 公告列表
     */
    public void queryNotices(int pageNo, int pageSize, RxResultListener<NoticeListEntity> listener) {
        // The paging keys here are pageNo and pageSize, while listMessages uses page and pageSize.
        // Each method uses the spelling its own endpoint expects.
        String url = baseServerPath + "/itsme/user/query_notices";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageNo", pageNo);
        maps.put("pageSize", pageSize);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 切换身份
     */
    public void switchIdentity(HashMap<String, Object> maps, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/switch_identity";
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 签到签退历史
     */
    public void checkInHistory(VisitTableListParam param, RxListListener<List<VisitorCheckEntity>> listener) {
        // Shares VisitTableListParam and the RxListListener<List<VisitorCheckEntity>> type with
        // listVisitTables; only the path differs.
        String url = visitPath + "/visit/checkInHistory";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 转移二维码校验
     */
    public void checkTransferQrcode(String uuid, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/transfer_checkqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 校验他人证书
     */
    public void checkOtherUserCert(HashMap<String, Object> maps, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/check_otheruser_cert";
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 最近一次开票信息
     */
    public void getLastInvoiceRequest(String type, RxResultListener<LastInvoiceInfo> listener) {
        String url = invoicePath + "/invoice/v1/last-request";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", type);
        HttpManager.putWithParams(url, maps, listener);
    }

    /**
     * 查询支付状态
     */
    public void queryPayStatus(QueryPayStatuParam param, RxResultListener<PayResultEntity> listener) {
        // createOrder and rePay both reply with a PayEntity. This call checks the outcome with a
        // separate QueryPayStatuParam, and nothing here polls or repeats it.
        String url = orderPath + "/isMeOrder/queryPayStatus";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 转移签名校验
     */
    public void checkTransferSign(HashMap<String, Object> maps, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/transfer_checksign";
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 校验手机验证码
     */
    public void checkPhoneVerifyCode(String phone_number, String verifycode, RxResultListener listener) {
        // Uses the same phone_number and verifycode keys as verifyCodeLogin; only the path
        // differs.
        String url = baseServerPath + "/itsme/user/checkphone_verifycode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone_number", phone_number);
        maps.put("verifycode", verifycode);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 解冻印章二维码校验
     */
    public void checkUnfreezeSealQrcode(String uuid, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/unfreezeseal_checkqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 解冻印章签名校验
     */
    public void checkUnfreezeSealSign(HashMap<String, Object> maps, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/unfreezeseal_checksign";
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 校验是否可注销账户
     */
    public void checkRemoveAccount(RxResultListener<RemoveAccountEntity> listener) {
        // Sends an empty map and receives a typed RemoveAccountEntity reply.
        String url = baseServerPath + "/itsme/user/checkRemoveAccount";
        HttpManager.headWithParams(url, new HashMap<>(), listener);
    }

    /**
     * 订单详情
     */
    public void getOrderDetail(OrderDetailParam param, RxResultListener<OrderEntity> listener) {
        String url = orderPath + "/isMeOrder/getDetailInfo";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询签署人信息
     */
    public void querySignerInfo(String fullName, String phoneNumber, RxResultListener listener) {
        // full_name and phone_number are both put, even if null.
        String url = baseServerPath + "/itsme/user/query_signer_info";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("full_name", fullName);
        maps.put("phone_number", phoneNumber);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 修改联系人
     */
    public void updateContact(int id, String name, String phone, RxResultListener listener) {
        // id is always sent, while contact_name and contact_phone are added only when non-null.
        // For example, updateContact(5, null, "x", l) sends id=5 and contact_phone=x with no
        // contact_name key. queryContacts uses the same optional pattern.
        String url = baseServerPath + "/itsme/user/update_contact";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        if (name != null)
            maps.put("contact_name", name);
        if (phone != null)
            maps.put("contact_phone", phone);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 根据位置查询考勤计划
     */
    public void listAttendancePlansByPosition(double lng, double lat, int page, int pageSize,
            RxResultListener<PlanListEntity> listener) {
        // lng and lat are boxed as Doubles, and page and pageSize as Integers. No range check on
        // the coordinates happens here.
        String url = attendancePath + "/attendance/position/attendance-plans";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("lng", lng);
        maps.put("lat", lat);
        maps.put("page", page);
        maps.put("pageSize", pageSize);
        HttpManager.putWithParams(url, maps, listener);
    }

    /**
     * 查询用户企业认证
     */
    public void queryUserEnterpriseAuth(RxResultListener<UserEnterpriseAuthEntity> listener) {
        String url = baseServerPath + "/itsme/user/queryuser_enterpriseauth";
        HttpManager.headWithParams(url, null, listener);
    }

    /**
     * 获取随机数
     */
    public void getRandom(String phoneNumber, RxResultListener listener) {
        // Only the phone number is sent; the random value comes back through the raw listener.
        String url = baseServerPath + "/itsme/user/getRandom";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone_number", phoneNumber);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 查询用户剩余份数
     */
    public void queryUserSurplus(RxResultListener<UserSurplusList> listener) {
        // This is the one optionsWithParams call in the class that passes null instead of a map.
        String url = copiesPath + "/isMeCopies/queryUserSurplus";
        HttpManager.optionsWithParams(url, null, listener);
    }

    /**
     * 通知设置
     */
    public void updateNotificationSet(String pushSwitch, String smsSwitch, RxResultListener<Object> listener) {
        // Both switches are Strings, and both are always sent together. Changing one setting
        // therefore requires passing the current value of the other.
        String url = baseServerPath + "/itsme/user/update_notificationset";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("push_switch", pushSwitch);
        maps.put("sms_switch", smsSwitch);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 提交企业实名信息
     */
    public void commitEnterpriseRealNameInfo(HashMap<String, Object> params, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/commit_enterprise_realnameinfo";
        HttpManager.headWithParams(url, params, listener);
    }

    /**
     * 获取实名结果
     */
    public void getRealNameResult(String full_name, String identity_card, File file, RxResultListener listener) {
        // Sends full_name and identity_card as form fields, with the file as the part named
        // "file". realNameAuth builds the same request for a different path and takes an
        // RxStringListener instead.
        String url = baseServerPath + "/itsme/user/get_realname_result";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("full_name", full_name);
        maps.put("identity_card", identity_card);
        HttpManager.uploadFormWithFileKey(url, maps, file, "file", listener);
    }

    /**
     * 企业钱包列表
     */
    public void queryEnterpriseWalletList(QueryWalletListParam param, RxResultListener<WalletListEntity> listener) {
        // Copies applyStatus, pageNo and pageSize out of the param object into a map for
        // headWithParams, rather than handing the object to patchEntity. Any other field of
        // QueryWalletListParam is not passed on.
        String url = baseServerPath + "/itsme/user/queryEnterpriseWalletList";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("applyStatus", param.applyStatus);
        maps.put("pageNo", param.pageNo);
        maps.put("pageSize", param.pageSize);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 上传授权书
     */
    public void uploadAuthForm(String auditId, String authform, RxResultListener listener) {
        // auditId and authform are sent as given strings; authform is not encoded here.
        String url = baseServerPath + "/itsme/user/upload_authform";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("audit_id", auditId);
        maps.put("authform", authform);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 创建订单
     */
    public void createOrder(CreateOrderParam param, RxResultListener<PayEntity> listener) {
        String url = orderPath + "/isMeOrder/createOrderApp";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 验证码登录
     */
    public void verifyCodeLogin(String phone, String code, RxResultListener listener) {
        // Code login sends phone_number and verifycode. login sends phone_number and password, and
        // noPwdLogin sends phone_number with a URL-encoded sign.
        String url = baseServerPath + "/itsme/user/verifycodeLogin";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone_number", phone);
        maps.put("verifycode", code);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 重新支付
     */
    public void rePay(RePayParam param, RxResultListener<PayEntity> listener) {
        String url = orderPath + "/isMeOrder/rePayApp";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 创建探访表
     */
    public void createVisitTable(CreateVisitOneParam param, RxResultListener<CreateActiveEntity> listener) {
        // createVisitTable, editVisitTable and stopOrRecoverVisitTable all reply with
        // CreateActiveEntity, the same type the activity export step 1 returns.
        String url = visitPath + "/visit/createVisitTable";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询token过期时间
     */
    public void getTokenExpireTime(String token, RxResultListener<TokenExpireEntity> listener) {
        // The token is passed in explicitly rather than read from UserManager, unlike
        // confirmRemoveAccount, which reads the refresh token itself.
        String url = baseServerPath + "/itsme/user/gettoken_expiretime";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("token", token);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 验证文档
     */
    public void verifyDocument(VerifyDocumentParam param, RxResultListener listener) {
        String url = documentPath + "/isMeApp/verifyDocument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 创建探访表签名
     */
    public void createVisitTableSign(SignActivityInfoParam param, RxResultListener<Object> listener) {
        String url = visitPath + "/visit/createVisitTableSign";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 实名认证
     */
    public void realNameAuth(String fullName, String idCard, File file, RxStringListener listener) {
        String url = baseServerPath + "/itsme/user/real_name_auth";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("full_name", fullName);
        maps.put("identity_card", idCard);
        HttpManager.uploadFormWithFileKey(url, maps, file, "file", listener);
    }

    /**
     * 删除企业钱包
     */
    public void deleteEnterpriseWallet(DeleteWalletParam param, RxResultListener<Object> listener) {
        // Only id is read from DeleteWalletParam.
        String url = baseServerPath + "/itsme/user/deleteEnterpriseWallet";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", param.id);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 刷新token
     */
    public void refreshToken(String refreshToken, RxResultListener<RefreshTokenEntity> listener) {
        // The refresh_token key is shared with logout and confirmRemoveAccount. Here the value
        // comes from the argument.
        String url = baseServerPath + "/itsme/user/refresh_token";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("refresh_token", refreshToken);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 考勤计划列表
     */
    public void listAttendancePlans(RxResultListener listener) {
        // Passes null, so no paging or filter values are handed over for this plan list.
        String url = attendancePath + "/attendance/v3/attendance-plans";
        HttpManager.putWithParams(url, null, listener);
    }

    /**
     * 校验打款金额
     */
    public void verifyPaymentAmount(String auditId, String payment_check, RxResultListener listener) {
        // payment_check is sent as the caller's string; no number parsing or formatting happens
        // here.
        String url = baseServerPath + "/itsme/user/verify_payment_amount";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("audit_id", auditId);
        maps.put("payment_check", payment_check);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 删除联系人
     */
    public void deleteContact(int id, RxResultListener listener) {
        // id is an int, boxed under the same key updateContact uses.
        String url = baseServerPath + "/itsme/user/delete_contact";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 探访表详情
     */
    public void getVisitTableDetails(String visitTableId, RxResultListener<CreateVisitOneParam> listener) {
        // The reply is typed as CreateVisitOneParam, the same class createVisitTable sends. A
        // fetched table therefore arrives in the form used to create or edit one.
        String url = visitPath + "/visit/visitTableDetails";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("visit_table_id", visitTableId);
        HttpManager.optionsWithParams(url, maps, listener);
    }

    /**
     * 删除企业印章二维码校验
     */
    public void checkDeleteEnterpriseSealQrcode(String uuid, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/delete_enterpriseseal_checkqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 发起签署文档
     */
    public void laughSignDocument(LaughSignDocumentParam param, RxResultListener<LaughSignDocumentEntity> listener) {
        // Sends a LaughSignDocumentParam object and expects a LaughSignDocumentEntity; nothing is
        // added to the object here.
        String url = documentPath + "/isMeAppTwo/laughSignDocument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 探访表详情及签到列表
     */
    public void getVisitTableDetailsWithCheckInList(VisitorCheckListParam param,
            RxResultListener<CreateVisitOneParam> listener) {
        // Same reply type as getVisitTableDetails, but fetched with a VisitorCheckListParam
        // through patchEntity instead of a map through optionsWithParams.
        String url = visitPath + "/visit/visitTableDetailsWithCheckInList";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 删除企业印章签名校验
     */
    public void checkDeleteEnterpriseSealSign(HashMap<String, Object> maps, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/delete_enterpriseseal_checksign";
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 确认注销账户
     */
    public void confirmRemoveAccount(String verifycode, RxResultListener<Object> listener) {
        // verifycode is added only when StringUtils.isEmpty reports it non-empty, so a blank code
        // sends just refresh_token. The refresh token is read from UserManager's current user at
        // call time, so this call depends on a signed-in user rather than on an argument.
        String url = baseServerPath + "/itsme/user/confirmRemoveAccount";
        HashMap<String, Object> maps = new HashMap<>();
        if (!StringUtils.isEmpty(verifycode))
            maps.put("verifycode", verifycode);
        maps.put("refresh_token", UserManager.getInstance().getCurrentUser().refreshToken);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 探访表详情及历史信息
     */
    public void getVisitTableDetailsWithHistory(String visitTableId, String phone,
            RxResultListener<CreateVisitOneParam> listener) {
        // visit_table_id and user_phone_number are both put, even when phone is null.
        String url = visitPath + "/visit/visitTableDetailsWithHistoryInfo";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("visit_table_id", visitTableId);
        maps.put("user_phone_number", phone);
        HttpManager.optionsWithParams(url, maps, listener);
    }

    /**
     * 发起注销账户签署
     */
    public void launchRemoveAccountSign(LogOffDocmentPreviewEntity entity, String sealId,
            RxResultListener<LogOffDocumentHashEntity> listener) {
        // Reads only the first entry of sealPositions. An empty list throws
        // IndexOutOfBoundsException, and a non-numeric docHeight or sealPagePositionTop throws
        // NumberFormatException from Integer.parseInt. Example: docHeight "842" and
        // sealPagePositionTop "100" give 742, and 742 - 70 = 672 is sent as sealPagePositionTop.
        // Width and height are both 70, and sealPageNo and sealPagePositionLeft are copied without
        // parsing.
        String url = baseServerPath + "/itsme/user/launchRemoveAccountSign";
        // 页面坐标以底部为原点，换算印章顶部位置
        int sealTopFromBottom = Integer.parseInt(entity.sealPositions.get(0).docHeight)
                - Integer.parseInt(entity.sealPositions.get(0).sealPagePositionTop);
        Integer sealSize = 70;
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("documentName", entity.documentName);
        maps.put("documentTempId", entity.documentTempId);
        maps.put("sealId", sealId);
        maps.put("sealPageNo", entity.sealPositions.get(0).sealPageNo);
        maps.put("sealPagePositionLeft", entity.sealPositions.get(0).sealPagePositionLeft);
        // The literal 70 here equals sealSize, so the value shifts down by one seal height. If
        // sealSize changes, this literal must change with it to keep the same offset.
        maps.put("sealPagePositionTop", sealTopFromBottom - 70);
        maps.put("sealPageWidth", sealSize);
        maps.put("sealPageHeight", sealSize);
        // terminalFlag is always the string "0" from this method.
        maps.put("terminalFlag", "0");
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 注销账户人脸认证
     */
    public void faceAuthRemoveAccount(File file, RxResultListener<Object> listener) {
        // Only the file is sent, as the part named "file", with an empty map of fields.
        String url = baseServerPath + "/itsme/user/faceauthRemoveAccount";
        HttpManager.uploadFormWithFileKey(url, new HashMap<>(), file, "file", listener);
    }

    /**
     * 探访表列表
     */
    public void listVisitTables(VisitTableListParam param, RxListListener<List<VisitorCheckEntity>> listener) {
        String url = visitPath + "/visit/visitTableList";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 协助考勤打卡
     */
    public void assistanceAttendance(String planId, String algorithm, String signature,
            RxResultListener<Object> listener) {
        // planId fills the single %s. attendancePath contains no % sign, so formatting the joined
        // string touches only that placeholder, and a null planId becomes the text "null" in the
        // path. signature goes through the one-argument URLEncoder.encode, whereas applyCert and
        // signRemoveAccountAgreement use the two-argument form with "UTF-8". algorithm is sent
        // unencoded.
        String url = String.format(attendancePath
                + "/attendance/assistance/v2/attendance-plans/%s/members/attendances", planId);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("algorithm", algorithm);
        maps.put("signature", URLEncoder.encode(signature));
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 探视人签到
     */
    public void checkIn(VisitorCheckInParam param, RxResultListener listener) {
        String url = visitPath + "/visit/checkIn";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 密码登录
     */
    public void login(String phone, String pwd, RxResultListener listener) {
        // Sends phone_number and password as given. noPwdLogin uses the same phone key but a
        // URL-encoded sign instead of a password.
        String url = baseServerPath + "/itsme/user/dologin";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone_number", phone);
        maps.put("password", pwd);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 更新单条消息
     */
    public void updateMessage(String id, RxResultListener<Object> listener) {
        // The path is built the same way as in deleteMessages; only postWithParams versus
        // getWithParams separates the two operations. The raw HashMap type is accepted because the
        // map stays empty.
        String url = messagePath + String.format("/message/messages/%s", id);
        HashMap maps = new HashMap<>();
        HttpManager.postWithParams(url, maps, listener);
    }

    /**
     * 协助考勤人脸录入
     */
    public void addAssistanceMemberFace(String name, String phoneNumber, File video, String position,
            RxResultListener<AttendanceSignEntity> listener) {
        // Uploads the video as the part named "video", with name, phoneNumber and position as
        // fields. The face-entry calls send different fields: this one uses the key name, while
        // addOffRegionMemberFace and addMemberFace use userName, and only the off-region one adds
        // remark.
        String url = attendancePath + "/attendance/assistance/v4/members/faces";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("name", name);
        maps.put("phoneNumber", phoneNumber);
        maps.put("position", position);
        HttpManager.uploadFormWithFileKey(url, maps, video, "video", listener);
    }

    /**
     * 探视人签到签名
     */
    public void checkInSign(VisitorCheckInSignParam param, RxResultListener listener) {
        String url = visitPath + "/visit/checkInSign";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 退出登录
     */
    public void logout(String refreshToken, RxResultListener listener) {
        // Sends the given refresh token under refresh_token, the same key refreshToken and
        // confirmRemoveAccount use.
        String url = baseServerPath + "/itsme/user/dologout";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("refresh_token", refreshToken);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 免密登录
     */
    public void noPwdLogin(String phone_number, String sign, RxResultListener listener) {
        // sign is URL-encoded with the one-argument encode before being put; phone_number is not.
        String url = baseServerPath + "/itsme/user/nopwdlogin";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone_number", phone_number);
        maps.put("sign", URLEncoder.encode(sign));
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 网页登录二维码校验
     */
    public void checkAuthWebLoginQrcode(String uuid, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/authweblogin_checkqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 第三方授权二维码校验
     */
    public void checkOauthQrcode(String uuid, RxResultListener listener) {
        // Lives under itsme/oauth rather than itsme/user, unlike the other qrcode checks, though
        // the one-entry uuid map is the same.
        String url = baseServerPath + "/itsme/oauth/oauth_checkqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 确认网页登录
     */
    public void confirmAuthWebLogin(HashMap<String, Object> maps, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/authweblogin_confirm";
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 确认第三方授权，有文件时一并上传
     */
    public void confirmOauth(HashMap<String, Object> maps, File file, RxResultListener listener) {
        String url = baseServerPath + "/itsme/oauth/confirm_auth";
        // With no file, the map goes through headWithParams. With a file, the same map becomes
        // form fields and the file is attached as the part named "file". createSiteAuthQrcode
        // chooses between the two helpers the same way.
        if (file == null) {
            HttpManager.headWithParams(url, maps, listener);
        } else {
            HttpManager.uploadFormWithFileKey(url, maps, file, "file", listener);
        }
    }

    /**
     * 我的订单
     */
    public void listOrders(MyOrderParam param, RxResultListener<OrderListEntity> listener) {
        String url = orderPath + "/isMeOrder/selectMoreOrder";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 编辑探访表
     */
    public void editVisitTable(CreateVisitOneParam param, RxResultListener<CreateActiveEntity> listener) {
        String url = visitPath + "/visit/editVisitTable";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 开具发票
     */
    public void openInvoice(OpenInvoiceParam param, RxResultListener<Object> listener) {
        // Each OpenInvoiceParam field is copied to a key of the same name, so a field added to the
        // class is not sent until it is also put here.
        String url = invoicePath + "/invoice/v1/normal-invoices";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", param.type);
        maps.put("invoiceType", param.invoiceType);
        maps.put("buyername", param.buyername);
        maps.put("taxnum", param.taxnum);
        maps.put("address", param.address);
        maps.put("bank", param.bank);
        maps.put("account", param.account);
        maps.put("telephone", param.telephone);
        maps.put("phone", param.phone);
        maps.put("email", param.email);
        // details is serialised to one JSON string with a fresh Gson. The nested list therefore
        // travels as a single text value among otherwise flat values.
        maps.put("details", new Gson().toJson(param.details));
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 发送授权书模板
     */
    public void sendAuthFormModel(String auditId, String emailBox, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/send_authform_model";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("audit_id", auditId);
        maps.put("email_box", emailBox);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 提交意见反馈
     */
    public void submitAdvice(AdviceSubmitEntity param, RxResultListener listener) {
        // Feedback here goes as an object through patchEntity, while commitFeedback sends a
        // caller-built map to a different path with headWithParams.
        String url = baseServerPath + "/itsme/advice/record";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 外勤打卡
     */
    public void offRegionAttendance(String planId, String userName, File video, String position, String remark,
            RxResultListener<AttendanceSignEntity> listener) {
        // planId appears twice: formatted into the path and again as a planId form field. The
        // video goes as the part named "video", alongside userName, position and remark.
        String url = String.format(attendancePath
                + "/attendance/off-region/v3/attendance-plans/%s/members/attendances", planId);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userName", userName);
        maps.put("planId", planId);
        maps.put("position", position);
        maps.put("remark", remark);
        HttpManager.uploadFormWithFileKey(url, maps, video, "video", listener);
    }

    /**
     * 添加考勤成员
     */
    public void addAttendanceMember(String id, String userName, String userPhoneNum, RxResultListener listener) {
        // id is formatted into the path. deleteAttendanceMember builds the same path and sends it
        // through deleteWithParamsAndHeaders, so the helper chosen is what separates adding from removing.
        String url = String.format(attendancePath + "/attendance/v2/attendance-plans/%s/members", id);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userName", userName);
        maps.put("userPhoneNum", userPhoneNum);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 企业认证二维码校验
     */
    public void checkEnterpriseAuthQrcode(String uuid, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/enterprise_auth_checkqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 外勤人脸录入
     */
    public void addOffRegionMemberFace(String userName, File video, String position, String remark,
            RxResultListener<AttendanceSignEntity> listener) {
        // Same off-region v3 prefix as offRegionAttendance, but with no plan id in the path.
        // remark is put even when null.
        String url = attendancePath + "/attendance/off-region/v3/members/faces";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userName", userName);
        maps.put("position", position);
        maps.put("remark", remark);
        HttpManager.uploadFormWithFileKey(url, maps, video, "video", listener);
    }

    /**
     * 发送发票
     */
    public void sendInvoice(SendInvoiceParam param, RxResultListener<Object> listener) {
        String url = invoicePath + "/invoice/v1/distribution";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", param.type);
        maps.put("email", param.email);
        // For ids ["a","b"] the builder holds "a,b," with length 4, and substring(0, 3) keeps
        // "a,b". ids must hold at least one entry: an empty list leaves the builder empty, the end
        // index becomes -1, and substring throws StringIndexOutOfBoundsException. A null ids
        // throws NullPointerException in the loop.
        StringBuilder builder = new StringBuilder();
        for (String id : param.ids) {
            builder.append(id);
            builder.append(",");
        }
        // 去掉末尾的逗号
        maps.put("ids", builder.toString().substring(0, builder.length() - 1));
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 添加联系人
     */
    public void addContact(String name, String phone, RxResultListener listener) {
        // Both contact keys are always sent here, unlike updateContact and queryContacts, which
        // drop null values.
        String url = baseServerPath + "/itsme/user/add_contact";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("contact_name", name);
        maps.put("contact_phone", phone);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 企业认证签名校验
     */
    public void checkEnterpriseAuthSign(HashMap<String, Object> maps, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/enterprise_auth_checksign";
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 设置别名
     */
    public void setAlias(String alias, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/set_alias";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("alias", alias);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 就餐登记
     */
    public void addMealRegistration(String qrcodeId, String companyId, String mealType, String selfPay, String price,
            RxResultListener listener) {
        // All five values are Strings sent as given, including price and selfPay; no numeric
        // conversion happens here. qrcodeId matches the key verifyMealQrcode sends.
        String url = baseServerPath + "/itsme/meal/registration";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("qrcodeId", qrcodeId);
        maps.put("companyId", companyId);
        maps.put("mealType", mealType);
        maps.put("selfPay", selfPay);
        maps.put("price", price);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 删除考勤成员
     */
    public void deleteAttendanceMember(String planId, RxResultListener listener) {
        // Passes null as the second argument and an empty map as the third; what those two slots
        // mean is defined by deleteWithParamsAndHeaders. This is the only call to that helper in
        // the class.
        String url = attendancePath + String.format("/attendance/v2/attendance-plans/%s/members", planId);
        HttpManager.deleteWithParamsAndHeaders(url, null, new HashMap<>(), listener);
    }

    /**
     * 添加印章授权签名校验
     */
    public void checkAddSealAuthSign(HashMap<String, Object> maps, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/addsealauth_checksign";
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 导出签到表
     */
    public void exportCheckInTable(ExportCheckInTableParam param, RxResultListener<CreateActiveEntity> listener) {
        // exportCheckInTable replies with CreateActiveEntity, while exportCheckInTableWithSign
        // replies with a String, mirroring the two activity export steps.
        String url = visitPath + "/visit/exportCheckInTable";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询企业证书申请授权
     */
    public void queryApplyEntCertAuth(String enterpriseName, RxResultListener<ApplyEntCertAuthEntity> listener) {
        // The enterprise_name key is shared with queryEnterpriseIdByName and
        // queryEnterpriseSealsByName; only the path differs.
        String url = baseServerPath + "/itsme/user/queryApplyEntCertAuth";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("enterprise_name", enterpriseName);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 设置签署密码
     */
    public void setPassword(String password, RxResultListener listener) {
        // Takes a single password value, whereas updatePassword and resetPassword forward a
        // caller-built map.
        String url = baseServerPath + "/itsme/user/setpassword";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("password", password);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 添加印章授权二维码校验
     */
    public void checkAddSealAuthQrcode(String uuid, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/addsealauth_checkqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 导出带签名的签到表
     */
    public void exportCheckInTableWithSign(SignActivityInfoParam param, RxResultListener<String> listener) {
        String url = visitPath + "/visit/exportCheckInTableWithSign";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询银行列表
     */
    public void queryBanks(RxResultListener<SelectBankEntity> listener) {
        String url = baseServerPath + "/itsme/user/queryBanks";
        HttpManager.headWithParams(url, null, listener);
    }

    /**
     * 考勤记录
     */
    public void listAttendances(String page, String pageSize, String month, String startTime, String endTime,
            String order, RxResultListener<AttendanceOutRecordListEntity> listener) {
        // page and pageSize are always sent, as Strings. Each of startTime, endTime, month and
        // order is added only when StringUtils.isEmpty reports it non-empty. Example: with
        // startTime "" and order "desc", only page, pageSize and order are sent.
        String url = attendancePath + "/attendance/v3/attendances";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(startTime))
            maps.put("startTime", startTime);
        if (!StringUtils.isEmpty(endTime))
            maps.put("endTime", endTime);
        if (!StringUtils.isEmpty(month))
            maps.put("month", month);
        if (!StringUtils.isEmpty(order))
            maps.put("order", order);
        HttpManager.putWithParams(url, maps, listener);
    }

    /**
     * 代理人任务状态及按钮
     */
    public void agentCheckTaskStatus(AgentCheckTaskStatusParam param,
            RxResultListener<AgentCheckTaskStatusEntity> listener) {
        String url = documentPath + "/isMeAppTwo/agentCheckTaskStatusAndButton";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 外勤考勤记录
     */
    public void listOffRegionAttendances(String page, String pageSize, String month,
            RxResultListener<AttendanceOutRecordListEntity> listener) {
        // Same optional pattern as listAttendances, but month is the only filter that can be
        // dropped.
        String url = attendancePath + "/attendance/off-region/v2/attendances";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(month))
            maps.put("month", month);
        HttpManager.putWithParams(url, maps, listener);
    }

    /**
     * 协助考勤记录
     */
    public void listAssistanceAttendances(String page, String pageSize, String month, String name,
            RxResultListener<AttendanceOutRecordListEntity> listener) {
        // month and name are each dropped when StringUtils.isEmpty reports them empty; page and
        // pageSize are always sent.
        String url = attendancePath + "/attendance/assistance/v3/attendances";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(month))
            maps.put("month", month);
        if (!StringUtils.isEmpty(name))
            maps.put("name", name);
        HttpManager.putWithParams(url, maps, listener);
    }

    /**
     * 证书使用记录
     */
    public void queryCertUseRecords(String screen_date, int use_category, int pageNo, int pageSize,
            RxResultListener<CertRecordEntity> listener) {
        // user_type is always 1. screen_date is dropped when empty, and pageNo and pageSize are
        // always sent.
        String url = baseServerPath + "/itsme/user/query_certuse_records";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("user_type", 1);
        if (!StringUtils.isEmpty(screen_date))
            maps.put("screen_date", screen_date);
        // -1 表示不按用途筛选
        if (use_category != -1)
            maps.put("use_category", use_category);
        maps.put("pageNo", pageNo);
        maps.put("pageSize", pageSize);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 提交代理人文档
     */
    public void submitAgentDocument(AgentSubmitDocumentParam param, RxResultListener<String> listener) {
        String url = documentPath + "/isMeAppTwo/agentSubmitDocument";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 查询联系人
     */
    public void queryContacts(String name, String phone, RxResultListener listener) {
        // Each filter is added only when non-null, so queryContacts(null, null, l) sends an empty
        // map. An empty string, unlike null, is still sent.
        String url = baseServerPath + "/itsme/user/query_contacts";
        HashMap<String, Object> maps = new HashMap<>();
        if (name != null)
            maps.put("contact_name", name);
        if (phone != null)
            maps.put("contact_phone", phone);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 考勤人脸录入
     */
    public void addMemberFace(String userName, String position, File video,
            RxResultListener<AttendanceSignEntity> listener) {
        String url = attendancePath + "/attendance/v3/members/faces";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userName", userName);
        maps.put("position", position);
        HttpManager.uploadFormWithFileKey(url, maps, video, "video", listener);
    }

    /**
     * 同意盖章
     */
    public void agreeSeal(AgreeSealParam param, RxStringListener listener) {
        // Takes an AgreeSealParam and an RxStringListener, matching the signing calls rather than
        // rejectSeal, which uses a typed String result listener.
        String url = documentPath + "/isMeApp/agreeSealv2";
        HttpManager.patchEntity(url, param, listener);
    }

    /**
     * 提交反馈
     */
    public void commitFeedback(HashMap<String, Object> params, RxResultListener<Object> listener) {
        String url = baseServerPath + "/itsme/user/commit_feedback";
        HttpManager.headWithParams(url, params, listener);
    }

    /**
     * 冻结印章二维码校验
     */
    public void checkFrozenSealQrcode(String uuid, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/frozenseal_checkqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 企业认证详情
     */
    public void queryEnterpriseAuthDetail(int auditId, RxResultListener listener) {
        // auditId is an int here, while uploadAuthForm, sendAuthFormModel and verifyPaymentAmount
        // take audit_id as a String; the key is the same.
        String url = baseServerPath + "/itsme/user/query_enterprise_authdetail";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("audit_id", auditId);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 申请企业钱包
     */
    public void applyEnterpriseWallet(ApplyCompanyWalletParam param, RxResultListener<Object> listener) {
        // Only enterpriseName and applyReason are read from the param object.
        String url = baseServerPath + "/itsme/user/applyEnterpriseWallet";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("enterpriseName", param.enterpriseName);
        maps.put("applyReason", param.applyReason);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 冻结印章签名校验
     */
    public void checkFrozenSealSign(HashMap<String, Object> maps, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/frozenseal_checksign";
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 企业认证列表
     */
    public void queryEnterpriseAuthList(RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/query_enterprise_authlist";
        HttpManager.headWithParams(url, new HashMap<>(), listener);
    }

    /**
     * 考勤打卡
     */
    public void attendanceSign(String planId, String userName, String position, File video,
            RxResultListener<AttendanceSignEntity> listener) {
        // planId goes only into the path here, not also into a form field as in
        // offRegionAttendance.
        String url = String.format(attendancePath
                + "/attendance/v3/attendance-plans/%s/members/attendances", planId);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userName", userName);
        maps.put("position", position);
        HttpManager.uploadFormWithFileKey(url, maps, video, "video", listener);
    }

    /**
     * 意见反馈详情
     */
    public void getAdviceDetail(String adviceId, RxResultListener<AdviceDetailEntity> listener) {
        // getAdviceDetail, listAdvices and getAdvicePre use putWithParams under itsme/advice,
        // while submitAdvice sends an object through patchEntity.
        String url = baseServerPath + "/itsme/advice/app/detail";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("adviceId", adviceId);
        HttpManager.putWithParams(url, maps, listener);
    }

    /**
     * 意见反馈列表
     */
    public void listAdvices(int page, String startTime, String endTime,
            RxResultListener<RecordsEntity<AdviceEntity>> listener) {
        // Paging and time bounds behave as in listDinerRecords: limit fixed at 10, with both
        // bounds put even when null.
        String url = baseServerPath + "/itsme/advice/app/list";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("limit", 10);
        maps.put("startTime", startTime);
        maps.put("endTime", endTime);
        HttpManager.putWithParams(url, maps, listener);
    }

    /**
     * 根据名称查询企业id
     */
    public void queryEnterpriseIdByName(String enterpriseName, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/queryenterpriseidbyname";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("enterprise_name", enterpriseName);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 签署注销账户协议
     */
    public void signRemoveAccountAgreement(LogOffDocumentHashEntity entity, String documentSignHash,
            RxResultListener<Object> listener) {
        // The entity is the result of launchRemoveAccountSign, so this call only makes sense after
        // that one has succeeded. documentSignHash and p7Data go through URLEncoder.a with
        // "UTF-8", as p10String does in applyCert. documentId, sealId and pdfUuid are sent as
        // they are. roundCount and currentCount are always "1" from this method.
        String url = baseServerPath + "/itsme/user/signRemoveAccountAgreement";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("documentId", entity.documentId);
        maps.put("documentSignHash", URLEncoder.encode(documentSignHash, "UTF-8"));
        maps.put("sealId", entity.sealId);
        maps.put("pdfUuid", entity.pdfUuid);
        maps.put("p7Data", URLEncoder.encode(entity.p7Data, "UTF-8"));
        maps.put("roundCount", "1");
        maps.put("currentCount", "1");
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 意见反馈预备信息
     */
    public void getAdvicePre(RxResultListener<AdvicePreEntity> listener) {
        String url = baseServerPath + "/itsme/advice/app/pre";
        HttpManager.putWithParams(url, new HashMap<>(), listener);
    }

    /**
     * 提交作弊记录
     */
    public void submitCheatingRecords(HashMap<String, Object> params, RxResultListener<Object> listener) {
        // Forwards the caller's map unchanged. It is one of three attendance calls that use
        // headWithParams, with assistanceAttendance and addAttendanceMember.
        String url = attendancePath + "/attendance/cheating/v2/cheating-records";
        HttpManager.headWithParams(url, params, listener);
    }

    /**
     * 考勤计划信息
     */
    public void getAttendancePlanInfo(String id, RxResultListener listener) {
        // id fills the %s in the path, and the map is null, so the plan id is the only input.
        String url = String.format(attendancePath + "/attendance/attendance-plans/%s/info", id);
        HttpManager.putWithParams(url, null, listener);
    }

    /**
     * 查询企业列表
     */
    public void queryEnterpriseList(String keyWord, RxResultListener listener) {
        // keyWord is put under enterprise_key_word, even when null.
        String url = baseServerPath + "/itsme/user/query_enterpriselist";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("enterprise_key_word", keyWord);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 生成现场认证二维码，有文件时一并上传
     */
    public void createSiteAuthQrcode(int authType, int cert_type, File file,
            RxResultListener<SiteAuthQrcodeEntity> listener) {
        // auth_type and cert_type are always put as boxed ints, whether or not a file is attached.
        String url = baseServerPath + "/itsme/user/siteauth_createqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("auth_type", authType);
        maps.put("cert_type", cert_type);
        if (file == null) {
            HttpManager.headWithParams(url, maps, listener);
        } else {
            HttpManager.uploadFormWithFileKey(url, maps, file, "file", listener);
        }
    }

    /**
     * 请求外部地址
     */
    public void sendExternalRequest(HashMap<String, Object> param, RxStringListener listener) {
        // This bypasses the module paths and HttpManager entirely. The caller's map goes to
        // ConstUtil.UPGRADE_CHECK_URL through HttpUrlManager unchanged, and the reply is delivered as a
        // raw string.
        HttpUrlManager.patchEntity(ConstUtil.UPGRADE_CHECK_URL, param, listener);
    }

    /**
     * 根据名称查询企业印章
     */
    public void queryEnterpriseSealsByName(String enterpriseName, RxResultListener listener) {
        String url = baseServerPath + "/itsme/user/query_entersealsbyname";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("enterprise_name", enterpriseName);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 获取现场认证证书信息
     */
    public void getSiteAuthCertInfo(String uuid, RxResultListener<SiteAuthResultEntity> listener) {
        // Uses the same uuid key as refreshSiteAuthQrcode. The reply type is SiteAuthResultEntity,
        // not the SiteAuthQrcodeEntity that the create and refresh calls return.
        String url = baseServerPath + "/itsme/user/siteauth_getcertinfo";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 校验扫描件二维码
     */
    public void verifyScanQrCodeInfo(String isEnterprise, String templateId,
            RxResultListener<ContractQrCodeInfo> listener) {
        // Identical to verifyQrCodeInfo except for the verifyScanQrCodeInfo path.
        String url = econtractPath + "/v2/qrcode/verifyScanQrCodeInfo";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("templateId", templateId);
        maps.put("isEnterprise", isEnterprise);
        HttpManager.optionsWithParams(url, maps, listener);
    }

    /**
     * 发票列表
     */
    public void listInvoices(String type, String page, String status, String order,
            RxResultListener<InvoiceListEntity> listener) {
        // pageSize is fixed at 10, while page arrives as a String. status and order are put even
        // when null, unlike listAttendances, which drops empty filters.
        String url = invoicePath + "/invoice/v2/invoice";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("page", page);
        maps.put("pageSize", 10);
        maps.put("status", status);
        maps.put("order", order);
        HttpManager.putWithParams(url, maps, listener);
    }

    /**
     * 刷新现场认证二维码
     */
    public void refreshSiteAuthQrcode(String uuid, RxResultListener<SiteAuthQrcodeEntity> listener) {
        String url = baseServerPath + "/itsme/user/siteauth_refreshqrcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uuid", uuid);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 根据手机号校验证书
     */
    public void checkCertByPhone(String phone, String certserialnumber, int cert_type, RxResultListener listener) {
        // The phone goes under the key phone, not phone_number as in most user calls.
        // certserialnumber and cert_type are shared with isCertApplied.
        String url = baseServerPath + "/itsme/user/checkcertbyphone";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone", phone);
        maps.put("certserialnumber", certserialnumber);
        maps.put("cert_type", cert_type);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 获取校验码
     */
    public void getCheckCode(String mobilePhoneNum, String code, RxResultListener listener) {
        // mobilePhoneNum is sent under phone_number and code under code, both as given.
        String url = baseServerPath + "/itsme/user/getcheckcode";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone_number", mobilePhoneNum);
        maps.put("code", code);
        HttpManager.headWithParams(url, maps, listener);
    }

    /**
     * 文档使用记录
     */
    public void getDocumentUseRecord(MealRecordParam param, RxResultListener<MealRecordEntity> listener) {
        // Copies-module call that sends a MealRecordParam object through patchEntity and expects a
        // MealRecordEntity.
        String url = copiesPath + "/isMeCopies/getDocumentUseRecord";
        HttpManager.patchEntity(url, param, listener);
    }

}
