/*
 * Connects CompanyWalletApproveActivity's five view fields and its click handler to views found by
 * id under a root view, and reverses that in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. The back and approve views get debounced listeners
 * that forward to onViewClicked, and their references are kept only so unbind can detach them.
 */
package com.meltavan.isme.activity.mymeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.xw.repo.XEditText;

public class CompanyWalletApproveActivity_ViewBinding implements Unbinder {
  private CompanyWalletApproveActivity target;

  private View backView;

  private View approveView;

  @UiThread
  public CompanyWalletApproveActivity_ViewBinding(CompanyWalletApproveActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyWalletApproveActivity_ViewBinding(final CompanyWalletApproveActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", XEditText.class);
    target.etApproveReason = Utils.findRequiredViewAsType(source, R.id.et_approve_reason, "field 'etApproveReason'", XEditText.class);
    // Found as a plain View with no type check, since the field is typed View and serves only as
    // the popup's anchor.
    target.viewPop = Utils.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The approve view has no field on the activity; it is kept in approveView only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_approve, "method 'onViewClicked'");
    approveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyWalletApproveActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etCompanyName = null;
    target.etApproveReason = null;
    target.viewPop = null;
    target.ivAuth = null;

    // Both click listeners are removed so these views no longer reference the activity through
    // them.
    backView.setOnClickListener(null);
    backView = null;
    approveView.setOnClickListener(null);
    approveView = null;
  }
}
