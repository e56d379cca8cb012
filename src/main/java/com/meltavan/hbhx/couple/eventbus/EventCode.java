/*
 * Integer constants that name app events such as login, logout, signing, attendance, visitor
 * check-in and payment results. Each value is distinct, so code that receives one can tell events
 * apart with a plain int comparison.
 */
package com.meltavan.hbhx.couple.eventbus;

/**
 * A new code must take a value not used below; reusing one would make two events indistinguishable
 * to anything that switches on the code.
 */
public class EventCode {
    /**
     * Account and contact events, starting from zero.
     */
    public static final int EVENT_REGISTER_SUCCESS = 0;//注册
    public static final int EVENT_LOGOUT_SUCCESS = 1;//登出
    public static final int EVENT_MY_CONTACT_REFRESH = 2;//刷新用户联系人
    public static final int EVENT_CREATE_ACTIVE_SHOW_PEOPLE = 3;//设置展示方用户
    public static final int EVENT_CHANGE_ACTIVE_SHOW_PEOPLE = 4;//设置展示方用户
    public static final int EVENT_DELETE_ACTIVE_SHOW_PEOPLE = 5;
    public static final int EVENT_REFRESH_ACTIVE_LIST = 6;
    public static final int EVENT_COMPANY_SURE_NAME_FINISH = 7;

    /**
     * Signing flow events: name confirmation, signer changes, seals and identity switch.
     */
    public static final int EVENT_PERSON_SURE_NAME_FINISH = 8;
    public static final int EVENT_ADD_ENTERPRISE_SIGNER_SUCCESS = 9;
    public static final int EVENT_SELECT_PERSON_SIGNER_SUCCESS = 10;
    public static final int EVENT_ADD_PERSON_SIGNER_SUCCESS = 11;
    public static final int EVENT_START_SIGN_SUCCESS = 12;
    public static final int EVENT_ADD_PERSON_SEAL_SUCCESS = 13;
    public static final int EVENT_SWITCH_IDENTITY_SUCCESS = 14;

    /**
     * Login, certificate password and attendance events.
     */
    public static final int EVENT_LOGIN_SUCCESS = 15;
    public static final int EVENT_RESET_CERT_PASSWORD_SUCCESS = 16;
    public static final int EVENT_ATTENDANCE_CHECK_SUCCESS = 17;
    public static final int EVENT_REFRESH_MINE_ATTENDANCE = 18;

    /**
     * Document, scan and activity events; 25 and 26 report edits to signers.
     */
    public static final int EVENT_SELECT_PDF_SUCCESS = 19;
    public static final int EVENT_REFRESH_DOCUMENT = 20;//刷新工作台申请记录
    public static final int EVENT_SCAN_CODE_FINISH = 21;

    public static final int EVENT_RESTART_SCAN_CODE = 22;
    public static final int EVENT_CHANGE_ACTIVE_SUCCESS = 23;
    public static final int EVENT_REFRES_SIGN_ON_LIST = 24;
    public static final int EVENT_EDIT_PERSON_SIGNER_SUCCESS = 25;//修改个人单子签章
    public static final int EVENT_EDIT_ENTERPRISE_SIGNER_SUCCESS = 26;

    /**
     * Attendance, visitor, bank selection and login mode events.
     */
    public static final int EVENT_ATTENDANCE_OUT_SELECT_SUCCESS = 27;
    public static final int EVENT_REFRESH_VISITOR_CHECK = 29;
    public static final int EVENT_SELECT_BANK = 30;
    public static final int EVENT_SET_LOGIN_PWD_SUCCESS = 31;//设置密码成功
    public static final int EVENT_SELECT_PWD_LOGIN = 32;
    public static final int EVENT_SELECT_SMS_LOGIN = 33;
    public static final int EVENT_REFRESH_BASE_LIST = 34;

    /**
     * Package switching, payment, contract and password-free events close the list.
     */
    public static final int EVENT_SWITCH_MEAL = 35;//切换套餐

    public static final int EVENT_WECHAT_PAY_RESULT = 36;//微信支付成功后续操作
    public static final int EVENT_CONTRACT_SIGN_SUCCESS = 37;

    public static final int EVENT_OPEN_NO_PWD_SUCC = 38;//开通免密成功
}
