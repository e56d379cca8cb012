/*
 * Binds the activity's views and click handlers by id, then clears them again. The constructor
 * looks up each required view in source, which is the window's decor view in the one-argument
 * form, and assigns it to the matching public field. Clicks on the more and back buttons go to
 * target.onClick through debouncing listeners. unbind nulls every field and detaches both
 * listeners, and works only once per binding.
 */
package com.meltavan.isme.activity.active;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;

public class WorkSignRecordActivity_ViewBinding implements Unbinder {
  private WorkSignRecordActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View ivMoreView;

  /**
   * The activity has no field for the back button, so this reference is the only way to detach its
   * listener.
   */
  private View ivBackView;

  @UiThread
  public WorkSignRecordActivity_ViewBinding(WorkSignRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkSignRecordActivity_ViewBinding(final WorkSignRecordActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_more is both a field and a click target, so it is found once and then cast instead of
    // being looked up again by type.
    View view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.tvContentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_content_empty, "field 'tvContentEmpty'", TextView.class);
    // iv_back has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    WorkSignRecordActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivMore = null;
    target.tvName = null;
    target.tvActiveTime = null;
    target.ivStatus = null;
    target.tvAddress = null;
    target.tvDetail = null;
    target.tvSignTime = null;
    target.stateView = null;
    target.svContent = null;
    target.tvContentEmpty = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
