/*
 * Fills a router's route table with the 118 activity screens of the "itsme" group, so other code
 * can open a screen by a path string instead of naming its class. The single method, loadInto, is
 * handed the table by its caller and adds one RouteMeta per screen, keyed by "/itsme/" followed by
 * the activity's simple class name. Each RouteMeta records the target class, a lower-cased copy of
 * the path, the group, and, for screens that take arguments, a map from argument name to an
 * integer type tag. The class keeps no state, so a second call to loadInto only replaces each
 * entry with an equal one.
 */
package com.alibaba.android.arouter.routes;

import com.meltavan.isme.activity.AddSealActivity;
import com.meltavan.isme.activity.CertUseRecordActivity;
import com.meltavan.isme.activity.ChangeCertPasswordActivity;
import com.meltavan.isme.activity.CheckCertActivity;
import com.meltavan.isme.activity.CompanyCreateActiveOneActivity;
import com.meltavan.isme.activity.CompanyCreateActiveTwoActivity;
import com.meltavan.isme.activity.CompanySureNameCertsActivity;
import com.meltavan.isme.activity.CompanySureNameCheckActivity;
import com.meltavan.isme.activity.CompanySureNameCheckMoneyActivity;
import com.meltavan.isme.activity.CompanySureNameCreateActivity;
import com.meltavan.isme.activity.CompanySureNameFailActivity;
import com.meltavan.isme.activity.CompanySureNameInfoActivity;
import com.meltavan.isme.activity.CompanySureNameSuccessActivity;
import com.meltavan.isme.activity.CompanySureNameWaitCheckActivity;
import com.meltavan.isme.activity.ContactAddChangeActivity;
import com.meltavan.isme.activity.ContactAddFromPhoneActivity;
import com.meltavan.isme.activity.ItsmeAgreementActivity;
import com.meltavan.isme.activity.LoadActivity;
import com.meltavan.isme.activity.MainActivity;
import com.meltavan.isme.activity.MessageCenterActivity;
import com.meltavan.isme.activity.MyContactActivity;
import com.meltavan.isme.activity.MyEnterpriseSealActivity;
import com.meltavan.isme.activity.MyPersonSealActivity;
import com.meltavan.isme.activity.NoticeDetailActivity;
import com.meltavan.isme.activity.NoticeShowActivity;
import com.meltavan.isme.activity.PdfShowActivity;
import com.meltavan.isme.activity.PersonSureNameCertPasswordActivity;
import com.meltavan.isme.activity.PersonSureNameCertsActivity;
import com.meltavan.isme.activity.PersonSureNameFaceActivity;
import com.meltavan.isme.activity.PersonSureNameInfoActivity;
import com.meltavan.isme.activity.PersonSureNameSuccessActivity;
import com.meltavan.isme.activity.ResetCertPasswordOneActivity;
import com.meltavan.isme.activity.ResetCertPasswordThreeActivity;
import com.meltavan.isme.activity.ResetCertPasswordTwoActivity;
import com.meltavan.isme.activity.SelectBankActivity;
import com.meltavan.isme.activity.SelectContactActivity;
import com.meltavan.isme.activity.SelectLocalFileActivity;
import com.meltavan.isme.activity.SignPackageActivity;
import com.meltavan.isme.activity.UpdateActivity;
import com.meltavan.isme.activity.active.ActiveAddAndChangeContactActivity;
import com.meltavan.isme.activity.active.CompanyWorkActivity;
import com.meltavan.isme.activity.active.PersonWorkActivity;
import com.meltavan.isme.activity.active.WorkDetailActivity;
import com.meltavan.isme.activity.active.WorkJoinListActivity;
import com.meltavan.isme.activity.active.WorkSignListActivity;
import com.meltavan.isme.activity.active.WorkSignRecordActivity;
import com.meltavan.isme.activity.advice.AdviceAddActivity;
import com.meltavan.isme.activity.advice.AdviceDetailActivity;
import com.meltavan.isme.activity.advice.AdviceListActivity;
import com.meltavan.isme.activity.attendance.AttendanceDetailActivity;
import com.meltavan.isme.activity.attendance.AttendanceNotPlanActivity;
import com.meltavan.isme.activity.attendance.AttendanceOutActivity;
import com.meltavan.isme.activity.attendance.AttendanceOutDetailActivity;
import com.meltavan.isme.activity.attendance.AttendanceOutSelectActivity;
import com.meltavan.isme.activity.attendance.AttendancePlanActivity;
import com.meltavan.isme.activity.attendance.AttendanceReplaceActivity;
import com.meltavan.isme.activity.attendance.AttendanceReplaceDetailActivity;
import com.meltavan.isme.activity.attendance.AttendanceShowActivity;
import com.meltavan.isme.activity.common.AboutActivity;
import com.meltavan.isme.activity.common.FeedbackActivity;
import com.meltavan.isme.activity.common.ForgetLoginPwdActivity;
import com.meltavan.isme.activity.common.LogOffActivity;
import com.meltavan.isme.activity.common.LogOffGoFaceActivity;
import com.meltavan.isme.activity.common.LogOffSuccActivity;
import com.meltavan.isme.activity.common.LoginActivity;
import com.meltavan.isme.activity.common.LoginNoPwdActivity;
import com.meltavan.isme.activity.common.ModifyLoginPwdActivity;
import com.meltavan.isme.activity.common.RegisterActivity;
import com.meltavan.isme.activity.common.SetLoginPwdActivity;
import com.meltavan.isme.activity.common.SettingActivity;
import com.meltavan.isme.activity.common.SignLogOffDocumentActivity;
import com.meltavan.isme.activity.diner.DinerAddActivity;
import com.meltavan.isme.activity.diner.DinerRecordActivity;
import com.meltavan.isme.activity.document.ContractViewActivity;
import com.meltavan.isme.activity.document.DocumentActivity;
import com.meltavan.isme.activity.document.check.DocumentCheckActivity;
import com.meltavan.isme.activity.document.check.DocumentCheckResultActivity;
import com.meltavan.isme.activity.document.detail.DocumentAgentDetailActivity;
import com.meltavan.isme.activity.document.detail.DocumentDetailActivity;
import com.meltavan.isme.activity.document.detail.DocumentFinishDetailActivity;
import com.meltavan.isme.activity.document.detail.DocumentSealerDetailActivity;
import com.meltavan.isme.activity.document.launch.StartSignInfoSetActivity;
import com.meltavan.isme.activity.document.launch.StartSignPositionSetActivity;
import com.meltavan.isme.activity.document.launch.StartSignSuccessActivity;
import com.meltavan.isme.activity.document.list.DocumentListActivity;
import com.meltavan.isme.activity.document.list.DocumentListAgentActivity;
import com.meltavan.isme.activity.document.list.DocumentListSealerActivity;
import com.meltavan.isme.activity.document.operate.ContractPreviewActivity;
import com.meltavan.isme.activity.document.operate.ContractSignActivity;
import com.meltavan.isme.activity.document.operate.DocumentOperateActivity;
import com.meltavan.isme.activity.document.operate.DocumentOperateAgentActivity;
import com.meltavan.isme.activity.document.operate.DocumentOperateSealerActivity;
import com.meltavan.isme.activity.document.signatory.AddCompanySignerActivity;
import com.meltavan.isme.activity.document.signatory.AddContractAgentActivity;
import com.meltavan.isme.activity.document.signatory.AddPersonSignerActivity;
import com.meltavan.isme.activity.document.signatory.EditCompanySignerActivity;
import com.meltavan.isme.activity.document.signatory.EditPersonSignerActivity;
import com.meltavan.isme.activity.document.signatory.SelectPersonSignerActivity;
import com.meltavan.isme.activity.scancode.ScanCodeActiveSignActivity;
import com.meltavan.isme.activity.scancode.ScanCodeActivity;
import com.meltavan.isme.activity.scancode.ScanCodeConfirmActivity;
import com.meltavan.isme.activity.scancode.ScanCodeDocBatchActivity;
import com.meltavan.isme.activity.scancode.ScanCodeDocCommonActivity;
import com.meltavan.isme.activity.scancode.ScanCodeOAuthConfirmActivity;
import com.meltavan.isme.activity.scancode.ScanCodeSignDocumentActivity;
import com.meltavan.isme.activity.scancode.ScanCodeVisitorConfirmActivity;
import com.meltavan.isme.activity.scancode.ScanCodeWebLoginActivity;
import com.meltavan.isme.activity.sceneauth.SceneAuthRecordListActivity;
import com.meltavan.isme.activity.sceneauth.SceneAuthResultActivity;
import com.meltavan.isme.activity.sceneauth.SceneAuthSelectCertActivity;
import com.meltavan.isme.activity.sceneauth.SceneAuthShowCertActivity;
import com.meltavan.isme.activity.visitor.CreateVisitorActivity;
import com.meltavan.isme.activity.visitor.LookVisitorActivity;
import com.meltavan.isme.activity.visitor.NotificationNoteActivity;
import com.meltavan.isme.activity.visitor.NotificationNoteDetailActivity;
import com.meltavan.isme.activity.visitor.VisitorCheckActivity;
import com.meltavan.isme.activity.visitor.VisitorDJActivity;
import com.meltavan.isme.activity.visitor.VisitorDetailActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields and needs no setup, so any instance serves. The group name "itsme" appears
 * twice in every entry: as the first path segment of the key and as the group argument of
 * RouteMeta.build. Keeping the two equal keeps each route consistent with the group it is filed
 * under. Implementing IRouteGroup is what lets the router call loadInto without referring to this
 * class by name.
 */
