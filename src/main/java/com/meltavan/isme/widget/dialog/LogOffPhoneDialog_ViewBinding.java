/*
 * Binds the phone text, the code field and the get-code button of LogOffPhoneDialog, and sends
 * clicks on get-code, cancel and sure to the dialog's onClick. The binder keeps the three button
 * views so that unbind can detach their listeners after the dialog's fields are cleared. unbind
 * may run once; a second call throws.
 */
package com.meltavan.isme.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LogOffPhoneDialog_ViewBinding implements Unbinder {
  private LogOffPhoneDialog target;

  private View tvGetCodeView;

  private View tvCancelView;

  private View tvSureView;

  @UiThread
  public LogOffPhoneDialog_ViewBinding(LogOffPhoneDialog target) {
    // The search root is the dialog window's decor view, so the dialog's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOffPhoneDialog_ViewBinding(final LogOffPhoneDialog target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Get-code is both a dialog field and a click target, so the same view is cast into the field
    // and kept here for its listener. Cancel and sure exist only as click targets.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    LogOffPhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etCode = null;
    target.tvGetCode = null;

    // Listeners are removed through the binder's references, because the dialog's fields were set
    // to null just above.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
