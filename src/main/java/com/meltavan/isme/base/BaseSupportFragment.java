/*
 * Base fragment that inflates a subclass view, binds it with ButterKnife, and drives a StateView
 * for the content, empty, failure and network-error screens, plus a shared loading dialog. Loading
 * is lazy: reloadData runs when the activity is created, and loadData runs whenever the view
 * exists and setUserVisibleHint marks the fragment visible, so it can run again on each return to
 * visibility. The viewCreated and userVisible flags together gate loadData. onDestroyView clears
 * the binding, dialog and handler, so a recreated view starts fresh.
 */
package com.meltavan.isme.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.hbhx.basics.util.NetHelper;
import com.meltavan.isme.R;
import com.meltavan.isme.widget.dialog.LoadingDialog;

public abstract class BaseSupportFragment extends Fragment {
    private View rootView;
    /**
     * Created lazily by the show methods and set to null in onDestroyView, so each view lifetime
     * gets its own dialog.
     */
    public LoadingDialog loadingDialog;
    public Handler handler;
    /**
     * loadDataIfVisible calls loadData only when both flags are true; viewCreated follows the
     * view's lifetime and userVisible follows setUserVisibleHint.
     */
    private boolean viewCreated;//是否被创建
    public boolean userVisible;//是否可见
    //StateView引用
    public StateView stateView;
    //解除绑定器
    private Unbinder unbinder;
    /**
     * Built once from hashCode, for example "HttpTaskKey_" followed by that number, so two
     * instances share a key only if their hash codes match.
     */
    public final String httpTaskKey = "HttpTaskKey_" + hashCode();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void reloadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler posts to the main thread. It is cleared and set to null in onDestroyView
        // and created again in onCreateView, so callers must null-check it.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        rootView = createContentView(inflater, container, savedInstanceState);
        // A null content view is replaced by an empty View, so ButterKnife binding and
        // initStateView still get a root.
        if (rootView == null) {
            rootView = new View(getActivity());
        }
        unbinder = ButterKnife.bind(this, rootView);
        initStateView();
        return rootView;
    }

    /**
     * 确保 LoadingDialog 已经实例化
     */
    private void ensureLoadingDialog(boolean cancelable) {
        // The cancelable argument counts only when the dialog is first created; the show methods
        // then call setCancelable themselves.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.getActivity(), cancelable);
        }
    }

    /**
     * 查找控件
     *
     * @param resID 控件ID
     * @return 找到的控件
     */
    public <T extends View> T findView(int resID) {
        // Searches the host activity's whole view tree, not this fragment's root, and returns null
        // when the fragment is detached.
        if (getActivity() != null) {
            return getActivity().findViewById(resID);
        }
        return null;
    }

    /**
     * 初始化View
     */
    public abstract void initViews();

    /**
     * 关闭进度条
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化stateView
     */
    public void initStateView() {
        // State handling applies only when the root layout contains R.id.state_view; without it,
        // every state method below returns early. The retry button calls reloadData.
        stateView = rootView.findViewById(R.id.state_view);
        if (stateView != null) {
            stateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
                @Override
                public void onRetryClick() {
                    reloadData();
                }
            });
        }
    }

    /**
     * 不可见时回调
     */
    public void onInvisible() {

    }

    public abstract void loadData();

    /**
     * 已创建且可见时加载数据
     */
    public void loadDataIfVisible() {
        if (viewCreated && userVisible) {
            loadData();
        }
    }

    /**
     * 加载到了数据
     */
    public void showContentState() {
        if (stateView == null) {
            return;
        }
        stateView.showContent();
    }

    /**
     * 网络异常
     */
    public void showNetError() {
        // Only restyles the StateView and does not make its layout visible; showNetworkError does
        // that afterwards.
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
     * 加载失败
     */
    public void showLoadFail() {
        // Like showNetError, this sets the failure text and retry button without calling
        // showStateLayout.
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

    public void showCustomState(Drawable drawable, String content) {
        if (stateView == null) {
            return;
        }
        // Unlike showNetError and showLoadFail, this hides the retry button and shows the state
        // layout at once.
        stateView.contentImageView.setImageDrawable(drawable);
        stateView.contentTextView.setText(content);
        stateView.retryTextView.setVisibility(View.GONE);
        stateView.showStateLayout();
    }

    public void showEmpty(String content) {
        if (stateView == null) {
            return;
        }
        stateView.contentImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_data));
        stateView.contentTextView.setText(content);
        stateView.retryTextView.setVisibility(View.GONE);
        stateView.showStateLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a true hint after the view is created calls loadData at once. A true hint
        // before onActivityCreated only records userVisible, and loadData then runs from
        // onActivityCreated.
        if (getUserVisibleHint()) {
            userVisible = true;
            loadDataIfVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. reloadData runs once whatever the visibility, and viewCreated is set only
        // after it. viewCreated is reset in onDestroyView.
        initViews();
        reloadData();
        viewCreated = true;
        // Picks up a visibility hint that arrived before the view existed.
        loadDataIfVisible();
    }

    public void showEmptyWithButton(String content, String jumpText, StateView.OnBtnClickListener onBtnClickListener) {
        if (stateView == null) {
            return;
        }
        stateView.contentImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_data));
        stateView.contentTextView.setText(content);
        stateView.retryTextView.setVisibility(View.VISIBLE);
        stateView.retryTextView.setTextColor(getResources().getColor(R.color.color_d0af7d));
        stateView.retryTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_state_view_btn));
        stateView.retryTextView.setText(jumpText);
        // Replaces the listener set in initStateView, so the button stops calling reloadData until
        // the view is recreated.
        stateView.setOnBtnClickListener(onBtnClickListener);
        stateView.showStateLayout();
    }

    /**
     * 显示加载框
     */
    public void showLoadingTips() {
        showLoadingMessage(getString(R.string.loading_tips));
    }

    /**
     * 显示加载框
     */
    public void showLoadingMessage(String content) {
        ensureLoadingDialog(true);
        // Nothing happens while the dialog is already showing, so the new content text is not
        // applied in that case; setContent runs after show.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            loadingDialog.setContent(content);
        }
    }

    /**
     * 显示加载框
     */
    public void showCancelableLoading(String content, boolean cancelable) {
        ensureLoadingDialog(cancelable);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
            loadingDialog.setContent(content);
        }
    }

    public void showLoadingDialog(boolean canBack) {
        // canBack becomes the dialog's cancelable flag, so false stops the back key from closing
        // it.
        showCancelableLoading(getString(R.string.loading_tips), canBack);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //根据网络状况展示加载失败或网络异常
    public void showNetworkError() {
        if (stateView == null) {
            return;
        }
        // Example: with a network, the load-failure screen is chosen; without one, the
        // network-error screen. Either way it is made visible below.
        if (NetHelper.isNetworkAvailable(getContext())) {//有网络状况下，默认展示加载失败UI
            showLoadFail();
        } else {//无网络状况下，展示网络异常UI
            showNetError();
        }
        stateView.showStateLayout();
    }

    @Override
    public void onDestroyView() {
        // viewCreated is cleared first so that a visibility change during teardown cannot call
        // loadData.
        viewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
        // The dialog is dismissed and dropped with the view, and pending handler tasks are removed
        // so none run after the view is unbound.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