public class ARouter$$Group$$itsme implements IRouteGroup {
  /**
   * loadInto only writes to atlas, by plain Map.put calls, and never reads it. A key already in
   * atlas, whether put there by this group or by another, is replaced by the entry built here.
   * atlas must be non-null and writable, or the first put throws and no route from this group is
   * added. Each call builds new RouteMeta objects and new argument maps, so nothing is shared
   * between calls.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes, in order: route type, destination class, path, group, argument types,
    // priority and extra. Worked through for this entry, the key "/itsme/AboutActivity" is stored
    // with the path "/itsme/aboutactivity". The map key keeps the class name's case while the
    // stored path is all lower case, so a lookup in atlas must use the mixed-case key. null in the
    // argument slot marks a screen with no declared arguments. Priority -1 and extra
    // Integer.MIN_VALUE are the same on every entry in this method.
    atlas.put("/itsme/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/itsme/aboutactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // The double-brace form creates an anonymous HashMap subclass whose instance initializer runs
    // the put calls, so the map is already filled by the time build receives it. This screen
    // declares five arguments. "entityList" and "entity" carry different tags, 9 and 10, and
    // "position" and "type" share 3, which shows that each tag is set per argument and does not
    // follow a naming pattern.
    atlas.put("/itsme/ActiveAddAndChangeContactActivity", RouteMeta.build(RouteType.ACTIVITY, ActiveAddAndChangeContactActivity.class, "/itsme/activeaddandchangecontactactivity", "itsme", new HashMap<String, Integer>() {{put("entityList", 9); put("isVisitor", 0); put("position", 3); put("type", 3); put("entity", 10); }}, -1, Integer.MIN_VALUE));
    // "role" is tagged 8 here and again on SelectPersonSignerActivity. AddPersonSignerActivity,
    // just below, declares no arguments even though it is the matching person-side screen.
    atlas.put("/itsme/AddCompanySignerActivity", RouteMeta.build(RouteType.ACTIVITY, AddCompanySignerActivity.class, "/itsme/addcompanysigneractivity", "itsme", new HashMap<String, Integer>() {{put("role", 8); }}, -1, Integer.MIN_VALUE));
    // All five arguments are tagged 8. templateType, templateName, templateId and signatoryType
    // recur with the same tag on ContractPreviewActivity, ContractSignActivity and
    // ContractViewActivity, so a caller moving a template through those screens can reuse the same
    // names and value types. "repeatScanFlag" appears only here and on ContractViewActivity.
    atlas.put("/itsme/AddContractAgentActivity", RouteMeta.build(RouteType.ACTIVITY, AddContractAgentActivity.class, "/itsme/addcontractagentactivity", "itsme", new HashMap<String, Integer>() {{put("templateType", 8); put("templateName", 8); put("repeatScanFlag", 8); put("templateId", 8); put("signatoryType", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AddPersonSignerActivity", RouteMeta.build(RouteType.ACTIVITY, AddPersonSignerActivity.class, "/itsme/addpersonsigneractivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AddSealActivity", RouteMeta.build(RouteType.ACTIVITY, AddSealActivity.class, "/itsme/addsealactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AdviceAddActivity", RouteMeta.build(RouteType.ACTIVITY, AdviceAddActivity.class, "/itsme/adviceaddactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // Identifier arguments are typed per route. adviceId, planId, documentId, activityId,
    // visitorId and noticeId all use 8, while auditId on the company screens uses 3. An id passed
    // to one screen therefore cannot be assumed to fit another screen's type.
    atlas.put("/itsme/AdviceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AdviceDetailActivity.class, "/itsme/advicedetailactivity", "itsme", new HashMap<String, Integer>() {{put("adviceId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AdviceListActivity", RouteMeta.build(RouteType.ACTIVITY, AdviceListActivity.class, "/itsme/advicelistactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AttendanceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceDetailActivity.class, "/itsme/attendancedetailactivity", "itsme", new HashMap<String, Integer>() {{put("planId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AttendanceNotPlanActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceNotPlanActivity.class, "/itsme/attendancenotplanactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // AttendanceOutActivity and AttendanceShowActivity take "plan", tagged 9. The three detail
    // screens (AttendanceDetail, AttendanceOutDetail, AttendanceReplaceDetail) instead take
    // "planId", tagged 8. The two keys carry different types and cannot be substituted for each
    // other.
    atlas.put("/itsme/AttendanceOutActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceOutActivity.class, "/itsme/attendanceoutactivity", "itsme", new HashMap<String, Integer>() {{put("plan", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AttendanceOutDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceOutDetailActivity.class, "/itsme/attendanceoutdetailactivity", "itsme", new HashMap<String, Integer>() {{put("planId", 8); }}, -1, Integer.MIN_VALUE));
    // "poiItem" is the screen's only argument, and its tag, 10, matches the tag used for "entity"
    // and "signer" on other screens.
    atlas.put("/itsme/AttendanceOutSelectActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceOutSelectActivity.class, "/itsme/attendanceoutselectactivity", "itsme", new HashMap<String, Integer>() {{put("poiItem", 10); }}, -1, Integer.MIN_VALUE));
    // This screen pairs an "id" tagged 8 with a "type" tagged 3. The generic "id" name appears on
    // no other route here, so it means nothing outside this screen.
    atlas.put("/itsme/AttendancePlanActivity", RouteMeta.build(RouteType.ACTIVITY, AttendancePlanActivity.class, "/itsme/attendanceplanactivity", "itsme", new HashMap<String, Integer>() {{put("id", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AttendanceReplaceActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceReplaceActivity.class, "/itsme/attendancereplaceactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AttendanceReplaceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceReplaceDetailActivity.class, "/itsme/attendancereplacedetailactivity", "itsme", new HashMap<String, Integer>() {{put("planId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/AttendanceShowActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceShowActivity.class, "/itsme/attendanceshowactivity", "itsme", new HashMap<String, Integer>() {{put("plan", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/CertUseRecordActivity", RouteMeta.build(RouteType.ACTIVITY, CertUseRecordActivity.class, "/itsme/certuserecordactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ChangeCertPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeCertPasswordActivity.class, "/itsme/changecertpasswordactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // Argument names are case-sensitive strings. "certserialnumber" must be sent in exactly this
    // all-lower-case form, even though most other names here use mixed case such as "companyName".
    // Worked through, this route's key "/itsme/CheckCertActivity" is stored with the path
    // "/itsme/checkcertactivity".
    atlas.put("/itsme/CheckCertActivity", RouteMeta.build(RouteType.ACTIVITY, CheckCertActivity.class, "/itsme/checkcertactivity", "itsme", new HashMap<String, Integer>() {{put("certserialnumber", 8); put("name", 8); }}, -1, Integer.MIN_VALUE));
    // CompanyCreateActiveOneActivity and CompanyCreateActiveTwoActivity, the next entry, declare
    // the same pair, "param" tagged 9 and "type" tagged 3. One argument set therefore fits both
    // steps, and a change to one entry's pair should be matched in the other.
    atlas.put("/itsme/CompanyCreateActiveOneActivity", RouteMeta.build(RouteType.ACTIVITY, CompanyCreateActiveOneActivity.class, "/itsme/companycreateactiveoneactivity", "itsme", new HashMap<String, Integer>() {{put("param", 9); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/CompanyCreateActiveTwoActivity", RouteMeta.build(RouteType.ACTIVITY, CompanyCreateActiveTwoActivity.class, "/itsme/companycreateactivetwoactivity", "itsme", new HashMap<String, Integer>() {{put("param", 9); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/CompanySureNameCertsActivity", RouteMeta.build(RouteType.ACTIVITY, CompanySureNameCertsActivity.class, "/itsme/companysurenamecertsactivity", "itsme", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    // auditId is tagged 3 here, as on the other company real-name screens that take it:
    // CheckMoney, Fail and Info. "isPrevious" is tagged 0, the tag shared by most is- and
    // have-prefixed flags in this table.
    atlas.put("/itsme/CompanySureNameCheckActivity", RouteMeta.build(RouteType.ACTIVITY, CompanySureNameCheckActivity.class, "/itsme/companysurenamecheckactivity", "itsme", new HashMap<String, Integer>() {{put("auditId", 3); put("companyName", 8); put("isPrevious", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/CompanySureNameCheckMoneyActivity", RouteMeta.build(RouteType.ACTIVITY, CompanySureNameCheckMoneyActivity.class, "/itsme/companysurenamecheckmoneyactivity", "itsme", new HashMap<String, Integer>() {{put("auditId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/CompanySureNameCreateActivity", RouteMeta.build(RouteType.ACTIVITY, CompanySureNameCreateActivity.class, "/itsme/companysurenamecreateactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // Within this one map, "auditId" is tagged 3 while "auditStatus" is tagged 8. Two arguments
    // with the same prefix can still carry different types.
    atlas.put("/itsme/CompanySureNameFailActivity", RouteMeta.build(RouteType.ACTIVITY, CompanySureNameFailActivity.class, "/itsme/companysurenamefailactivity", "itsme", new HashMap<String, Integer>() {{put("auditId", 3); put("companyName", 8); put("auditStatus", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/CompanySureNameInfoActivity", RouteMeta.build(RouteType.ACTIVITY, CompanySureNameInfoActivity.class, "/itsme/companysurenameinfoactivity", "itsme", new HashMap<String, Integer>() {{put("auditId", 3); put("companyName", 8); }}, -1, Integer.MIN_VALUE));
    // "enterpriseName" is tagged 8 here and on ContractPreviewActivity, ContractSignActivity and
    // PersonSureNameCertPasswordActivity.
    atlas.put("/itsme/CompanySureNameSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, CompanySureNameSuccessActivity.class, "/itsme/companysurenamesuccessactivity", "itsme", new HashMap<String, Integer>() {{put("enterpriseName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/CompanySureNameWaitCheckActivity", RouteMeta.build(RouteType.ACTIVITY, CompanySureNameWaitCheckActivity.class, "/itsme/companysurenamewaitcheckactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/CompanyWorkActivity", RouteMeta.build(RouteType.ACTIVITY, CompanyWorkActivity.class, "/itsme/companyworkactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // "entity" is tagged 9 on this screen but 10 on ActiveAddAndChangeContactActivity,
    // DocumentCheckResultActivity, NoticeShowActivity, the scan-code and scene-auth screens, and
    // StartSignPositionSetActivity. A value passed as "entity" has to match the type this
    // particular route declares.
    atlas.put("/itsme/ContactAddChangeActivity", RouteMeta.build(RouteType.ACTIVITY, ContactAddChangeActivity.class, "/itsme/contactaddchangeactivity", "itsme", new HashMap<String, Integer>() {{put("type", 3); put("entity", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ContactAddFromPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ContactAddFromPhoneActivity.class, "/itsme/contactaddfromphoneactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // ContractSignActivity, the next entry, drops templateName and adds "content".
    // ContractViewActivity, after it, adds signedTime, isSigned and repeatScanFlag. The
    // template-related keys otherwise line up across all three contract screens.
    atlas.put("/itsme/ContractPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, ContractPreviewActivity.class, "/itsme/contractpreviewactivity", "itsme", new HashMap<String, Integer>() {{put("templateType", 8); put("templateName", 8); put("templateId", 8); put("enterpriseName", 8); put("signatoryType", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ContractSignActivity", RouteMeta.build(RouteType.ACTIVITY, ContractSignActivity.class, "/itsme/contractsignactivity", "itsme", new HashMap<String, Integer>() {{put("templateType", 8); put("templateId", 8); put("enterpriseName", 8); put("signatoryType", 8); put("content", 8); }}, -1, Integer.MIN_VALUE));
    // This is the largest contract argument set, with seven keys. "isSigned" is the only one
    // tagged 0; all the rest, including the time value "signedTime", are tagged 8.
    atlas.put("/itsme/ContractViewActivity", RouteMeta.build(RouteType.ACTIVITY, ContractViewActivity.class, "/itsme/contractviewactivity", "itsme", new HashMap<String, Integer>() {{put("templateType", 8); put("signedTime", 8); put("isSigned", 0); put("templateName", 8); put("repeatScanFlag", 8); put("templateId", 8); put("signatoryType", 8); }}, -1, Integer.MIN_VALUE));
    // CreateVisitorActivity reuses the "param" 9 / "type" 3 pair of the two company
    // activity-creation screens above.
    atlas.put("/itsme/CreateVisitorActivity", RouteMeta.build(RouteType.ACTIVITY, CreateVisitorActivity.class, "/itsme/createvisitoractivity", "itsme", new HashMap<String, Integer>() {{put("param", 9); put("type", 3); }}, -1, Integer.MIN_VALUE));
    // "uuid" is tagged 8 here, and also on ScanCodeConfirmActivity, ScanCodeOAuthConfirmActivity
    // and ScanCodeWebLoginActivity.
    atlas.put("/itsme/DinerAddActivity", RouteMeta.build(RouteType.ACTIVITY, DinerAddActivity.class, "/itsme/dineraddactivity", "itsme", new HashMap<String, Integer>() {{put("uuid", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DinerRecordActivity", RouteMeta.build(RouteType.ACTIVITY, DinerRecordActivity.class, "/itsme/dinerrecordactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DocumentActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentActivity.class, "/itsme/documentactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // DocumentAgentDetailActivity and DocumentOperateAgentActivity declare the identical three
    // keys, each tagged 8. Callers switching between the detail and operate views of an agent
    // document can pass the same values to both.
    atlas.put("/itsme/DocumentAgentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentAgentDetailActivity.class, "/itsme/documentagentdetailactivity", "itsme", new HashMap<String, Integer>() {{put("agentUnifyPatchId", 8); put("documentId", 8); put("signatoryEnterpriseName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DocumentCheckActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentCheckActivity.class, "/itsme/documentcheckactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DocumentCheckResultActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentCheckResultActivity.class, "/itsme/documentcheckresultactivity", "itsme", new HashMap<String, Integer>() {{put("entity", 10); }}, -1, Integer.MIN_VALUE));
    // Among the document screens, only this one takes "type" (3) alongside "documentId".
    // DocumentFinishDetailActivity and DocumentOperateActivity take documentId alone.
    atlas.put("/itsme/DocumentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentDetailActivity.class, "/itsme/documentdetailactivity", "itsme", new HashMap<String, Integer>() {{put("documentId", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DocumentFinishDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentFinishDetailActivity.class, "/itsme/documentfinishdetailactivity", "itsme", new HashMap<String, Integer>() {{put("documentId", 8); }}, -1, Integer.MIN_VALUE));
    // "conditionType" is tagged 8 even though other "...Type" keys, such as "type", "sureNameType"
    // and "certType", are mostly tagged 3.
    atlas.put("/itsme/DocumentListActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentListActivity.class, "/itsme/documentlistactivity", "itsme", new HashMap<String, Integer>() {{put("conditionType", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DocumentListAgentActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentListAgentActivity.class, "/itsme/documentlistagentactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DocumentListSealerActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentListSealerActivity.class, "/itsme/documentlistsealeractivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DocumentOperateActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentOperateActivity.class, "/itsme/documentoperateactivity", "itsme", new HashMap<String, Integer>() {{put("documentId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DocumentOperateAgentActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentOperateAgentActivity.class, "/itsme/documentoperateagentactivity", "itsme", new HashMap<String, Integer>() {{put("agentUnifyPatchId", 8); put("documentId", 8); put("signatoryEnterpriseName", 8); }}, -1, Integer.MIN_VALUE));
    // The sealer screens, here and DocumentSealerDetailActivity, declare agentUnifyPatchId and
    // documentId but not the signatoryEnterpriseName that the agent screens also take.
    atlas.put("/itsme/DocumentOperateSealerActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentOperateSealerActivity.class, "/itsme/documentoperatesealeractivity", "itsme", new HashMap<String, Integer>() {{put("agentUnifyPatchId", 8); put("documentId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/DocumentSealerDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DocumentSealerDetailActivity.class, "/itsme/documentsealerdetailactivity", "itsme", new HashMap<String, Integer>() {{put("agentUnifyPatchId", 8); put("documentId", 8); }}, -1, Integer.MIN_VALUE));
    // EditCompanySignerActivity and EditPersonSignerActivity, the next entry, both take a single
    // "signer" tagged 10. An edited signer is therefore passed whole, whereas the add screens take
    // only a "role" or nothing at all.
    atlas.put("/itsme/EditCompanySignerActivity", RouteMeta.build(RouteType.ACTIVITY, EditCompanySignerActivity.class, "/itsme/editcompanysigneractivity", "itsme", new HashMap<String, Integer>() {{put("signer", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/EditPersonSignerActivity", RouteMeta.build(RouteType.ACTIVITY, EditPersonSignerActivity.class, "/itsme/editpersonsigneractivity", "itsme", new HashMap<String, Integer>() {{put("signer", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/itsme/feedbackactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ForgetLoginPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetLoginPwdActivity.class, "/itsme/forgetloginpwdactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // "title" is tagged 8 here and on PdfShowActivity. "url" appears on no other route in this
    // table.
    atlas.put("/itsme/ItsmeAgreementActivity", RouteMeta.build(RouteType.ACTIVITY, ItsmeAgreementActivity.class, "/itsme/itsmeagreementactivity", "itsme", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/LoadActivity", RouteMeta.build(RouteType.ACTIVITY, LoadActivity.class, "/itsme/loadactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/LogOffActivity", RouteMeta.build(RouteType.ACTIVITY, LogOffActivity.class, "/itsme/logoffactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/LogOffGoFaceActivity", RouteMeta.build(RouteType.ACTIVITY, LogOffGoFaceActivity.class, "/itsme/logoffgofaceactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/LogOffSuccActivity", RouteMeta.build(RouteType.ACTIVITY, LogOffSuccActivity.class, "/itsme/logoffsuccactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/itsme/loginactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/LoginNoPwdActivity", RouteMeta.build(RouteType.ACTIVITY, LoginNoPwdActivity.class, "/itsme/loginnopwdactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // "visitorId" is tagged 8 here and on VisitorDJActivity and VisitorDetailActivity.
    // "visitorTableName" is specific to this screen and is unrelated to "visitTableId" on
    // ScanCodeVisitorConfirmActivity.
    atlas.put("/itsme/LookVisitorActivity", RouteMeta.build(RouteType.ACTIVITY, LookVisitorActivity.class, "/itsme/lookvisitoractivity", "itsme", new HashMap<String, Integer>() {{put("visitorTableName", 8); put("visitorId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/itsme/mainactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/MessageCenterActivity", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/itsme/messagecenteractivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ModifyLoginPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyLoginPwdActivity.class, "/itsme/modifyloginpwdactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/MyContactActivity", RouteMeta.build(RouteType.ACTIVITY, MyContactActivity.class, "/itsme/mycontactactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/MyEnterpriseSealActivity", RouteMeta.build(RouteType.ACTIVITY, MyEnterpriseSealActivity.class, "/itsme/myenterprisesealactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/MyPersonSealActivity", RouteMeta.build(RouteType.ACTIVITY, MyPersonSealActivity.class, "/itsme/mypersonsealactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/NoticeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeDetailActivity.class, "/itsme/noticedetailactivity", "itsme", new HashMap<String, Integer>() {{put("noticeId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/NoticeShowActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeShowActivity.class, "/itsme/noticeshowactivity", "itsme", new HashMap<String, Integer>() {{put("entity", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/NotificationNoteActivity", RouteMeta.build(RouteType.ACTIVITY, NotificationNoteActivity.class, "/itsme/notificationnoteactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // "notification" is tagged 9. NotificationNoteActivity, just above, takes no arguments, so
    // this detail screen receives its whole item from the caller.
    atlas.put("/itsme/NotificationNoteDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NotificationNoteDetailActivity.class, "/itsme/notificationnotedetailactivity", "itsme", new HashMap<String, Integer>() {{put("notification", 9); }}, -1, Integer.MIN_VALUE));
    // "pdfFile" is tagged 9 and "title" 8. Any file value sent under "pdfFile" must be of the type
    // tag 9 stands for, not a path string.
    atlas.put("/itsme/PdfShowActivity", RouteMeta.build(RouteType.ACTIVITY, PdfShowActivity.class, "/itsme/pdfshowactivity", "itsme", new HashMap<String, Integer>() {{put("pdfFile", 9); put("title", 8); }}, -1, Integer.MIN_VALUE));
    // "type" is tagged 8 on this screen, unlike the 3 it carries on every other route that
    // declares it. A caller reusing an int "type" from a neighbouring screen would not match this
    // entry.
    atlas.put("/itsme/PersonSureNameCertPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, PersonSureNameCertPasswordActivity.class, "/itsme/personsurenamecertpasswordactivity", "itsme", new HashMap<String, Integer>() {{put("type", 8); put("enterpriseName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/PersonSureNameCertsActivity", RouteMeta.build(RouteType.ACTIVITY, PersonSureNameCertsActivity.class, "/itsme/personsurenamecertsactivity", "itsme", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    // "sureNameType" keeps the tag 3 across PersonSureNameFaceActivity, PersonSureNameInfoActivity
    // and PersonSureNameSuccessActivity, so one value can travel through all three. Only this face
    // screen also takes "param", tagged 9.
    atlas.put("/itsme/PersonSureNameFaceActivity", RouteMeta.build(RouteType.ACTIVITY, PersonSureNameFaceActivity.class, "/itsme/personsurenamefaceactivity", "itsme", new HashMap<String, Integer>() {{put("param", 9); put("sureNameType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/PersonSureNameInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PersonSureNameInfoActivity.class, "/itsme/personsurenameinfoactivity", "itsme", new HashMap<String, Integer>() {{put("sureNameType", 3); }}, -1, Integer.MIN_VALUE));
    // "haveCert" is tagged 0 and appears only here.
    atlas.put("/itsme/PersonSureNameSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, PersonSureNameSuccessActivity.class, "/itsme/personsurenamesuccessactivity", "itsme", new HashMap<String, Integer>() {{put("sureNameType", 3); put("haveCert", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/PersonWorkActivity", RouteMeta.build(RouteType.ACTIVITY, PersonWorkActivity.class, "/itsme/personworkactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/itsme/registeractivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ResetCertPasswordOneActivity", RouteMeta.build(RouteType.ACTIVITY, ResetCertPasswordOneActivity.class, "/itsme/resetcertpasswordoneactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ResetCertPasswordThreeActivity", RouteMeta.build(RouteType.ACTIVITY, ResetCertPasswordThreeActivity.class, "/itsme/resetcertpasswordthreeactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ResetCertPasswordTwoActivity", RouteMeta.build(RouteType.ACTIVITY, ResetCertPasswordTwoActivity.class, "/itsme/resetcertpasswordtwoactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // ScanCodeActiveSignActivity and WorkDetailActivity take the same single "activityId" tagged
    // 8. WorkSignListActivity also takes it, alongside other arguments.
    atlas.put("/itsme/ScanCodeActiveSignActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeActiveSignActivity.class, "/itsme/scancodeactivesignactivity", "itsme", new HashMap<String, Integer>() {{put("activityId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ScanCodeActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeActivity.class, "/itsme/scancodeactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // "code" and "uuid", both tagged 8, recur with the same tags on ScanCodeWebLoginActivity.
    // "target" is also 8, and "entity" is 10.
    atlas.put("/itsme/ScanCodeConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeConfirmActivity.class, "/itsme/scancodeconfirmactivity", "itsme", new HashMap<String, Integer>() {{put("code", 8); put("uuid", 8); put("entity", 10); put("target", 8); }}, -1, Integer.MIN_VALUE));
    // ScanCodeDocBatchActivity, ScanCodeDocCommonActivity, ScanCodeSignDocumentActivity and
    // SceneAuthResultActivity each take only "entity", tagged 10.
    atlas.put("/itsme/ScanCodeDocBatchActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeDocBatchActivity.class, "/itsme/scancodedocbatchactivity", "itsme", new HashMap<String, Integer>() {{put("entity", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ScanCodeDocCommonActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeDocCommonActivity.class, "/itsme/scancodedoccommonactivity", "itsme", new HashMap<String, Integer>() {{put("entity", 10); }}, -1, Integer.MIN_VALUE));
    // "isGetPosition" and "isFaceComparison" are tagged 8. The other is-prefixed flags here,
    // isVisitor, isSigned, isPrevious and isPreviewPdf, are tagged 0. Names alone do not settle an
    // argument's type in this table. "yuanwen" and "appName" are also 8.
    atlas.put("/itsme/ScanCodeOAuthConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeOAuthConfirmActivity.class, "/itsme/scancodeoauthconfirmactivity", "itsme", new HashMap<String, Integer>() {{put("isGetPosition", 8); put("yuanwen", 8); put("appName", 8); put("isFaceComparison", 8); put("uuid", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ScanCodeSignDocumentActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeSignDocumentActivity.class, "/itsme/scancodesigndocumentactivity", "itsme", new HashMap<String, Integer>() {{put("entity", 10); }}, -1, Integer.MIN_VALUE));
    // "visitTableId" is tagged 8 and is this screen's only argument.
    atlas.put("/itsme/ScanCodeVisitorConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeVisitorConfirmActivity.class, "/itsme/scancodevisitorconfirmactivity", "itsme", new HashMap<String, Integer>() {{put("visitTableId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/ScanCodeWebLoginActivity", RouteMeta.build(RouteType.ACTIVITY, ScanCodeWebLoginActivity.class, "/itsme/scancodewebloginactivity", "itsme", new HashMap<String, Integer>() {{put("code", 8); put("uuid", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/SceneAuthRecordListActivity", RouteMeta.build(RouteType.ACTIVITY, SceneAuthRecordListActivity.class, "/itsme/sceneauthrecordlistactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/SceneAuthResultActivity", RouteMeta.build(RouteType.ACTIVITY, SceneAuthResultActivity.class, "/itsme/sceneauthresultactivity", "itsme", new HashMap<String, Integer>() {{put("entity", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/SceneAuthSelectCertActivity", RouteMeta.build(RouteType.ACTIVITY, SceneAuthSelectCertActivity.class, "/itsme/sceneauthselectcertactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // "certType" is tagged 3 here, on StartSignInfoSetActivity and on
    // StartSignPositionSetActivity, so the same value can be handed along all three.
    atlas.put("/itsme/SceneAuthShowCertActivity", RouteMeta.build(RouteType.ACTIVITY, SceneAuthShowCertActivity.class, "/itsme/sceneauthshowcertactivity", "itsme", new HashMap<String, Integer>() {{put("certType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/SelectBankActivity", RouteMeta.build(RouteType.ACTIVITY, SelectBankActivity.class, "/itsme/selectbankactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // "isVisitor" is tagged 0, the same as on ActiveAddAndChangeContactActivity.
    atlas.put("/itsme/SelectContactActivity", RouteMeta.build(RouteType.ACTIVITY, SelectContactActivity.class, "/itsme/selectcontactactivity", "itsme", new HashMap<String, Integer>() {{put("isVisitor", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/SelectLocalFileActivity", RouteMeta.build(RouteType.ACTIVITY, SelectLocalFileActivity.class, "/itsme/selectlocalfileactivity", "itsme", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/SelectPersonSignerActivity", RouteMeta.build(RouteType.ACTIVITY, SelectPersonSignerActivity.class, "/itsme/selectpersonsigneractivity", "itsme", new HashMap<String, Integer>() {{put("role", 8); }}, -1, Integer.MIN_VALUE));
    // SetLoginPwdActivity, SelectLocalFileActivity and PersonSureNameCertsActivity each declare
    // only "type", tagged 3.
    atlas.put("/itsme/SetLoginPwdActivity", RouteMeta.build(RouteType.ACTIVITY, SetLoginPwdActivity.class, "/itsme/setloginpwdactivity", "itsme", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/itsme/settingactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/SignLogOffDocumentActivity", RouteMeta.build(RouteType.ACTIVITY, SignLogOffDocumentActivity.class, "/itsme/signlogoffdocumentactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/SignPackageActivity", RouteMeta.build(RouteType.ACTIVITY, SignPackageActivity.class, "/itsme/signpackageactivity", "itsme", null, -1, Integer.MIN_VALUE));
    // The five arguments mix three tags: certType and type use 3, signSequenceType uses 8,
    // signatoryList uses 9 and localFile uses 10. "signSequenceType" also appears on the next
    // screen with the same tag, 8.
    atlas.put("/itsme/StartSignInfoSetActivity", RouteMeta.build(RouteType.ACTIVITY, StartSignInfoSetActivity.class, "/itsme/startsigninfosetactivity", "itsme", new HashMap<String, Integer>() {{put("certType", 3); put("localFile", 10); put("signSequenceType", 8); put("type", 3); put("signatoryList", 9); }}, -1, Integer.MIN_VALUE));
    // This screen takes "signerList" (9), not the "signatoryList" of the previous screen. A list
    // forwarded between the two has to be re-sent under the new key. It also takes "isPreviewPdf"
    // (0), "entity" (10) and three arguments tagged 8.
    atlas.put("/itsme/StartSignPositionSetActivity", RouteMeta.build(RouteType.ACTIVITY, StartSignPositionSetActivity.class, "/itsme/startsignpositionsetactivity", "itsme", new HashMap<String, Integer>() {{put("signerList", 9); put("certType", 3); put("endDate", 8); put("signSequenceType", 8); put("remark", 8); put("isPreviewPdf", 0); put("entity", 10); }}, -1, Integer.MIN_VALUE));
    // All three "jump..." arguments are tagged 8 and appear on no other route.
    atlas.put("/itsme/StartSignSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, StartSignSuccessActivity.class, "/itsme/startsignsuccessactivity", "itsme", new HashMap<String, Integer>() {{put("jumpDocumentId", 8); put("jumpSignEnterpriseName", 8); put("jumpTo", 8); }}, -1, Integer.MIN_VALUE));
    // Of the four update arguments, only "mustUpdate" is tagged 0; the version, link and log
    // values are all 8.
    atlas.put("/itsme/UpdateActivity", RouteMeta.build(RouteType.ACTIVITY, UpdateActivity.class, "/itsme/updateactivity", "itsme", new HashMap<String, Integer>() {{put("downloadVersion", 8); put("downloadUrl", 8); put("mustUpdate", 0); put("updateLog", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/VisitorCheckActivity", RouteMeta.build(RouteType.ACTIVITY, VisitorCheckActivity.class, "/itsme/visitorcheckactivity", "itsme", null, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/VisitorDJActivity", RouteMeta.build(RouteType.ACTIVITY, VisitorDJActivity.class, "/itsme/visitordjactivity", "itsme", new HashMap<String, Integer>() {{put("visitorId", 8); }}, -1, Integer.MIN_VALUE));
    // "record" is tagged 0 here but 9 on WorkSignRecordActivity. The same name carries a different
    // type on each of the two screens.
    atlas.put("/itsme/VisitorDetailActivity", RouteMeta.build(RouteType.ACTIVITY, VisitorDetailActivity.class, "/itsme/visitordetailactivity", "itsme", new HashMap<String, Integer>() {{put("record", 0); put("visitorId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/WorkDetailActivity", RouteMeta.build(RouteType.ACTIVITY, WorkDetailActivity.class, "/itsme/workdetailactivity", "itsme", new HashMap<String, Integer>() {{put("activityId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/itsme/WorkJoinListActivity", RouteMeta.build(RouteType.ACTIVITY, WorkJoinListActivity.class, "/itsme/workjoinlistactivity", "itsme", new HashMap<String, Integer>() {{put("entityList", 9); }}, -1, Integer.MIN_VALUE));
    // "canExport" is tagged 0. "createActiveOneParam" is tagged 9, the same tag as the "param"
    // argument of CompanyCreateActiveOneActivity.
    atlas.put("/itsme/WorkSignListActivity", RouteMeta.build(RouteType.ACTIVITY, WorkSignListActivity.class, "/itsme/worksignlistactivity", "itsme", new HashMap<String, Integer>() {{put("canExport", 0); put("activityId", 8); put("createActiveOneParam", 9); }}, -1, Integer.MIN_VALUE));
    // This is the last of the 118 puts. Every path in the method appears once, so no entry here
    // overwrites another. A new screen with an existing path would replace the earlier entry
    // without any error. Once this line runs, the method returns with atlas holding every route of
    // the group.
    atlas.put("/itsme/WorkSignRecordActivity", RouteMeta.build(RouteType.ACTIVITY, WorkSignRecordActivity.class, "/itsme/worksignrecordactivity", "itsme", new HashMap<String, Integer>() {{put("record", 9); }}, -1, Integer.MIN_VALUE));
  }
}
