/*
 * Binds the many views of WorkDetailActivity's detail layout, including a NestedScrollView and a
 * StateView, into its fields. Clicks from six controls go to the activity's single onClick, which
 * receives the clicked view. Every lookup is required, so a missing id or a view of another type
 * throws while the constructor runs. unbind clears all the fields, removes the six listeners and
 * may run only once; afterwards the activity's bound fields are null.
 */
package com.meltavan.isme.activity.active;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them; iv_back is the only one with
   * no activity field.
   */
  private View ivBackView;

  private View ivMoreView;

  private View llJoinListView;

  private View llSignListView;

  private View ivRefreshView;

  private View tvExportRwmView;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'tvJoinCount'", TextView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View. castView
    // then checks its type for the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_export_rwm, "field 'tvExportRwm' and method 'onClick'");
    target.tvExportRwm = Utils.castView(view, R.id.tv_export_rwm, "field 'tvExportRwm'", TextView.class);
    tvExportRwmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.tvContentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_content_empty, "field 'tvContentEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_join_list, "field 'llJoinList' and method 'onClick'");
    target.llJoinList = Utils.castView(view, R.id.ll_join_list, "field 'llJoinList'", LinearLayout.class);
    llJoinListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llJoinList and llSignList are whole LinearLayout rows that act as click targets.
    view = Utils.findRequiredView(source, R.id.ll_sign_list, "field 'llSignList' and method 'onClick'");
    target.llSignList = Utils.castView(view, R.id.ll_sign_list, "field 'llSignList'", LinearLayout.class);
    llSignListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llCodeShow and ivCodeShow are bound for display only and get no click listener.
    target.llCodeShow = Utils.findRequiredViewAsType(source, R.id.ll_code_show, "field 'llCodeShow'", LinearLayout.class);
    target.ivCodeShow = Utils.findRequiredViewAsType(source, R.id.iv_code_show, "field 'ivCodeShow'", ImageView.class);
    // ivRefresh is a click target, while tvRefresh, bound further down, gets no listener, so only
    // the image reaches onClick through this binding.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // stateView must be the library's StateView type, so binding fails if the layout puts another
    // class at this id.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.tvSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'tvSignText'", TextView.class);
    // The back arrow is bound last and only as a click target.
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
    WorkDetailActivity target = this.target;
    // Throws on a second call; the check comes before any field is cleared, so nothing is half
    // undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 view fields are set to null so the activity holds no views after unbinding; any later
    // use of them in the activity meets null.
    target.tvTitle = null;
    target.ivStatus = null;
    target.tvName = null;
    target.tvActiveTime = null;
    target.tvSignTime = null;
    target.tvAddress = null;
    target.tvDetail = null;
    target.tvJoinCount = null;
    target.tvSignCount = null;
    target.tvExportRwm = null;
    target.ivMore = null;
    target.svContent = null;
    target.tvContentEmpty = null;
    target.llJoinList = null;
    target.llSignList = null;
    target.llCodeShow = null;
    target.ivCodeShow = null;
    target.ivRefresh = null;
    target.stateView = null;
    target.tvRefresh = null;
    target.tvSignText = null;

    // Each listener is removed before its View reference is dropped, because the listener holds
    // the activity through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llJoinListView.setOnClickListener(null);
    llJoinListView = null;
    llSignListView.setOnClickListener(null);
    llSignListView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    tvExportRwmView.setOnClickListener(null);
    tvExportRwmView = null;
  }
}
