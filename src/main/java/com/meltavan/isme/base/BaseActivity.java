/*
 * Base screen that sets the layout, restarts the app from its launcher entry when the process
 * state looks invalid, and otherwise runs a fixed setup: view binding, a main-thread handler,
 * keyboard hiding, title bar, state page, subclass registration, activity tracking, listeners and
 * then data. Subclasses share one optional state page (error, empty or content) and one lazily
 * created loading dialog through the show and hide helpers. onDestroy releases the dialog, pending
 * handler work and the status bar helper.
 */
package com.meltavan.isme.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.AppActivityManager;
import com.meltavan.hbhx.basics.util.DensityUtil;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.basics.util.NetHelper;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.isme.AppApplication;
import com.meltavan.isme.R;
import com.meltavan.isme.widget.dialog.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yinglan.keyboard.HideUtil;

public abstract class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Created in onCreate on the main looper and cleared in onDestroy, so it is null before setup,
     * after destroy, and when onCreate took the restart path.
     */
    public Handler handler;
    /**
     * Stays null until the first showLoading call creates it, and it is reused after that.
     */
    public LoadingDialog loadingDialog;
    /**
     * Null when the layout has no state_view; every state helper then returns without doing
     * anything.
     */
    public StateView stateView;
    public ImmersionBar immersionBar;

    /**
     * 初始化loadingdialog
     */
    private void ensureLoadingDialog(boolean cancelable) {
        // Only the first call constructs the dialog, so the constructor only ever sees the first
        // cancelable flag; the showLoading overloads apply the current flag with setCancelable on
        // each show.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, cancelable);
        }
    }

    /**
     * 是否需要重启App
     * 正处于启动相关的加载页面时，不进行重启
     */
    private boolean shouldRestartApp() {
        // Any count other than exactly 1, such as 0 or 2, counts as out of app.
        boolean isOutOfApp = AppApplication.launchCount != 1;

        // A missing key reads as 0, so a device that never finished initialisation is treated the
        // same as a failed one.
        boolean isInitFailed = SharedPreferencesUtil.getInstance().getInt("pref_isinit", 0) == 0; //未完成初始化
        // Example: launchCount 1 with pref 1 gives false; launchCount 0 with pref 1 gives true
        // unless one of the loading pages is on top, which always vetoes the restart.
        return (isOutOfApp || isInitFailed) && !isOnLoadingPage();
    }

    /**
     * 是否正处于加载页面，涉及App启动流程
     * 包括：LoadActivity StartSignLoadActivity DocumentCheckLoadActivity
     */
    private boolean isOnLoadingPage() {
        // Matches the top activity by full class name strings, so moving or renaming any of these
        // three activities would stop the match and allow a restart from inside the launch flow.
        return AppActivityManager.getInstance().isTopActivity("com.meltavan.isme.activity.LoadActivity", getApplicationContext())
                || AppActivityManager.getInstance().isTopActivity("com.meltavan.isme.activity.document.launch.StartSignLoadActivity", getApplicationContext())
                || AppActivityManager.getInstance().isTopActivity("com.meltavan.isme.activity.document.check.DocumentCheckLoadActivity", getApplicationContext());
    }

    /**
     * 获得布局id，返回0时不设置布局
     */
    public abstract int getLayoutId();

    /**
     * 适配标题栏顶部边距及状态栏字体颜色
     */
    public void initTitleBar() {
        /******************
         * 处理状态栏
         ********************/
        View titleTopView = findViewById(R.id.title_top_view);
        if (titleTopView != null) {
            // The LayoutParams cast has to match the parent type, so a title view under any other
            // parent keeps its margin unchanged.
            if (titleTopView.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) titleTopView.getLayoutParams();
                // Moves the title view down by the status bar height so it sits below the status
                // bar.
                layoutParam.topMargin = DensityUtil.getStatusBarHeight(this);
                titleTopView.setLayoutParams(layoutParam);
            } else if (titleTopView.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) titleTopView.getLayoutParams();
                layoutParam.topMargin = DensityUtil.getStatusBarHeight(this);
                titleTopView.setLayoutParams(layoutParam);
            }
        }

        /******************
         * 处理状态内容颜色进行适配
         ********************/
        immersionBar = ImmersionBar.with(this);
        // Requests dark status bar text; 0.2f is only passed when the device cannot show dark
        // text, and it is the status bar alpha the library then uses instead.
        immersionBar.statusBarDarkFont(true, ImmersionBar.isSupportStatusBarDarkFont() ? 0 : 0.2f)
                .init();
    }

    /**
     * 初始化状态页，点击按钮时重新加载数据
     */
    public void initStateView() {
        stateView = findViewById(R.id.state_view);
        if (stateView != null) {
            stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
                @Override
                public void onRetryClick() {
                    // A retry re-runs the subclass's whole initData, so initData has to be safe to
                    // call more than once.
                    initData();
                }
            });
        }
    }

    /**
     * 初始化监听等，由子类实现
     */
    public abstract void initListener();

    /**
     * 加载数据，由子类实现；状态页重试时也会调用
     */
    public abstract void initData();

    /**
     * 注册相关组件，由子类实现
     * 1.EvenBus;
     */
    public abstract void initRegister();

    /**
     * 显示网络错误
     */
    public void showNetError() {
        // Only fills in the state page without making it visible; refreshStateView calls
        // showStateLayout afterwards.
        if (stateView == null) {
            return;
        }
        stateView.contentImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_load_fail));
        stateView.contentTextView.setText(getString(R.string.net_error));
        stateView.retryTextView.setVisibility(View.VISIBLE);
        stateView.retryTextView.setTextColor(getResources().getColor(R.color.color_d0af7d));
        stateView.retryTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_state_view_btn));
        stateView.retryTextView.setText(getString(R.string.btn_retry));
    }

    /**
     * 显示加载错误消息
     */
    public void showLoadFail() {
        if (stateView == null) {
            return;
        }
        stateView.contentImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_load_fail));
        stateView.contentTextView.setText(getString(R.string.load_fail_retry));
        stateView.retryTextView.setVisibility(View.VISIBLE);
        stateView.retryTextView.setTextColor(getResources().getColor(R.color.color_d0af7d));
        stateView.retryTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_state_view_btn));
        stateView.retryTextView.setText(getString(R.string.btn_retry));
    }

    /**
     * 显示空数据
     */
    public void showEmpty(String msg) {
        if (stateView == null) {
            return;
        }
        // Unlike the error helpers, this one hides the retry button and shows the state page
        // itself.
        stateView.contentImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_data));
        stateView.contentTextView.setText(msg);
        stateView.retryTextView.setVisibility(View.GONE);
        stateView.showStateLayout();
    }

    /**
     * 显示空数据
     */
    public void showEmptyWithButton(String msg, String str, StateView.OnBtnClickListener clickListener) {
        if (stateView == null) {
            return;
        }
        stateView.contentImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_data));
        stateView.contentTextView.setText(msg);
        stateView.retryTextView.setVisibility(View.VISIBLE);
        stateView.retryTextView.setTextColor(getResources().getColor(R.color.color_d0af7d));
        stateView.retryTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_state_view_btn));
        stateView.retryTextView.setText(str);
        // Replaces the retry listener set in initStateView, so the button stops calling initData
        // for the rest of this screen's life.
        stateView.setOnBtnClickListener(clickListener);
        stateView.showStateLayout();
    }

    /**
     * 隐藏
     */
    public void hideStateView() {
        if (stateView == null) {
            return;
        }
        stateView.showContent();
    }

    /**
     * 显示加载框-默认消息
     */
    public void showLoading() {
        showLoading(getString(R.string.loading_tips));
    }

    /**
     * 显示加载框，自定义消息
     */
    public void showLoading(String msg) {
        ensureLoadingDialog(true);
        // If the dialog is already showing, the call does nothing, so the new message is not
        // applied.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            loadingDialog.setContent(msg);
        }
    }

    /**
     * 显示加载框，自定义消息，可设置是否可取消
     */
    public void showLoading(String msg, boolean cancelable) {
        // An existing dialog is not rebuilt for a different flag; the setCancelable call below is
        // what applies the flag given here.
        ensureLoadingDialog(cancelable);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
            loadingDialog.setContent(msg);
        }
    }

    /**
     * 显示加载框，默认消息，可设置是否可取消
     */
    public void showLoading(boolean cancelable) {
        showLoading(getString(R.string.loading_tips), cancelable);
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 刷新stateview
     */
    public void refreshStateView() {
        if (stateView == null) {
            return;
        }
        // With a network present the failure is shown as a load failure; without one it is shown
        // as a network error.
        if (NetHelper.isNetworkAvailable(this)) {
            showLoadFail();
        } else {
            showNetError();
        }
        // Makes visible the page that showLoadFail or showNetError just filled in.
        stateView.showStateLayout();
    }

    /**
     * The order matters: the title bar and state page are set up before initRegister, initListener
     * and initData, so subclass code can already use stateView and its retry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With 0, no content view is set before the binding and the findViewById lookups below.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        //检测重启App
        if (shouldRestartApp()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // NEW_TASK with CLEAR_TASK removes the current task's activities, so the launcher
            // activity starts in a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        //自动注入view
        ButterKnife.bind(this);
        handler = new Handler(Looper.getMainLooper());

        HideUtil.init(this);

        initTitleBar();
        initStateView();
        initRegister();

        // 加入进程管理
        AppActivityManager.getInstance().addActivity(this);

        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call made in onCreate.
        AppActivityManager.getInstance().finishActivity(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (handler != null) {
            // A null token removes all pending callbacks and messages, so nothing posted through
            // handler runs after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        try {
            System.gc();
        } catch (Exception e) {
            Logger.logDebug("smc", e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call in onResume for session tracking.
        MobclickAgent.onPause(this);
        // Closes the soft keyboard whenever the screen leaves the foreground.
        HideUtil.hideSoftKeyboard(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
