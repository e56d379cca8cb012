/*
 * Keeps the logged-in user's record, the token request header and the signing-certificate
 * directory in step. The current user is found through the phone number saved in SharedPreferences
 * and looked up through DBOperation's user helper, and most methods start from that lookup.
 * Identity changes save the record, point CersManager at a per-identity directory under the app's
 * external files directory, then post an EventBus event. init must supply a Context before the
 * methods that build paths from the context field. loginNoPwd chains asynchronous certificate,
 * expiry and IFAA checks before reporting a single result.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;
import android.content.Intent;

import com.meltavan.cloudsign.CersManager;
import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.greendao.core.DBOperation;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForUser;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.hbhx.couple.util.cert.PersonCertUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

public class UserManager {
    private volatile static UserManager instance;
    /**
     * Set only by init; updateEnterpriseInfo, clearEnterpriseInfo, deleteUserFiles and loginNoPwd
     * read it.
     */
    private Context context;

    /**
     * Header name that saveToken adds to and clearToken removes from HttpConfigManager, so later
     * requests carry the token or not.
     */
    public static final String TOKEN_KEY = "access_token";

    private UserManager() {}

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public String getLoginPhone() {
        return SharedPreferencesUtil.getInstance().getString("pref_user_phone", "");
    }

    /**
     * clearUser, logoutUser and loginNoPwd handle a null result; the other methods read fields
     * from it directly and so expect a logged-in user.
     */
    public User getCurrentUser() {
        String phone = getLoginPhone();
        User user = DBOperation.getInstance().getUserHelper().findByPhoneNumber(phone);
        return user;
    }

    /**
     * Upserts by phone number. A new phone is inserted, while an existing one takes the stored id
     * so insert writes over that row instead of adding a second one.
     */
    public void saveUser(User user) {
        DataHelperForUser dataHelperForUser = DBOperation.getInstance().getUserHelper();
        User existingUser = dataHelperForUser.findByPhoneNumber(user.phoneNumber);
        if (existingUser == null) {
            dataHelperForUser.insertReturnId(user);
        } else {
            user.id = existingUser.id;
            dataHelperForUser.insert(user);
        }
    }

    /**
     * Removes the token, deletes the certificate records stored under the user's phone number,
     * then writes the user row back.
     */
    public void clearUser() {
        clearToken();
        User user = getCurrentUser();
        if (user == null) return;
        DBOperation.getInstance().getCertHelper().deleteByPhoneNumber(user.phoneNumber);
        DataHelperForUser userHelper = DBOperation.getInstance().getUserHelper();
        userHelper.update(user);
    }

    /**
     * Unlike clearUser, certificate records are kept; only the token is dropped and the user row
     * is written again.
     */
    public void logoutUser() {
        clearToken();
        User user = getCurrentUser();
        if (user == null) return;
        DataHelperForUser userHelper = DBOperation.getInstance().getUserHelper();
        userHelper.insert(user);
    }

    /**
     * "0" is the value updateEnterpriseInfo writes; clearEnterpriseInfo writes "1", which makes
     * this false.
     */
    public boolean isEnterpriseUser() {
        return "0".equals(getCurrentUser().identityType);
    }

    /**
     * Enterprise users pass only on auditStatus "7", others only on realNameAuthStatus "2"; any
     * other value, null included, gives false.
     */
    public boolean isAuditPassed() {
        User currentUser = getCurrentUser();
        if (isEnterpriseUser()) {
            if ("7".equals(currentUser.auditStatus)) {
                return true;
            }
        } else {
            if ("2".equals(currentUser.realNameAuthStatus)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRealNameAuthed() {
        User currentUser = getCurrentUser();
        if ("2".equals(currentUser.realNameAuthStatus)) {
            return true;
        }
        return false;
    }

    /**
     * The record is saved before refreshCertPath because getUserDir reads the user again from the
     * database to pick the directory, and the event is posted last so receivers see the new path.
     */
    public void updateEnterpriseInfo(String entpriseName, String auditStatus, String duty_paragraph) {
        User currentUser = getInstance().getCurrentUser();
        currentUser.entpriseName = entpriseName;
        currentUser.auditStatus = auditStatus;
        currentUser.duty_paragraph = duty_paragraph;
        currentUser.identityType = "0";
        getInstance().saveUser(currentUser);
        refreshCertPath(context);
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_SWITCH_IDENTITY_SUCCESS));
    }

    public void clearEnterpriseInfo() {
        User currentUser = getInstance().getCurrentUser();
        currentUser.entpriseName = "";
        currentUser.auditStatus = "";
        currentUser.duty_paragraph = "";
        currentUser.identityType = "1";
        getInstance().saveUser(currentUser);
        refreshCertPath(context);
        EventBusManager.post(new EventMessage<>(EventCode.EVENT_SWITCH_IDENTITY_SUCCESS));
    }

    /** 根据用户身份设置签名服务存储路径 */
    public void refreshCertPath(Context context) {
        String filePath = getUserDir(context);
        // The directory is created before CersManager receives it, with a trailing "/" added.
        FileUtil.ensureDirectoryExists(filePath);
        CersManager.getInstance().setFilePath(filePath + "/", null);
    }

    /** 根据用户身份获取签名服务存储路径 */
    public String getUserDir(Context context) {
        User user = getCurrentUser();
        String filePath;
        // For phone 123 and enterprise name X this gives ".../E123X"; a personal user with phone
        // 123 gets ".../P123".
        if (isEnterpriseUser()) {
            filePath = context.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + "E" + user.phoneNumber + user.entpriseName;
        } else {
            filePath = context.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + "P" + user.phoneNumber;
        }
        return filePath;
    }

    public String getUserDisplayName() {
        User user = getCurrentUser();
        if (isEnterpriseUser()) {
            return user.entpriseName;
        } else {
            return user.fullName;
        }
    }

    /**
     * The identityType argument, not the current identity, chooses which directory is emptied;
     * refreshCertPath then recreates and reselects the current identity's directory.
     */
    public void deleteUserFiles(String identityType) {
        User user = getCurrentUser();
        String filePath;
        if ("0".equals(identityType)) {
            filePath = context.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + "E" + user.phoneNumber + user.entpriseName;
        } else {
            filePath = context.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + "P" + user.phoneNumber;
        }
        File certFile = new File(filePath);
        FileUtil.deleteContents(certFile);
        refreshCertPath(context);
    }

    public void saveToken(String tokenStr) {
        HttpConfigManager.getInstance().putHeader(TOKEN_KEY, tokenStr);
    }

    public void clearToken() {
        HttpConfigManager.getInstance().removeHeader(TOKEN_KEY);
    }

    /**
     * logoutUser runs first so the token is gone before the login screen opens; CLEAR_TASK with
     * NEW_TASK empties the back stack so earlier screens cannot be returned to.
     */
    public void logoutToLogin() {
        logoutUser();
        ARouter.getInstance().build("/itsme/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public void logoutToNoPwdLogin() {
        logoutUser();
        ARouter.getInstance().build("/itsme/LoginNoPwdActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    public void navigateToLogin() {
        ARouter.getInstance().build("/itsme/LoginActivity").navigation();
    }

    /**
     * 验证实名认证流程，如果未认证则跳转
     * @return 认证没完成返回false，认证完成返回true，跳过处理
     */
    public boolean ensureRealNameAuth() {
        if (isRealNameAuthed()) {
            return true;
        } else {
            ARouter.getInstance().build("/itsme/PersonSureNameInfoActivity")
                    .withInt("sureNameType", 1)
                    .navigation();
            return false;
        }
    }

    /**
     * Chain: point CersManager at the personal directory, then on finish check certificate expiry,
     * then IFAA status, then the stored noPwdLoginStatus; onSuccess is called only when all four
     * pass, and each failure ends in a single onError.
     */
    public void loginNoPwd(final NoPwdLoginListener noPwdLoginListener) {
        User user = getCurrentUser();
        if (user!=null && !StringUtils.isBlank(user.phoneNumber)) {
            // The personal "P" directory is used even for enterprise users, since this login
            // relies on the personal certificate stored on the phone.
            String filePath = context.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + "P" + user.phoneNumber;
            CersManager.getInstance().setFilePath(filePath + "/", new CersManager.HttpsCallbackStringListener() {
                @Override
                public void onFinish(String state) {
                    PersonCertUtils.checkCertExpiry(user.phoneNumber, new CompanyCertUtils.CertCheckTimeListener() {
                        @Override
                        public void onTimeRemaining(long remainingTime) {
                            // Zero or negative remaining time counts as expired.
                            if (remainingTime > 0) { // 免密登录是存放在手机中的证书，判断用户证书是否到期
                                IfaaUtils.getInstance().checkStatus(context, new IfaaUtils.IfaaCheckListener() {
                                    @Override
                                    public void onError(String error) {
                                        if (noPwdLoginListener!=null) {
                                            noPwdLoginListener.onError("该用户尚未开通免密登录功能");
                                        }
                                    }

                                    @Override
                                    public void onDisabled() {
                                        if (noPwdLoginListener!=null) {
                                            noPwdLoginListener.onError("该用户尚未开通免密登录功能");
                                        }
                                    }

                                    @Override
                                    public void onEnabled() {
                                        // noPwdLoginStatus 免密登录 1：已开启
                                        if (String.valueOf(1).equals(user.noPwdLoginStatus)) {
                                            if (noPwdLoginListener != null) {
                                                noPwdLoginListener.onSuccess();
                                            }
                                        } else {
                                            if (noPwdLoginListener!=null) {
                                                noPwdLoginListener.onError("该用户尚未开通免密登录功能");
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (noPwdLoginListener!=null) {
                                    noPwdLoginListener.onError("证书已过期，无法进行免密登录");
                                }
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            if (noPwdLoginListener!=null) {
                                noPwdLoginListener.onError(error);
                            }
                        }
                    });
                }
            });
        } else {
            // Reached when no current user exists or the stored phone number is blank.
            if (noPwdLoginListener != null) {
                noPwdLoginListener.onError("未开通免密登录");
            }
        }
    }

    public interface NoPwdLoginListener {
        void onSuccess();
        void onError(String errorMsg);
    }
}
