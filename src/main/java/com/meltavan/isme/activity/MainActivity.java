/*
 * Hosts the two-page main screen, pairing a TabHost whose tabs hold empty content views with a
 * view pager that shows the home and mine fragments, and keeps the two in step through tab-change
 * and page-selected callbacks. initData reads the user loaded in initListener, so initListener
 * must run first. On start it may prompt about notification settings and real-name verification,
 * checks for an app update, and refreshes the stored user's push, SMS and password-free login
 * flags from the server. The scan button goes through the camera permission dispatcher before
 * opening the scan screen, and a logout event closes the activity.
 */
package com.meltavan.isme.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basicsui.viewpager.NoScrollViewPager;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventCode;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.MainPagerAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.base.BaseSupportFragment;
import com.meltavan.isme.fragment.HomeFragment;
import com.meltavan.isme.fragment.MineFragment;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.NotifyUtils;
import com.meltavan.isme.widget.util.PermissionUtil;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/itsme/MainActivity")
@RuntimePermissions
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Request code handed to the permission-settings dialog; when that screen returns with this
     * code, onActivityResult runs the camera permission flow again.
     */
    private static final int SCAN_REQUEST_CODE = 2;

    /**
     * Tab tags are stored on each indicator view and mapped to pager indices in the tab click
     * listener: HOME_TAB_TAG 0 goes to page 0 and MINE_TAB_TAG 2 goes to page 1, so a tag is not
     * itself a page index.
     */
    public static final int HOME_TAB_TAG = 0;
    public static final int MINE_TAB_TAG = 2;
    /**
     * Current user loaded in initListener; initData, the dialogs and both listeners read or change
     * it, and each change is persisted through UserManager.saveUser.
     */
    private User user;
    private Bundle tabArgs;
    private Context context = this;

    /**
     * Built in setupViewPager in page order, home at index 0 and mine at index 1, which must match
     * the order tabs are added in setupTabs.
     */
    private List<BaseSupportFragment> fragments;
    @BindView(R.id.main_tabhost)
    public TabHost mTabHost;
    @BindView(android.R.id.tabs)
    public TabWidget mTabWidget;
    @BindView(R.id.main_viewpager)
    public NoScrollViewPager mViewPager;

    //通知栏设置
    private static final int NOTIFICATION_REQUEST_CODE = 1001;
    /**
     * Delays the notification prompt by 200 ms; created at construction, so it posts to the looper
     * of the thread that builds the activity.
     */
    private Handler handler4 = new Handler();
    private MainPagerAdapter pagerAdapter;

    /** TabInfo保存 **/
    private HashMap<String, TabInfo> tabInfoMap = new HashMap<>();

    /**
     * Only the scan button is bound here; the dispatcher either opens the scanner at once or goes
     * through the rationale or the system permission request first.
     */
    @OnClick({R.id.fl_scan_code})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.fl_scan_code:
                MainActivityPermissionsDispatcher.requestCameraPermission(MainActivity.this);
                break;
        }
    }

    /**
     * Called on every resume; UpdateManager.shouldCheckUpdate gates the check, and checkForUpdate
     * saves the check time each time it runs.
     */
    private void showUpdateIfAvailable() {
        if (!UpdateManager.getInstance().shouldCheckUpdate()) {
            return;
        }
        // 检查软件版本是否更新
        checkForUpdate();
    }

    /**
     * Skips the request when no user is loaded; the reply goes to userInfoListener, which writes
     * three flags back onto this user.
     */
    private void queryUserInfo() {
        if (user == null) return;

        ApiManage.getInstance().queryUserInfo(userInfoListener);
    }

    /**
     * Gives the spec a blank placeholder content view, because the visible page comes from the
     * view pager, then adds it to the host.
     */
    private static void addTabSpec(MainActivity host, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tag) {
        tabSpec.setContent(host.new TabFactory(host));
        tabHost.addTab(tabSpec);
    }

    //实名认证弹窗
    private void showRealNameDialog() {
        // Stamps today's date as the last login date before the audit check, so a later launch on
        // the same day sees zero days in initData and skips this prompt.
        user.setLastLoginDate(TimeUtil.formatNow(TimeUtil.TimePattern.YEAR_RAIL.getPattern()));
        UserManager.getInstance().saveUser(user);
        // The prompt appears only when the account has not passed audit, and it cannot be
        // cancelled, so the user must pick one of the two buttons.
        if (!UserManager.getInstance().isAuditPassed()) {
            CommonDialog dialog = new CommonDialog(context).setLeftText("取消").setRightText("去实名").setTopText("温馨提示").setTitle("您尚未进行实名认证，实名后可以体验更多功能");
            dialog.setCancelable(false);
            dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void onSure() {
                    // Opens the real-name flow with the user's enterprise name and identity type;
                    // cancelling does nothing.
                    CommonCertUtils.navigateToSureName(user.entpriseName, user.identityType);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    }

    //推送弹窗
    private void showNotificationDialog() {
        // The notification state is read now, before the delay, and the runnable uses this
        // captured value.
        final boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        handler4.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog appears only when notifications are disabled for the app.
                if (!notificationsEnabled) {
                    CommonDialog dialog = new CommonDialog(context).setTitle("请前往【设置】更改通知权限").setRightText("好的");
                    dialog.setCancelable(false);
                    dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                        @Override
                        public void onCancel() {
                            // Declining sends push status "2" to the server; on success
                            // pushStatusListener stores "2" locally, so initData, which prompts
                            // only for "1", stops showing this dialog.
                            updatePushStatus();
                        }

                        @Override
                        public void onSure() {
                            // Passes NOTIFICATION_REQUEST_CODE so the return from system settings
                            // lands in onActivityResult.
                            NotifyUtils.openNotificationSettings(MainActivity.this, NOTIFICATION_REQUEST_CODE);
                        }
                    });
                    dialog.show();
                }
            }
        }, 200);
    }

    /**
     * 检查版本更新
     */
    private void checkForUpdate() {
        UpdateManager.getInstance().checkUpdate(context, new UpdateManager.OnVersionCheckListener() {
            @Override
            public void onUpdateAvailable(CheckAppUpdateEntity versioninfo) {
                // The update screen opens when updatestyle is "2" or when UpdateManager says this
                // distribution version should be prompted; no-update and error results are
                // ignored.
                if ("2".equals(versioninfo.updatestyle) || UpdateManager.getInstance().shouldPromptUpdate(versioninfo.distributionversion)) {
                    // 升级对话框
                    UpdateManager.getInstance().openUpdateActivity(versioninfo);
                }
            }

            @Override
            public void onNoUpdate() {

            }

            @Override
            public void onError(String err) {

            }
        });

        // The check time is saved as soon as the request starts, not when it returns, so it is
        // recorded even if the check later fails.
        UpdateManager.getInstance().saveCheckUpdateTime();
    }

    /**
     * Produces a zero-size blank view for every tab, so the TabHost shows only indicators while
     * the pager displays content.
     */
    public class TabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public TabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    /**
     * Holds a tab's tag, fragment class and arguments; setupTabs stores each one in tabInfoMap
     * keyed by its tag.
     */
    public class TabInfo {
        private String tag;
        private Class<?> fragmentClass;
        private Fragment fragment;
        private Bundle args;

        public TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    private void updatePushStatus() {
        // Sends "2" for push and resends the user's current SMS status unchanged.
        ApiManage.getInstance().updateNotificationSet("2", user.smsStatus, pushStatusListener);
    }

    private RxResultListener<Object> pushStatusListener = new RxResultListener<Object>() {
        @Override
        public void onFail(String errorCode, String message) {
            // Failures and errors only show a warning toast with the server or exception message;
            // the local push status keeps its old value.
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onSuccess(String code, String msg, Object value) {
            user.pushStatus = "2";
            UserManager.getInstance().saveUser(user);
        }

        @Override
        public void onError(Throwable e) {
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    /**
     * On success copies only noPwdLoginStatus, pushStatus and smsStatus from the server user into
     * the cached user and saves it; a reply without a user, a failure or an error leaves it
     * untouched.
     */
    private RxResultListener<QueryUserInfoEntity> userInfoListener = new RxResultListener<QueryUserInfoEntity>() {
        @Override
        public void onSuccess(String code, String msg, QueryUserInfoEntity value) {
            if (value.user == null) return;

            user.noPwdLoginStatus = value.user.noPwdLoginStatus;
            user.pushStatus = value.user.pushStatus;
            user.smsStatus = value.user.smsStatus;
            UserManager.getInstance().saveUser(user);
        }

        @Override
        public void onFail(String code, String msg) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    /**
     * Inflates one indicator with an icon selector and title and stores returnVale as the view's
     * tag; the click listener in setupTabs casts that tag back to int to choose the page.
     */
    private View createTabIndicator(int resId, String title, int returnVale) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.main_tab_widget, null);

        rootView.setTag(returnVale);

        ImageView iconImg = rootView.findViewById(R.id.main_tabhost_widget_image);
        iconImg.setBackgroundResource(resId);

        TextView mTextView = rootView.findViewById(R.id.main_tabhost_widget_name);
        mTextView.setText(title);

        return rootView;
    }

    private void setupTabs(Bundle args) {
        // setup() must run before tabs are added, because this TabHost is found through view
        // binding rather than through a TabActivity.
        mTabHost.setup();
        TabHost.TabSpec tabSpec;
        TabInfo tabInfo;

        tabSpec = mTabHost.newTabSpec("Tab1").setIndicator(createTabIndicator(R.drawable.ic_tab_home_selector, getString(R.string.home), HOME_TAB_TAG));
        tabInfo = new TabInfo("Tab1", HomeFragment.class, args);
        addTabSpec(this, mTabHost, tabSpec, tabInfo);
        tabInfoMap.put(tabInfo.tag, tabInfo);

        tabSpec = mTabHost.newTabSpec("Tab4").setIndicator(createTabIndicator(R.drawable.ic_tab_mine_selector, getString(R.string.mine), MINE_TAB_TAG));
        tabInfo = new TabInfo("Tab4", MineFragment.class, args);
        addTabSpec(this, mTabHost, tabSpec, tabInfo);
        tabInfoMap.put(tabInfo.tag, tabInfo);


        int count = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < count; i++) {
            // Each indicator gets its own click listener in place of the TabHost's default
            // switching: the click moves the pager, and onPageSelected then updates the current
            // tab.
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();

                    int currentIndex = -1;

                    // Example: tapping the mine tab reads tag 2, maps it to index 1, and moves the
                    // pager only if the host is not already on tab 1; an unknown tag leaves -1 and
                    // nothing happens.
                    switch (tag) {
                        case HOME_TAB_TAG:
                            currentIndex = 0;
                            break;
                        case MINE_TAB_TAG:
                            currentIndex = 1;
                            break;
                    }

                    if (currentIndex != -1) {
                        if (currentIndex != mTabHost.getCurrentTab()) {
                            mViewPager.setCurrentItem(currentIndex, false);
                        }

                        try {
                            System.gc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void setupViewPager() {
        // Page order must match tab order in setupTabs: home first, then mine.
        fragments = new Vector<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(MineFragment.newInstance());

        pagerAdapter = new MainPagerAdapter(super.getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Registers this activity as the page listener, so paging updates the tab host.
        mViewPager.setOnPageChangeListener(this);
        // The limit equals the page count, 2, so both fragments stay created while switching.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Runs only once the camera permission is held, called by the dispatcher either directly or
     * after the grant result.
     */
    @NeedsPermission(android.Manifest.permission.CAMERA)
    public void startScanCode() {
        ARouter.getInstance().build("/itsme/ScanCodeActivity").navigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Prompts about notifications only when the stored push status is "1".
        if("1".equals(user.pushStatus)){
            showNotificationDialog();
        }
        String lastLoginDate = user.getLastLoginDate();
        // A blank last login date shows the real-name prompt; otherwise it shows when daysBetween
        // is not "0". Example: a date from yesterday gives a non-"0" result, the prompt shows, and
        // showRealNameDialog stamps today.
        if (StringUtils.isBlank(lastLoginDate)) {
            showRealNameDialog();
        } else {
            Logger.logDebug("smc", lastLoginDate);
            String now = TimeUtil.formatNow(TimeUtil.TimePattern.YEAR_RAIL.getPattern());
            Logger.logDebug("smc", now);
            if (!"0".equals(TimeUtil.daysBetween(lastLoginDate, now))) {
                showRealNameDialog();
            }
        }
        // Runs whether or not shouldCheckUpdate allows it, unlike the check made on resume.
        checkForUpdate();
        //更新用户信息
        queryUserInfo();
    }

    @Override
    public void initRegister() {
        // Registers for the event bus so event() receives messages; onDestroy unregisters.
        EventBusManager.register(context);
    }

    @Override
    public void initListener() {
        // Loads the user before the tabs and pager are built; every later use of user depends on
        // this.
        user = UserManager.getInstance().getCurrentUser();

        setupTabs(tabArgs);
        //添加页
        setupViewPager();
    }

    @Subscribe
    public void event(EventMessage<Object> message) {
        // Only a logout event is handled, and it closes this screen.
        switch (message.getCode()) {
            case EventCode.EVENT_LOGOUT_SUCCESS:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SCAN_REQUEST_CODE:
                // Coming back from the permission settings screen reruns the camera flow, so a
                // newly granted permission opens the scanner.
                MainActivityPermissionsDispatcher.requestCameraPermission(MainActivity.this);
                break;
            case NOTIFICATION_REQUEST_CODE:
                NotificationManagerCompat.from(context).areNotificationsEnabled();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and cancels pending update and push-status work tied to this
        // activity.
        EventBusManager.unregister(context);
        UpdateManager.getInstance().cancel();
        pushStatusListener.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so the activity stays
        // alive; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to the dispatcher, which opens the scanner or shows the
        // settings dialog.
        MainActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume may check for updates and posts a login-success event to other bus
        // subscribers.
        showUpdateIfAvailable();
        EventBusManager.post(new EventMessage(EventCode.EVENT_LOGIN_SUCCESS));
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab index and page index match because tabs and pages are added in the same order.
        int index = mTabHost.getCurrentTab();
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Setting the tab fires onTabChanged, which calls setCurrentItem again with the page
        // already shown.
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnShowRationale(android.Manifest.permission.CAMERA)
    public void showCameraRationale(PermissionRequest request) {
        // Explains why the camera is needed; the dialog decides whether to proceed with or cancel
        // the request.
        PermissionUtil.showRationaleDialog(context, request, context.getString(R.string.scan_code_need_camera_permission));
    }

    @OnNeverAskAgain(android.Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        // Reached after a never-ask-again denial; SCAN_REQUEST_CODE makes the return from settings
        // reach onActivityResult.
        PermissionUtil.showPermissionDialog(context, SCAN_REQUEST_CODE, context.getString(R.string.scan_code_need_camera_permission));
    }
}
