/*
 * Binds the views of CompanyCreateActiveOneActivity's layout into the activity's @BindView fields
 * with ButterKnife lookups. Clicks on the back icon, the next button, and both time fields and
 * their rows go to the activity's onClick(View). The constructor performs every lookup against one
 * root view. unbind clears the activity's fields, then detaches the six listeners whose views it
 * kept, and may be called only once.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyCreateActiveOneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call detects this and throws.
   */
  private CompanyCreateActiveOneActivity target;

  /**
   * Kept so each listener can be removed in unbind after the matching activity field is nulled.
   */
  private View viewIvBack;

  private View viewEtStartTime;

  private View viewLlStartTime;

  private View viewEtEndTime;

  private View viewLlEndTime;

  private View viewTvNext;

  @UiThread
  public CompanyCreateActiveOneActivity_ViewBinding(CompanyCreateActiveOneActivity target) {
    // Searches the whole window from the decor view, so the layout must already be set on the
    // activity or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyCreateActiveOneActivity_ViewBinding(final CompanyCreateActiveOneActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with this description, so a layout without any of
    // these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etActiveName = Utils.findRequiredViewAsType(source, R.id.et_active_name, "field 'etActiveName'", EditText.class);
    target.etActiveAddress = Utils.findRequiredViewAsType(source, R.id.et_active_address, "field 'etActiveAddress'", EditText.class);
    // The start time EditText is clickable as well as its row, and both reach the onClick case
    // that opens the start picker.
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'onClick'");
    target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    viewEtStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onClick'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    viewLlStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onClick'");
    target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    viewEtEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    viewLlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The detail field has no click handler, so a typed lookup is enough and no reference is kept
    // here.
    target.etActiveDetail = Utils.findRequiredViewAsType(source, R.id.et_active_detail, "field 'etActiveDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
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
    CompanyCreateActiveOneActivity target = this.target;
    // Nulling target before anything else makes repeated unbind calls fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etActiveName = null;
    target.etActiveAddress = null;
    target.etStartTime = null;
    target.llStartTime = null;
    target.etEndTime = null;
    target.llEndTime = null;
    target.etActiveDetail = null;
    target.tvNext = null;

    // Removing the listeners drops their reference to the activity held through the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewEtStartTime.setOnClickListener(null);
    viewEtStartTime = null;
    viewLlStartTime.setOnClickListener(null);
    viewLlStartTime = null;
    viewEtEndTime.setOnClickListener(null);
    viewEtEndTime = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
