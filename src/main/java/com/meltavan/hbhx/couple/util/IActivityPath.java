/*
 * Holds the navigation path strings for the app's pages, each shaped as a group prefix followed by
 * a page name. Most paths sit under ITSME_PREFIX ("/itsme/"), and the order, wallet, invoice and
 * package pages sit under MEAL_PREFIX ("/meal/"). MAIN_PATH and LOAD_PATH are written out in full,
 * but they give the same text as ITSME_PREFIX plus the page name. Fields in an interface are
 * implicitly public static final. Each value is a concatenation of constants, so it is a
 * compile-time constant that can be used in annotations and switch labels.
 */
package com.meltavan.hbhx.couple.util;

/**
 * Compile-time constants are copied into every class that reads them, so changing a value, or
 * either prefix, takes effect only in classes compiled again against the new value. Keep the
 * trailing slash in both prefixes: each path is built by appending the page name directly, so
 * "/itsme/" plus "LoginActivity" gives "/itsme/LoginActivity", and without the slash the page name
 * would run into the group name.
 */
public interface IActivityPath {
     /** 主页面*/
     String MAIN_PATH = "/itsme/MainActivity";
     /** 加载入口*/
     String LOAD_PATH = "/itsme/LoadActivity";
     /** 功能页面*/
     String ITSME_PREFIX = "/itsme/";
     /** 更新 页面*/
     String UPDATE_PATH = ITSME_PREFIX + "UpdateActivity";
     /** 登录*/
     String LOGIN_PATH = ITSME_PREFIX + "LoginActivity";
     /** 注册*/
     String REGISTER_PATH = ITSME_PREFIX + "RegisterActivity";
     /** 无密码登陆*/
     String LOGIN_NO_PWD_PATH = ITSME_PREFIX + "LoginNoPwdActivity";
     /**忘记登录密码*/
     String FORGET_LOGIN_PWD_PATH = ITSME_PREFIX + "ForgetLoginPwdActivity";
     /**修改登录密码*/
     String MODIFY_LOGIN_PWD_PATH = ITSME_PREFIX + "ModifyLoginPwdActivity";
     /**设置客户登录密码*/
     String SET_LOGIN_PWD_PATH = ITSME_PREFIX + "SetLoginPwdActivity";
     /**关于 页面*/
     String ABOUT_PATH = ITSME_PREFIX + "AboutActivity";
     /**PDF展示*/
     String PDF_SHOW_PATH = ITSME_PREFIX + "PdfShowActivity";

     /**个人工作台*/
     String PERSON_WORK_PATH = ITSME_PREFIX + "PersonWorkActivity";
     /**企业工作台*/
     String COMPANY_WORK_PATH = ITSME_PREFIX + "CompanyWorkActivity";
     /**我的个人印章*/
     String MY_PERSON_SEAL_PATH = ITSME_PREFIX + "MyPersonSealActivity";
     /**我的企业印章*/
     String MY_ENTERPRISE_SEAL_PATH = ITSME_PREFIX + "MyEnterpriseSealActivity";
     /**添加印章*/
     String ADD_SEAL_PATH = ITSME_PREFIX + "AddSealActivity";
     /**设置 页面*/
     String SETTING_PATH = ITSME_PREFIX + "SettingActivity";
     /**修改证书密码*/
     String CHANGE_CERT_PASSWORD_PATH = ITSME_PREFIX + "ChangeCertPasswordActivity";
     /**重置证书密码 第一步*/
     String RESET_CERT_PASSWORD_ONE_PATH = ITSME_PREFIX + "ResetCertPasswordOneActivity";
     /**重置证书密码 第二步*/
     String RESET_CERT_PASSWORD_TWO_PATH = ITSME_PREFIX + "ResetCertPasswordTwoActivity";
     /**重置证书密码 第三步*/
     String RESET_CERT_PASSWORD_THREE_PATH = ITSME_PREFIX + "ResetCertPasswordThreeActivity";
     /**检查证书*/
     String CHECK_CERT_PATH = ITSME_PREFIX + "CheckCertActivity";
     /**设置中的 银行卡*/
     String SELECT_BANK_PATH = ITSME_PREFIX + "SelectBankActivity";
     /**其他设置 签署套餐*/
     String SIGN_PACKAGE_PATH = ITSME_PREFIX + "SignPackageActivity";
     /**其他设置 注销签署中文件*/
     String SIGN_LOG_OFF_DOCUMENT_PATH = ITSME_PREFIX + "SignLogOffDocumentActivity";
     /**其他设置 协议*/
     String ITSME_AGREEMENT_PATH = ITSME_PREFIX + "ItsmeAgreementActivity";
     /**我的消息页面*/
     String MESSAGE_CENTER_PATH = ITSME_PREFIX + "MessageCenterActivity";
     /**联系人*/
     String MY_CONTACT_PATH = ITSME_PREFIX + "MyContactActivity";
     /**选择联系人*/
     String SELECT_CONTACT_PATH = ITSME_PREFIX + "SelectContactActivity";
     /**添加联系人*/
     String ACTIVE_ADD_AND_CHANGE_CONTACT_PATH = ITSME_PREFIX + "ActiveAddAndChangeContactActivity";
     /**添加和修改联系人*/
     String CONTACT_ADD_CHANGE_PATH = ITSME_PREFIX + "ContactAddChangeActivity";
     /**手机联系人*/
     String CONTACT_ADD_FROM_PHONE_PATH = ITSME_PREFIX + "ContactAddFromPhoneActivity";
     /*公共消息页面******************************************************************************************/
     /**消息通知列表*/
     String NOTICE_SHOW_PATH = ITSME_PREFIX + "NoticeShowActivity";
    /**消息通知 详情页面*/
    String NOTICE_DETAIL_PATH = ITSME_PREFIX + "NoticeDetailActivity";
    /*公共消息页面*******************************************************************************************/

