/*
 * Wires the views of the visitor detail layout onto the activity's fields, and sends clicks on the
 * left text, right text and back icon to the activity's single onClick method. The constructor
 * looks up each id under the source view, casts it and assigns it, so the activity's fields are
 * usable only after construction. unbind reverses this: it nulls every field and detaches the
 * three click listeners, and it may run only once.
 */
package com.meltavan.isme.activity.visitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class VisitorDetailActivity_ViewBinding implements Unbinder {

  /**
   * Held only until unbind, which sets it to null; that null marks the bindings as cleared and
   * makes a second unbind throw.
   */
  private VisitorDetailActivity activity;

  /**
   * The three clickable views are kept apart from the activity's fields so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View tvLeftView;

  private View tvRightView;

  private View ivBackView;

  @UiThread
  public VisitorDetailActivity_ViewBinding(VisitorDetailActivity target) {
    // Without an explicit root the lookup starts from the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorDetailActivity_ViewBinding(final VisitorDetailActivity target, View source) {
    this.activity = target;

    View view;
    // If the layout has no view with this id, findRequiredView throws an exception naming this
    // field and method instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // DebouncingOnClickListener filters rapid repeated taps. All three views share the activity's
    // onClick, which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views have no click handler, so each is looked up and cast in one step and is
    // not kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.ivSureName = Utils.findRequiredViewAsType(source, R.id.iv_sure_name, "field 'ivSureName'", ImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.ivVisitorInvalid = Utils.findRequiredViewAsType(source, R.id.iv_visitor_invalid, "field 'ivVisitorInvalid'", ImageView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorDetailActivity target = this.activity;
    // The check runs before any field is touched, so a repeated call leaves the activity
    // unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvLeft = null;
    target.tvRight = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvVisitorName = null;
    target.tvCreateName = null;
    target.ivSureName = null;
    target.tvCreateTime = null;
    target.tvValidity = null;
    target.tvDetail = null;
    target.ivVisitorInvalid = null;
    target.tvInfoTitle = null;
    target.tvCompany = null;
    target.tvJob = null;
    target.tvRemark = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // click handlers.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
