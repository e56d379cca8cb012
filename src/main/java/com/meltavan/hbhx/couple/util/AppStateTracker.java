/*
 * Watches activity lifecycle callbacks to detect the app coming to the foreground. At that moment
 * it asks the server how long the current user's token has left, and refreshes the token when it
 * is within the threshold. init must be called once with the Application. Its callback counts
 * started minus stopped activities, and calls refreshTokenIfNeeded when an activity starts while
 * the count is zero, unless that activity is one of the three loading screens named in ConstUtil.
 * The token check is a two-step asynchronous chain through ApiManage, and the static isRefreshing
 * flag stays raised for the whole chain.
 */
package com.meltavan.hbhx.couple.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.RefreshTokenEntity;
import com.meltavan.hbhx.couple.apientity.TokenExpireEntity;
import com.meltavan.hbhx.couple.apientity.User;

/**
 * 应用状态跟踪工具类，用于跟踪应用在前台和后台的切换
 */
public class AppStateTracker {
    /**
     * Set to true just before the expiry request is sent, and back to false in every success, fail
     * and error callback of both requests, so it stays true until the chain ends.
     */
    public static boolean isRefreshing;
    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 2;

    public static boolean isLoadActivity(Activity activity) {
        return checkLoadActivity(activity);
    }

    public static void refreshTokenIfNeeded() {
        checkTokenExpire();
    }

    /**
     * 判断当前页面是否为用户loadActivity页面，如果是的话，不需要执行token刷新
     *
     * @param activity Activity
     * @return flag
     */
    private static boolean checkLoadActivity(Activity activity) {
        boolean b = false;
        try {

            // Matches the exact fully qualified class name, so a subclass or a renamed activity no
            // longer matches.
            if (ConstUtil.LOAD_ACTIVITY_CLASS.equals(activity.getClass().getName()) || ConstUtil.START_SIGN_ACTIVITY_CLASS.equals(activity.getClass().getName()) || ConstUtil.DOCUMENT_CHECK_ACTIVITY_CLASS.equals(activity.getClass().getName())) {
                b = true;
            }
            return b;
        } catch (Exception e) {
            // Reached when any step above throws, for example on a null activity, so such a
            // failure counts as not a loading screen and the refresh still runs.
            return b;
        }
    }


    private static void checkTokenExpire() {
        final User user = UserManager.getInstance().getCurrentUser();
        // With no logged-in user there is no token to check, and isRefreshing is left unchanged.
        if (user == null) {
            return;
        }
        isRefreshing = true;
        ApiManage.getInstance().getTokenExpireTime(user.token, new RxResultListener<TokenExpireEntity>() {
            @Override
            public void onSuccess(String reqId, String reqTime, TokenExpireEntity t) {

                // Refreshes when the reported token_expire is at most 28800 (8 * 60 * 60): a value
                // of 3600 takes this branch, while 40000 goes to the else branch.
                if (ConstUtil.TOKEN_EXPIRE_SECONDS >= t.token_expire) {
                    ApiManage.getInstance().refreshToken(user.refreshToken, new RxResultListener<RefreshTokenEntity>() {
                        @Override
                        public void onSuccess(String reqId, String reqTime, RefreshTokenEntity refreshTokenRspEntity) {
                            isRefreshing = false;
                            // The in-memory user is updated first, then persisted both as the
                            // whole user and as the bare token.
                            user.token = refreshTokenRspEntity.new_token;
                            user.refreshToken = refreshTokenRspEntity.refresh_token;
                            UserManager.getInstance().saveUser(user);
                            UserManager.getInstance().saveToken(user.token);
                        }

                        @Override
                        public void onFail(String failCode, String failMsg) {
                            isRefreshing = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            isRefreshing = false;
                        }
                    });
                } else {
                    isRefreshing = false;
                }
            }

            @Override
            public void onFail(String failCode, String failMsg) {
                isRefreshing = false;
            }

            @Override
            public void onError(Throwable e) {
                isRefreshing = false;
            }
        });
    }

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Started minus stopped activities, so 0 means none of the app's activities is
            // currently started.
            private int activityCount = 0;

            @Override
            public void onActivityStarted(Activity activity) {
                // 应用从后台回到前台时检查token
                if (activityCount == 0) {
                    if (!isLoadActivity(activity)) {
                        refreshTokenIfNeeded();
                    }
                }
                // The count is read before it is raised, so only the 0 to 1 transition triggers
                // the check. Starting A (0 to 1) checks, starting B on top (1 to 2) does not, and
                // after both stop (back to 0) the next start checks again.
                activityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


}
