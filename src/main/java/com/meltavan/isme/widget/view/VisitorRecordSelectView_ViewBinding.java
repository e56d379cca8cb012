/*
 * Connects a VisitorRecordSelectView to its layout. The constructor finds each required child by
 * id, assigns the target's seven view fields and sends clicks from five of them to the target's
 * onClick. It holds those five views itself, so that unbind, allowed only once, can remove their
 * listeners after the target's fields are cleared.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.xw.repo.XEditText;

public class VisitorRecordSelectView_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value marks the binding as released.
   */
  private VisitorRecordSelectView target;

  /**
   * Saved clickable views, used only by unbind to detach their listeners.
   */
  private View llCheckTimeView;

  private View defaultCertView;

  private View personCertView;

  private View resetView;

  private View sureView;

  /**
   * Searches the target itself, which already contains its inflated children.
   */
  @UiThread
  public VisitorRecordSelectView_ViewBinding(VisitorRecordSelectView target) {
    this(target, target);
  }

  @UiThread
  public VisitorRecordSelectView_ViewBinding(final VisitorRecordSelectView target, View source) {
    this.target = target;

    View view;
    target.etTableName = Utils.findRequiredViewAsType(source, R.id.et_table_name, "field 'etTableName'", XEditText.class);
    target.etCheckTime = Utils.findRequiredViewAsType(source, R.id.et_check_time, "field 'etCheckTime'", XEditText.class);
    // One lookup supplies both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_check_time, "field 'llCheckTime' and method 'onClick'");
    target.llCheckTime = Utils.castView(view, R.id.ll_check_time, "field 'llCheckTime'", LinearLayout.class);
    llCheckTimeView = view;
    // The debouncing listener ignores a click that arrives while another is being handled, then
    // passes the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default_cert, "field 'tvDefaultCert' and method 'onClick'");
    target.tvDefaultCert = Utils.castView(view, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
    defaultCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_cert, "field 'tvPersonCert' and method 'onClick'");
    target.tvPersonCert = Utils.castView(view, R.id.tv_person_cert, "field 'tvPersonCert'", TextView.class);
    personCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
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
    VisitorRecordSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTableName = null;
    target.etCheckTime = null;
    target.llCheckTime = null;
    target.tvDefaultCert = null;
    target.tvPersonCert = null;
    target.tvReset = null;
    target.tvSure = null;

    // Listeners are removed through the saved views because the target's fields are already null.
    llCheckTimeView.setOnClickListener(null);
    llCheckTimeView = null;
    defaultCertView.setOnClickListener(null);
    defaultCertView = null;
    personCertView.setOnClickListener(null);
    personCertView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