    /**企业创建激活 第一步*/
    String COMPANY_CREATE_ACTIVE_ONE_PATH = ITSME_PREFIX + "CompanyCreateActiveOneActivity";
    /**企业创建激活 第二步*/
    String COMPANY_CREATE_ACTIVE_TWO_PATH = ITSME_PREFIX + "CompanyCreateActiveTwoActivity";
    /**认证成功*/
    String COMPANY_SURE_NAME_SUCCESS_PATH = ITSME_PREFIX + "CompanySureNameSuccessActivity";
    /**CompanySureNameFail*/
    String COMPANY_SURE_NAME_FAIL_PATH = ITSME_PREFIX + "CompanySureNameFailActivity";
    /**CompanySureNameCreate*/
    String COMPANY_SURE_NAME_CREATE_PATH = ITSME_PREFIX + "CompanySureNameCreateActivity";
    /**CompanySureNameCerts*/
    String COMPANY_SURE_NAME_CERTS_PATH = ITSME_PREFIX + "CompanySureNameCertsActivity";
    /**CompanySureNameCheckMoney*/
    String COMPANY_SURE_NAME_CHECK_MONEY_PATH = ITSME_PREFIX + "CompanySureNameCheckMoneyActivity";
    /**CompanySureNameInfo*/
    String COMPANY_SURE_NAME_INFO_PATH = ITSME_PREFIX + "CompanySureNameInfoActivity";
    /**CompanySureNameWaitCheck*/
    String COMPANY_SURE_NAME_WAIT_CHECK_PATH = ITSME_PREFIX + "CompanySureNameWaitCheckActivity";
    /**CompanySureNameCheck*/
    String COMPANY_SURE_NAME_CHECK_PATH = ITSME_PREFIX + "CompanySureNameCheckActivity";

     /**选择代签人*/
     String SELECT_PERSON_SIGNER_PATH = ITSME_PREFIX + "SelectPersonSignerActivity";
     /**添加代签人*/
     String ADD_PERSON_SIGNER_PATH = ITSME_PREFIX + "AddPersonSignerActivity";
     /**编辑代签人*/
     String EDIT_PERSON_SIGNER_PATH = ITSME_PREFIX + "EditPersonSignerActivity";
     /**添加代签企业*/
     String ADD_COMPANY_SIGNER_PATH = ITSME_PREFIX + "AddCompanySignerActivity";
    /**编辑代签企业*/
    String EDIT_COMPANY_SIGNER_PATH = ITSME_PREFIX + "EditCompanySignerActivity";

