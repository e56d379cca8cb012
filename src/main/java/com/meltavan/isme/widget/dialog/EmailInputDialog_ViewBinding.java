/*
 * Finds the email field and the cancel and confirm buttons of EmailInputDialog. Both buttons call
 * the dialog's single onClick, which tells them apart by id. The dialog has no fields for the
 * buttons, so the binder keeps them itself in order to detach their listeners in unbind. unbind
 * may run once; a second call throws.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class EmailInputDialog_ViewBinding implements Unbinder {
  private EmailInputDialog target;

  private View tvCancelView;

  private View tvSureView;

  @UiThread
  public EmailInputDialog_ViewBinding(EmailInputDialog target) {
    // The search root is the dialog window's decor view, so the content must already be set, as
    // BaseDialog does in onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailInputDialog_ViewBinding(final EmailInputDialog target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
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
    EmailInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;

    // Removing the listeners releases the captured dialog, so a late click cannot reach it after
    // unbind.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
