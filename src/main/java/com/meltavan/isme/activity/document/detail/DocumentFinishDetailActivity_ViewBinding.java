/*
 * Binds the activity's views from its layout. The constructor finds each required view by id,
 * casts it to its field's type and assigns it to the activity. It also routes clicks on iv_back
 * and tv_download to the activity's onClick through a debouncing listener. unbind clears those
 * fields and listeners, and a second call throws IllegalStateException because the target is
 * already null.
 */
package com.meltavan.isme.activity.document.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.google.android.material.tabs.TabLayout;

public class DocumentFinishDetailActivity_ViewBinding implements Unbinder {
  private DocumentFinishDetailActivity target;

  private View viewIvBack;

  private View viewTvDownload;

  @UiThread
  public DocumentFinishDetailActivity_ViewBinding(DocumentFinishDetailActivity target) {
    // With no view given, lookups start from the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentFinishDetailActivity_ViewBinding(final DocumentFinishDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required view that is missing makes binding fail, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // on download does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.tvTrueName = Utils.findRequiredViewAsType(source, R.id.tv_true_name, "field 'tvTrueName'", TextView.class);
    target.tvLaunchName = Utils.findRequiredViewAsType(source, R.id.tv_launch_name, "field 'tvLaunchName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TabLayout.class);
    target.rvTimeFlowContent = Utils.findRequiredViewAsType(source, R.id.rv_time_flow_content, "field 'rvTimeFlowContent'", RecyclerView.class);
    target.rvCheckResultContent = Utils.findRequiredViewAsType(source, R.id.rv_check_result_content, "field 'rvCheckResultContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentFinishDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDownload = null;
    target.tvPdfName = null;
    target.tvTrueName = null;
    target.tvLaunchName = null;
    target.tvRemark = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tlContent = null;
    target.rvTimeFlowContent = null;
    target.rvCheckResultContent = null;

    // Both click listeners are detached from the kept views, so the views stop holding a listener
    // that refers to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
  }
}