     /**CertUseRecordPath*/
    String CERT_USE_RECORD_PATH = ITSME_PREFIX + "CertUseRecordActivity";
     /**DinerRecordActivity*/
    String DINER_RECORD_PATH = ITSME_PREFIX + "DinerRecordActivity";
     /**DinerAddActivity*/
    String DINER_ADD_PATH = ITSME_PREFIX + "DinerAddActivity";
    /**LogOffActivity*/
    String LOG_OFF_PATH = ITSME_PREFIX + "LogOffActivity";
    /**LogOffGoFaceActivity*/
    String LOG_OFF_GO_FACE_PATH = ITSME_PREFIX + "LogOffGoFaceActivity";
    /**LogOffSuccActivity*/
    String LOG_OFF_SUCC_PATH = ITSME_PREFIX + "LogOffSuccActivity";

    /**创建访客*/
    String CREATE_VISITOR_PATH = ITSME_PREFIX + "CreateVisitorActivity";
    /**来访确认*/
    String LOOK_VISITOR_PATH = ITSME_PREFIX + "LookVisitorActivity";
    /**VisitorDetailActivity*/
    String VISITOR_DETAIL_PATH = ITSME_PREFIX + "VisitorDetailActivity";
    /**VisitorCheckActivity*/
    String VISITOR_CHECK_PATH = ITSME_PREFIX + "VisitorCheckActivity";
    /**VisitorDJActivity*/
    String VISITOR_DJ_PATH = ITSME_PREFIX + "VisitorDJActivity";

    /**工单签约 WorkSignList*/
    String WORK_SIGN_LIST_PATH = ITSME_PREFIX + "WorkSignListActivity";
    /**工单签约 WorkSignRecord*/
    String WORK_SIGN_RECORD_PATH = ITSME_PREFIX + "WorkSignRecordActivity";
    /**工单签约 WorkDetail*/
    String WORK_DETAIL_PATH = ITSME_PREFIX + "WorkDetailActivity";
    /**工单签约 WorkJoinList*/
    String WORK_JOIN_LIST_PATH = ITSME_PREFIX + "WorkJoinListActivity";

    /** 电子考勤*/
     String ATTENDANCE_SHOW_PATH = ITSME_PREFIX +"AttendanceShowActivity";
     /** AttendanceNotPlanActivity*/
    String ATTENDANCE_NOT_PLAN_PATH = ITSME_PREFIX +"AttendanceNotPlanActivity";
     /** AttendanceDetailActivity*/
    String ATTENDANCE_DETAIL_PATH = ITSME_PREFIX +"AttendanceDetailActivity";
     /** AttendancePlanActivity*/
    String ATTENDANCE_PLAN_PATH = ITSME_PREFIX +"AttendancePlanActivity";
     /** AttendanceOutActivity*/
    String ATTENDANCE_OUT_PATH = ITSME_PREFIX +"AttendanceOutActivity";
     /** AttendanceOutSelectActivity*/
    String ATTENDANCE_OUT_SELECT_PATH = ITSME_PREFIX +"AttendanceOutSelectActivity";
     /** AttendanceOutDetailActivity*/
    String ATTENDANCE_OUT_DETAIL_PATH = ITSME_PREFIX +"AttendanceOutDetailActivity";
     /** AttendanceReplaceActivity*/
    String ATTENDANCE_REPLACE_PATH = ITSME_PREFIX +"AttendanceReplaceActivity";
     /** AttendanceReplaceDetailActivity*/
    String ATTENDANCE_REPLACE_DETAIL_PATH = ITSME_PREFIX +"AttendanceReplaceDetailActivity";



