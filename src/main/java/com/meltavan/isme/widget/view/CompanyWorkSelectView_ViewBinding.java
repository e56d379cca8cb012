/*
 * Connects CompanyWorkSelectView's fields to the views in its layout and sends clicks from six of
 * them to the target's onClick. unbind undoes both steps. Each clickable view is also kept in a
 * private field, so unbind can detach its listener after the target's references are cleared. A
 * required id that is missing from the layout or has the wrong type raises an error that names the
 * field.
 */
package com.meltavan.isme.widget.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyWorkSelectView_ViewBinding implements Unbinder {
  private CompanyWorkSelectView target;

  private View etStartTimeView;
  private View llStartTimeView;
  private View etEndTimeView;
  private View llEndTimeView;
  private View tvResetView;
  private View tvSureView;

  @UiThread
  public CompanyWorkSelectView_ViewBinding(CompanyWorkSelectView target) {
    // The target also serves as the root that is searched for each id.
    this(target, target);
  }

  @UiThread
  public CompanyWorkSelectView_ViewBinding(final CompanyWorkSelectView target, View source) {
    this.target = target;

    View view;
    // The keyword field has no click handler, so it only needs a lookup and cast.
    target.etActiveKey = Utils.findRequiredViewAsType(source, R.id.et_active_key, "field 'etActiveKey'", EditText.class);
    // Found once as a plain View, cast for the target's field, and kept uncast for unbind. The
    // quoted text is what the error reports if the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'onClick'");
    target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    etStartTimeView = view;
    // DebouncingOnClickListener ignores a repeat click that lands before the previous one has been
    // handled, so a quick double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onClick'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onClick'");
    target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    etEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All six handlers go to the same target.onClick, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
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
    CompanyWorkSelectView target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etActiveKey = null;
    target.etStartTime = null;
    target.llStartTime = null;
    target.etEndTime = null;
    target.llEndTime = null;
    target.tvReset = null;
    target.tvSure = null;

    // Removing the listeners stops these views from calling into a target whose fields are now
    // null, and dropping the references releases the views.
    etStartTimeView.setOnClickListener(null);
    etStartTimeView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    etEndTimeView.setOnClickListener(null);
    etEndTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
