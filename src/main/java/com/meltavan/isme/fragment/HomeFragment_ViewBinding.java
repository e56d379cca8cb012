/*
 * Connects HomeFragment's views to its fields and sends every clickable view to the fragment's
 * single onClick(View) method. The constructor finds each view in the given root and stores typed
 * references in the fragment. It also keeps its own reference to every clickable view. unbind
 * nulls the fragment fields and uses those kept references to remove the click listeners. Binding
 * happens once per view root, and a second unbind throws.
 */
package com.meltavan.isme.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind reads null here as a repeated call.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can remove the click listeners; five of these views have no matching
     * field in the fragment.
     */
    private View tvGoAuthView;
    private View tvPersonBuyDocumentView;
    private View llWaitMeSignView;
    private View llMyHandleView;
    private View llAddSealApplyView;
    private View tvLaughDocumentView;
    private View llSwitchIdentityView;
    private View ivMessageView;
    private View llWaitOtherSignView;
    private View llMyDocumentView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.ivUserAuth = Utils.findRequiredViewAsType(source, R.id.iv_user_auth, "field 'ivUserAuth'", ImageView.class);
        // One local is reused for each clickable view, since each one is both stored here and cast
        // into its field.
        View view;
        // The message names both the field and the onClick method, so a missing id reports which
        // binding needed it.
        view = Utils.findRequiredView(source, R.id.tv_go_auth, "field 'tvGoAuth' and method 'onClick'");
        target.tvGoAuth = Utils.castView(view, R.id.tv_go_auth, "field 'tvGoAuth'", TextView.class);
        tvGoAuthView = view;
        // Debounced: a second click that arrives before the first has been handled is dropped, so
        // a quick double tap calls onClick once. Every listener forwards the clicked view, so
        // onClick must tell the sources apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSwitchRoleArrow = Utils.findRequiredViewAsType(source, R.id.iv_switch_role_arrow, "field 'ivSwitchRoleArrow'", ImageView.class);
        target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.tvPackageSurplus = Utils.findRequiredViewAsType(source, R.id.tv_package_surplus, "field 'tvPackageSurplus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_person_buy_document, "field 'tvPersonBuyDocument' and method 'onClick'");
        target.tvPersonBuyDocument = Utils.castView(view, R.id.tv_person_buy_document, "field 'tvPersonBuyDocument'", TextView.class);
        tvPersonBuyDocumentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a field only; unlike tvPersonBuyDocument it gets no click listener here.
        target.tvEnterpriseBuyDocument = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_buy_document, "field 'tvEnterpriseBuyDocument'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_wait_me_sign, "field 'llWaitMeSign' and method 'onClick'");
        target.llWaitMeSign = Utils.castView(view, R.id.ll_wait_me_sign, "field 'llWaitMeSign'", LinearLayout.class);
        llWaitMeSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_handle, "field 'llMyHandle' and method 'onClick'");
        target.llMyHandle = Utils.castView(view, R.id.ll_my_handle, "field 'llMyHandle'", LinearLayout.class);
        llMyHandleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_seal_apply, "field 'llAddSealApply' and method 'onClick'");
        target.llAddSealApply = Utils.castView(view, R.id.ll_add_seal_apply, "field 'llAddSealApply'", LinearLayout.class);
        llAddSealApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Counter labels bound for the fragment to fill in; none of them is clickable.
        target.tvWaitMeSignNumber = Utils.findRequiredViewAsType(source, R.id.tv_wait_me_sign_number, "field 'tvWaitMeSignNumber'", TextView.class);
        target.tvWaitOtherSignNumber = Utils.findRequiredViewAsType(source, R.id.tv_wait_other_sign_number, "field 'tvWaitOtherSignNumber'", TextView.class);
        target.tvMyHandleNumber = Utils.findRequiredViewAsType(source, R.id.tv_my_handle_number, "field 'tvMyHandleNumber'", TextView.class);
        target.tvAddSealApplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_add_seal_apply_number, "field 'tvAddSealApplyNumber'", TextView.class);
        target.tvMsgNumber = Utils.findRequiredViewAsType(source, R.id.tv_msg_number, "field 'tvMsgNumber'", TextView.class);
        // Click-only bindings: these five views are found and wired to onClick but never stored in
        // the fragment.
        view = Utils.findRequiredView(source, R.id.tv_laugh_document, "method 'onClick'");
        tvLaughDocumentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_switch_identity, "method 'onClick'");
        llSwitchIdentityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        ivMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wait_other_sign, "method 'onClick'");
        llWaitOtherSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_document, "method 'onClick'");
        llMyDocumentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the fragment fields first, then the click listeners on the kept views, so no listener
     * still reaches the fragment after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvCompany = null;
        target.ivUserAuth = null;
        target.tvGoAuth = null;
        target.ivSwitchRoleArrow = null;
        target.llUserInfo = null;
        target.rvContent = null;
        target.tvPackageSurplus = null;
        target.tvPersonBuyDocument = null;
        target.tvEnterpriseBuyDocument = null;
        target.llWaitMeSign = null;
        target.llMyHandle = null;
        target.llAddSealApply = null;
        target.tvWaitMeSignNumber = null;
        target.tvWaitOtherSignNumber = null;
        target.tvMyHandleNumber = null;
        target.tvAddSealApplyNumber = null;
        target.tvMsgNumber = null;

        // Setting the listener to null drops the anonymous listeners, which hold the fragment
        // through the final target parameter.
        tvGoAuthView.setOnClickListener(null);
        tvGoAuthView = null;
        tvPersonBuyDocumentView.setOnClickListener(null);
        tvPersonBuyDocumentView = null;
        llWaitMeSignView.setOnClickListener(null);
        llWaitMeSignView = null;
        llMyHandleView.setOnClickListener(null);
        llMyHandleView = null;
        llAddSealApplyView.setOnClickListener(null);
        llAddSealApplyView = null;
        tvLaughDocumentView.setOnClickListener(null);
        tvLaughDocumentView = null;
        llSwitchIdentityView.setOnClickListener(null);
        llSwitchIdentityView = null;
        ivMessageView.setOnClickListener(null);
        ivMessageView = null;
        llWaitOtherSignView.setOnClickListener(null);
        llWaitOtherSignView = null;
        llMyDocumentView.setOnClickListener(null);
        llMyDocumentView = null;
    }
}
