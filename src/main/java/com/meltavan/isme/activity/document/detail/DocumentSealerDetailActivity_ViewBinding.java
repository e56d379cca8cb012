/*
 * Looks up the activity's views by id, stores them in its public fields, routes back-button clicks
 * to onClick, and later releases all of it. The one-argument constructor searches the activity's
 * decor view. The two-argument one does the lookups and attaches a debouncing click listener.
 * unbind clears every field and the click listener, and a second call throws.
 */
package com.meltavan.isme.activity.document.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.google.android.material.tabs.TabLayout;

public class DocumentSealerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private DocumentSealerDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener attached below.
   */
  private View backView;

  @UiThread
  public DocumentSealerDetailActivity_ViewBinding(DocumentSealerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentSealerDetailActivity_ViewBinding(final DocumentSealerDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and the method when the layout lacks
    // this id, rather than leaving ivBack null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so rapid
    // taps on back reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup also checks the view class, so a layout whose tv_title is not a TextView fails
    // here rather than at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.tvTrueName = Utils.findRequiredViewAsType(source, R.id.tv_true_name, "field 'tvTrueName'", TextView.class);
    target.tvLaunchName = Utils.findRequiredViewAsType(source, R.id.tv_launch_name, "field 'tvLaunchName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TabLayout.class);
    target.llTaskStatus = Utils.findRequiredViewAsType(source, R.id.ll_task_status, "field 'llTaskStatus'", LinearLayout.class);
    target.rvTimeFlowContent = Utils.findRequiredViewAsType(source, R.id.rv_time_flow_content, "field 'rvTimeFlowContent'", RecyclerView.class);
    target.rvSealInfo = Utils.findRequiredViewAsType(source, R.id.rv_seal_info, "field 'rvSealInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentSealerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call throws at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.tvTrueName = null;
    target.tvLaunchName = null;
    target.tvRemark = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvReason = null;
    target.tvTaskStatus = null;
    target.tlContent = null;
    target.llTaskStatus = null;
    target.rvTimeFlowContent = null;
    target.rvSealInfo = null;

    // Detaches the listener so the back view no longer calls into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
