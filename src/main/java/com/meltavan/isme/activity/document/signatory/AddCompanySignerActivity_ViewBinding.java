/*
 * Connects AddCompanySignerActivity's five views to its fields and sends back and confirm clicks
 * to its onClick. unbind undoes this wiring. The constructor fills the fields and attaches one
 * listener per clickable view. unbind clears those fields and listeners so the views no longer
 * refer to the activity.
 */
package com.meltavan.isme.activity.document.signatory;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AddCompanySignerActivity_ViewBinding implements Unbinder {
  private AddCompanySignerActivity target;

  private View viewIvBack;

  private View viewTvConfirm;

  @UiThread
  public AddCompanySignerActivity_ViewBinding(AddCompanySignerActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCompanySignerActivity_ViewBinding(final AddCompanySignerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etTrusteeName = Utils.findRequiredViewAsType(source, R.id.et_trustee_name, "field 'etTrusteeName'", EditText.class);
    target.etTrusteePhone = Utils.findRequiredViewAsType(source, R.id.et_trustee_phone, "field 'etTrusteePhone'", EditText.class);
    target.tvMismatchError = Utils.findRequiredViewAsType(source, R.id.tv_mismatch_error, "field 'tvMismatchError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // The debouncing listener drops a repeat click that arrives before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCompanySignerActivity target = this.target;
    // A second unbind throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etCompanyName = null;
    target.etTrusteeName = null;
    target.etTrusteePhone = null;
    target.tvMismatchError = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through them.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
