/*
 * Fills LookVisitorActivity's view fields from its layout and sends clicks on the back icon, date,
 * export and visitor views to the activity's single onClick, which tells them apart by the view
 * passed in. The constructor looks up every id under the given root and fails at once if one is
 * missing or has the wrong type. unbind nulls the fields, detaches the four listeners, and may run
 * only once.
 */
package com.meltavan.isme.activity.visitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LookVisitorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that the bindings are gone.
   */
  private LookVisitorActivity target;

  /**
   * The four clickable views are kept here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View ivBackView;

  private View tvDateView;

  private View tvExportView;

  private View llVisitorView;

  @UiThread
  public LookVisitorActivity_ViewBinding(LookVisitorActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookVisitorActivity_ViewBinding(final LookVisitorActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException, and this description string names the field and
    // method in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView throws if the view found is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no listener are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_export, "field 'tvExport' and method 'onClick'");
    target.tvExport = Utils.castView(view, R.id.tv_export, "field 'tvExport'", TextView.class);
    tvExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visitor, "field 'llVisitor' and method 'onClick'");
    target.llVisitor = Utils.castView(view, R.id.ll_visitor, "field 'llVisitor'", LinearLayout.class);
    llVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.rlTitleTop = Utils.findRequiredViewAsType(source, R.id.title_top_view, "field 'rlTitleTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookVisitorActivity target = this.target;
    // A second unbind throws here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvExport = null;
    target.tvVisitorName = null;
    target.llVisitor = null;
    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;
    target.rlTitleTop = null;

    // Listeners are removed from the kept views so they no longer reach the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvExportView.setOnClickListener(null);
    tvExportView = null;
    llVisitorView.setOnClickListener(null);
    llVisitorView = null;
  }
}
