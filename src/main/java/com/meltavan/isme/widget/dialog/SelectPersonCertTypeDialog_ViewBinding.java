/*
 * Binds SelectPersonCertTypeDialog's nine annotated view fields and its six click targets to views
 * found under a source view, and later releases them. The constructor looks up each id, casts the
 * view to the field's type and stores it on the dialog. Each click target gets a debouncing
 * listener that calls the dialog's onClick with the tapped view, whose id decides the action.
 * unbind reverses every assignment and listener, and a binding can be unbound only once.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.google.android.material.tabs.TabLayout;

public class SelectPersonCertTypeDialog_ViewBinding implements Unbinder {
  private SelectPersonCertTypeDialog target;

  /**
   * Click targets with no field on the dialog are kept here only so unbind can remove their
   * listeners.
   */
  private View viewTvCancel;

  private View viewTvFinish;

  private View viewIvExample;

  private View viewRlDefaultCert;

  private View viewRlAuthCert;

  private View viewIvBackOperate;

  @UiThread
  public SelectPersonCertTypeDialog_ViewBinding(SelectPersonCertTypeDialog target) {
    // Searches from the dialog window's decor view, so the window must exist and its content must
    // already be inflated, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonCertTypeDialog_ViewBinding(final SelectPersonCertTypeDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception quoting the text argument, such as field 'llOperate',
    // when the id is absent or the view has another type, so a layout that drops or retypes an id
    // breaks binding at once instead of leaving a null field.
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    target.llExample = Utils.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
    target.tvDefaultCert = Utils.findRequiredViewAsType(source, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
    target.tvAuthCert = Utils.findRequiredViewAsType(source, R.id.tv_auth_cert, "field 'tvAuthCert'", TextView.class);
    target.ivDefaultCert = Utils.findRequiredViewAsType(source, R.id.iv_default_cert, "field 'ivDefaultCert'", ImageView.class);
    target.ivAuthCert = Utils.findRequiredViewAsType(source, R.id.iv_auth_cert, "field 'ivAuthCert'", ImageView.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TabLayout.class);
    target.ivDefaultCertExample = Utils.findRequiredViewAsType(source, R.id.iv_default_cert_example, "field 'ivDefaultCertExample'", ImageView.class);
    target.ivAuthCertExample = Utils.findRequiredViewAsType(source, R.id.iv_auth_cert_example, "field 'ivAuthCertExample'", ImageView.class);
    // The v passed to onClick carries the id that the dialog switches on, so every listener can
    // share one handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    // Taps that arrive before the debouncer re-enables are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_example, "method 'onClick'");
    viewIvExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_default_cert, "method 'onClick'");
    viewRlDefaultCert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auth_cert, "method 'onClick'");
    viewRlAuthCert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_operate, "method 'onClick'");
    viewIvBackOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonCertTypeDialog target = this.target;
    // Stops a second unbind from clearing the fields of a dialog that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOperate = null;
    target.llExample = null;
    target.tvDefaultCert = null;
    target.tvAuthCert = null;
    target.ivDefaultCert = null;
    target.ivAuthCert = null;
    target.tlContent = null;
    target.ivDefaultCertExample = null;
    target.ivAuthCertExample = null;

    // Listeners are removed so the views no longer call back into the dialog after unbinding.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewIvExample.setOnClickListener(null);
    viewIvExample = null;
    viewRlDefaultCert.setOnClickListener(null);
    viewRlDefaultCert = null;
    viewRlAuthCert.setOnClickListener(null);
    viewRlAuthCert = null;
    viewIvBackOperate.setOnClickListener(null);
    viewIvBackOperate = null;
  }
}
