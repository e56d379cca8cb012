/*
 * Binds EditCompanySignerActivity's views with Butter Knife. The constructor finds each required
 * view under the source root, which is the window's decor view by default, and assigns the
 * activity fields. It then wires the back, three clear and confirm views to OnClick through
 * DebouncingOnClickListener. The view references kept here let unbind detach those listeners and
 * null the activity's fields. unbind may run only once: the second call throws.
 */
package com.meltavan.isme.activity.document.signatory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class EditCompanySignerActivity_ViewBinding implements Unbinder {
  private EditCompanySignerActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. The three clear views
   * and confirm have no activity field of their own.
   */
  private View viewBack;

  private View viewClearCompanyName;

  private View viewClearTrusteeName;

  private View viewClearTrusteePhone;

  private View viewConfirm;

  @UiThread
  public EditCompanySignerActivity_ViewBinding(EditCompanySignerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCompanySignerActivity_ViewBinding(final EditCompanySignerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap on confirm from
    // starting two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etTrusteeName = Utils.findRequiredViewAsType(source, R.id.et_trustee_name, "field 'etTrusteeName'", EditText.class);
    target.etTrusteePhone = Utils.findRequiredViewAsType(source, R.id.et_trustee_phone, "field 'etTrusteePhone'", EditText.class);
    target.tvMismatchError = Utils.findRequiredViewAsType(source, R.id.tv_mismatch_error, "field 'tvMismatchError'", TextView.class);
    target.viewPop = Utils.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
    // From here on, views are looked up only to attach click handling. All of them route to the
    // same OnClick switch.
    view = Utils.findRequiredView(source, R.id.iv_clear_company_name, "method 'OnClick'");
    viewClearCompanyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_trustee_name, "method 'OnClick'");
    viewClearTrusteeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_trustee_phone, "method 'OnClick'");
    viewClearTrusteePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCompanySignerActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etCompanyName = null;
    target.etTrusteeName = null;
    target.etTrusteePhone = null;
    target.tvMismatchError = null;
    target.viewPop = null;

    // Each listener is detached before the reference is dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClearCompanyName.setOnClickListener(null);
    viewClearCompanyName = null;
    viewClearTrusteeName.setOnClickListener(null);
    viewClearTrusteeName = null;
    viewClearTrusteePhone.setOnClickListener(null);
    viewClearTrusteePhone = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