     /**选择本地文件 页面 */
     String SELECT_LOCAL_FILE_PATH= ITSME_PREFIX + "SelectLocalFileActivity";
     /**扫码 页面*/
     String SCAN_CODE_PATH= ITSME_PREFIX + "ScanCodeActivity";
     /**扫码确认 页面*/
     String SCAN_CODE_CONFIRM_PATH = ITSME_PREFIX + "ScanCodeConfirmActivity";
     /**法定代表人扫码OAuth2.0授权登录确认*/
     String SCAN_CODE_OAUTH_CONFIRM_PATH = ITSME_PREFIX + "ScanCodeOAuthConfirmActivity";
     /**公共的扫码*/
     String SCAN_CODE_DOC_COMMON_PATH= ITSME_PREFIX + "ScanCodeDocCommonActivity";
    /**批量的扫码*/
    String SCAN_CODE_DOC_BATCH_PATH= ITSME_PREFIX + "ScanCodeDocBatchActivity";
     /**合同查看 页面*/
     String CONTRACT_VIEW_PATH = ITSME_PREFIX + "ContractViewActivity";
     /**合同预览 页面*/
     String CONTRACT_PREVIEW_PATH = ITSME_PREFIX + "ContractPreviewActivity";
     /**添加签约代理人*/
     String ADD_CONTRACT_AGENT_PATH = ITSME_PREFIX + "AddContractAgentActivity";
     /**签约 页面*/
     String CONTRACT_SIGN_PATH = ITSME_PREFIX + "ContractSignActivity";
     /**开始签名的设置 页面*/
     String START_SIGN_INFO_SET_PATH = ITSME_PREFIX + "StartSignInfoSetActivity";
     /**开始签名的位置设置 页面*/
     String START_SIGN_POSITION_SET_PATH = ITSME_PREFIX + "StartSignPositionSetActivity";
     /**开始签名成功 页面*/
     String START_SIGN_SUCCESS_PATH = ITSME_PREFIX + "StartSignSuccessActivity";
     /**通知函 页面*/
     String NOTIFICATION_NOTE_PATH = ITSME_PREFIX + "NotificationNoteActivity";
     /**通知函详情 页面*/
     String NOTIFICATION_NOTE_DETAIL_PATH = ITSME_PREFIX + "NotificationNoteDetailActivity";
     /**意见 列表页面*/
     String ADVICE_LIST_PATH = ITSME_PREFIX + "AdviceListActivity";
     /**意见 详情页面*/
     String ADVICE_DETAIL_PATH = ITSME_PREFIX + "AdviceDetailActivity";
     /**添加意见*/
     String ADVICE_ADD_PATH = ITSME_PREFIX + "AdviceAddActivity";
     /**意见反馈 页面*/
     String FEEDBACK_PATH = ITSME_PREFIX + "FeedbackActivity";
     /**登录二维码确认 页面*/
     String SCAN_CODE_WEB_LOGIN_PATH = ITSME_PREFIX + "ScanCodeWebLoginActivity";
     /**访客二维码确认 页面*/
     String SCAN_CODE_VISITOR_CONFIRM_PATH = ITSME_PREFIX + "ScanCodeVisitorConfirmActivity";
     /**证书授权的签章应用 合同列表*/
     String SCAN_CODE_ACTIVE_SIGN_PATH = ITSME_PREFIX + "ScanCodeActiveSignActivity";
     /**签署自由文件 页面*/
     String SCAN_CODE_SIGN_DOCUMENT_PATH = ITSME_PREFIX + "ScanCodeSignDocumentActivity";
     /**文件签约*/
     String DOCUMENT_OPERATE_PATH = ITSME_PREFIX + "DocumentOperateActivity";
     /**文件弃签*/
     String DOCUMENT_OPERATE_AGENT_PATH = ITSME_PREFIX + "DocumentOperateAgentActivity";
     /**文件盖章*/
     String DOCUMENT_OPERATE_SEALER_PATH = ITSME_PREFIX + "DocumentOperateSealerActivity";
     /**文件 页面*/
     String DOCUMENT_PATH = ITSME_PREFIX + "DocumentActivity";
     /**文件校验 页面*/
     String DOCUMENT_CHECK_PATH = ITSME_PREFIX + "DocumentCheckActivity";
     /**文件校验结果 页面*/
     String DOCUMENT_CHECK_RESULT_PATH = ITSME_PREFIX + "DocumentCheckResultActivity";
     /** 文件列表 页面*/
     String DOCUMENT_LIST_PATH = ITSME_PREFIX + "DocumentListActivity";
     /** 弃签列表 页面*/
     String DOCUMENT_LIST_AGENT_PATH = ITSME_PREFIX + "DocumentListAgentActivity";
     /** 盖章列表 页面*/
     String DOCUMENT_LIST_SEALER_PATH = ITSME_PREFIX + "DocumentListSealerActivity";
     /** 文件详情 页面*/
     String DOCUMENT_DETAIL_PATH = ITSME_PREFIX + "DocumentDetailActivity";
     /** 弃签文件详情 页面*/
     String DOCUMENT_AGENT_DETAIL_PATH = ITSME_PREFIX + "DocumentAgentDetailActivity";
     /** 盖章文件详情 页面*/
     String DOCUMENT_SEALER_DETAIL_PATH = ITSME_PREFIX + "DocumentSealerDetailActivity";
     /** 完成文件详情 页面*/
     String DOCUMENT_FINISH_DETAIL_PATH = ITSME_PREFIX + "DocumentFinishDetailActivity";
     /**认证 人脸认证 第一步*/
     String PERSON_SURE_NAME_INFO_PATH = ITSME_PREFIX + "PersonSureNameInfoActivity";
     /**认证 人脸认证 第二步*/
     String PERSON_SURE_NAME_FACE_PATH = ITSME_PREFIX + "PersonSureNameFaceActivity";
     /**认证 人脸认证 第三步*/
     String PERSON_SURE_NAME_CERTS_PATH = ITSME_PREFIX + "PersonSureNameCertsActivity";
     /**认证 人脸认证 第四步*/
     String PERSON_SURE_NAME_CERT_PASSWORD_PATH = ITSME_PREFIX + "PersonSureNameCertPasswordActivity";
     /**认证 人脸认证 第五步*/
     String PERSON_SURE_NAME_SUCCESS_PATH = ITSME_PREFIX + "PersonSureNameSuccessActivity";

