/*
 * Binds the views of a VisitorDJActivity into its fields and routes clicks on the back image and
 * the export text to target.onClick. The constructor looks up each id in source, which defaults to
 * the window decor view. unbind reverses this by nulling every bound field and detaching both
 * click listeners. It may run only once per binding.
 */
package com.meltavan.isme.activity.visitor;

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

public class VisitorDJActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null target marks a binding that was already cleared.
   */
  private VisitorDJActivity target;

  /**
   * Kept only so unbind can still remove the listener after the activity's own field has been
   * cleared; exportView serves the same purpose for the export text.
   */
  private View backView;

  private View exportView;

  @UiThread
  public VisitorDJActivity_ViewBinding(VisitorDJActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorDJActivity_ViewBinding(final VisitorDJActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if the id is absent, and the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.ivSureName = Utils.findRequiredViewAsType(source, R.id.iv_sure_name, "field 'ivSureName'", ImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.llCodeShow = Utils.findRequiredViewAsType(source, R.id.ll_code_show, "field 'llCodeShow'", LinearLayout.class);
    target.ivCodeShow = Utils.findRequiredViewAsType(source, R.id.iv_code_show, "field 'ivCodeShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_export_rwm, "field 'tvExportRwm' and method 'onClick'");
    target.tvExportRwm = Utils.castView(view, R.id.tv_export_rwm, "field 'tvExportRwm'", TextView.class);
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorDJActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvVisitorName = null;
    target.tvCreateName = null;
    target.ivSureName = null;
    target.tvCreateTime = null;
    target.tvValidity = null;
    target.llCodeShow = null;
    target.ivCodeShow = null;
    target.tvExportRwm = null;
    target.tvDetail = null;

    // Removing the listeners releases the anonymous classes, which still reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    exportView.setOnClickListener(null);
    exportView = null;
  }
}