     /**场景认证 结果*/
     String SCENE_AUTH_RESULT_PATH = ITSME_PREFIX + "SceneAuthResultActivity";
     /**场景认证 证书选择*/
     String SCENE_AUTH_SELECT_CERT_PATH = ITSME_PREFIX + "SceneAuthSelectCertActivity";
     /**场景认证 证书展示*/
     String SCENE_AUTH_SHOW_CERT_PATH = ITSME_PREFIX + "SceneAuthShowCertActivity";
     /**场景认证 证书记录列表*/
     String SCENE_AUTH_RECORD_LIST_PATH = ITSME_PREFIX + "SceneAuthRecordListActivity";

     /**套餐*/
     String MEAL_PREFIX = "/meal/";
     /** 我的套餐*/
     String MY_MEAL_PATH = MEAL_PREFIX + "MyMealActivity";
     /** 我的余额*/
     String MY_BALANCE_PATH = MEAL_PREFIX + "MyBalanceActivity";
     /**电子发票*/
     String MY_INVOICE_PATH = MEAL_PREFIX + "MyInvoiceActivity";
     /** 选择套餐 页面*/
    String SELECT_MEAL_PATH = MEAL_PREFIX +"SelectMealActivity";
     /** 待支付 页面*/
    String WAIT_FOR_PAY_PATH = MEAL_PREFIX +"WaitForPayActivity";
     /**企业钱包 页面*/
     String COMPANY_WALLET_PATH = MEAL_PREFIX +"CompanyWalletActivity";
     /**企业钱包审批 页面*/
     String COMPANY_WALLET_APPROVE_PATH = MEAL_PREFIX +"CompanyWalletApproveActivity";
     /**企业钱包详情 页面*/
     String COMPANY_WALLET_DETAIL_PATH = MEAL_PREFIX +"CompanyWalletDetailActivity";
     /**我的-套餐使用记录 页面*/
     String MEAL_USE_RECORD_PATH = MEAL_PREFIX +"MealUseRecordActivity";
     /**我的订单 页面*/
     String MY_ORDER_PATH = MEAL_PREFIX +"MyOrderActivity";
     /**订单详情 页面*/
     String ORDER_DETAIL_PATH = MEAL_PREFIX +"OrderDetailActivity";
     /**开具发票 页面*/
     String OPEN_INVOICE_PATH = MEAL_PREFIX +"OpenInvoiceActivity";
     /**批量下载发票 页面*/
     String BATCH_DOWNLOAD_INVOICE_PATH = MEAL_PREFIX +"BatchDownloadInvoiceActivity";
     /**合并开具 页面*/
     String MERGE_OPEN_PATH = MEAL_PREFIX +"MergeOpenActivity";
     /**复制订单 页面*/
     String COPY_ORDER_PATH = MEAL_PREFIX +"CopyOrderActivity";
}
